package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;

import app.screens.EmailComposeFragment;
import app.screens.EmailDetailFragment;
import app.screens.MailboxFragment;
import backend.Backend;
import backend.MailOps;
import testutil.AppHarness;

/** Mail, from the main menu: mailbox, reading, writing and sending, attachments and eCards, stamps. */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {

    private JPayMainActivity main;

    @Before
    public void setUp() {
        // a new process: nothing left from the mail a previous test wrote
        app.util.AppState.reset();
        app.util.AppState.ecardAttachEnabled = false;
        app.util.AppState.pickerReturnPending = false;
        app.util.AppState.currentECard = null;
        app.util.AppState.ecardPictureBitmap = null;
        app.util.AppState.stampBalance = null;
        app.util.AppState.stampBalanceList = null;
        app.presenter.InmateContactPresenter.isPendingLoad = false;
        try { // the file provider's roots name this test's own folders
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // as on a phone, the app's external folders lie inside external storage (the provider's external-path)
        java.io.File external = org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        while (!external.getName().equals("Android")) external = external.getParentFile();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(external.getParentFile().toPath());
        AppHarness.startBackend();
        main = AppHarness.start();
        AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");
    }

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    private boolean shows(View root, String text) {
        for (String shown : AppHarness.texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void waitFor(java.util.function.BooleanSupplier done) {
        AppHarness.runUntil(done, 20000);
    }

    /** A showing dialog of that type. */
    private <D extends android.app.Dialog> D dialog(Class<D> type) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** Taps OK on the app's message dialog once it shows. */
    private void confirm() {
        waitFor(() -> dialog(ui.MessageDialog.class) != null);
        dialog(ui.MessageDialog.class).findViewById(R.id.buttonOkId).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the mail tile of the main menu and waits for the inbox. */
    private MailboxFragment openInbox() {
        main.findViewById(R.id.menu_item_email).performClick();
        waitFor(() -> AppHarness.screen(main) instanceof MailboxFragment
                && ((MailboxFragment) AppHarness.screen(main)).listView.getCount() > 0);
        return (MailboxFragment) AppHarness.screen(main);
    }

    @Test
    public void mailboxListsRefreshesDeletesSeveralAndShowsTheSentFolder() throws Exception {
        MailboxFragment inbox = openInbox();
        ListView list = inbox.listView;
        assertTrue(shows(list, "JOHN DOE") && shows(list, "thanks for the pictures"));

        MailOps.receive(Backend.state(), AppHarness.demo(), 5003, "A new letter from Robert");
        inbox.getView().getRootView().findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> shows(list, "A new letter from Robert"));

        // long press two letters, then delete in the action bar
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        java.lang.reflect.Field modeField = android.widget.AbsListView.class.getDeclaredField("mChoiceActionMode");
        java.lang.reflect.Field callbackField = android.widget.AbsListView.class.getDeclaredField("mMultiChoiceModeCallback");
        modeField.setAccessible(true);
        callbackField.setAccessible(true);
        android.view.ActionMode mode = (android.view.ActionMode) modeField.get(list);
        ((android.widget.AbsListView.MultiChoiceModeListener) callbackField.get(list))
                .onActionItemClicked(mode, mode.getMenu().findItem(R.id.delete));
        confirm();
        waitFor(() -> MailOps.letterTexts(Backend.state(), AppHarness.demo(), true).size() == 1
                && list.getCount() - list.getFooterViewsCount() == 1);

        pickFolder(1);
        waitFor(() -> AppHarness.screen(main) instanceof MailboxFragment && AppHarness.screen(main).isResumed()
                && shows(((MailboxFragment) AppHarness.screen(main)).listView, "sending you some news"));
    }

    /** Opens the received letter at that row of the inbox and waits for its text. */
    private EmailDetailFragment open(MailboxFragment inbox, int row) {
        ListView list = inbox.listView;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        waitFor(() -> AppHarness.screen(main) instanceof EmailDetailFragment
                && AppHarness.screen(main).isResumed());
        return (EmailDetailFragment) AppHarness.screen(main);
    }

    @Test
    public void readsALetterWithItsAttachmentAndDeletesIt() {
        String text = "Hi Dana, thanks for the pictures. Things are fine here. Write soon. John";
        byte[] picture = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        MailOps.attach(Backend.state(), AppHarness.demo(), text, "drawing.png", picture);
        MailOps.attach(Backend.state(), AppHarness.demo(), text, "broken.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        EmailDetailFragment letter = open(openInbox(), 0);
        waitFor(() -> shows(letter.getView(), "Things are fine here") && shows(letter.getView(), "broken.png"));
        assertTrue(shows(letter.getView(), "JOHN DOE"));
        assertTrue(MailOps.isRead(Backend.state(), AppHarness.demo(), text));

        // a picture opens in the image viewer with its bytes; a broken file gives the app's message
        ListView attachments = letter.getView().findViewById(R.id.listViewAttachments);
        org.robolectric.shadows.ShadowActivity started = org.robolectric.Shadows.shadowOf(main);
        while (started.getNextStartedActivity() != null) { } // the main menu's permission request
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        attachments.performItemClick(null, 0, 0);
        waitFor(() -> started.peekNextStartedActivity() != null);
        assertEquals(com.renlatro.jpaymobileapp.email.JPayImageViewerActivity.class.getName(),
                started.getNextStartedActivity().getComponent().getClassName());
        assertTrue(java.util.Arrays.equals(picture, app.util.AppState.attachmentBytes) && app.util.AppState.sharedBitmap.getWidth() == 1);
        attachments.performItemClick(null, 1, 1);
        waitFor(() -> shows(letter.getView().getRootView(), "This image is corrupted"));
        assertEquals(null, started.getNextStartedActivity());

        letter.getView().findViewById(R.id.btn_delete).performClick();
        confirm();
        waitFor(() -> !MailOps.letterTexts(Backend.state(), AppHarness.demo(), true).contains(text));
        waitFor(() -> !(AppHarness.screen(main) instanceof EmailDetailFragment));
    }

    /** The compose screen's button in the action bar. */
    private View actionBar(int id) {
        return main.getSupportActionBar().getCustomView().findViewById(id);
    }

    /** Picks a folder (0 inbox, 1 sent, 2 compose, 3 draft, 4 stamps) from the mail screens' folder list. */
    private void pickFolder(int position) {
        actionBar(R.id.menu_email).performClick();
        android.widget.Spinner folders = AppHarness.screen(main).getView().findViewById(R.id.spinnerLabel);
        folders.getOnItemSelectedListener().onItemSelected(folders, null, position, position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The compose screen's draft check has answered: its progress dialog (a window of its own) came and went. */
    private boolean draftChecked() {
        boolean asked = false;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shows(d.getWindow().getDecorView(), "Checking Draft")) {
                if (d.isShowing()) {
                    return false;
                }
                asked = true;
            }
        }
        return asked;
    }

    /** From the inbox, a new letter: recipient picked in the list, text typed. */
    private EmailComposeFragment write(String to, String text) {
        openInbox().getView().getRootView().findViewById(R.id.btn_new_mail).performClick();
        waitFor(() -> AppHarness.screen(main) instanceof EmailComposeFragment && AppHarness.screen(main).isResumed());
        EmailComposeFragment compose = (EmailComposeFragment) AppHarness.screen(main);
        waitFor(() -> dialog(com.renlatro.jpaymobileapp.common.ui.MultiSelectDialog.class) == null && draftChecked());
        if (to != null) {
            compose.getView().findViewById(R.id.btn_plus).performClick();
            com.renlatro.jpaymobileapp.common.ui.MultiSelectDialog picker = dialog(com.renlatro.jpaymobileapp.common.ui.MultiSelectDialog.class);
            ListView contacts = picker.findViewById(R.id.lv_inmate_info);
            for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
                View row = contacts.getAdapter().getView(i, null, contacts);
                if (shows(row, to)) {
                    row.performClick();
                    break;
                }
            }
            ((EditText) compose.getView().findViewById(R.id.editTextCompose)).setText(text);
            // ready once the facility's letter length has come in
            waitFor(() -> shows(compose.getView().findViewById(R.id.er_input), to)
                    && shows(compose.getView().findViewById(R.id.textViewCharacterCount), "/ 6000"));
        }
        ((EditText) compose.getView().findViewById(R.id.editTextCompose)).setText(text);
        return compose;
    }

    @Test
    public void writesAndSendsALetterThatCostsStamps() {
        write("ROBERT SMITH", "Hello Robert, all is well at home.");
        actionBar(R.id.menu_send).performClick();
        waitFor(() -> dialog(app.mail.AttachmentConfirmDialog.class) != null);
        dialog(app.mail.AttachmentConfirmDialog.class).findViewById(R.id.buttonOkId).performClick();
        waitFor(() -> MailOps.letterTexts(Backend.state(), AppHarness.demo(), false).contains("Hello Robert, all is well at home."));
        assertEquals(2, AppHarness.demo().stampsAt(102));
        // the sent notice; then leaving the screen asks nothing about a draft
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && shows(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), main.getString(R.string.email_sent_message)));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> !(AppHarness.screen(main) instanceof EmailComposeFragment));
        assertTrue(!org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void savesADraftAndOpensItAgainFromTheDraftFolder() {
        write("JOHN DOE", "Dear John, a draft for later.");
        actionBar(R.id.menu_save_draft).performClick();
        waitFor(() -> "Dear John, a draft for later.".equals(MailOps.draftText(Backend.state(), AppHarness.demo()))
                && org.robolectric.shadows.ShadowToast.showedToast("Draft saved"));

        pickFolder(3);
        waitFor(() -> AppHarness.screen(main) instanceof EmailComposeFragment && ((EmailComposeFragment) AppHarness.screen(main)).isDraft()
                && "Dear John, a draft for later.".equals(((EmailComposeFragment) AppHarness.screen(main)).getComposeEditTextField().getText().toString()));
        waitFor(() -> shows(AppHarness.screen(main).getView().findViewById(R.id.er_input), "JOHN DOE"));
    }

    @Test
    public void anEmptyLetterOrNoRecipientIsNotSent() {
        EmailComposeFragment compose = write(null, "");
        actionBar(R.id.menu_send).performClick();
        waitFor(() -> shows(compose.getView(), main.getString(R.string.error_you_must_write_the_letter_first)));
        // a second snackbar only queues behind a showing one
        waitFor(() -> !shows(compose.getView(), main.getString(R.string.error_you_must_write_the_letter_first)));
        compose.getComposeEditTextField().setText("A letter to nobody");
        actionBar(R.id.menu_send).performClick();
        waitFor(() -> shows(compose.getView(), main.getString(R.string.recipient_empty_alert_message)));
        assertEquals(1, MailOps.letterTexts(Backend.state(), AppHarness.demo(), false).size());
    }

    @Test
    public void tooFewStampsOffersToBuyAndSendsNothing() {
        AppHarness.demo().stamps.put(102, 0);
        write("ROBERT SMITH", "No stamps for this one.");
        actionBar(R.id.menu_send).performClick();
        waitFor(() -> dialog(app.mail.StampsNeededDialog.class) != null);
        assertTrue(shows(dialog(app.mail.StampsNeededDialog.class).getWindow().getDecorView(), "You need 1 stamps"));
        assertTrue(!MailOps.letterTexts(Backend.state(), AppHarness.demo(), false).contains("No stamps for this one."));
    }

    @Test
    public void replyIsRefusedWhenNotOnTheVisitorListAndOpensOtherwise() {
        MailOps.removeFromVisitorList(Backend.state(), AppHarness.demo(), 5001);
        EmailDetailFragment fromJohn = open(openInbox(), 0);
        fromJohn.getView().findViewById(R.id.btn_reply).performClick();
        waitFor(() -> shows(fromJohn.getView(), "not on JOHN DOE's mail visitor list"));
        assertTrue(AppHarness.screen(main) instanceof EmailDetailFragment);

        main.getOnBackPressedDispatcher().onBackPressed();
        // the mailbox was opened: the Email tile's badge (1 unread at sign-in) is gone
        waitFor(() -> main.findViewById(R.id.menu_item_email) != null
                && AppHarness.texts(main.findViewById(R.id.menu_item_email)).equals(java.util.List.of("Email")));
        open(openInbox(), 1).getView().findViewById(R.id.btn_reply).performClick();
        waitFor(() -> AppHarness.screen(main) instanceof EmailComposeFragment && AppHarness.screen(main).isResumed()
                && shows(AppHarness.screen(main).getView().findViewById(R.id.er_input), "ROBERT SMITH"));
    }

    /** Taps add attachment on the compose screen and starts the attachment screen it asks for. */
    private com.renlatro.jpaymobileapp.email.AttachmentViewActivity addAttachment() {
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        actionBar(R.id.menu_add_attachment).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        attachmentRequest = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        return org.robolectric.Robolectric.buildActivity(com.renlatro.jpaymobileapp.email.AttachmentViewActivity.class,
                attachmentRequest).setup().get();
    }

    private android.content.Intent attachmentRequest;

    /** Answers the screen's last request for a result (a chooser entry, a picker) with data. */
    private void answer(android.app.Activity screen, android.content.Intent data) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, data);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void attachesAPhotoFromTheGalleryToTheLetter() throws Exception {
        write("ROBERT SMITH", "A letter with a picture.");
        java.io.File photo = new java.io.File(main.getFilesDir(), "garden.png");
        java.nio.file.Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        com.renlatro.jpaymobileapp.email.AttachmentViewActivity attach = addAttachment();
        answer(attach, new android.content.Intent().putExtra("photoPicker", true));
        answer(attach, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        attach.findViewById(R.id.buttonAttach).performClick();
        org.robolectric.Shadows.shadowOf(main).receiveResult(attachmentRequest,
                org.robolectric.Shadows.shadowOf(attach).getResultCode(), org.robolectric.Shadows.shadowOf(attach).getResultIntent());

        waitFor(() -> MailOps.draftAttachmentNames(Backend.state(), AppHarness.demo()).contains("garden.png"));
        waitFor(() -> shows(AppHarness.screen(main).getView(), "garden.png"));
    }

    /** The list of the eCard category dialog, once it shows. */
    private ListView categories() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && d.getListView() != null && d.getListView().getCount() > 0 ? d.getListView() : null;
    }

    @Test
    public void picksAnECardFromACategoryAndAttachesIt() {
        write("JOHN DOE", "A birthday card for you.");
        com.renlatro.jpaymobileapp.email.AttachmentViewActivity attach = addAttachment();
        answer(attach, new android.content.Intent().putExtra("ecard", true));
        waitFor(() -> categories() != null);
        ListView categories = categories();
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);

        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(attach);
        android.content.Intent pick = shadow.getNextStartedActivityForResult().intent;
        com.renlatro.jpaymobileapp.email.ECardPicturePickerActivity picker = org.robolectric.Robolectric.buildActivity(
                com.renlatro.jpaymobileapp.email.ECardPicturePickerActivity.class, pick).setup().get();
        android.widget.GridView cards = picker.findViewById(R.id.ecard_gridview);
        waitFor(() -> cards.getChildCount() == 3 && cards.getChildAt(0).isClickable());
        // a card still downloading asks to be tapped again
        for (int tap = 0; tap < 5 && !picker.isFinishing(); tap++) {
            cards.getChildAt(0).performClick();
            try {
                AppHarness.runUntil(picker::isFinishing, 4000);
            } catch (AssertionError stillLoading) {
                // tap again
            }
        }
        shadow.receiveResult(pick, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());

        attach.findViewById(R.id.buttonAttach).performClick();
        waitFor(() -> MailOps.draftAttachmentNames(Backend.state(), AppHarness.demo()).contains("ecard101.png"));
        assertEquals("A birthday card for you.", MailOps.draftText(Backend.state(), AppHarness.demo()));
    }

    /** From the inbox, the stamps screen with that contact chosen. */
    private app.screens.StampsFragment stampsFor(String contact, String balance) {
        openInbox();
        pickFolder(4);
        waitFor(() -> AppHarness.screen(main) instanceof app.screens.StampsFragment && AppHarness.screen(main).isResumed()
                && shows(AppHarness.screen(main).getView().findViewById(R.id.textViewStampBalance), "15"));
        app.screens.StampsFragment stamps = (app.screens.StampsFragment) AppHarness.screen(main);
        stamps.getView().findViewById(R.id.spinnerInmate).performClick();
        ListView contacts = dialog(com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog.class).findViewById(R.id.lv_inmate_info);
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            View row = contacts.getAdapter().getView(i, null, contacts);
            if (shows(row, contact)) {
                contacts.performItemClick(row, i, i);
                break;
            }
        }
        waitFor(() -> shows(stamps.getView().findViewById(R.id.textViewStampBalance), balance)
                && stamps.getView().findViewById(R.id.linearLayoutStampTransfer).getVisibility() == View.VISIBLE);
        return stamps;
    }

    @Test
    public void transfersStampsToAContact() {
        app.screens.StampsFragment stamps = stampsFor("ROBERT SMITH", "3");
        stamps.getView().findViewById(R.id.linearLayoutStampTransfer).performClick();
        waitFor(() -> dialog(app.ui.TransferStampsDialog.class) != null);
        app.ui.TransferStampsDialog transfer = dialog(app.ui.TransferStampsDialog.class);
        ((android.widget.NumberPicker) transfer.findViewById(R.id.numberPicker)).setValue(2);
        transfer.findViewById(R.id.buttonTransferOK).performClick();
        waitFor(() -> MailOps.stampsGiven(Backend.state(), 5003) == 2);
        assertEquals(1, AppHarness.demo().stampsAt(102));
        waitFor(() -> shows(stamps.getView().findViewById(R.id.textViewStampBalance), "1"));

        // the balance screen lists each facility with its count
        stamps.getView().findViewById(R.id.LayoutStampsBalance).performClick();
        waitFor(() -> AppHarness.screen(main) instanceof app.screens.StampsBalanceFragment && AppHarness.screen(main).isResumed());
        View balances = AppHarness.screen(main).getView().findViewById(R.id.list_available_stamps);
        waitFor(() -> AppHarness.texts(balances).containsAll(java.util.List.of("Sunrise County Jail", "12", "Lakeside State Prison", "1")));
    }

    @Test
    public void doubleTapOnTransferOkSendsOneTransfer() {
        app.screens.StampsFragment stamps = stampsFor("ROBERT SMITH", "3");
        stamps.getView().findViewById(R.id.linearLayoutStampTransfer).performClick();
        waitFor(() -> dialog(app.ui.TransferStampsDialog.class) != null);
        app.ui.TransferStampsDialog transfer = dialog(app.ui.TransferStampsDialog.class);
        transfer.findViewById(R.id.buttonTransferOK).performClick();
        transfer.findViewById(R.id.buttonTransferOK).performClick();
        waitFor(() -> !transfer.isShowing() && org.robolectric.shadows.ShadowLooper.shadowMainLooper().isIdle()
                && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        assertEquals(1, MailOps.stampsGiven(Backend.state(), 5003));
    }

    @Test
    public void lowBalanceAlertStaysTickedWhenItsRowIsDrawnAgain() {
        app.screens.StampsFragment stamps = stampsFor("ROBERT SMITH", "3");
        stamps.getView().findViewById(R.id.LayoutStampsBalance).performClick();
        waitFor(() -> AppHarness.screen(main) instanceof app.screens.StampsBalanceFragment && AppHarness.screen(main).isResumed());
        androidx.recyclerview.widget.RecyclerView balances = AppHarness.screen(main).getView().findViewById(R.id.list_available_stamps);
        waitFor(() -> balances.findViewHolderForAdapterPosition(0) != null);
        balances.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_low_stamp_balance).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowLooper.shadowMainLooper().isIdle()
                && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);

        // the row drawn again, as when it scrolls back into view
        balances.getAdapter().notifyItemChanged(0);
        waitFor(() -> !balances.isLayoutRequested() && balances.findViewHolderForAdapterPosition(0) != null);
        assertTrue(((android.widget.CheckBox) balances.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_low_stamp_balance)).isChecked());
    }

    /** On the stamps screen: buy, choose the package and the card, OK, then confirm the charge. */
    private void buyStamps(app.screens.StampsFragment stamps) {
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        stamps.getView().findViewById(R.id.linearLayoutBuyStamps).performClick();
        waitFor(() -> dialog(com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog.class) != null);
        com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog buy = dialog(com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog.class);
        android.widget.Spinner packages = buy.findViewById(R.id.spinnerPackages);
        android.widget.Spinner cards = buy.findViewById(R.id.spinnerPaymentMethod);
        waitFor(() -> packages.getCount() > 1 && cards.isEnabled() && cards.getCount() > 2);
        packages.getOnItemSelectedListener().onItemSelected(packages, null, 1, 1);
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 1, 1);
        buy.findViewById(R.id.buttonBuyStampOK).performClick();
        waitFor(() -> dialog(app.mail.BuyStampsDialog.class) != null);
        dialog(app.mail.BuyStampsDialog.class).findViewById(R.id.buttonOkId).performClick();
    }

    @Test
    public void buyingStampsChargesOnlyWhenTheChargeIsApproved() {
        app.screens.StampsFragment stamps = stampsFor("ROBERT SMITH", "3");
        buyStamps(stamps);
        waitFor(() -> shows(stamps.getView(), main.getString(R.string.buy_stamps_payment_method_error)));
        assertEquals(3, AppHarness.demo().stampsAt(102));

        Backend.approveCharges(true);
        buyStamps(stamps);
        waitFor(() -> AppHarness.demo().stampsAt(102) == 8);
    }
}
