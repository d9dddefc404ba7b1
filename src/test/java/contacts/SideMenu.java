package contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import testutil.AppHarness;

/**
 * The demo user signed in, and the standalone screens opened from the settings side menu the way a
 * user opens them.
 */
public final class SideMenu {

    private SideMenu() {
    }

    /** Starts the stand-in and the app, signs in as the seeded demo user and lets the main menu load. */
    public static JPayMainActivity signIn() {
        AppHarness.startBackend();
        JPayMainActivity main = AppHarness.start();
        AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");
        AppHarness.settle();
        while (shadowOf(main).getNextStartedActivity() != null) { } // the main menu's permission request
        return main;
    }

    /** Opens the side menu, taps the row with that label and starts the screen it asks for. */
    public static <T extends Activity> T open(Activity host, int label, Class<T> screen) {
        if (host instanceof JPayMainActivity) {
            ((JPayMainActivity) host).toggleSettingsFragment();
        } else {
            host.findViewById(R.id.menu_setting).performClick();
        }
        ShadowLooper.idleMainLooper();
        ListView list = host.findViewById(R.id.listViewSettings);
        ListAdapter rows = list.getAdapter();
        String text = host.getString(label);
        for (int i = 0; i < rows.getCount(); i++) {
            if (text.equals(rows.getItem(i))) {
                list.performItemClick(rows.getView(i, null, list), i, i);
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits (running the app) until it holds. */
    public static void waitFor(BooleanSupplier done) {
        AppHarness.runUntil(done, 20000);
    }

    /** Whether the view shows that text somewhere. */
    public static boolean shows(View root, String text) {
        for (String shown : AppHarness.texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The dialog on top, when it is of that type. */
    public static <D extends Dialog> D dialog(Class<D> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        return type.isInstance(d) && d.isShowing() ? type.cast(d) : null;
    }

    /** Taps OK on the message dialog on top once it shows. */
    public static void confirm() {
        waitFor(() -> dialog(ui.MessageDialog.class) != null);
        dialog(ui.MessageDialog.class).findViewById(R.id.buttonOkId).performClick();
        ShadowLooper.idleMainLooper();
    }
}
