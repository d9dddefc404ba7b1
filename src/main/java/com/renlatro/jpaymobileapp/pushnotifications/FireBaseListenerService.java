/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. onMessageReceived splits the data
 * payload: a message with a known NotificationType updates the stored Email or Velmetor badge
 * counts and is posted on the event bus, while any other message is treated as marketing and
 * filtered by platform, groups, the user's facilities and available products before a
 * JPayNotification is shown and published. Both paths drop the message when no user name is
 * cached. showNotification builds the system notification on a single channel, with a tap intent
 * that opens JPayMainActivity at a chosen screen. onNewToken caches the new token with the
 * session's ids and registers it with the server only under certain app conditions.
 */
package com.renlatro.jpaymobileapp.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import bus.BusProvider;
import service.ServiceError;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.model.WsResult;

import app.util.AppUtils;
import app.util.Session2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import app.screens.ScreenId;

import app.device.BadgeCounts;
import cache.CachePrefs;
import app.device.LoginResult;

import app.inmate.payment.UserProfile;

import app.task2.ResultListener;

import app.task3.PushRegistrationTask;

import app.config.Event;

import app.notification.CampaignPayload;
import app.notification.NotificationCategory;
import push.NotificationPayload;

import validation.ListParameter;
import validation.ObjectParameter;
import validation.RequestValidator;

public class FireBaseListenerService extends FirebaseMessagingService
{
    FirebaseAnalytics analytics;
    /**
     * id serves both as the notification id and as the PendingIntent request code; isMarketing
     * decides which screen the tap opens.
     */
    private void showNotification(int id, String body, int iconId, boolean isMarketing, boolean hasMultipleProducts)
    {
        Intent intent;
        if(!isMarketing || hasMultipleProducts)
            intent = new Intent(this, JPayMainActivity.class);
        else
            intent = new Intent(this, JPayMainActivity.class);

        // The sub menu travels as a ScreenId ordinal, so the receiving side must use the same enum
        // order.
        if(!isMarketing) {
            intent.putExtra("intent.extra.menu", "menu.mainmenu");
            intent.putExtra("intent.extra.sub.menu", ScreenId.MainMenu.ordinal());
        }
        else
        {
            intent.putExtra("intent.extra.menu", "menu.notification");
            intent.putExtra("intent.extra.sub.menu", ScreenId.NotificationList.ordinal());
        }


        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // These extras let the activity tell that it was launched from a push and whether that
        // push was marketing.
        intent.putExtra("intent.extra.fcm.notification", true);
        intent.putExtra("intent.extra.fcm.is.marketing.notification", isMarketing);
        PendingIntent pendingIntent;
        // On API 31 and higher FLAG_ONE_SHOT is dropped; earlier versions use a one-shot intent.
        // The notification id is the request code, so each notification keeps its own extras.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
         pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // One channel id serves every notification this service posts, marketing or not.
        String channelId = "jpay_marketing_channel_id";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(iconId)
                .setContentTitle("JPay")
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);


        // Plays the system's default notification sound.
        Uri defaultSoundUri = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        notificationBuilder.setSound(defaultSoundUri);

        notificationBuilder.setDefaults(2);

        // Wake the screen briefly when the device is not interactive
        if (!((PowerManager) getSystemService(POWER_SERVICE)).isInteractive())
        {
            ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(0x10000001, "jpay:screenon").acquire(3000);
        }

