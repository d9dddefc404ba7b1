package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.sendmoney.FreeNoteActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneyActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneySuccessConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.MoneyTestAccess;
import testutil.AppHarness;

/**
 * The money jobs from the main and side menus, against the backend stand-in: sending money (the
 * card charge declined unless the test approves it), the free note, saved cards and recurring
 * transfers; then the amount rules the send-money form keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    private JPayMainActivity main;

    @Before
    public void setUp() {
        AppHarness.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        main = AppHarness.start();
        AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    // ---------------------------------------------------------------- send money

    @Test
    public void sendsMoneyFromMainMenu() {
        SendMoneyActivity send = openSendMoney();
        Dialog confirm = confirmTransfer(send, "JOHN", "25");
        assertEquals("$  31.95", text(confirm, R.id.TextViewTotal));

        Backend.approveCharges(true);
        confirm.findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> peekStarted(SendMoneySuccessConfirmActivity.class) != null, 20000);

        double[] sent = transfers().get(transfers().size() - 1);
        assertEquals(5001, sent[1], 0);
        assertEquals(25.00, sent[2], 0.001);
        assertEquals(6.95, sent[3], 0.001);
        Intent done = peekStarted(SendMoneySuccessConfirmActivity.class);
        assertEquals((int) sent[0], done.getIntExtra("extra.confirmation.number", 0));
        Activity success = Robolectric.buildActivity(SendMoneySuccessConfirmActivity.class, done).setup().get();
        assertTrue(shown(success, String.valueOf((int) sent[0])));
    }

    @Test
    public void declinedCardSendsNothing() {
        int before = transfers().size();
        SendMoneyActivity send = openSendMoney();
        Dialog confirm = confirmTransfer(send, "JOHN", "25");
        confirm.findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> shown(send, "declined"), 20000);
        assertEquals(before, transfers().size());
        assertEquals(null, peekStarted(SendMoneySuccessConfirmActivity.class));
    }

    @Test
    public void sendMoneyKeepsMinimumAndLargestFeeBand() {
        SendMoneyActivity send = openSendMoney();
        pickContact(send, "JOHN");
        type(send, R.id.editTextAmount, "1");
        send.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> shown(send, "minimum amount is $2.00"), 5000);

        type(send, R.id.editTextAmount, "350");
        send.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> shown(send, "up to $300.00"), 5000);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendsFreeNoteWithTransfer() {
        int transferId = (int) transfers().get(0)[0];
        Intent intent = new Intent(main, FreeNoteActivity.class).putExtra("extra.free.note.confirmation.number", transferId);
        FreeNoteActivity note = Robolectric.buildActivity(FreeNoteActivity.class, intent).setup().get();
        assertTrue(shown(note, String.valueOf(transferId)));
        type(note, R.id.editTextFreeNote, "Money is on the way, Robert.");
        note.findViewById(R.id.buttonSend).performClick();
        AppHarness.runUntil(() -> notes().contains("Money is on the way, Robert."), 20000);
    }

    // ---------------------------------------------------------------- helpers

    private SendMoneyActivity openSendMoney() {
        View square = find(main.getWindow().getDecorView(), main.getString(R.string.MONEY));
        assertNotNull("main menu money item", square);
        while (!square.hasOnClickListeners()) {
            square = (View) square.getParent();
        }
        started.clear();
        square.performClick();
        Intent next = peekStarted(SendMoneyActivity.class);
        assertNotNull("started SendMoneyActivity", next);
        SendMoneyActivity send = Robolectric.buildActivity(SendMoneyActivity.class, next).setup().get();
        AppHarness.runUntil(() -> ((PopupSpinner) send.findViewById(R.id.spinnerInmate)).getPopUpDialog() != null, 10000);
        return send;
    }

    /** Picks the contact, types the amount, picks the saved card and continues to the confirm dialog. */
    private Dialog confirmTransfer(SendMoneyActivity send, String firstName, String amount) {
        pickContact(send, firstName);
        type(send, R.id.editTextAmount, amount);
        ((PaymentSpinner) send.findViewById(R.id.spinnerPaymentMethod)).setSelection(1);
        send.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.TextViewTotal) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the contact in the picker and waits for the cards of its facility. */
    private static void pickContact(Activity activity, String firstName) {
        PopupSpinner spinner = activity.findViewById(R.id.spinnerInmate);
        spinner.performClick();
        ContactPickerDialog picker = (ContactPickerDialog) spinner.getPopUpDialog();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            Object item = picker.getAdapter().getItem(i);
            if (item instanceof LimitedOffender && firstName.equals(((LimitedOffender) item).firstName)) {
                picker.onListItemClick(null, null, i, i);
                PaymentSpinner cards = activity.findViewById(R.id.spinnerPaymentMethod);
                AppHarness.runUntil(() -> cards.isEnabled() && cards.getCards() != null && !cards.getCards().isEmpty(), 20000);
                return;
            }
        }
        throw new AssertionError("no contact " + firstName);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, String text) {
        return AppHarness.texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activities the app started so far (kept, since reading them takes them off the list). */
    private static final List<Intent> started = new ArrayList<>();

    private static Intent peekStarted(Class<?> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static List<double[]> transfers() {
        synchronized (Backend.state()) {
            return MoneyTestAccess.transfers(Backend.state(), Backend.state().byEmail("demo@example.com"));
        }
    }

    private static List<String> notes() {
        synchronized (Backend.state()) {
            return MoneyTestAccess.notes(Backend.state(), Backend.state().byEmail("demo@example.com"));
        }
    }
}
