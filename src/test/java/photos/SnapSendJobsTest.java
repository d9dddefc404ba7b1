package photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.sns.MyImageViewDrawableOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.binding.HistoryViewBinding;
import app.binding.SnapFilterViewBinding;
import app.binding.SnapPreviewViewBinding;
import app.binding.SnapTakePictureBinding;
import app.mail.StampsNeededDialog;
import app.screens.ActionBarMenuFragment;
import app.screens.LoginFragment;
import app.screens.PicPreviewFragment;
import app.screens.SnapSendFragment;
import app.screens.SnapSendFragment2;
import app.screens.SnsFilterFragment;
import app.screens.SnsHistoryFragment;
import backend.Backend;
import backend.PhotoTestAccess;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import testutil.AppHarness;

/**
 * Snap'n Send from the main menu, against the backend stand-in: take a photo with the live filter,
 * choose a filter, pick or share a picture, stickers and sending to a contact, the history of sent
 * photos; then the rules these rest on (too few stamps, signing in for a shared picture).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SnsDevice.GlView.class, SnsDevice.NativeLibrary.class}, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class SnapSendJobsTest {

    private static final int DEMO = 1001;

    private ActivityController<JPayMainActivity> app;
    private JPayMainActivity main;

    @Before
    public void setUp() {
        AppHarness.startBackend();
        SnsDevice.setUp();
        app = AppHarness.launch();
        main = app.get();
        AppHarness.runUntil(() -> AppHarness.screen(main) instanceof LoginFragment, 20000);
    }

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    @Test
    public void takesPhotoWithLiveFilter() {
        SnapTakePictureBinding camera = openCamera();
        assertEquals(GPUImageFilter.class, camera.texture.getFilter().getClass());

        camera.snapSendBottonToolbarView.btnTakingPicture.performClick();

        String photo = waitFor(SnapSendFragment.class).getArguments().getString("new.pic.file.path.key");
        assertTrue(new File(photo).length() > 0);
    }

    @Test
    @Config(shadows = SnsDevice.SlowCameras.class)
    public void cameraThatOpensAfterTheScreenIsLeftIsClosed() throws InterruptedException {
        SnsDevice.SlowCameras.holdOpening();
        openCamera();

        app.pause();
        SnsDevice.SlowCameras.letOpen();

        assertFalse(SnsDevice.SlowCameras.isOpen());
    }

    @Test
    public void choosesFilter() {
        openCamera().snapSendTopToolbarView.btnFilter.performClick();
        GridView grid = SnapFilterViewBinding.bind(waitFor(SnsFilterFragment.class).getView()).filterGridView;
        AppHarness.runUntil(() -> grid.getChildCount() == 3, 20000);

        childWithText(grid, "Sepia").performClick();

        SnapTakePictureBinding camera = SnapTakePictureBinding.bind(waitFor(SnapSendFragment2.class).getView());
        AppHarness.runUntil(() -> camera.texture.getFilter() instanceof GPUImageSepiaToneFilter, 20000);
        assertEquals(View.VISIBLE, camera.btnFilterAdjuster.getVisibility());
    }

    @Test
    public void picksPictureFromGallery() {
        openCamera().snapSendBottonToolbarView.btnPickPhoto.performClick();
        waitFor(PicPreviewFragment.class);
        ShadowActivity shadow = shadowOf(main);
        // the picker, not the permission request the Snap'n Send tap started before it
        AppHarness.runUntil(() -> shadow.peekNextStartedActivityForResult() != null
                && MediaStore.ACTION_PICK_IMAGES.equals(shadow.peekNextStartedActivityForResult().intent.getAction()), 20000);

        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        assertTrue(waitFor(SnapSendFragment.class).getArguments().getString("new.pic.file.path.key").endsWith("SNS_TEMP.jpeg"));
    }

    @Test
    public void sharedPictureOpensThePreview() {
        AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");

        app.newIntent(share());

        assertTrue(new File(waitFor(SnapSendFragment.class).getArguments().getString("new.pic.file.path.key")).exists());
    }

    @Test
    public void addsStickerAndSendsToContact() {
        SnapPreviewViewBinding preview = takePhoto();
        preview.btnSticker.performClick();
        AppHarness.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter() != null, 20000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHarness.runUntil(() -> preview.toolsList.getVisibility() == View.VISIBLE && preview.toolsList.getAdapter().getCount() == 2, 20000);
        preview.toolsList.performItemClick(null, 0, 0);
        MyImageViewDrawableOverlay stickers = main.findViewById(R.id.drawable_overlay);
        AppHarness.runUntil(() -> stickers.getOverlays().size() == 1, 20000);
        preview.btnDoneSticker.performClick();

        chooseReceiver(preview, 0);
        AppHarness.runUntil(() -> preview.btnSend.isEnabled(), 20000);
        assertEquals("Cost: 1 stamp", preview.stampCostText.getText().toString());
        preview.btnSend.performClick();

        AppHarness.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog inform sent photo") != null, 20000);
        List<Integer> sent = PhotoTestAccess.sentPhotos(Backend.state(), DEMO);
        assertEquals(3, sent.size());
        assertEquals(5001, (int) sent.get(2));
        assertEquals(11, Backend.state().byId(DEMO).stampsAt(101));

        // OK, back from the preview (it offers the photo for sharing), and the camera once more.
        androidx.fragment.app.DialogFragment informed = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog inform sent photo");
        AppHarness.runUntil(() -> informed.getDialog() != null && informed.getDialog().isShowing(), 20000);
        informed.getDialog().findViewById(R.id.ok_btn_inform_sent).performClick();
        main.getOnBackPressedDispatcher().onBackPressed();
        AppHarness.runUntil(() -> AppHarness.screen(main) instanceof app.screens.MainMenuFragment, 20000);
        openCamera();
    }

    @Test
    public void sentPhotoNoticeComesBackWhenTheActivityIsRecreated() {
        SnapPreviewViewBinding preview = takePhoto();
        chooseReceiver(preview, 0);
        AppHarness.runUntil(() -> preview.btnSend.isEnabled(), 20000);
        preview.btnSend.performClick();
        AppHarness.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog inform sent photo") != null, 20000);

        main = app.recreate().get();

        androidx.fragment.app.DialogFragment informed = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog inform sent photo");
        AppHarness.runUntil(() -> informed.getDialog() != null && informed.getDialog().isShowing(), 20000);
        assertTrue(AppHarness.texts(informed.getDialog().getWindow().getDecorView()).contains("Your photo has been sent."));
        informed.getDialog().findViewById(R.id.ok_btn_inform_sent).performClick();
        AppHarness.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog inform sent photo") == null, 20000);
    }

    @Test
    public void historyShowsAndDeletesSentPhotos() {
        openCamera().snapSendBottonToolbarView.btnHistory.performClick();
        RecyclerView list = HistoryViewBinding.bind(waitFor(SnsHistoryFragment.class).getView()).rcvHistory;
        AppHarness.runUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 20000);

        list.getChildAt(0).performLongClick();
        AppHarness.runUntil(() -> main.findViewById(R.id.btn_delete_sns_delete_bar) != null
                && main.findViewById(R.id.btn_delete_sns_delete_bar).isEnabled(), 20000);
        main.findViewById(R.id.btn_delete_sns_delete_bar).performClick();
        AppHarness.runUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing(), 20000);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppHarness.runUntil(() -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, PhotoTestAccess.sentPhotos(Backend.state(), DEMO).size());
    }

    @Test
    public void deleteAskedAgainCountsTheNewSelection() {
        openCamera().snapSendBottonToolbarView.btnHistory.performClick();
        RecyclerView list = HistoryViewBinding.bind(waitFor(SnsHistoryFragment.class).getView()).rcvHistory;
        AppHarness.runUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 20000);
        list.getChildAt(0).performLongClick();
        AppHarness.runUntil(() -> main.findViewById(R.id.btn_delete_sns_delete_bar) != null
                && main.findViewById(R.id.btn_delete_sns_delete_bar).isEnabled(), 20000);
        main.findViewById(R.id.btn_delete_sns_delete_bar).performClick();
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000);

        list.getChildAt(1).performClick();
        main.findViewById(R.id.btn_delete_sns_delete_bar).performClick();
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 20000);
        assertEquals("Delete these 2 photos?", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void tooFewStampsAsksToBuyAndSendsNothing() {
        Backend.state().byId(DEMO).stamps.put(102, 0);
        SnapPreviewViewBinding preview = takePhoto();

        chooseReceiver(preview, 1);
        AppHarness.runUntil(() -> preview.btnSend.isEnabled(), 20000);
        preview.btnSend.performClick();

        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof StampsNeededDialog, 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStampsNeededOk).performClick();
        AppHarness.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BuyStampsDialog && d.isShowing()), 20000);
        assertEquals(2, PhotoTestAccess.sentPhotos(Backend.state(), DEMO).size());
    }

    @Test
    public void stampsBoughtForTheReceiversFacilityLetTheSendGoThrough() {
        Backend.state().byId(DEMO).stamps.put(101, 0);
        Backend.state().byId(DEMO).stamps.put(102, 0);
        Backend.approveCharges(true);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        SnapPreviewViewBinding preview = takePhoto();
        chooseReceiver(preview, 1);
        AppHarness.runUntil(() -> preview.btnSend.isEnabled(), 20000);
        preview.btnSend.performClick();
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof StampsNeededDialog, 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStampsNeededOk).performClick();

        BuyStampsDialog buy = (BuyStampsDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BuyStampsDialog).findFirst().get();
        android.widget.Spinner packages = buy.findViewById(R.id.spinnerPackages);
        android.widget.Spinner cards = buy.findViewById(R.id.spinnerPaymentMethod);
        AppHarness.runUntil(() -> packages.getCount() > 1 && cards.isEnabled() && cards.getCount() > 2, 20000);
        packages.getOnItemSelectedListener().onItemSelected(packages, null, 1, 1);
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 1, 1);
        buy.findViewById(R.id.buttonBuyStampOK).performClick();
        AppHarness.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof app.mail.BuyStampsDialog && d.isShowing()), 20000);
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof app.mail.BuyStampsDialog && d.isShowing()).findFirst().get()
                .findViewById(R.id.buttonOkId).performClick();
        AppHarness.runUntil(() -> Backend.state().byId(DEMO).stampsAt(102) > 0
                && org.robolectric.shadows.ShadowLooper.shadowMainLooper().isIdle()
                && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0, 20000);

        preview.btnSend.performClick();
        AppHarness.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog inform sent photo") != null
                || ShadowDialog.getLatestDialog() instanceof StampsNeededDialog && ShadowDialog.getLatestDialog().isShowing(), 20000);
        assertEquals(3, PhotoTestAccess.sentPhotos(Backend.state(), DEMO).size());
    }

    @Test
    public void sharedPictureWhileSignedOutAsksToSignIn() {
        List<Class<?>> shown = new java.util.ArrayList<>();
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                shown.add(f.getClass());
            }
        }, false);

        app.newIntent(share());

        AppHarness.runUntil(() -> shown.contains(PicPreviewFragment.class)
                && shown.lastIndexOf(LoginFragment.class) > shown.indexOf(PicPreviewFragment.class), 20000);
        assertEquals(2, PhotoTestAccess.sentPhotos(Backend.state(), DEMO).size());

        // Signed in, the shared picture comes through to the preview.
        AppHarness.typeAndSubmit(main, "demo@example.com", "Demo-Pass1");
        AppHarness.runUntil(() -> AppHarness.biometricOffer() != null, 20000);
        AppHarness.biometricOffer().findViewById(R.id.negative_button).performClick();
        AppHarness.runUntil(() -> shown.lastIndexOf(SnapSendFragment.class) > shown.lastIndexOf(LoginFragment.class), 20000);
    }

    @Test
    public void snapSendOffAtTheContactsFacilitiesShowsItIsUnavailable() {
        Backend.state().facilities.values().forEach(f -> f.snapNSend = false);
        AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");

        main.findViewById(R.id.menu_item_sns).performClick();

        waitFor(ActionBarMenuFragment.class);
    }

    // ---------------------------------------------------------------- helpers

    private SnapTakePictureBinding openCamera() {
        if (!(AppHarness.screen(main) instanceof app.screens.MainMenuFragment)) {
            AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");
        }
        main.findViewById(R.id.menu_item_sns).performClick();
        SnapTakePictureBinding camera = SnapTakePictureBinding.bind(waitFor(SnapSendFragment2.class).getView());
        AppHarness.runUntil(() -> camera.texture.getFilter() != null, 20000);
        // the camera opens on its own thread once the preview is set up
        long opened = System.currentTimeMillis() + 500;
        AppHarness.runUntil(() -> System.currentTimeMillis() > opened, 20000);
        return camera;
    }

    private SnapPreviewViewBinding takePhoto() {
        openCamera().snapSendBottonToolbarView.btnTakingPicture.performClick();
        SnapPreviewViewBinding preview = SnapPreviewViewBinding.bind(waitFor(SnapSendFragment.class).getView());
        AppHarness.runUntil(() -> preview.receiversSpinner.getPopUpDialog() != null, 20000);
        return preview;
    }

    /** Opens the receiver list and taps the contact at that position. */
    private void chooseReceiver(SnapPreviewViewBinding preview, int position) {
        preview.receiversSpinner.performClick();
        Dialog list = preview.receiversSpinner.getPopUpDialog();
        AppHarness.runUntil(list::isShowing, 20000);
        ListView contacts = list.findViewById(R.id.lv_inmate_info);
        contacts.performItemClick(contacts.getAdapter().getView(position, null, contacts), position, position);
    }

    private <T extends Fragment> T waitFor(Class<T> type) {
        AppHarness.runUntil(() -> type.isInstance(AppHarness.screen(main)) && AppHarness.screen(main).isResumed()
                && AppHarness.screen(main).getView() != null, 20000);
        return type.cast(AppHarness.screen(main));
    }

    private static View childWithText(android.view.ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (AppHarness.texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + AppHarness.texts(parent));
    }

    /** A picture in the app's files, as the gallery or another app would hand it over. */
    private File picture() {
        File file = new File(main.getFilesDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private Intent share() {
        return new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture()));
    }
}
