/*
 * Shows a themed error dialog whose title, message and buttons depend on an ErrorType, and reports
 * an OK press to an optional DialogListener. The constructor inflates the layout. bindViews fills
 * in the texts, installs the view as the dialog content, wires both buttons and fixes the window
 * width. OK dismisses the dialog and reports true. Cancel dismisses it and, for network errors
 * only, opens the system settings screen without notifying the listener.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.config.BaseDialog;

import com.brisk.jpay.R;

import app.util.AppState;

public class VelmetorErrorDialog extends BaseDialog {

    private TextView titleView;
    private TextView messageView;
    private TextView messageTwoView;
    private Button okButton;
    private Button cancelButton;

    private ErrorType type;
    private VelmetorErrorDialog dialog = this;
    private DialogListener listener;
    private Context context;

    /**
     * The constant selects the texts and visible buttons in bindViews; each constant also holds a
     * numeric code.
     */
    public enum ErrorType {
        Network(0),
        SendFailed(1),
        Stamps(2),
        Prepare(3),
        OutOfMemory(4),
		DuplicateVelmetorOnServer(5);

        private int code;

        ErrorType(int aCode) {
            code = aCode;
        }
    }

    public interface DialogListener {
        void onResult(boolean result);
    }

    public VelmetorErrorDialog(Context ctx, ErrorType aType) {
        super(ctx, R.style.DialogTheme);
        context = ctx;
        // type must be assigned before bindViews runs, because the switch inside bindViews reads
        // it.
        type =  aType;

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_velmetor_error, null);
        bindViews(dialogView);
    }

    private void bindViews(View dialogView) {
        titleView = dialogView.findViewById(R.id.vgDialogTitle);
        messageView = dialogView.findViewById(R.id.vgDialogMessage);
        messageTwoView = dialogView.findViewById(R.id.vgDialogMessageTwo);
        messageTwoView.setVisibility(View.GONE); // Should not be displayed

        okButton = dialogView.findViewById(R.id.buttonVgOK);
        cancelButton = dialogView.findViewById(R.id.buttonVgCancel);

        switch (type) {
            case Network: {
                titleView.setText(context.getString(R.string.no_network));
                messageView.setText(context.getString(R.string.not_network_message));
                // For network errors the cancel button becomes a shortcut to system settings,
                // which onCancelClicked opens.
                cancelButton.setText("Settings");
                break;
            }
            case SendFailed: {
                titleView.setText(context.getString(R.string.send_failed));
                messageView.setText(context.getString(R.string.send_failed_message));
                break;
            }
            case Stamps: {
                titleView.setText(context.getString(R.string.stamps_needed));
                StringBuilder stampsMsg = new StringBuilder();
                stampsMsg.append(context.getString(R.string.stamps_needed_message));
                stampsMsg.append(" (");
                stampsMsg.append(AppState.requiredStamps);
                // Picks singular or plural from the count: requiredStamps 3 gives " (3 stamps
                // needed).", while 1 or 0 gives the singular form. A blank line and the second
                // message follow.
                if (AppState.requiredStamps > 1)
                    stampsMsg.append(" stamps needed).\n\n");
                else
                    stampsMsg.append(" stamp needed).\n\n");

                stampsMsg.append(context.getString(R.string.stamps_needed_message_two));
                messageView.setText(stampsMsg.toString());
                break;
            }
            case Prepare: {
                titleView.setText(context.getString(R.string.prepare_failed));
                messageView.setText(context.getString(R.string.prepare_failed_message));
                break;
            }
            case OutOfMemory:
                titleView.setText(context.getString(R.string.send_failed));
                messageView.setText(context.getString(R.string.send_failed_oom));
                // Out-of-memory and duplicate-on-server errors leave OK as the only button, which
                // dismisses the dialog and notifies the listener.
                cancelButton.setVisibility(View.GONE);
                break;

            case DuplicateVelmetorOnServer:
                titleView.setText(context.getString(R.string.alert));
                messageView.setText(context.getString(R.string.send_failed_duplicate_velmetor_on_server));
                cancelButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        setContentView(dialogView);

        okButton.setOnClickListener(v -> onOkClicked(v));
        cancelButton.setOnClickListener(v -> onCancelClicked(v));

        // Converts 310 dp to pixels, rounding to the nearest pixel. For example, density 2.625
        // gives 813.75 + 0.5 = 814.25, which truncates to 814.
        int pixel = (int) ((310 * getContext().getResources().getDisplayMetrics().density) + 0.5f);
        getWindow().setLayout(pixel, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private void onOkClicked(View v) {
        dialog.dismiss();
        if (listener != null)
            listener.onResult(true);
    }

    private void onCancelClicked(View v) {
        dialog.dismiss();

        // Only the network case opens another screen; for other types cancel just closes the
        // dialog.
        if (type == ErrorType.Network) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    public void setListener(DialogListener aListener) {
        listener = aListener;
    }
}
