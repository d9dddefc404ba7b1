package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.brisk.jpay.R;

import app.config.Event;
import app.util.AppUtils;
import app.util.Session2;

import cache.CachePrefs;

/**
 * The warning for a device whose Android is older than the app supports (Session2.minOsVersion).
 * The check posts "event.check.os"; the activity on screen answers with the dialog, which is
 * shown once.
 */
public class OsVersionDialogs {

    public void sendOsCheckEvent() {
        AppUtils.postEvent(new Event("event.check.os", null));
    }

    /**
     * Builds the warning; the caller shows it.
     */
    public static AlertDialog showOsVersionDialog(Activity activity) {
        CachePrefs.setOsWarningShown(activity, true);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.os_version_title)
                .setMessage(activity.getString(R.string.os_version_message, Session2.minOsVersion))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
