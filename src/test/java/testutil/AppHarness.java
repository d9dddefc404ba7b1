package testutil;

import android.app.Application;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.binding.SignInViewBinding;
import app.screens.LoginFragment;
import app.screens.MainMenuFragment;
import app.fennotia.ViewModelManager;
import app.util.AppState;
import app.util.Session2;
import bus.BusProvider;
import backend.Backend;

/**
 * Starts the program the way the start command does, for tests: the backend stand-in on loopback
 * (the app finds it through the remote-config value android_secure_url), JPayMainActivity under
 * Robolectric, the splash run out, and a sign-in through the login screen.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts the stand-in with fresh seeded state and points the app at it; returns its URL. */
    public static String startBackend() {
        Backend.stop();
        String url = Backend.start();
        System.setProperty("remoteconfig.android_secure_url", url);
        return url;
    }

    /** The seeded demo account, as the stand-in holds it now. */
    public static Backend.Account demo() {
        return Backend.state().byEmail("demo@example.com");
    }

    /** Lets requests still under way answer in this test, not in the next one's setup; then stops the stand-in. */
    public static void stop() {
        settle();
        Backend.stop();
    }

    /** Runs the app until no request is under way and the main looper is idle. */
    public static void settle() {
        runUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
                && ShadowLooper.shadowMainLooper().isIdle(), 20000);
    }

    /** Creates and resumes JPayMainActivity on a clean process state (the splash starts). */
    public static ActivityController<JPayMainActivity> launch() {
        FakeKeyStore.install();
        resetProcess();
        return Robolectric.buildActivity(JPayMainActivity.class).setup();
    }

    /** Launches and lets the splash hand over to the sign-in screen (or, with a saved login, the main menu). */
    public static JPayMainActivity start() {
        JPayMainActivity activity = launch().get();
        runUntil(() -> screen(activity) instanceof LoginFragment || screen(activity) instanceof MainMenuFragment, 20000);
        return activity;
    }

    /** Types the e-mail and password on the sign-in screen and taps Sign In. */
    public static void typeAndSubmit(JPayMainActivity activity, String email, String password) {
        View root = screen(activity).getView();
        SignInViewBinding binding = SignInViewBinding.bind(root);
        binding.txtUsername.setText(email);
        binding.txtPassword.setText(password);
        binding.btnLogin.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs in from the sign-in screen and waits for the main menu. */
    public static void signIn(JPayMainActivity activity, String email, String password) {
        typeAndSubmit(activity, email, password);
        try {
            runUntil(() -> onMainMenu(activity) || biometricOffer() != null, 20000);
            if (biometricOffer() != null) {
                // The offer to sign in with fingerprint or face next time: "No, thanks".
                biometricOffer().findViewById(R.id.negative_button).performClick();
            }
            runUntil(() -> onMainMenu(activity), 20000);
        } catch (AssertionError e) {
            throw new AssertionError("sign-in did not reach the main menu; on screen: " + screen(activity)
                    + " " + texts(activity.getWindow().getDecorView()));
        }
    }

    private static boolean onMainMenu(JPayMainActivity activity) {
        return screen(activity) instanceof MainMenuFragment && screen(activity).isResumed();
    }

    /** The showing dialog that offers biometric sign-in after a password sign-in, or null. */
    public static Dialog biometricOffer() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.check_box) != null ? dialog : null;
    }

    /** The screen shown in the activity's fragment container. */
    public static Fragment screen(JPayMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Runs the main looper (and its clock) in small steps while the app's background tasks talk
     * to the stand-in, until done holds; fails after timeoutMs of real time.
     */
    public static void runUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * One JVM runs many app processes in turn (one per test), while the app keeps process-wide
     * singletons: what a previous test's process left on the event buses, in the view-model
     * managers, the Firebase stand-ins, the snackbar queue and the session is dropped, as in a new
     * process. (A snackbar still up when a test ends keeps the queue, since its timeout went with
     * that test's looper; the next test's snackbar then waits behind it, held only weakly, and a
     * garbage collection drops it unseen.)
     */
    private static void resetProcess() {
        Application app = RuntimeEnvironment.getApplication();
        for (EventBus bus : new EventBus[]{BusProvider.getInstance().vmBus(), BusProvider.getInstance().controllerBus()}) {
            for (Object subscriber : new ArrayList<>(((Map<Object, ?>) getField(bus, "typesBySubscriber")).keySet())) {
                if (!(subscriber instanceof ViewModelManager && getField(subscriber, "context") == app)) {
                    bus.unregister(subscriber);
                }
            }
        }
        ViewModelManager.accountManager = null;
        ViewModelManager.notificationManager = null;
        if (FirebaseApp.getInstance().getApplicationContext() != app) {
            setStatic(FirebaseApp.class, "defaultApp", null);
            FirebaseApp.initializeApp(app);
        }
        setStatic(FirebaseRemoteConfig.class, "instance", null);
        try {
            setStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (Field f : Session2.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                setStatic(Session2.class, f.getName(), f.getType() == boolean.class ? false
                        : f.getType() == int.class ? 0 : null);
            }
        }
        AppState.reset();
    }

    private static Object getField(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
