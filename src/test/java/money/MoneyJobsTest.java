package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.login.PaymentMethodActivity;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.common.ui.RecurringPaymentSpinner;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.sendmoney.FreeNoteActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneyActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneySuccessConfirmActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.RecurringCalendarFragment;
import app.screens.RecurringTransFragment;
import app.screens.RecurringTransferConfirmationFragment;
import app.screens.RecurringTransferFragment;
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
        AppHarness.stop();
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
        AppHarness.runUntil(() -> shown(send, "minimum amount is $2.00"), 20000);

        type(send, R.id.editTextAmount, "350");
        send.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> shown(send, "up to $300.00"), 20000);
        assertEquals(null, shownDialog(R.id.TextViewTotal));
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


    // ---------------------------------------------------------------- payment cards

    @Test
    public void addsCardFromPaymentMethodsAndListRefreshes() {
        PaymentMethodActivity cards = openFromSideMenu(R.string.slide_menu_payment_method, PaymentMethodActivity.class);
        AppHarness.runUntil(() -> shown(cards, "VISA ****4242"), 20000);

        started.clear();
        shadowOf(cards).clickMenuItem(R.id.menu_add_payment_method);
        Intent add = peekStarted(PaymentMethodScreen.class);
        PaymentMethodScreen screen = fillNewCard(add, "4111111111111111");
        Backend.approveCharges(true);
        screen.findViewById(R.id.buttonSave).performClick();
        AppHarness.runUntil(screen::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(cards().contains("1111"));

        shadowOf(cards).receiveResult(add, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppHarness.runUntil(() -> shown(cards, "VISA ****1111"), 20000);
        assertTrue(shown(cards, "12/30"));

        // The seeded card is on file (it has an agreement): its delete icon removes it.
        RecyclerView list = cards.findViewById(R.id.listViewCards);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.delete_icon);
            assertEquals(shown(list.getChildAt(i), "4242"), icon.getVisibility() == View.VISIBLE);
            if (icon.getVisibility() == View.VISIBLE) {
                icon.performClick();
            }
        }
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ui.MessageDialog, 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> !cards().contains("4242") && !shown(cards, "VISA ****4242"), 20000);
    }

    @Test
    public void removesCardOfABrandTheAppDoesNotName() {
        synchronized (Backend.state()) {
            MoneyTestAccess.addCard(Backend.state(), AppHarness.demo(), "JCB", "0505");
        }
        PaymentMethodActivity cards = openFromSideMenu(R.string.slide_menu_payment_method, PaymentMethodActivity.class);
        AppHarness.runUntil(() -> shown(cards, "****0505"), 20000);
        RecyclerView list = cards.findViewById(R.id.listViewCards);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), "0505")) {
                list.getChildAt(i).findViewById(R.id.delete_icon).performClick();
            }
        }
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ui.MessageDialog, 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> !cards().contains("0505"), 20000);
    }

    @Test
    public void declinedCardIsNotSaved() {
        Intent add = new Intent(main, PaymentMethodScreen.class).putExtra("payment.screen.extra.previous", "SendMoneyActivity");
        PaymentMethodScreen screen = fillNewCard(add, "5555555555554444");
        screen.findViewById(R.id.buttonSave).performClick();
        AppHarness.runUntil(() -> shown(screen, "declined"), 20000);
        assertTrue(!screen.isFinishing() && !cards().contains("4444"));
    }

    @Test
    public void addsCardFromAddEntryOfPaymentSpinner() {
        // The payment spinners' "add payment method" entry opens the screen with no extras.
        PaymentMethodScreen screen = fillNewCard(new Intent(main, PaymentMethodScreen.class), "4111111111111111");
        Backend.approveCharges(true);
        screen.findViewById(R.id.buttonSave).performClick();
        AppHarness.runUntil(screen::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(cards().contains("1111"));
    }


    // ---------------------------------------------------------------- recurring transfers

    @Test
    public void pausesAndDeletesRecurringTransferFromSideMenu() {
        synchronized (Backend.state()) {
            MoneyTestAccess.addSchedule(Backend.state(), AppHarness.demo(), 5001, 20.00);
        }
        RecurringTransFragment list = openRecurringList();
        AppHarness.runUntil(() -> rows(list).getChildCount() == 1 && shown(rows(list), "JOHN DOE"), 20000);

        chooseFromRowMenu(list, R.id.deactivate_recurring_trans);
        AppHarness.runUntil(() -> schedules().get(0)[4] == 0, 20000);
        AppHarness.runUntil(() -> shown(rows(list), "Inactive"), 20000);

        chooseFromRowMenu(list, R.id.remove_recurring_trans);
        AppHarness.runUntil(() -> schedules().get(0)[5] == 1 && rows(list).getChildCount() == 0, 20000);
    }

    @Test
    public void resumedRecurringTransferLosesTheInactiveRed() {
        synchronized (Backend.state()) {
            MoneyTestAccess.addSchedule(Backend.state(), AppHarness.demo(), 5001, 20.00);
        }
        RecurringTransFragment list = openRecurringList();
        AppHarness.runUntil(() -> rows(list).getChildCount() == 1 && shown(rows(list), "JOHN DOE"), 20000);
        int activeColor = ((TextView) rows(list).getChildAt(0).findViewById(R.id.txt_status)).getCurrentTextColor();

        chooseFromRowMenu(list, R.id.deactivate_recurring_trans);
        AppHarness.runUntil(() -> shown(rows(list), "Inactive"), 20000);
        chooseFromRowMenu(list, R.id.activate_recurring_trans);
        AppHarness.runUntil(() -> schedules().get(0)[4] == 1 && !shown(rows(list), "Inactive"), 20000);
        assertEquals(activeColor, ((TextView) rows(list).getChildAt(0).findViewById(R.id.txt_status)).getCurrentTextColor());
    }

    @Test
    public void pausesRecurringTransferAfterTheSessionExpires() {
        synchronized (Backend.state()) {
            MoneyTestAccess.addSchedule(Backend.state(), AppHarness.demo(), 5001, 20.00);
        }
        RecurringTransFragment list = openRecurringList();
        AppHarness.runUntil(() -> rows(list).getChildCount() == 1, 20000);
        Backend.invalidateTokens();
        chooseFromRowMenu(list, R.id.deactivate_recurring_trans);
        AppHarness.runUntil(() -> schedules().get(0)[4] == 0, 20000);
    }

    @Test
    public void createsRecurringTransferAfterCardCheck() {
        openRecurringCalendar();
        main.findViewById(R.id.bt_Week).performClick();
        main.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> AppHarness.screen(main) instanceof RecurringTransferConfirmationFragment
                && AppHarness.screen(main).isResumed(), 20000);
        assertEquals("12/30", ((TextView) main.findViewById(R.id.tv_CardExp)).getText().toString());

        main.findViewById(R.id.bt_Save).performClick();
        AppHarness.runUntil(() -> shown(main, "declined"), 20000);
        assertTrue(schedules().isEmpty());

        Backend.approveCharges(true);
        main.findViewById(R.id.bt_Save).performClick();
        AppHarness.runUntil(() -> schedules().size() == 1, 20000);
        double[] made = schedules().get(0);
        assertEquals(5001, made[1], 0);
        assertEquals(20.00, made[2], 0.001);
        assertEquals(1, made[3], 0);
        AppHarness.runUntil(() -> !(AppHarness.screen(main) instanceof RecurringTransferConfirmationFragment), 20000);
        // Not run yet: no last run, so no "next on" date made from the day it was created.
        RecurringTransFragment again = openRecurringList();
        AppHarness.runUntil(() -> shown(rows(again), "Active N/A"), 20000);
    }

    @Test
    public void allowsAtMostThreeRecurringTransfers() {
        synchronized (Backend.state()) {
            for (int uid : new int[]{5001, 5003, 5001}) {
                MoneyTestAccess.addSchedule(Backend.state(), AppHarness.demo(), uid, 10.00);
            }
        }
        RecurringTransFragment list = openRecurringList();
        AppHarness.runUntil(() -> rows(list).getChildCount() == 3, 20000);
        list.getView().findViewById(R.id.btn_add_recurring).performClick();
        AppHarness.runUntil(() -> shown(list.getView(), "at most 3 recurring transfers"), 20000);
        assertTrue(AppHarness.screen(main) instanceof RecurringTransFragment);
    }

    @Test
    public void recurringTransferRunsOnTheDayTappedAfterWeekly() throws Exception {
        openRecurringCalendar();

        // Taps on days, as the calendar's day views make them: a Tuesday, Weekly, then the Monday after.
        MaterialCalendarView calendar = main.findViewById(R.id.cld_Calendar);
        Method tap = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        tap.setAccessible(true);
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY);
        tap.invoke(calendar, CalendarDay.from(day), true);
        main.findViewById(R.id.bt_Week).performClick();
        day.add(Calendar.DAY_OF_MONTH, 6);
        tap.invoke(calendar, CalendarDay.from(day), true);
        main.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> AppHarness.screen(main) instanceof RecurringTransferConfirmationFragment
                && AppHarness.screen(main).isResumed(), 20000);

        Backend.approveCharges(true);
        main.findViewById(R.id.bt_Save).performClick();
        AppHarness.runUntil(() -> schedules().size() == 1, 20000);
        assertEquals(Calendar.MONDAY - 1, schedules().get(0)[6], 0);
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
        AppHarness.runUntil(() -> shownDialog(R.id.TextViewTotal) != null, 20000);
        return shownDialog(R.id.TextViewTotal);
    }

    /** The dialog on screen that holds that view. */
    private static Dialog shownDialog(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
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
                View cards = activity.findViewById(R.id.spinnerPaymentMethod);
                AppHarness.runUntil(() -> cards.isEnabled() && cardCount(cards) > 0, 20000);
                return;
            }
        }
        throw new AssertionError("no contact " + firstName);
    }

    private static int cardCount(View spinner) {
        List cards = spinner instanceof PaymentSpinner ? ((PaymentSpinner) spinner).getCards()
                : ((RecurringPaymentSpinner) spinner).getCards();
        return cards == null ? 0 : cards.size();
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

    /** Opens the add-card screen and fills in a card of the demo user, billed in Miami. */
    private static PaymentMethodScreen fillNewCard(Intent intent, String number) {
        PaymentMethodScreen screen = Robolectric.buildActivity(PaymentMethodScreen.class, intent).setup().get();
        AppHarness.runUntil(() -> true, 1500);
        type(screen, R.id.editTextFirstName, "Dana");
        type(screen, R.id.editTextLastName, "Demo");
        type(screen, R.id.editTextAddress, "100 Harbor Way");
        type(screen, R.id.editTextCity, "Miami");
        ((Spinner) screen.findViewById(R.id.spinnerCountry)).setSelection(1);
        AppHarness.runUntil(() -> true, 500);
        for (char c : "33101".toCharArray()) {
            ((TextView) screen.findViewById(R.id.editTextZip)).append(String.valueOf(c));
        }
        Spinner state = screen.findViewById(R.id.spinnerState);
        AppHarness.runUntil(() -> "FL".equals(String.valueOf(state.getSelectedItem())) || "Florida".equals(String.valueOf(state.getSelectedItem())), 10000);
        type(screen, R.id.editTextCardNumber, number);
        ((Spinner) screen.findViewById(R.id.spinnerExpMonth)).setSelection(11);
        ((Spinner) screen.findViewById(R.id.spinnerExpYear)).setSelection(3);
        type(screen, R.id.tv_cvv, "123");
        AppHarness.runUntil(() -> true, 300);
        return screen;
    }

    /** Opens the side menu, taps the row with that label and starts the screen it asks for. */
    private <T extends Activity> T openFromSideMenu(int label, Class<T> type) {
        main.toggleSettingsFragment();
        AppHarness.runUntil(() -> main.findViewById(R.id.listViewSettings) != null, 20000);
        ListView list = main.findViewById(R.id.listViewSettings);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (main.getString(label).equals(list.getAdapter().getItem(i))) {
                started.clear();
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        AppHarness.runUntil(() -> true, 300);
        Intent next = peekStarted(type);
        assertNotNull("started " + type.getSimpleName(), next);
        T activity = Robolectric.buildActivity(type, next).setup().get();
        AppHarness.runUntil(() -> true, 500);
        return activity;
    }

    private static List<String> cards() {
        synchronized (Backend.state()) {
            return MoneyTestAccess.cards(Backend.state(), AppHarness.demo());
        }
    }

    /** Adds a recurring transfer of $20 to JOHN by card, with the terms agreed, and goes on to its calendar. */
    private void openRecurringCalendar() {
        RecurringTransFragment list = openRecurringList();
        list.getView().findViewById(R.id.btn_add_recurring).performClick();
        AppHarness.runUntil(() -> AppHarness.screen(main) instanceof RecurringTransferFragment
                && ((PopupSpinner) main.findViewById(R.id.spinnerInmate)).getPopUpDialog() != null, 20000);
        pickContact(main, "JOHN");
        TextView amount = main.findViewById(R.id.editTextAmount);
        amount.setText("20");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((Spinner) main.findViewById(R.id.spinnerPaymentMethod)).setSelection(1);
        ((CheckBox) main.findViewById(R.id.chkAgreement)).setChecked(true);
        main.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> AppHarness.screen(main) instanceof RecurringCalendarFragment
                && AppHarness.screen(main).isResumed(), 20000);
    }

    /** Side menu -> recurring transfers: the list screen in the main activity. */
    private RecurringTransFragment openRecurringList() {
        main.toggleSettingsFragment();
        AppHarness.runUntil(() -> main.findViewById(R.id.listViewSettings) != null, 20000);
        ListView menu = main.findViewById(R.id.listViewSettings);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (main.getString(R.string.recurring_money_transfers).equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                break;
            }
        }
        AppHarness.runUntil(() -> AppHarness.screen(main) instanceof RecurringTransFragment
                && AppHarness.screen(main).isResumed(), 10000);
        return (RecurringTransFragment) AppHarness.screen(main);
    }

    private static RecyclerView rows(RecurringTransFragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.rcv_recurring_trans);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** Taps the first row's menu button, picks the item and confirms the question that follows. */
    private void chooseFromRowMenu(RecurringTransFragment list, int item) {
        rows(list).getChildAt(0).findViewById(R.id.btn_edit).performClick();
        AppHarness.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 20000);
        ListView menu = (ListView) findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View findList(View root) {
        if (root instanceof ListView) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(View root, String text) {
        return root != null && AppHarness.texts(root).stream().anyMatch(t -> t.contains(text));
    }

    private static List<double[]> schedules() {
        synchronized (Backend.state()) {
            return MoneyTestAccess.schedules(Backend.state(), AppHarness.demo());
        }
    }

    private static List<double[]> transfers() {
        synchronized (Backend.state()) {
            return MoneyTestAccess.transfers(Backend.state(), AppHarness.demo());
        }
    }

    private static List<String> notes() {
        synchronized (Backend.state()) {
            return MoneyTestAccess.notes(Backend.state(), AppHarness.demo());
        }
    }
}
