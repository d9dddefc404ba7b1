package photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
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
@Config(shadows = SnsDevice.GlView.class)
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
        Backend.stop();
    }

    @Test
    public void picksPictureFromGallery() {
        openCamera().snapSendBottonToolbarView.btnPickPhoto.performClick();
        waitFor(PicPreviewFragment.class);
        ShadowActivity shadow = shadowOf(main);
        AppHarness.runUntil(() -> shadow.peekNextStartedActivityForResult() != null, 20000);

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

    // ---------------------------------------------------------------- rules and error paths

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
