package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;
import testutil.AppHarness;

/**
 * The start command (README): starts the backend stand-in, boots JPayApplication and
 * JPayMainActivity under Robolectric, lets the splash run, prints the texts on screen and saves a
 * screenshot to target/screens. Given -Demail=... -Dpassword=..., signs in through the sign-in
 * screen and shows the main menu the same way. Run by the Maven profile "start":
 * mvn -B -Pstart test [-Demail=demo@example.com -Dpassword=Demo-Pass1]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        System.out.println("Backend stand-in at " + AppHarness.startBackend());
        try {
            JPayMainActivity activity = AppHarness.start();
            show(activity, "1-start");
            String email = System.getProperty("email");
            if (email != null && !email.isEmpty()) {
                AppHarness.signIn(activity, email, System.getProperty("password", ""));
                show(activity, "2-main-menu");
            }
        } finally {
            Backend.stop();
        }
    }

    private static void show(JPayMainActivity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("[" + name + "] " + AppHarness.screen(activity).getClass().getSimpleName() + ": "
                + AppHarness.texts(root));
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
