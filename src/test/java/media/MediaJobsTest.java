package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.media.MusicFundMediaAccountActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.sendmoney.FreeNoteActivity;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;
import com.renlatro.jpaymobileapp.velmetor.VelmetorListFragment;
import com.renlatro.jpaymobileapp.velmetor.VideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.galnorel.GalnoRelDialog;
import app.util.AppState;
import app.velmetor.VelmetorFragment;
import app.velmetor.VelmetorRestrictedFragment;
import backend.Backend;
import backend.Backend.Inmate;
import testutil.AppHarness;

/**
 * The media jobs from the main and side menus, against the backend stand-in: funding a contact's
 * media account, buying a media player, and videograms (watch, delete, record and send); then the
 * rules they rest on (funding limits and balance cap, player eligibility, videogram restrictions).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    private JPayMainActivity main;

    @Before
    public void setUp() {
        AppHarness.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main = AppHarness.start();
        AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");
    }

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    // ---------------------------------------------------------------- fund a media account

    @Test
    public void fundsContactMediaAccountFromMainMenu() {
        MusicFundMediaAccountActivity fund = openFromMainMenu(R.string.MUSIC, MusicFundMediaAccountActivity.class);
        pickFundContact(fund, "JOHN");
        type(fund, R.id.editTextAmount, "20");

        fund.findViewById(R.id.btnContinue).performClick();
        Dialog confirm = waitForDialog(fund, R.id.TextViewTotal);
        assertEquals("$  23.95", text(confirm, R.id.TextViewTotal));
        confirm.findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> shown(fund, "declined"), 20000);
        assertEquals(12.50, inmate(5001).mediaBalance, 0.001);

        Backend.approveCharges(true);
        pickCard(fund);
        fund.findViewById(R.id.btnContinue).performClick();
        waitForDialog(fund, R.id.TextViewTotal).findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("approved. Media account balance: $32.50"));
        assertEquals(32.50, inmate(5001).mediaBalance, 0.001);
    }

    @Test
    public void fundingKeepsDailyLimitAndUnityMaximumBalance() {
        MusicFundMediaAccountActivity fund = openFromMainMenu(R.string.MUSIC, MusicFundMediaAccountActivity.class);
        pickFundContact(fund, "JOHN");
        type(fund, R.id.editTextAmount, "150");
        fund.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> shown(fund, "over the daily limit of $100.00 for JOHN DOE"), 10000);

        pickFundContact(fund, "ROBERT");
        type(fund, R.id.editTextAmount, "20");
        fund.findViewById(R.id.btnContinue).performClick();
        AppHarness.runUntil(() -> shown(fund, "can take at most $10.00 more"), 10000);
        assertEquals(40.00, inmate(5003).mediaBalance, 0.001);
    }

    // ---------------------------------------------------------------- buy a media player

    @Test
    public void buysMediaPlayerFromSideMenu() {
        GalnoRelDialog dialog = openPlayerDialog();
        pickContact((PopupSpinner) dialog.findViewById(R.id.sp_inmate), "JOHN");
        PaymentSpinner cards = dialog.findViewById(R.id.sp_payment);
        AppHarness.runUntil(() -> cards.getCards() != null && !cards.getCards().isEmpty(), 20000);
        assertEquals("$  74.89", text(dialog, R.id.tv_total));
        cards.setSelection(1);
        AppHarness.runUntil(() -> cards.getSelectedCard() != null, 20000);

        Backend.approveCharges(true);
        dialog.findViewById(R.id.buttonOkId).performClick();
        Dialog confirm = waitForDialog(main, R.id.TextViewTabletType);
        assertEquals("12/30", text(confirm, R.id.TextViewExpDate));
        confirm.findViewById(R.id.buttonOkId).performClick();

        AppHarness.runUntil(() -> peekStarted(FreeNoteActivity.class) != null, 20000);
        Intent note = peekStarted(FreeNoteActivity.class);
        int transferId = note.getIntExtra("extra.free.note.confirmation.number", 0);
        assertTrue(transferId > 0);
        assertEquals("JOHN DOE", note.getStringExtra("extra.free.note.purchase.player.inmate.name"));
    }

    @Test
    public void playerEligibilityComesFromTheFacility() {
        GalnoRelDialog dialog = openPlayerDialog();
        pickContact((PopupSpinner) dialog.findViewById(R.id.sp_inmate), "ROBERT");
        AppHarness.runUntil(() -> AppHarness.texts(dialog.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("not offered at this facility")), 20000);
    }

    // ---------------------------------------------------------------- videograms

    @Test
    public void watchesAndDeletesVideogram() throws Exception {
        VelmetorActivity video = openFromMainMenu(R.string.VELMETOR, VelmetorActivity.class);
        AppHarness.runUntil(() -> "1".equals(unreadBadge(video, "JOHN")), 20000);
        clickContact(video, "JOHN");
        AppHarness.runUntil(() -> current(video) instanceof VelmetorListFragment
                && ((ListView) current(video).getView().findViewById(R.id.list)).getCount() == 1, 20000);
        ListView list = current(video).getView().findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.imageViewPlayButtonId).performClick();

        AppHarness.runUntil(() -> peekStarted(VideoPlayer.class) != null, 20000);
        String path = peekStarted(VideoPlayer.class).getStringExtra("extra.video.player.play.file.path");
        long id = ((com.renlatro.jpaymobileapp.velmetor.JPayUserVMail) list.getAdapter().getItem(0)).mailId;
        byte[] served = getServed(id);
        assertTrue(java.util.Arrays.equals(served, Files.readAllBytes(new File(path).toPath())));
        File stored = app.util.AppUtils.getStorageFile(video, "VelmeTor", id + ".mp4");
        assertFalse(java.util.Arrays.equals(served, Files.readAllBytes(stored.toPath())));
        AppHarness.runUntil(() -> unreadVideograms() == 0, 10000);

        row.findViewById(R.id.imageViewDeleteId).performClick();
        waitForDialog(video, R.id.TextViewMessageBody).findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> videogramCount() == 0, 20000);
    }

    @Test
    public void recordsAndSendsVideogram() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW,
                2, 2, 192000, 30, 176, 144, 3, 12200, 8000, 1));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        VelmetorActivity video = openFromMainMenu(R.string.VELMETOR, VelmetorActivity.class);
        AppHarness.runUntil(() -> shown(video, "JOHN DOE"), 20000);
        clickContact(video, "JOHN");
        AppHarness.runUntil(() -> current(video) instanceof VelmetorListFragment, 20000);

        video.findViewById(R.id.btn_new_velmetor).performClick();
        AppHarness.runUntil(() -> current(video) instanceof VelmetorFragment
                && video.findViewById(R.id.btn_record).getVisibility() == View.VISIBLE, 10000);
        video.findViewById(R.id.btn_record).performClick();
        // The shadow recorder writes nothing: the clip stands for what the camera recorded.
        Files.write(AppState.playableFile.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        video.findViewById(R.id.btn_record).performClick();
        AppHarness.runUntil(() -> video.findViewById(R.id.btn_send_velmetor).getVisibility() == View.VISIBLE, 10000);

        AppHarness.demo().stamps.put(101, 1);
        video.findViewById(R.id.btn_send_velmetor).performClick();
        waitForDialog(video, R.id.buttonPrepaidNo).findViewById(R.id.buttonPrepaidNo).performClick();
        Dialog stamps = waitForDialog(video, R.id.vgDialogMessage);
        assertTrue(text(stamps, R.id.vgDialogMessage).startsWith("You need more stamps to send this. (1 stamp needed)."));
        stamps.findViewById(R.id.buttonVgCancel).performClick();
        AppHarness.demo().stamps.put(101, 12);

        video.findViewById(R.id.btn_send_velmetor).performClick();
        waitForDialog(video, R.id.buttonPrepaidNo).findViewById(R.id.buttonPrepaidNo).performClick();
        AppHarness.runUntil(() -> shown(dialogWith(R.id.textViewVideoStamps), "Videogram sent"), 30000);
        assertEquals(10, AppHarness.demo().stampsAt(101));
        assertEquals(2, videogramCount());
    }

    @Test
    public void restrictedVideogramsShowTheRestriction() {
        VelmetorActivity video = openFromMainMenu(R.string.VELMETOR, VelmetorActivity.class);
        AppHarness.runUntil(() -> shown(video, "ROBERT SMITH"), 20000);
        clickContact(video, "ROBERT");
        AppHarness.runUntil(() -> current(video) instanceof VelmetorRestrictedFragment, 20000);
        assertTrue(shown(video, "Videograms are restricted for this contact."));
    }

    @Test
    public void playsNewestVideogramAfterItsAuthorizationExpired() {
        VelmetorActivity video = openFromMainMenu(R.string.VELMETOR, VelmetorActivity.class);
        AppHarness.runUntil(() -> shown(video, "JOHN DOE"), 20000);
        clickContact(video, "JOHN");
        AppHarness.runUntil(() -> current(video) instanceof VelmetorListFragment
                && ((ListView) current(video).getView().findViewById(R.id.list)).getCount() == 1, 20000);
        ListView list = current(video).getView().findViewById(R.id.list);
        // A day has passed since the list was loaded: the newest (first) mail's code has expired.
        ((com.renlatro.jpaymobileapp.velmetor.JPayUserVMail) list.getAdapter().getItem(0)).authorizationExpiry = new java.util.Date(0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageViewPlayButtonId).performClick();

        AppHarness.runUntil(() -> peekStarted(VideoPlayer.class) != null, 20000);
        assertFalse(((com.renlatro.jpaymobileapp.velmetor.JPayUserVMail) list.getAdapter().getItem(0)).isAuthorizationExpired());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the main menu square with that title and starts the activity it asks for. */
    private <T extends Activity> T openFromMainMenu(int title, Class<T> type) {
        View square = find(main.getWindow().getDecorView(), main.getString(title));
        assertNotNull("main menu item " + main.getString(title), square);
        while (!square.hasOnClickListeners()) {
            square = (View) square.getParent();
        }
        started.clear();
        square.performClick();
        Intent next = peekStarted(type);
        assertNotNull("started " + type.getSimpleName(), next);
        T activity = Robolectric.buildActivity(type, next).setup().get();
        AppHarness.runUntil(() -> true, 1000);
        return activity;
    }

    /** Side menu -> "Buy a tablet for your contact". */
    private GalnoRelDialog openPlayerDialog() {
        main.getWindow().getDecorView().findViewById(R.id.menu_setting).performClick();
        AppHarness.runUntil(() -> main.findViewById(R.id.listViewSettings) != null, 20000);
        ListView menu = main.findViewById(R.id.listViewSettings);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        GalnoRelDialog dialog = (GalnoRelDialog) waitForDialog(main, R.id.sp_inmate);
        lastBusy = System.currentTimeMillis();
        AppHarness.runUntil(() -> ((PopupSpinner) dialog.findViewById(R.id.sp_inmate)).getPopUpDialog() != null && settled(), 10000);
        return dialog;
    }

    private void pickFundContact(MusicFundMediaAccountActivity fund, String firstName) {
        AppHarness.runUntil(() -> ((PopupSpinner) fund.findViewById(R.id.spinnerInmate)).getPopUpDialog() != null, 10000);
        pickContact(fund.findViewById(R.id.spinnerInmate), firstName);
        pickCard(fund);
    }

    /** Waits for the contact's cards, balance and limit to load, then picks the first card. */
    private static void pickCard(MusicFundMediaAccountActivity fund) {
        PaymentSpinner cards = fund.findViewById(R.id.spinnerPaymentMethod);
        lastBusy = System.currentTimeMillis();
        AppHarness.runUntil(() -> cards.isEnabled() && settled(), 20000);
        cards.setSelection(1);
        AppHarness.runUntil(() -> cards.getSelectedCard() != null, 20000);
    }

    private static long lastBusy;

    /** True once no loading dialog has shown for 500 ms (the screen's requests are answered). */
    private static boolean settled() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof android.app.ProgressDialog) {
                lastBusy = System.currentTimeMillis();
                return false;
            }
        }
        return System.currentTimeMillis() - lastBusy >= 500;
    }

    /** Opens the contact picker of the spinner and taps the contact with that first name. */
    private static void pickContact(PopupSpinner spinner, String firstName) {
        spinner.performClick();
        ContactPickerDialog picker = (ContactPickerDialog) spinner.getPopUpDialog();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            Object item = picker.getAdapter().getItem(i);
            if (item instanceof LimitedOffender && firstName.equals(((LimitedOffender) item).firstName)) {
                picker.onListItemClick(null, null, i, i);
                AppHarness.runUntil(() -> true, 500);
                return;
            }
        }
        throw new AssertionError("no contact " + firstName);
    }

    private static void clickContact(VelmetorActivity video, String firstName) {
        ListView contacts = video.findViewById(R.id.list_velmetor_contacts);
        for (int i = 0; i < contacts.getCount(); i++) {
            if (firstName.equals(((LimitedOffender) contacts.getItemAtPosition(i)).firstName)) {
                contacts.performItemClick(contacts.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no contact " + firstName);
    }

    /** The unread count shown on that contact's row, "" when hidden. */
    private static String unreadBadge(VelmetorActivity video, String firstName) {
        ListView contacts = video.findViewById(R.id.list_velmetor_contacts);
        for (int i = 0; i < contacts.getCount(); i++) {
            if (firstName.equals(((LimitedOffender) contacts.getItemAtPosition(i)).firstName)) {
                TextView badge = contacts.getAdapter().getView(i, null, contacts).findViewById(R.id.textViewVmailNotifications);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        return "";
    }

    private static Fragment current(VelmetorActivity video) {
        return video.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The last dialog shown that holds that view and still shows (progress dialogs come and go over it). */
    private static Dialog waitForDialog(Activity activity, int viewId) {
        AppHarness.runUntil(() -> dialogWith(viewId) != null, 20000);
        return dialogWith(viewId);
    }

    private static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, String text) {
        return AppHarness.texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    private static boolean shown(Dialog dialog, String text) {
        return dialog != null && AppHarness.texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activities the app started so far (kept, since reading them takes them off the list). */
    private static final List<Intent> started = new java.util.ArrayList<>();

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

    private static Inmate inmate(int uniqueId) {
        synchronized (Backend.state()) {
            return Backend.state().inmate(uniqueId);
        }
    }

    private static byte[] getServed(long letterId) throws Exception {
        java.net.URL url = new java.net.URL(Backend.url() + "/JPayMail64WS/JPayEMessageService.asmx/velmetor/" + letterId + ".mp4");
        try (java.io.InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    private static int unreadVideograms() {
        synchronized (Backend.state()) {
            return backend.MediaTestAccess.unreadVideograms(Backend.state(), AppHarness.demo());
        }
    }

    private static int videogramCount() {
        synchronized (Backend.state()) {
            return backend.MediaTestAccess.videograms(Backend.state(), AppHarness.demo());
        }
    }
}
