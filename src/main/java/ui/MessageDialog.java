package ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.config.BaseDialog;
import app.util.AppUtils;

/**
 * Message dialog with a title, an optional message and OK (plus Cancel unless it is a one-button
 * dialog). The listener gets true for OK and false for Cancel; either button closes the dialog.
 */
public class MessageDialog extends BaseDialog {

    public interface ResultListener {
        void onResult(boolean ok);
    }

    private final TextView titleView;
    private final TextView messageView;
    private ResultListener listener;
    /** The screen or dialog that opened this one. */
    private final Object host;

    public MessageDialog(Context context, String title, String message, boolean oneButton, Object host) {
        super(context, R.style.DialogTheme);
        this.host = host;
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.TextViewMessageTitle);
        messageView = findViewById(R.id.TextViewMessageBody);
        setMessage(title, message);

        Button cancel = findViewById(R.id.buttonCancelId);
        if (oneButton) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setOnClickListener(v -> close(false));
        }
        ((Button) findViewById(R.id.buttonOkId)).setOnClickListener(v -> close(true));
    }

    /** Replaces the texts; an empty message hides the message line. */
    public void setMessage(String title, String message) {
        titleView.setText(title);
        messageView.setText(message);
        messageView.setVisibility(AppUtils.isNullOrEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public Object getHost() {
        return host;
    }

    private void close(boolean ok) {
        dismiss();
        if (listener != null) {
            listener.onResult(ok);
        }
    }
}
