package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.checkservermaintain.ServerMaintainScreen;
import com.renlatro.jpaymobileapp.media.UnavailableFundMediaActivity;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.LoginFragment;
import app.screens.MainMenuFragment;
import app.ui.SettingsFragment;
import app.util.Session2;
import backend.Backend;
import testutil.AppHarness;

/** The program starts, signs in and out against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    @Test
    public void startsToSignIn() {
        JPayMainActivity activity = AppHarness.start();
        assertTrue(AppHarness.screen(activity) instanceof LoginFragment);
        assertTrue(AppHarness.texts(activity.findViewById(R.id.fragment_container)).contains("Sign In"));
    }

    @Test
    public void signInShowsMainMenuWithTheAccountsTiles() {
        JPayMainActivity activity = AppHarness.start();
        AppHarness.signIn(activity, "demo@example.com", "Demo-Pass1");
        assertEquals(1001, Session2.userProfile.userId);
        assertEquals(2, Session2.offenders.size());
        assertTrue(AppHarness.texts(activity.findViewById(R.id.fragment_container))
                .containsAll(java.util.List.of("Send Money", "Email", "Fund Media", "Video")));
        // the device was registered for push notifications with the account
        assertEquals(1, AppHarness.demo().pushTokens.size());
    }

    @Test
    public void fundMediaWhereFundingIsNotOfferedShowsItIsUnavailable() {
        JPayMainActivity activity = AppHarness.start();
        AppHarness.signIn(activity, "river@example.com", "River-Pass1");
        AppHarness.settle();
        while (shadowOf(activity).getNextStartedActivity() != null) { } // the main menu's permission request
        activity.findViewById(R.id.menu_item_media).performClick();
        assertEquals(UnavailableFundMediaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheCodesMessage() {
        JPayMainActivity activity = AppHarness.start();
        AppHarness.typeAndSubmit(activity, "demo@example.com", "not-the-password");
        AppHarness.runUntil(() -> AppHarness.texts(activity.findViewById(R.id.fragment_container))
                .contains(activity.getString(R.string.wrong_credential_error)), 20000);
        assertTrue(AppHarness.screen(activity) instanceof LoginFragment);
    }

    @Test
    public void emptyEmailShowsItsValidationMessage() {
        JPayMainActivity activity = AppHarness.start();
        AppHarness.typeAndSubmit(activity, "", "Demo-Pass1");
        AppHarness.runUntil(() -> AppHarness.texts(activity.findViewById(R.id.fragment_container))
                .contains(activity.getString(R.string.enterEmailLC)), 20000);
    }

    @Test
    public void maintenanceOpensTheMaintenancePage() {
        Backend.setMaintenance(true);
        JPayMainActivity activity = AppHarness.launch().get();
        AppHarness.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerMaintainScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutFromTheSideMenuReturnsToSignIn() {
        JPayMainActivity activity = AppHarness.start();
        AppHarness.signIn(activity, "demo@example.com", "Demo-Pass1");
        activity.findViewById(R.id.menu_setting).performClick();
        AppHarness.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment.settings") != null, 20000);
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment.settings");
        ListView list = settings.getView().findViewById(R.id.listViewSettings);
        int logout = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (activity.getString(R.string.log_out).equals(list.getAdapter().getItem(i))) {
                logout = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(logout, null, list), logout, logout);
        AppHarness.runUntil(() -> AppHarness.screen(activity) instanceof LoginFragment, 20000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment.settings"));
        assertNull(Session2.userProfile);
        AppHarness.runUntil(() -> AppHarness.demo().pushTokens.isEmpty(), 20000);
    }

    @Test
    public void secondStartAsksForAMissingDateOfBirthThenSignsIn() {
        JPayMainActivity first = AppHarness.start();
        AppHarness.signIn(first, "demo@example.com", "Demo-Pass1");
        AppHarness.demo().dob = "";
        JPayMainActivity second = AppHarness.launch().get();
        AppHarness.runUntil(() -> second.getSupportFragmentManager().findFragmentByTag("DOB") != null, 30000);
        DialogFragment picker = (DialogFragment) second.getSupportFragmentManager().findFragmentByTag("DOB");
        AppHarness.runUntil(() -> picker.getDialog() != null && picker.getDialog().isShowing(), 10000);
        ((DatePickerDialog) picker.getDialog()).updateDate(1990, 5, 20);
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.runUntil(() -> AppHarness.screen(second) instanceof MainMenuFragment, 30000);
        assertTrue(AppHarness.demo().dob.startsWith("1990-"));
    }

    @Test
    public void secondStartWithSavedLoginSignsInByItself() {
        JPayMainActivity first = AppHarness.start();
        AppHarness.signIn(first, "demo@example.com", "Demo-Pass1");
        JPayMainActivity second = AppHarness.launch().get();
        AppHarness.runUntil(() -> AppHarness.screen(second) instanceof MainMenuFragment, 30000);
    }
}
