package transhistory;

import static contacts.SideMenu.shows;
import static contacts.SideMenu.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.login.TransHistoryActivity;
import com.renlatro.jpaymobileapp.login.TransferHistoryDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.MoneyTestAccess;
import testutil.AppHarness;
import contacts.SideMenu;

/** Transaction history from the side menu: what was recorded, and one transfer in detail. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    @Test
    public void listsTheTransfersAndOpensOne() {
        JPayMainActivity main = SideMenu.signIn();
        synchronized (Backend.state()) {
            MoneyTestAccess.addTransfer(Backend.state(), AppHarness.demo(), 5001, 15.00, 1.95, "JPayDollars");
            MoneyTestAccess.addTransfer(Backend.state(), AppHarness.demo(), 5001, 69.99, 0, "MediaPlayerTransfer");
        }
        TransHistoryActivity history = SideMenu.open(main, R.string.statement, TransHistoryActivity.class);
        ListView list = history.findViewById(R.id.listViewStatement);
        // The "show older" footer comes once all five history requests have answered.
        waitFor(() -> list.getFooterViewsCount() > 0);

        // The seeded money transfer: 25.00 to ROBERT SMITH plus the 3.95 fee.
        int transfer = -1;
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (shows(list.getAdapter().getView(i, null, list), "28.95")) {
                transfer = i;
            }
        }
        assertTrue("the seeded money transfer is listed", transfer >= 0);
        assertTrue(shows(list.getAdapter().getView(transfer, null, list), "ROBERT SMITH"));

        list.performItemClick(list.getAdapter().getView(transfer, null, list), transfer, transfer);
        TransferHistoryDetailActivity screen = Robolectric.buildActivity(TransferHistoryDetailActivity.class,
                started(history, TransferHistoryDetailActivity.class)).setup().get();

        assertEquals("ROBERT SMITH", ((TextView) screen.findViewById(R.id.textViewInmate)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.textViewAmount)).getText().toString().contains("25.00"));

        // The media-fund and player purchases: one row each, one "$", and their details open.
        for (String total : new String[]{"16.95", "69.99"}) {
            int row = -1;
            for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
                if (shows(list.getAdapter().getView(i, null, list), total)) {
                    assertEquals("one row of " + total, -1, row);
                    row = i;
                }
            }
            assertTrue(shows(list.getAdapter().getView(row, null, list), "$" + total));
            assertTrue(!shows(list.getAdapter().getView(row, null, list), "$$"));
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            TransferHistoryDetailActivity detail = Robolectric.buildActivity(TransferHistoryDetailActivity.class,
                    started(history, TransferHistoryDetailActivity.class)).setup().get();
            assertEquals("$ " + total, ((TextView) detail.findViewById(R.id.textViewTotalAmount)).getText().toString());
        }
    }

    @Test
    public void moneyTransferDetailShowsTheInmateId() {
        TransHistoryActivity history = SideMenu.open(SideMenu.signIn(), R.string.statement, TransHistoryActivity.class);
        ListView list = history.findViewById(R.id.listViewStatement);
        waitFor(() -> list.getFooterViewsCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (shows(list.getAdapter().getView(i, null, list), "28.95")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        TransferHistoryDetailActivity screen = Robolectric.buildActivity(TransferHistoryDetailActivity.class,
                started(history, TransferHistoryDetailActivity.class)).setup().get();
        TextView inmateId = screen.findViewById(R.id.textViewInmateID);
        assertEquals(View.VISIBLE, inmateId.getVisibility());
        assertEquals("1456789", inmateId.getText().toString());
    }

    /** The next started screen of that type; other starts (the main screen's permission request) are passed over. */
    private static Intent started(Activity from, Class<?> type) {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
