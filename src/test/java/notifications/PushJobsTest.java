package notifications;

import static contacts.SideMenu.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.brisk.jpay.R;
import com.google.firebase.messaging.RemoteMessage;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.pushnotifications.FireBaseListenerService;
import com.renlatro.jpaymobileapp.pushnotifications.PushNotificationSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cache.CachePrefs;
import testutil.AppHarness;
import contacts.SideMenu;

/** Pushes (badge counts, marketing messages, token renewal) and the push settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private JPayMainActivity main;
    private FireBaseListenerService service;

    @Before
    public void setUp() {
        main = SideMenu.signIn();
        service = Robolectric.setupService(FireBaseListenerService.class);
    }

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    private void receive(String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data));
    }

    private Notification shown(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void newLetterPushUpdatesTheEmailBadge() {
        receive("NotificationType", "1", "ProductBadgeCount", "3", "Message", "You have a new letter");

        assertEquals(3, CachePrefs.getNotificationCount(main).emailCount);
        assertNotNull(shown(2));
    }

    @Test
    public void marketingPushOpensTheNotificationScreen() {
        receive("NotificationType", "1", "ProductBadgeCount", "3", "Message", "You have a new letter");
        // aimed at money transfer, at a facility of one of the demo account's contacts
        receive("NotificationId", "77", "Message", "Stamps are on sale this week", "Platform", "1", "Groups", "1",
                "Products", "1", "Locations", "103_103,102_102");

        Notification notification = shown(77);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(JPayMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("menu.notification", open.getStringExtra("intent.extra.menu"));
    }

    @Test
    public void marketingPushForAnotherPlatformProductOrFacilityIsDropped() {
        receive("NotificationId", "78", "Message", "For the other phones", "Platform", "2", "Groups", "1");
        receive("NotificationId", "79", "Message", "Video visits", "Platform", "1", "Groups", "1", "Products", "32");
        receive("NotificationId", "80", "Message", "At Pinecrest", "Platform", "1", "Groups", "1", "Locations", "103_103");

        assertEquals(null, shown(78));
        assertEquals(null, shown(79));
        assertEquals(null, shown(80));
    }

    @Test
    public void newTokenIsRegisteredForTheSignedInUser() {
        service.onNewToken("fcm-token-42");

        waitFor(() -> AppHarness.demo().pushTokens.contains("fcm-token-42"));
    }

    @Test
    public void pushSettingsOptOutOfNews() {
        PushNotificationSettingActivity settings = SideMenu.open(main, R.string.pref_notification_setting,
                PushNotificationSettingActivity.class);
        CheckBox news = settings.findViewById(R.id.cb_news);
        waitFor(news::isChecked);

        news.performClick();

        waitFor(() -> !AppHarness.demo().optMarketing
                && !CachePrefs.isNewsNotificationEnabled(settings));
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_payments)).isChecked());
    }

    @Test
    public void pushSettingsTurnedWhileTheyLoad() {
        PushNotificationSettingActivity settings;
        synchronized (backend.Backend.state()) { // the stand-in answers once the screen has turned
            settings = SideMenu.open(main, R.string.pref_notification_setting, PushNotificationSettingActivity.class);
            settings.recreate();
        }
        waitFor(() -> ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
                && org.robolectric.shadows.ShadowLooper.shadowMainLooper().isIdle());
        assertTrue(CachePrefs.isNewsNotificationEnabled(main));
    }

    @Test
    public void pushSettingsRestoredWithoutTheSession() {
        app.util.Session2.userProfile = null; // the process was restarted on this screen
        PushNotificationSettingActivity settings = Robolectric.buildActivity(PushNotificationSettingActivity.class)
                .setup().get();

        assertFalse(((CheckBox) settings.findViewById(R.id.cb_news)).isEnabled());
    }
}
