/*
 * Handles incoming GCM broadcasts. onReceive checks the message type: send errors and deletions
 * are only logged, and every other type goes to sendNotification. That method picks an email,
 * video or general category by searching the "message" extra and increments badge counters in
 * VariableContainer and in this class's static counters. It then writes a badge row through a
 * content provider and posts a notification whose sound, vibration and visibility follow the
 * default shared preferences. The context field is set in onReceive and read by both helpers, so
 * they depend on onReceive running first. The static counters last across broadcasts within the
 * process and are read and cleared only through the static accessors.
 */
package com.renlatro.jpaymobileapp.pushnotifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.brisk.jpay.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

public class GcmBroadcastReceiver extends BroadcastReceiver {

	// PUSH CONSTANT VALUES
	public static final int NOTIFICATION_ID = 1;
	/**
	 * Each category has its own id, so a new email push replaces only the previous email
	 * notification and leaves a video one in place. The id is also used as the PendingIntent
	 * request code.
	 */
	public static final int EMAIL_NOTIFICATION_ID = 2;
	public static final int VIDEO_NOTIFICATION_ID = 3;
	/**
	 * PUSH_EMAIL is both the substring searched for in the message and the "PushActivity" extra
	 * value. The video branch searches for "VelmeTor" but sends PUSH_VELMETOR, which has different
	 * case.
	 */
	public static final String PUSH_EMAIL = "email";
	public static final String PUSH_VELMETOR = "velmetor";

	// VARIABLES FOR NOTIFICATIONS
	private Context context;

	// BADGE VARIABLES
	private static int numEmailMessages = 0;
	/**
	 * These counters are static, so they keep counting across separate broadcasts and are shown as
	 * the notification number. They return to 0 only through the reset methods or a new process.
	 */
	private static int numVideoMessages = 0;
	private NotificationManager mNotificationManager;

