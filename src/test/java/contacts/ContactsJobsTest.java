package contacts;

import static contacts.SideMenu.confirm;
import static contacts.SideMenu.dialog;
import static contacts.SideMenu.shows;
import static contacts.SideMenu.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.login.InmateContactsActivity;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.login.RelationshipDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppHarness;
import ui.MessageDialog;

/** My contacts, opened from the side menu: list, search the directory, add, remove. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private InmateContactsActivity screen;

    @After
    public void tearDown() {
        AppHarness.stop();
    }

    private void openContacts() {
        screen = SideMenu.open(SideMenu.signIn(), R.string.contacts, InmateContactsActivity.class);
        waitFor(() -> shows(screen.findViewById(R.id.list), "ROBERT SMITH"));
    }

    /** Add, state and id typed in the search dialog, OK: the matches are listed. */
    private void search(String state, String inmateId) {
        screen.findViewById(R.id.button7).performClick();
        InmateSearchDialog search = dialog(InmateSearchDialog.class);
        Spinner states = search.findViewById(R.id.spinnerStates);
        for (int i = 0; i < states.getCount(); i++) {
            if (state.equals(states.getItemAtPosition(i))) {
                states.setSelection(i);
            }
        }
        ((EditText) search.findViewById(R.id.editTextInmateNumber)).setText(inmateId);
        search.findViewById(R.id.buttonOkId).performClick();
    }

    private void pickFirstMatch() {
        waitFor(() -> dialog(InmateListDialog.class) != null);
        ListView matches = dialog(InmateListDialog.class).findViewById(R.id.InmateList);
        matches.performItemClick(matches.getAdapter().getView(0, null, matches), 0, 0);
    }

    @Test
    public void listsSearchesAndAddsAContact() {
        openContacts();
        assertTrue(shows(screen.findViewById(R.id.list), "JOHN DOE"));

        search("Florida", "A100977");
        pickFirstMatch();
        confirm();

        waitFor(() -> AppHarness.demo().contact(5002) != null && shows(screen.findViewById(R.id.list), "MARIA LOPEZ"));
        waitFor(() -> dialog(MessageDialog.class) != null);
        assertTrue(shows(dialog(MessageDialog.class).getWindow().getDecorView(), "MARIA LOPEZ"));
    }

    @Test
    public void removesTheSelectedContact() {
        openContacts();
        ListView list = screen.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.findViewById(R.id.button5).performClick();
        confirm();

        waitFor(() -> AppHarness.demo().contact(5001) == null);
        confirm();
        waitFor(() -> !shows(screen.findViewById(R.id.list), "JOHN DOE"));
        assertEquals(1, AppHarness.demo().contacts.size());
    }

    @Test
    public void facilityThatAsksForARelationshipGetsTheChosenOne() {
        openContacts();
        search("Texas", "1458810");
        pickFirstMatch();

        waitFor(() -> dialog(RelationshipDialog.class) != null);
        RelationshipDialog relationship = dialog(RelationshipDialog.class);
        Spinner types = relationship.findViewById(R.id.spinnerRelationTypes);
        relationship.findViewById(R.id.buttonOkId).performClick();
        assertNotNull("the prompt is not a relationship", dialog(RelationshipDialog.class));
        for (int i = 0; i < types.getCount(); i++) {
            if ("Parent".equals(types.getItemAtPosition(i))) {
                types.setSelection(i);
            }
        }
        relationship.findViewById(R.id.buttonOkId).performClick();
        confirm();

        waitFor(() -> AppHarness.demo().contact(5004) != null && shows(screen.findViewById(R.id.list), "JAMES JOHNSON"));
        assertEquals("Parent", AppHarness.demo().contact(5004).relationship);

        // The next contact's facility asks for none: none is stored.
        search("Florida", "A100977");
        pickFirstMatch();
        confirm();
        waitFor(() -> AppHarness.demo().contact(5002) != null);
        assertEquals("", AppHarness.demo().contact(5002).relationship);
    }

    @Test
    public void searchWithoutMatchOffersTheFirstTimePage() {
        openContacts();
        search("Florida", "Z999999");

        waitFor(() -> dialog(MessageDialog.class) != null);
        assertTrue(shows(dialog(MessageDialog.class).getWindow().getDecorView(), "No search results"));
        assertNull(dialog(InmateListDialog.class));
        assertEquals(2, AppHarness.demo().contacts.size());
    }
}
