package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.brisk.jpay.R;

import cache.CachePrefs;

/**
 * "Letter sent" notice after a send. With the question enabled the user may turn the notice off for
 * good (CachePrefs). The listener hears when the notice goes away.
 */
public class EmailSentDialog extends DialogFragment {

    private EmailSentListener listener;
    private boolean questionsEnabled;

    public interface EmailSentListener {
        void onDismissed();
    }

    public static EmailSentDialog getInstance() {
        return new EmailSentDialog();
    }

    public void setListener(EmailSentListener listener) {
        this.listener = listener;
    }

    public void setQuestionsEnabled(boolean questionsEnabled) {
        this.questionsEnabled = questionsEnabled;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.email_sent_message);
        final CheckBox checkBox = new CheckBox(requireActivity());
        checkBox.setText(R.string.dont_show_again);
        if (questionsEnabled) {
            builder.setView(checkBox);
        }
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (checkBox.isChecked()) {
                CachePrefs.clearEmailSentAlert(getActivity());
            }
            dialog.dismiss();
        });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
