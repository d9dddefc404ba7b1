package settings;

import static contacts.SideMenu.shows;
import static contacts.SideMenu.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.biometrics.BiometricSettingActivity;
import com.renlatro.jpaymobileapp.checkservermaintain.ServerMaintainScreen;
import com.renlatro.jpaymobileapp.common.ui.JWebViewActivity;
import com.renlatro.jpaymobileapp.common.ui.PrepaidActivity;
import com.renlatro.jpaymobileapp.login.InmateContactsActivity;
import com.renlatro.jpaymobileapp.reportissues.ReportIssueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import cache.CachePrefs;
import testutil.AppHarness;
import contacts.SideMenu;

/** Fingerprint/face sign-in setting, report an issue, the prepaid and terms pages, and the maintenance page. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobsTest {

    @After
    public void tearDown() {
        AppHarness.stop();
        System.clearProperty("remoteconfig.android_enableBiometrics");
    }

    @Test
    public void biometricSettingTurnsOffTheEnrolledLogin() {
        System.setProperty("remoteconfig.android_enableBiometrics", "true");
        JPayMainActivity main = SideMenu.signIn();
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        CachePrefs.putPrefString(main, "REGISTERED_BIOMETRIC_EMAIL", "demo@example.com");

        BiometricSettingActivity screen = SideMenu.open(main, R.string.pref_biometric_setting, BiometricSettingActivity.class);
        SwitchCompat toggle = screen.findViewById(R.id.biometric_switch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.positive_button).performClick();

        assertEquals("", CachePrefs.getPrefString(screen, "REGISTERED_BIOMETRIC_EMAIL"));
        assertFalse(toggle.isChecked());
    }

    private ReportIssueActivity openReport(boolean crashed) {
        JPayMainActivity main = SideMenu.signIn();
        CachePrefs.setAppCrashed(main, crashed);
        return SideMenu.open(main, R.string.slide_menu_report_an_issue, ReportIssueActivity.class);
    }

    @Test
    public void reportAnIssueMailsTheStepsAndDeviceFacts() {
        ReportIssueActivity screen = openReport(true);
        ((Spinner) screen.findViewById(R.id.spinner_bug_type)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.edt_reproduce_content)).setText("Tapped Send and nothing happened");
        screen.findViewById(R.id.btn_submit).performClick();

        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(screen.getString(R.string.MONEY)));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tapped Send and nothing happened"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Android Version: "));

        shadowOf(screen).receiveResult(mail, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertFalse(CachePrefs.hasAppCrashed(screen));
    }

    @Test
    public void reportWithoutStepsIsNotSent() {
        ReportIssueActivity screen = openReport(false);
        ((Spinner) screen.findViewById(R.id.spinner_bug_type)).setSelection(2);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();

        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_SENDTO, started.getAction());
        }
        waitFor(() -> shows(screen.findViewById(R.id.snackbar_layout), screen.getString(R.string.bug_report_error_reproduce)));
    }

    @Test
    public void prepaidAndTermsPagesOpenFromTheSideMenu() {
        JPayMainActivity main = SideMenu.signIn();
        PrepaidActivity prepaid = SideMenu.open(main, R.string.slide_menu_prepaid, PrepaidActivity.class);
        assertTrue(shows(prepaid.findViewById(android.R.id.content), "JOHN DOE"));

        JWebViewActivity privacy = SideMenu.open(main, R.string.slide_menu_privacy_policy, JWebViewActivity.class);
        waitFor(() -> shows(privacy.findViewById(R.id.textViewTitle), privacy.getString(R.string.payment_terms_of_service_title)));
        JWebViewActivity terms = SideMenu.open(main, R.string.slide_menu_general_terms_conditions, JWebViewActivity.class);
        waitFor(() -> shows(terms.findViewById(R.id.textViewTitle), terms.getString(R.string.general_terms_conditions_title)));
    }

    @Test
    public void serverMaintenanceOpensTheMaintenancePage() {
        JPayMainActivity main = SideMenu.signIn();
        Backend.setMaintenance(true);
        InmateContactsActivity screen = SideMenu.open(main, R.string.contacts, InmateContactsActivity.class);

        // The screen also asks for its permissions, which starts the permission controller.
        waitFor(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && ServerMaintainScreen.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
