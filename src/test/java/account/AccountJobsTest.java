package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.CloseAccountFragment;
import com.renlatro.jpaymobileapp.login.EditProfileDialog;
import com.renlatro.jpaymobileapp.login.ProfileSettingsActivity;
import app.screens.ForgotPasswordFragment;
import app.screens.InmateInfoFragment;
import app.screens.InmateListFragment;
import app.screens.InmateLookupFragment;
import app.screens.LoginFragment;
import app.screens.MainMenuFragment;
import app.screens.NewAccountFragment;
import app.screens.RegisterFragment;
import app.screens.RegisterFragment2;
import app.screens.RelationshipFragment;
import app.screens.SignupFragment;
import backend.Backend;
import backend.Backend.Account;
import testutil.AppHarness;

/**
 * The account jobs, driven from the sign-in screen or the side menu against the backend stand-in:
 * create an account, the sign-in branches (date of birth, contact, profile missing), forgot
 * password, change e-mail and password, close account, edit profile. Each also makes one harmless mistake the
 * code checks.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String DEMO = "demo@example.com";
    private static final String DEMO_PASSWORD = "Demo-Pass1";
    private JPayMainActivity act;

    @Before
    public void setUp() {
        AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        AppHarness.stop();
        System.clearProperty("remoteconfig.android_enableBiometrics");
    }

    @Test
    public void createAccountFromSignIn() {
        act = AppHarness.start();
        click(R.id.tv_create_new_account);
        pickState("Texas");
        search("12");
        waitForText("Please enter four or more characters.");
        search("1456789");
        await(InmateListFragment.class);
        clickRow(R.id.lv_inmates, "ROBERT SMITH");
        await(RelationshipFragment.class);
        clickRow(R.id.lv_relationship, "Parent");
        await(InmateInfoFragment.class);
        AppHarness.runUntil(() -> view(R.id.btn_continue).isEnabled(), 20000);
        click(R.id.btn_continue);
        await(NewAccountFragment.class);
        type(R.id.edt_email, "new.user@example.com");
        type(R.id.edt_password, "Abcdef1!");
        assertTrue(view(R.id.password_special_check).isEnabled());
        type(R.id.edt_confirm_password, "Abcdef1?");
        click(R.id.cb_payment_terms_of_service);
        click(R.id.cb_general_terms_and_conditions);
        click(R.id.btn_continue);
        waitForText("The passwords do not match.");
        type(R.id.edt_confirm_password, "Abcdef1!");
        click(R.id.btn_continue);
        await(RegisterFragment2.class);
        click(R.id.btn_start_using_app);
        await(SignupFragment.class);
        fillProfile("73301", "Austin");
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof MainMenuFragment, 30000);

        Account a = Backend.state().byEmail("new.user@example.com");
        assertEquals("Abcdef1!", a.password);
        assertEquals("TX", a.stateCode);
        assertEquals("1985-04-12", a.dob);
        assertEquals("Parent", a.contacts.get(0).relationship);
        assertEquals(5003, a.contacts.get(0).inmateUniqueId);
        act.logout();
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof LoginFragment, 10000);
        AppHarness.signIn(act, "new.user@example.com", "Abcdef1!");
    }

    @Test
    public void missingDateOfBirthAskedAtSignIn() {
        Backend.state().byEmail(DEMO).dob = "";
        act = AppHarness.start();
        AppHarness.typeAndSubmit(act, DEMO, DEMO_PASSWORD);
        AppHarness.runUntil(() -> act.getSupportFragmentManager().findFragmentByTag("DOB") != null, 20000);
        pickDate("DOB", 1990, 5, 20);
        // the sign-in that follows may offer fingerprint sign-in: the user declines
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof MainMenuFragment || allTexts().contains("No, thanks"), 30000);
        if (allTexts().contains("No, thanks")) {
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No, thanks").performClick();
        }
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof MainMenuFragment, 30000);
        assertEquals("1990-06-20", Backend.state().byEmail(DEMO).dob);
    }

    @Test
    public void missingContactLeadsToContactSearch() {
        Backend.state().byEmail(DEMO).contacts.clear();
        act = AppHarness.start();
        AppHarness.typeAndSubmit(act, DEMO, DEMO_PASSWORD);
        await(RegisterFragment.class);
        pickState("Florida");
        search("ZZ9999");
        AppHarness.runUntil(() -> view(R.id.rl_search_not_found).isShown(), 20000);
        search("A100234");
        await(InmateListFragment.class);
        clickRow(R.id.lv_inmates, "JOHN DOE");
        await(InmateInfoFragment.class);
        AppHarness.runUntil(() -> view(R.id.btn_continue).isEnabled(), 20000);
        click(R.id.btn_continue);
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof MainMenuFragment, 30000);
        assertEquals(5001, Backend.state().byEmail(DEMO).contacts.get(0).inmateUniqueId);
    }

    @Test
    public void missingProfileIsCompletedAtSignIn() {
        Backend.state().byEmail(DEMO).street = "";
        act = AppHarness.start();
        AppHarness.typeAndSubmit(act, DEMO, DEMO_PASSWORD);
        await(SignupFragment.class);
        AppHarness.runUntil(() -> view(R.id.rl_state).isShown(), 10000);
        click(R.id.btn_done);
        waitForText("Please enter your first name.");
        typeKeys(R.id.edt_zip, "99999");
        AppHarness.runUntil(() -> texts().contains("Please enter a valid US zip code."), 20000);
        fillProfile("33101", "Miami");
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof MainMenuFragment, 30000);
        assertEquals("1 Bay St", Backend.state().byEmail(DEMO).street);
    }

    @Test
    public void savedSignInWithIncompleteProfileOpensTheProfileScreen() {
        act = AppHarness.start();
        AppHarness.signIn(act, DEMO, DEMO_PASSWORD);
        Backend.state().byEmail(DEMO).street = "";
        act = AppHarness.launch().get();
        await(SignupFragment.class);
    }

    @Test
    public void fingerprintSignInIsNotOfferedAgain() {
        System.setProperty("remoteconfig.android_enableBiometrics", "true");
        act = AppHarness.start();
        ((ShadowBiometricManager) Shadow.extract(act.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        AppHarness.typeAndSubmit(act, DEMO, DEMO_PASSWORD);
        AppHarness.runUntil(() -> AppHarness.biometricOffer() != null, 20000);
        AppHarness.biometricOffer().findViewById(R.id.positive_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        authenticate();
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof MainMenuFragment, 20000);
        act.logout();
        await(LoginFragment.class);

        click(R.id.biometrics_layout);
        authenticate();
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof MainMenuFragment || AppHarness.biometricOffer() != null, 20000);
        assertNull(AppHarness.biometricOffer());
        act.logout();
        await(LoginFragment.class);
        assertTrue(view(R.id.biometrics_layout).isShown());
    }

    @Test
    public void forgotPassword() {
        act = AppHarness.start();
        click(R.id.tv_forgot_password);
        await(ForgotPasswordFragment.class);
        type(R.id.edt_email, "nobody@example.com");
        click(R.id.btn_reset);
        waitForText("Something went wrong. Please try again. (P4)");
        type(R.id.edt_email, "closed@example.com");
        click(R.id.btn_reset);
        waitForText("This account was closed.");
        type(R.id.edt_email, DEMO);
        click(R.id.btn_reset);
        AppHarness.runUntil(() -> view(R.id.ll_success_view).isShown(), 20000);
        assertTrue(((TextView) view(R.id.tv_forgot_password_desc_3)).getText().toString().contains(DEMO));
        assertEquals(1, Backend.state().byEmail(DEMO).passwordResetRequests);
    }

    @Test
    public void changeEmailAndPasswordFromSideMenu() {
        act = AppHarness.start();
        AppHarness.signIn(act, DEMO, DEMO_PASSWORD);
        Dialog dialog = openCredentials("Change password");
        fillDialog(dialog, R.id.editTextNewPasswordHint, "Wrong-Pass1", "New-Pass22", "New-Pass22");
        AppHarness.runUntil(() -> textsOf(dialog.getWindow().getDecorView()).contains("The current password is not correct."), 20000);
        fillDialog(dialog, R.id.editTextNewPasswordHint, DEMO_PASSWORD, "New-Pass22", "New-Pass22");
        AppHarness.runUntil(() -> !dialog.isShowing(), 20000);
        assertEquals("New-Pass22", Backend.state().byEmail(DEMO).password);

        Dialog emailDialog = openCredentials("Change email");
        fillDialog(emailDialog, R.id.editTextNewPassword, null, "dana@example.com", "dana@example.com");
        AppHarness.runUntil(() -> !emailDialog.isShowing(), 20000);
        assertNotNull(Backend.state().byEmail("dana@example.com"));

        act.logout();
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof LoginFragment, 10000);
        AppHarness.signIn(act, "dana@example.com", "New-Pass22");
    }

    @Test
    public void closeAccountFromSideMenu() {
        act = AppHarness.start();
        AppHarness.signIn(act, DEMO, DEMO_PASSWORD);
        sideMenu("Close account");
        await(CloseAccountFragment.class);
        type(R.id.edt_close_account_password, "Wrong-Pass1");
        click(R.id.btn_close_account);
        waitForText("The current password is not correct.");
        assertFalse(Backend.state().byEmail(DEMO).closed);
        type(R.id.edt_close_account_password, DEMO_PASSWORD);
        click(R.id.btn_close_account);
        AppHarness.runUntil(() -> AppHarness.screen(act) instanceof LoginFragment, 20000);
        assertTrue(Backend.state().byEmail(DEMO).closed);
        AppHarness.typeAndSubmit(act, DEMO, DEMO_PASSWORD);
        AppHarness.runUntil(() -> allTexts().contains("This account has been closed."), 20000);
    }

    @Test
    public void editProfileFromSideMenu() {
        act = AppHarness.start();
        AppHarness.signIn(act, DEMO, DEMO_PASSWORD);
        sideMenu("Profile");
        Robolectric.buildActivity(ProfileSettingsActivity.class, shadowOf(act).getNextStartedActivity()).setup();
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof EditProfileDialog ? shown : dialog;
        }
        Dialog profile = dialog;
        TextView street = profile.findViewById(R.id.editTextAddress);
        AppHarness.runUntil(() -> street.getText().length() > 0 && ((android.widget.Spinner) profile.findViewById(R.id.spinnerState)).getSelectedItemPosition() > 0, 20000);
        ((TextView) profile.findViewById(R.id.editTextFirstName)).setText("");
        profile.findViewById(R.id.buttonOK).performClick();
        AppHarness.runUntil(() -> textsOf(profile.getWindow().getDecorView()).contains("Enter a first name."), 10000);
        ((TextView) profile.findViewById(R.id.editTextFirstName)).setText("Dana");
        street.setText("200 Harbor Way");
        profile.findViewById(R.id.buttonOK).performClick();
        AppHarness.runUntil(() -> !profile.isShowing(), 20000);
        assertEquals("200 Harbor Way", Backend.state().byEmail(DEMO).street);
    }

    // ------------------------------------------------------------------ helpers

    /** The fingerprint prompt on screen accepts the finger. */
    private void authenticate() {
        AppHarness.runUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 10000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    private void pickState(String name) {
        await(RegisterFragment.class);
        click(R.id.btn_select_contact_location);
        AppHarness.runUntil(() -> view(R.id.lv_facilities).isShown(), 10000);
        ListView list = (ListView) view(R.id.lv_facilities);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((com.renlatro.jpaymobileapp.models.soapobjects.JPayState) list.getItemAtPosition(i)).stateCode)) {
                list.setSelection(i);
            }
        }
        clickRow(R.id.lv_facilities, name);
        await(InmateLookupFragment.class);
    }

    private void search(String id) {
        type(R.id.edt_inmate_id, id);
        click(R.id.btn_search);
    }

    private void fillProfile(String zip, String city) {
        type(R.id.edt_first_name, "Sam");
        type(R.id.edt_last_name, "Stone");
        click(R.id.edt_dob);
        AppHarness.runUntil(() -> act.getSupportFragmentManager().findFragmentByTag("DOB") != null, 10000);
        pickDate("DOB", 1985, 3, 12);
        type(R.id.edt_street_address, "1 Bay St");
        type(R.id.edt_city, city);
        type(R.id.edt_phone, "3055550142");
        typeKeys(R.id.edt_zip, zip);
        AppHarness.runUntil(() -> ((TextView) view(R.id.tv_state_us)).getText().length() > 0, 20000);
        click(R.id.btn_done);
    }

    /** Sets the date on the date-picker dialog shown under that tag and presses OK (month 0-based). */
    private void pickDate(String tag, int year, int month, int day) {
        DialogFragment picker = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        AppHarness.runUntil(() -> picker.getDialog() != null && picker.getDialog().isShowing(), 10000);
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.runUntil(() -> true, 1000);
    }

    private void sideMenu(String item) {
        act.toggleSettingsFragment();
        AppHarness.runUntil(() -> act.findViewById(R.id.listViewSettings) != null, 10000);
        ListView list = act.findViewById(R.id.listViewSettings);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppHarness.runUntil(() -> true, 1000);
                return;
            }
        }
        throw new AssertionError("no side-menu item " + item);
    }

    private Dialog openCredentials(String item) {
        sideMenu(item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void fillDialog(Dialog dialog, int newField, String current, String next, String confirm) {
        if (current != null) {
            ((TextView) dialog.findViewById(R.id.editTextCurrentPassword)).setText(current);
        }
        ((TextView) dialog.findViewById(newField)).setText(next);
        ((TextView) dialog.findViewById(R.id.editTextConfirmPassword)).setText(confirm);
        dialog.findViewById(R.id.buttonOkId).performClick();
    }

    private <T extends Fragment> void await(Class<T> type) {
        AppHarness.runUntil(() -> type.isInstance(AppHarness.screen(act)) && AppHarness.screen(act).isResumed()
                && AppHarness.screen(act).getView() != null, 20000);
    }

    private View view(int id) {
        return AppHarness.screen(act).getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        AppHarness.runUntil(() -> true, 1000);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Types key by key, as the zip-code field only reacts after the first edit. */
    private void typeKeys(int id, String text) {
        TextView field = (TextView) view(id);
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Clicks the row of the list that shows the text (after the list has laid out its rows). */
    private void clickRow(int listId, String text) {
        AppHarness.runUntil(() -> findText(view(listId), text) != null, 10000);
        View row = findText(view(listId), text);
        while (!(row.getParent() instanceof AdapterView) && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppHarness.runUntil(() -> true, 500);
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitForText(String text) {
        AppHarness.runUntil(() -> allTexts().contains(text), 20000);
    }

    private List<String> texts() {
        return textsOf(act.getWindow().getDecorView());
    }

    private static List<String> textsOf(View root) {
        return AppHarness.texts(root);
    }

    /** The texts of the activity and of the dialog shown last. */
    private List<String> allTexts() {
        List<String> all = new ArrayList<>(texts());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            all.addAll(textsOf(dialog.getWindow().getDecorView()));
        }
        return all;
    }

    @Test
    public void changePasswordShowsProgressUntilDone() {
        act = AppHarness.start();
        AppHarness.signIn(act, DEMO, DEMO_PASSWORD);
        Dialog dialog = openCredentials("Change password");
        fillDialog(dialog, R.id.editTextNewPasswordHint, DEMO_PASSWORD, "New-Pass22", "New-Pass22");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && textsOf(progress.getWindow().getDecorView()).contains("Changing Password..."));
        AppHarness.runUntil(() -> !dialog.isShowing(), 20000);
        AppHarness.runUntil(() -> true, 1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("New-Pass22", Backend.state().byEmail(DEMO).password);
    }
}
