package start;

import static org.junit.Assert.assertTrue;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.LoginFragment;
import backend.Backend;
import testutil.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void signsIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        JPayMainActivity activity = AppHarness.start();
        AppHarness.signIn(activity, "demo@example.com", "Demo-Pass1");
        System.out.println(AppHarness.texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void startsToSignIn() {
        JPayMainActivity activity = AppHarness.start();
        System.out.println(AppHarness.texts(activity.getWindow().getDecorView()));
        assertTrue(AppHarness.screen(activity) instanceof LoginFragment);
    }
}
