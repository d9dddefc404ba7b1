package app.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brisk.jpay.R;

/**
 * Tells the user about a product a contact's facility offers elsewhere (the app notification
 * text); with a URL, the labelled button opens it in the browser.
 */
public class LearnMoreDialog extends AlertDialog {

    public LearnMoreDialog(final Context context, String title, final String url, String label) {
        super(context);
        setMessage(title);
        if (!TextUtils.isEmpty(url)) {
            setButton(BUTTON_NEUTRAL, label, (dialog, which) -> {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no browser: the dialog just closes
                }
            });
        }
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
