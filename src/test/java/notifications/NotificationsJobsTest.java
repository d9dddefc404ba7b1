package notifications;

import static contacts.SideMenu.shows;
import static contacts.SideMenu.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.screens.MainMenuFragment;
import app.screens.NotificationDetailFragment;
import app.screens.NotificationFragment;
import contacts.SideMenu;
import testutil.AppHarness;

/** The bell on the main menu: its badge, the list, reading one and swiping one away. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    private JPayMainActivity main;

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    private View bar() {
        return main.getSupportActionBar().getCustomView();
    }

    private RecyclerView openList() {
        main = SideMenu.signIn();
        waitFor(() -> "2".equals(((TextView) bar().findViewById(R.id.tv_notification_badget)).getText().toString()));
        bar().findViewById(R.id.menu_notification).performClick();
        waitFor(() -> AppHarness.screen(main) instanceof NotificationFragment
                && ((RecyclerView) main.findViewById(R.id.rlv_notification_list)).getAdapter().getItemCount() == 2);
        RecyclerView list = main.findViewById(R.id.rlv_notification_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private void backToTheMainMenu() {
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> AppHarness.screen(main) instanceof MainMenuFragment);
        assertFalse(main.isFinishing());
    }

    @Test
    public void bellListsTheNotificationsNewestFirst() {
        RecyclerView list = openList();
        assertTrue(shows(list.getChildAt(0), "money transfer was posted"));
        assertTrue(shows(list.getChildAt(1), "new letter from JOHN DOE"));
        backToTheMainMenu();
    }

    @Test
    public void openingOneMarksItReadAndShowsIt() {
        RecyclerView list = openList();
        list.getChildAt(1).findViewById(R.id.view_foreground).performClick();

        waitFor(() -> AppHarness.screen(main) instanceof NotificationDetailFragment);
        waitFor(() -> AppHarness.demo().notifications.stream().filter(n -> n.status == 1).count() == 1);
        assertEquals(2, AppHarness.demo().notifications.stream().filter(n -> n.body.contains("letter")).findFirst().get().status);

        backToTheMainMenu();
    }

    @Test
    public void swipingOneLeftDeletesIt() throws Exception {
        RecyclerView list = openList();
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.LEFT);
        ShadowLooper.idleMainLooper();

        waitFor(() -> AppHarness.demo().notifications.size() == 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppHarness.demo().notifications.get(0).body.contains("letter"));
    }
}
