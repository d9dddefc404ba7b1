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
        AppHarness.startBackend();
        main = AppHarness.start();
        AppHarness.signIn(main, "demo@example.com", "Demo-Pass1");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private Backend.Account demo() {
        return Backend.state().byEmail("demo@example.com");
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

    /** Taps the mail tile of the main menu and waits for the inbox. */
    private MailboxFragment openInbox() {
        main.findViewById(R.id.menu_item_email).performClick();
        waitFor(() -> AppHarness.screen(main) instanceof MailboxFragment
                && ((MailboxFragment) AppHarness.screen(main)).listView.getCount() > 0);
        return (MailboxFragment) AppHarness.screen(main);
    }

    @Test
    public void inboxListsTheLettersAndRefreshShowsANewOne() {
        MailboxFragment inbox = openInbox();
        ListView list = inbox.listView;
        assertTrue(shows(list, "JOHN DOE"));
        assertTrue(shows(list, "thanks for the pictures"));

        MailOps.receive(Backend.state(), demo(), 5003, "A new letter from Robert");
        inbox.getView().getRootView().findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> shows(list, "A new letter from Robert"));
    }
}
