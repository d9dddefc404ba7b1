package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.brisk.jpay.R;

import cache.CachePrefs;

/**
 * Notice shown on opening the Sent folder. With "don't show again" offered, ticking it turns the
 * notice off for good (CachePrefs).
 */
public class EmailFolderDialog extends DialogFragment {

    private boolean dontShowAgain;

    public static EmailFolderDialog getInstance() {
        return new EmailFolderDialog();
    }

    public void setDontShowAgain(boolean dontShowAgain) {
        this.dontShowAgain = dontShowAgain;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.menu_email_sent)
                .setMessage(R.string.email_sent_folder_notice);
        final CheckBox checkBox = new CheckBox(requireActivity());
        checkBox.setText(R.string.dont_show_again);
        if (dontShowAgain) {
            builder.setView(checkBox);
        }
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (checkBox.isChecked()) {
                CachePrefs.clearEmailSentFolderAlert(getActivity());
            }
            dialog.dismiss();
        });
        return builder.create();
    }
}
