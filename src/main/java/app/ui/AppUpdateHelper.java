package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.model.UpdateInfo;

import app.util.AppUtils;
import app.util.Session2;

import java.util.Locale;

import cache.CachePrefs;

import app.config.Event;

/**
 * Builds update dialogs and posts update events by comparing the app version with the session's
 * minimum, latest and release versions.
 */
public class AppUpdateHelper {
    public AppUpdateHelper() {}

    /**
     * The template is formatted with the latest version as its only argument; a null template
     * becomes an empty message.
     */
    public static AlertDialog createUpdateDialog(Context context, String messageTemplate, boolean isReleasePopup, String currentVersion) {
        String minimumVersion = Session2.minVersion;
        String latestVersion = Session2.maxVersion;
        String message = messageTemplate;

        DialogInterface.OnClickListener updateLater = (dialog, which) -> onUpdateClicked(context, dialog, which);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);


        View messageView = LayoutInflater.from(context).inflate(R.layout.release_pop_up_content_layout, null);
        TextView messageTextView = messageView.findViewById(R.id.txt_release_message);
        // Customize message based on the version and state
        if (AppUtils.compareVersions(currentVersion, minimumVersion) < 0) {
            messageTextView.setText(context.getString(R.string.update_popup_force));
        } else if (AppUtils.compareVersions(currentVersion, latestVersion) < 0) {
            message = message != null ? message : "";
            message = String.format(Locale.getDefault(), message, latestVersion);
            messageTextView.setText(message);
        } else {
            message = message != null ? message : "";
            message = String.format(Locale.getDefault(), message, latestVersion);
            messageTextView.setText(message);
        }

        dialogBuilder.setView(messageView);

        // Create a custom title view
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        titleView.setTypeface(null, Typeface.BOLD);

        // Customize buttons and title based on the version and release state
        if (isReleasePopup) {
            // In a release popup at or above the latest version, no title text or button is added.
            if (AppUtils.compareVersions(currentVersion, minimumVersion) < 0) {
                titleView.setText(context.getString(R.string.update_popup_title_force_update));
                // The forced-update button gets no listener here: the caller attaches its handler
                // when the dialog shows, which opens the store and keeps the dialog open.
                dialogBuilder.setPositiveButton(context.getString(R.string.update), null);
            } else if (AppUtils.compareVersions(currentVersion, latestVersion) < 0) {
                titleView.setText(context.getString(R.string.update_popup_title));
                // The listener named updateLater opens the store page; the later button has no
                // listener and only closes the dialog.
                dialogBuilder.setPositiveButton(context.getString(R.string.update), updateLater);
                dialogBuilder.setNegativeButton(context.getString(R.string.laterButton), null);
            }
        } else {
            titleView.setText(context.getString(R.string.update_popup_title_release_notes));
            dialogBuilder.setPositiveButton(context.getString(R.string.ok), null);
        }

        // Set the custom title on the dialog
        dialogBuilder.setCustomTitle(titleView);

        return dialogBuilder.create();
    }


    private static void onUpdateClicked(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.openStorePage(context);
    }


    /**
     * popUpStatus true posts the release event with FALSE at most once per release version; false
     * posts it with TRUE on every call.
     */
    private void notifyUpdate(Context context,String currentVersion,boolean popUpStatus) {
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.version = Session2.releaseNotesVersion;
        updateInfo.notes = Session2.releaseNotes;
        // If the current version is not equal to the release version, update the cached version
        if (!currentVersion.equals(Session2.releaseNotesVersion)) {
            CachePrefs.saveAppUpdate(context, Session2.releaseNotesVersion);
        }

        if (popUpStatus) {
            // Post the event only once for this release version
            if (CachePrefs.isReleaseNotesFirstTime(context,Session2.releaseNotesVersion)) {
                CachePrefs.saveReleaseNotesFirstTime(context,Session2.releaseNotesVersion, false);
                AppUtils.postEvent(new Event("event.update.app", new Object[]{updateInfo, Boolean.FALSE}));
            }
        } else {
            AppUtils.postEvent(new Event("event.update.app", new Object[]{updateInfo, Boolean.TRUE}));
        }
    }



    public void checkForUpdate(Context context) {
        // Check if the context is null, and if so, exit the method
        if (context == null) {
            return;
        }

        // Retrieve the cached version from the preferences
        String cacheVersion = CachePrefs.getAppUpdate(context);

        // If the cached version is empty or null, update it with the current application version
        if (AppUtils.isNullOrEmpty(cacheVersion)) {
            CachePrefs.saveAppUpdate(context, AppUtils.getAppVersion(context));
        }

        // Get the current app version
        String currentVersion = AppUtils.getAppVersion(context);

        // Retrieve the minimum and latest supported versions
        String minimumSupportedVersion = Session2.minVersion;
        String latestVersion = Session2.maxVersion;

        // Proceed only when all versions are present and not empty.
        if (!AppUtils.isNullOrEmpty(currentVersion) && !AppUtils.isNullOrEmpty(minimumSupportedVersion) && !AppUtils.isNullOrEmpty(latestVersion)) {
            // Compare the current version with the minimum supported version and handle the update process
            if (AppUtils.compareVersions(currentVersion, minimumSupportedVersion) < 0) {
                // If the current version is less than the minimum supported version, prompt a mandatory update
                AppUtils.postEvent(new Event("event.update.app", new Object[]{null, Boolean.TRUE}));
            } else if (AppUtils.compareVersions(currentVersion, latestVersion) < 0) {
                // If the current version is lower than the latest version, notify about the update
                notifyUpdate(context, AppUtils.getAppVersion(context), false);
            } else {
                // Otherwise the current version is up to date
                notifyUpdate(context, AppUtils.getAppVersion(context), true);
            }
        }
    }



}