        // The channel is registered on every call before notify, because posting to a channel
        // requires it to exist on API 26 and higher.
        NotificationChannel channel = new NotificationChannel(channelId,
                getString(R.string.notification),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(getString(R.string.notification_channen_desc));
        if(isMarketing)
            channel.setShowBadge(false);

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
        notificationBuilder.setChannelId(channelId);

        // Email and Velmetor use fixed ids 2 and 3, so each replaces its previous notification.
        // Marketing notifications use the payload id.
        notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d("FireBaseMsgReceiver", "From: " + remoteMessage.getFrom() +  " TO: " + "com.brisk.jpay");

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        JPayApplication.getAppComponent().inject(this);

        Map<String, String> data = remoteMessage.getData();
        if(data != null) {
            WS_Enums.ESingleMobileNotificationType type = null;
            // Only the NotificationType key is read here; Integer.parseInt throws on a non-numeric
            // value, which ends handling of the whole message.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if(key.equals("NotificationType")) {
                    type = WS_Enums.ESingleMobileNotificationType.fromCode(Integer.parseInt(value));
                    break;
                }
            }
            // A recognized type takes the badge-count path and returns, so it never reaches the
            // marketing filters below.
            if(type != null){
                String username = CachePrefs.getUserName(getApplicationContext());
                // Without a cached user name nothing is stored, shown or posted.
                if (AppUtils.isNullOrEmpty(username))
                    return;

                CampaignPayload payload = new CampaignPayload(data);
                // Counts start at 0 and 0 when none were saved; the received count replaces the
                // stored one, so a stored email count of 5 and a payload count of 2 leave 2.
                BadgeCounts notifCount = CachePrefs.getNotificationCount(getApplicationContext());
                if (notifCount == null) {
                    notifCount = new BadgeCounts(0, 0);
                }
                // Any payload type other than Email or Velmetor leaves id and iconId at -1 and
                // shows no notification.
                int id = -1, iconId = -1;
                switch (payload.type) {
                    case Email:
                        notifCount.emailCount = payload.count;
                        id = 2;
                        iconId = R.drawable.new_email_pic;
                        break;
                    case Velmetor:
                        notifCount.velmetorCount = payload.count;
                        id = 3;
                        iconId = R.drawable.new_vido_pic;
                        break;
                }

                // Saved even when no notification is shown, so badge counts stay current with the
                // notification setting off.
                CachePrefs.saveNotificationCount(getApplicationContext(), notifCount);

                boolean isNotificationSettingsEnabled = CachePrefs.isNotificationPrefEnabled(getApplicationContext());
                // The notification preference gates only the system notification; the bus post
                // below still happens.
                if (isNotificationSettingsEnabled && iconId != -1)
                    showNotification(id, payload.message, iconId, false, false);

                // Posts the CampaignPayload on the bus so subscribers can refresh their counts.
                BusProvider.getInstance().getBus().post(payload);

                return;
            }

            String username = CachePrefs.getUserName(getApplicationContext());
            if (AppUtils.isNullOrEmpty(username))
                return;

            NotificationPayload payload = new NotificationPayload(data);
            // Requires an Android platform value and a matching group; the news and payments
            // preferences are passed so hasAnyGroup can weigh them.
            final boolean isUserListedAsTargetRecipient = NotificationTopics.isAndroidPlatform(payload.platform)
                    && NotificationTopics.hasAnyGroup(payload.groups, true, true, CachePrefs.isNewsNotificationEnabled(this), CachePrefs.isPaymentsNotificationEnabled(this));

            if (!isUserListedAsTargetRecipient)
                return;

            boolean isProductMoneyTransferAvailable = CachePrefs.isProductAvailable(getApplicationContext(), NotificationCategory.MoneyTransfer);

            boolean isProductMediaFundingAvailable = CachePrefs.isProductAvailable(getApplicationContext(), NotificationCategory.JPayMediaFunding);
            boolean isProductEmailAvailable = CachePrefs.isProductAvailable(getApplicationContext(), NotificationCategory.Email);
            boolean isProductVelmetorAvailable = CachePrefs.isProductAvailable(getApplicationContext(), NotificationCategory.Velmetor);
            boolean isProductVideoVisitationAvailable = CachePrefs.isProductAvailable(getApplicationContext(), NotificationCategory.VideoVisitation);
            boolean isProductECardAvailable = CachePrefs.isProductAvailable(getApplicationContext(), NotificationCategory.eCard);
            boolean isProductParoleAvailable = CachePrefs.isProductAvailable(getApplicationContext(), NotificationCategory.ParoleAndProbationPayments);

            // Only money transfer, media funding and velmetor count here. With two or more, the
            // tap opens the main activity instead of the notification screen.
            int marketingProductCount = (isProductMoneyTransferAvailable ? 1 : 0)
                    + (isProductMediaFundingAvailable ? 1 : 0) + (isProductVelmetorAvailable ? 1 : 0);
            // For example, money transfer and Velmetor available gives a count of 2 and true; one
            // product alone gives false.
            boolean hasMultipleMarketingProducts = marketingProductCount > 1;