	private String TAG = "GCM";
	private SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		this.context = context;
		String messageType = gcm.getMessageType(intent);
		// ERROR ON SEND
		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			Log.v(TAG, "Push Notification Error");
		}
		// PUSH NOTIFICATION DELETED
		else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
				.equals(messageType)) {
			Log.v(TAG, "Push Notification Error");
		}
		// RECEIVED PUSH NOTIFICATION!
		else {
			sendNotification(intent);
		}

		// Runs after all three branches, so the broadcast result is OK even for the error types.
		setResultCode(Activity.RESULT_OK);

	}

	/**
	 * Builds and shows the notification for a received push message and
	 * updates the badge counters.
	 */
	private void sendNotification(Intent intent) {

		// The "message" extra may be absent, in which case the push is treated as general.
		String msg = intent.getStringExtra("message");
		String atLaunchService = "General Notification";

		int notificationId = NOTIFICATION_ID;

		// PICK THE NOTIFICATION TYPE FROM THE MESSAGE TEXT
		if (msg != null && msg.contains(PUSH_EMAIL)) {
			atLaunchService = PUSH_EMAIL;
			notificationId = EMAIL_NOTIFICATION_ID;
			VariableContainer.emailBadgeCount++;
		} else if (msg != null && msg.contains("VelmeTor")) {
			atLaunchService = PUSH_VELMETOR;
			notificationId = VIDEO_NOTIFICATION_ID;
			VariableContainer.velmetorBadgeCount++;
		}

		// Runs before the preference checks, so the badge row is written even when notifications
		// are turned off.
		updateAppPushBadge();

		mNotificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Set up what intent to start when the notification is clicked.
		Intent resultIntent = new Intent(context, JPayMainActivity.class);
		resultIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		resultIntent.putExtra("Login", true);
		resultIntent.putExtra("PushActivity", atLaunchService);
		// FLAG_UPDATE_CURRENT with the per-category request code means a later push of the same
		// category replaces the extras of the existing pending intent instead of creating a second
		// one.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notificationId, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Get the notifications ringtone path.
		String strRingtonePreference = prefs.getString("pref_tone",
				Settings.System.DEFAULT_NOTIFICATION_URI.toString());
		RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Uri soundUri = Uri.parse(strRingtonePreference);
		
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.jpay_logo_header);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setTicker(msg).setContentTitle("JPay")
				.setContentText(msg).setAutoCancel(true);

		// IF EMAIL PUSH -> Set the email small icon for notification, and
		// increase number of emails
		if (atLaunchService.equals(PUSH_EMAIL)) {
			mBuilder.setLargeIcon(bm)
					.setSmallIcon(R.drawable.notif_email)
					.setNumber(++numEmailMessages);
		}
		// IF VELMETOR PUSH -> Set the video small icon for notification, and
		// increase number of videos
		else if (atLaunchService.equals(PUSH_VELMETOR)) {
			mBuilder.setLargeIcon(bm)
					.setSmallIcon(R.drawable.notif_video)
					.setNumber(++numVideoMessages);
		}
		// IF GENERAL PUSH -> Set to push normal small icon
		else {
			// General pushes get no large icon. Below ICE_CREAM_SANDWICH the dark logo is used as
			// the small icon.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mBuilder.setSmallIcon(R.drawable.jpay_logo_header_dark);
			}
			else {
				mBuilder.setSmallIcon(R.drawable.jpay_logo_header);
			}
		}

		// All three preferences default to true when unset, so a fresh install plays sound,
		// vibrates and shows notifications.
		if (prefs.getBoolean("pref_sound", true)) {
			mBuilder.setSound(soundUri);
		}

		if (prefs.getBoolean("pref_vibrate", true)) {
			mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		// When notifications are disabled, nothing is posted, but the counters have already been
		// incremented above.
		if (prefs.getBoolean("pref_notification", true)) {
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(notificationId, mBuilder.build());
			Log.v(TAG, "Allows notification");
		} else {
			Log.v(TAG, "Doesn't allow notifications");
		}
		
		if (VariableContainer.pushHandler != null) {
			Utils.updateBadgeCounts();
		}
		if (VariableContainer.accountId != 0) {
			VariableContainer.getBadgeCount = true;
		}
	}
	
	private void updateAppPushBadge() {
		final Uri BADGE_CONTENT_URI = Uri.parse("content://com.sec.badge/apps");
		Cursor c = this.context.getContentResolver().query(BADGE_CONTENT_URI, null, null, null, null);
		if (c == null) {
			return;
		}
		try {
			if (!c.moveToFirst()) {
				return;
			}
			// moveToFirst only checks for an empty cursor. Rewinding to -1 lets the loop start at
			// row 0 rather than skip it.
			c.moveToPosition(-1);
		    while (c.moveToNext()) {
		    	String package_name = c.getString(1);
		    	String class_name = c.getString(2);
		    	int badgecount = c.getInt(3);
		    	Log.d("BadgeTest", "package: " + package_name + ", class: " + class_name +", count: " + String.valueOf(badgecount));
		    }
		}
		finally {
			c.close();
		}

		// Sets the app badge count through the Samsung badge provider.
	    ContentValues cv = new ContentValues();
	    cv.put("package", this.context.getPackageName());
	    cv.put("class", JPayMainActivity.class.getName());
	    // The count written is always 1, regardless of the counters kept above.
	    cv.put("badgecount", 1);
	    this.context.getContentResolver().insert(Uri.parse("content://com.sec.badge/apps"), cv);
	}
	
	public static int getNumVideoMessages() {
		return numVideoMessages;
	}
	
	
	public static int getNumEmailMessages() {
		return numEmailMessages;
	}
	
	
	/**
	 * Clears only this class's counter, not VariableContainer.emailBadgeCount.
	 */
	public static void resetNumEmailMessages() {
		numEmailMessages = 0;
	}
	
	public static void resetNumVideoMessages() {
		numVideoMessages = 0;
	}
}
