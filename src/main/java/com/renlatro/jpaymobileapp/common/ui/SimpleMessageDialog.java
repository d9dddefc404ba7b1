/*
 * Shows a dialog of fixed width with a message and either an OK button alone or OK and Cancel.
 * Each button first dismisses the dialog, then reports true for OK or false for Cancel through the
 * callback given to setCallback, so the callback must be set before the user taps. onStart sends
 * an analytics screen view named from the message text.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;

public class SimpleMessageDialog extends BaseDialog {
    private String _message = "";
    private OnDialogResult _resultCallback;
    /**
     * A reference to this dialog, so the anonymous click listeners can dismiss it.
     */
    private SimpleMessageDialog _dialogMessage = this;

    public SimpleMessageDialog(Context context, String message, boolean oneButton) {
        super(context, R.style.DialogTheme);
        _message = message;
        LayoutInflater inflater = getLayoutInflater();
        View myView;
        if(oneButton)
            myView = inflater.inflate(R.layout.dialog_simple_message_one_button, null);
        else
            myView = inflater.inflate(R.layout.dialog_simple_message, null);

        TextView textViewMessage = (TextView) myView.findViewById(R.id.TextViewSimpleMessage);
        // The null check lets a layout without the message view still load.
        if (textViewMessage != null) {
            textViewMessage.setText(message);
        }

        setContentView(myView);

        /** Set button OnClick listeners */
        if(!oneButton){
            // The Cancel button is looked up only in the two-button layout.
            Button buttonCancel = (Button) myView.findViewById(R.id.buttonCancelId);
            buttonCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    _dialogMessage.dismiss();
                    _resultCallback.dialogChoice(false);

                }

            });
        }

        Button buttonOk = (Button) myView.findViewById(R.id.buttonOkId);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _dialogMessage.dismiss();
                _resultCallback.dialogChoice(true);
            }
        });

        // our custom alert dialog width is 310 DP.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 310 dp to pixels, rounded to the nearest value: density 1.5 gives 465 + 0.5 =
        // 465.5, which truncates to 465; density 2.0 gives 620.
        int PIXEL_WIDTH = (int) (310 * scale + 0.5f);
        getWindow().setLayout(PIXEL_WIDTH, LayoutParams.WRAP_CONTENT);

    }

    /** send the results back to out callback */
    public interface OnDialogResult {
        void dialogChoice(boolean ok);
    }

    /** set up the callback */
    public void setCallback(OnDialogResult myCallback) {
        _resultCallback = myCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        String analyticsValue = "Payment Category Confirm";
        // A message containing "delete this card" is logged as Delete Card Confirm; any other
        // message, including an empty one, keeps the default name.
        if (_message != null && _message.contains("delete this card")) analyticsValue = "Delete Card Confirm";
        EasyTracker.getInstance().setContext(getContext());
        EasyTracker.getTracker().sendView(analyticsValue);
    }

}