            // The user's stored facilities, compared with the payload's locations below.
            ArrayList selectedFacilities = CachePrefs.getUserPermLocs(getApplicationContext());

            RequestValidator validator = new RequestValidator();
            // Both parameters must pass for isValid: the facility list against payload locations,
            // and the payload's products against the seven availability flags.
            validator.add(new ListParameter(new Object[]{selectedFacilities, payload.locations}, true));
            validator.add(new ObjectParameter(new Object[]{payload.products, isProductMoneyTransferAvailable,
                    isProductMediaFundingAvailable, isProductEmailAvailable, isProductVelmetorAvailable,
                    isProductVideoVisitationAvailable, isProductECardAvailable, isProductParoleAvailable}, true));
            if (validator.isValid()) {
                // Uses the payload's notificationId, so campaigns with distinct ids stack and a
                // repeated id replaces the earlier notification.
                showNotification(payload.notificationId, payload.message, R.drawable.ic_status, true, hasMultipleMarketingProducts);
                JPayNotification jPayNotification = new JPayNotification();
                jPayNotification.userName = CachePrefs.getUserName(getApplicationContext());
                // Falls back to the time of receipt when the payload carries no date.
                jPayNotification.createdDate = (payload.date == null) ? Calendar.getInstance().getTime() : payload.date;
                jPayNotification.notificationBody = payload.message;
                jPayNotification.title = "";
                jPayNotification.locations = payload.locations;
                jPayNotification.products = payload.products;
                jPayNotification.status = 1;
                jPayNotification.notificationId = payload.notificationId;
                jPayNotification.groups = payload.groups;

                // The notification is published twice: on the bus and as a
                // "push.event.notification" event.
                BusProvider.getInstance().getBus().post(jPayNotification);
                AppUtils.postEvent(new Event("push.event.notification", jPayNotification));
            }
        }        
    }

    /**
     * Starts a PushRegistrationTask without waiting; its success, error and server message
     * callbacks are not acted on.
     */
    private void registerDevice(Context context, LoginResult loginResult)
    {
        // Constructor order is status, siteId, userAccountId, token, differing from the
        // LoginResult constructor used in onNewToken.
        new PushRegistrationTask(loginResult.status, loginResult.siteId, loginResult.userAccountId, loginResult.token, new ResultListener() {
            @Override
            public void onSuccess(Object result)
            {
            }

            @Override
            public void onError(ServiceError e)
            {
            }

            @Override
            public void onServerMessage(WsResult e)
            {

            }
        }, context).execute(new String[0]);
    }

    @Override
    public void onNewToken(String newToken)
    {
        super.onNewToken(newToken);
        Log.d("NEW_TOKEN", "Token refreshed");
        // Both ids stay 0 when the session has no user profile.
        int siteId = 0, userAccountId = 0;

        UserProfile userProfile = Session2.userProfile;

        if (userProfile != null) {
            // The site id sent for registration is taken from the profile's userId.
            siteId = userProfile.userId;
            userAccountId = userProfile.userAccountId;
        }

        // A cached result keeps its other fields and only gets the new token and ids; otherwise a
        // fresh one is built with 0 as its last argument.
        LoginResult loginResult = CachePrefs.getNotificationToken(getApplicationContext());
        if (loginResult == null)
        {
            loginResult = new LoginResult(newToken, userAccountId, siteId, 0);
        }
        else
        {
            loginResult.token = newToken;
            loginResult.userAccountId = userAccountId;
            loginResult.siteId = siteId;
        }
        // Saved whether or not registration runs below.
        CachePrefs.saveNotificationToken(getApplicationContext(), loginResult);

        // Registration runs only when the application object is JPayApplication, the app is not in
        // the background, a session profile exists and the notification preference is on.
        if ((getApplicationContext() instanceof JPayApplication)
                && !((JPayApplication) getApplicationContext()).isAppInBackground()
                && Session2.userProfile != null)
            if(CachePrefs.isNotificationPrefEnabled(getApplicationContext()))
                registerDevice(getApplicationContext(), loginResult);
    }
}
