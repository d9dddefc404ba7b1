/*
 * Shows a modal message with a single OK button that runs a caller-supplied callback and then
 * closes. The message is kept in the fragment arguments so it survives re-creation, while the
 * activity and listener are held only in fields. onCreateDialog inflates the layout and binds the
 * message and button; onStart then adjusts the window so it cannot be closed by an outside touch,
 * has a transparent background and is 80% of the window's width.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brisk.jpay.R;

public class InformSentDialog extends DialogFragment {

    /**
     * Set only by the three-argument constructor; otherwise onCreateDialog fills it from the
     * hosting activity.
     */
    private Activity activity;
    private TextView messageView;
    private TextView okButton;
    /**
     * Not stored in the arguments, so it is lost whenever the fragment is re-created.
     */
    private OnOkListener listener;

    public interface OnOkListener{
        void onOk();
    }

    /**
     * For the fragment manager, which re-creates the dialog with its activity: the message comes
     * back from the arguments, the listener does not.
     */
    public InformSentDialog() {
    }

    public InformSentDialog(Activity activity, String message, OnOkListener listener) {
        this.activity = activity;
        this.listener = listener;
        Bundle args = new Bundle();
        // Read back under the same "message" key in onCreateDialog.
        args.putString("message", message);
        setArguments(args);
    }

    private void onOkClicked(View view){
        // A re-created dialog has no listener; OK then only closes it.
        if (listener != null)
            listener.onOk();
        getDialog().dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is not attached at this
        // point.
        if (activity == null) {
            activity = requireActivity();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.inform_sent_dialog, null);
        builder.setView(view);

        this.messageView = view.findViewById(R.id.tv_message_send);
        this.okButton = view.findViewById(R.id.ok_btn_inform_sent);

        // requireArguments throws if no arguments were ever set on the fragment.
        messageView.setText(requireArguments().getString("message"));
        okButton.setOnClickListener(v -> onOkClicked(v));

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back may still cancel the dialog, since only outside touches are turned off here.
        getDialog().setCanceledOnTouchOutside(false);
        // Removes the default window background so only the inflated layout draws behind the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth;
        float paddingPercent = 0.80F;
        // API 30 and later read the window bounds from WindowMetrics; older versions use
        // Display.getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width();
        } else {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
            screenWidth = point.x;
        }

        // Example: a width of 1080 px gives 864.0, cast down to 864 px; the height keeps its
        // current layout value.
        float newWidth = screenWidth * paddingPercent;
        getDialog().getWindow().setLayout((int) newWidth, getDialog().getWindow().getAttributes().height);
        // The window is centred.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }
}
