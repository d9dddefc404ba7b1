/*
 * Shows the signed-in user's contact list from Session2.offenders and lets them select, add and
 * delete contacts. onCreate builds the list and listeners, then runs an account check whose
 * success triggers reloadContacts, whose success rebuilds the list and runs one more task that
 * shows an "added" or "removed" message. Adding goes search dialog, then inmate list dialog, then
 * onInmateSelected and AddInmateTask. Deleting needs a selected row, a confirmation and
 * DeleteInmateTask2. Each path ends in reloadContacts, and the paths share the static Session2
 * fields, selectedPosition and the state enum.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.task.AddInmateTask;
import app.task.DeleteInmateTask2;

import app.task2.CheckUserAccountUpdateTask;
import app.task2.ContactListRefreshTask;
import app.task2.ResultListener;

import ui.MessageDialog;
import app.ui.SettingsFragment;

import app.model.WsResult;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ui.ContactListAdapter;
import ui.InmateListFragment;

import service.ServiceError;
import org.ksoap2.serialization.SoapObject;

public class InmateContactsActivity extends ActionbarActivity implements
        View.OnClickListener, InmateListDialog.InmateSelectListener, InmateSearchDialog.InmateSearchListener {

    /**
     * Set to this activity in onCreate and again at the end of initListeners; used as the context
     * for the search, list, confirm and delete dialogs and for string lookups in confirmDelete.
     */
    private Activity hostActivity = null;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private InmateListFragment pendingRequest = null;
    private InmateSearchDialog inmateSearchFragment = null;
    /**
     * Holds the InmateListDialog made in displayInmateList so removeFragments can dismiss it after
     * a contact is added or deleted.
     */
    private InmateListDialog passwordDialog = null;
    private Button addButton = null;
    private Button deleteButton = null;
    private MessageDialog messageDialog;
    private AddInmateTask.AddInmateListener addContactListener;
    private DeleteInmateTask2.Listener deleteContactListener;
    private ListView contactList;
    private ContactListAdapter offenderAdapter;
    /**
     * Index of the selected row, or -1 for none; confirmDelete acts only when it is above -1, and
     * every refresh resets it to -1.
     */
    private int selectedPosition;
    /**
     * Records the last finished operation so the callback after the refresh knows which message to
     * show; onRestart sets it to null, which matches neither message branch.
     */
    private ContactState state = ContactState.CONTACT_LOADED;
    private ResultListener loadInmatesListener;
    private ResultListener loadContactsListener;
    /**
     * Size of Session2.offenders at the last populateList, 0 when that list is null; drives the
     * automatic search dialog and updateDeleteButton.
     */
    private int offenderCount = 0;
    /**
     * Built once on first use and then only reshown, so the retry choice captured on the first
     * call stays in effect for the later ones.
     */
    private AlertDialog connectionDialog;

    /**
     * Must run after setContentView and before loadContacts: populateList needs the layout's list
     * view, and the tasks started later are built with the listener fields assigned here.
     */
    protected void initListeners() {
        selectedPosition = -1;
        // Creates contactList and offenderAdapter, which the next line and the item click listener
        // at the end both use.
        populateList();

        offenderAdapter.setSelectedPosition(selectedPosition);
        addContactListener = new AddInmateTask.AddInmateListener() {

            @Override
            public void onFailure(String reason) {
                hideProgressDialog();
                // Reasons that AppUtils accepts as displayable go to a snackbar; any other reason
                // goes to showError with the generic message and the contacts error code.
                if (AppUtils.isDisplayableMessage(reason)) {
                    showSnackbar(reason);
                } else {
                    showError(getApplicationContext(), InmateContactsActivity.class.getSimpleName(), getString(R.string.generic_ws_err),
                            reason,
                            getString(R.string.generic_ws_err_code_contacts1));
                }
            }

            @Override
            public void onSuccess() {
                hideProgressDialog();
                // Set before reloading so the refresh's inner success callback shows the "Contact
                // Added" message.
                state = ContactState.CONTACT_ADDED;
                // Closes the search dialog and, if present, the inmate list dialog before the list
                // is reloaded.
                removeFragments();
                reloadContacts(); // added contact successfully. Reload offenders now.

            }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                // Only network and timeout errors show a dialog; false makes its button just close
                // the dialog, so the user stays here. Other errors only hide the progress
                // indicator.
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionError(false);
                }
            }

        };

        // Receives the result of the account check started in loadContacts. Success moves on to
        // reloadContacts; a server message or any non-network error logs the user out.
        loadInmatesListener = new ResultListener() {
            @Override
            public void onServerMessage(WsResult mesg) {

                ActionbarActivity.logOut(InmateContactsActivity.this);
            }

            @Override
            public void onSuccess(Object object) {
                hideProgressDialog();
                reloadContacts();
            }

            @Override
            public void onError(ServiceError error) {

                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    hideProgressDialog();
                    // true makes the dialog's button dispatch a back press instead of only closing
                    // it.
                    showConnectionError(true);
                } else {
                    ActionbarActivity.logOut(InmateContactsActivity.this);
                }
            }

        };

        // Receives the result of ContactListRefreshTask from reloadContacts; success rebuilds the
        // list from the refreshed session data.
        loadContactsListener = new ResultListener() {
            @Override
            public void onServerMessage(WsResult mesg) {
                ActionbarActivity.logOut(InmateContactsActivity.this);
            }

            @Override
            public void onSuccess(Object object) {
                // Restores the delete button's background and both click handlers, which
                // updateDeleteButton clears when the list was empty at start.
                if (deleteButton != null) {
                    deleteButton.setBackgroundResource(R.drawable.contact_go_delete_states);
                    setButtonListeners();
                }
                AppUtils.updateUser(Session2.userProfile, InmateContactsActivity.this);
                // Row positions from the old list no longer match the refreshed one, so the
                // selection is cleared before the rebuild.
                InmateContactsActivity.this.selectedPosition = -1;
                populateList();

                // Runs a further task through executeTask with the user's id and email; only its
                // success shows the add or remove message, chosen by state.
                executeTask(Session2.userProfile.userId, Session2.userProfile.emailAddress,
                        new ResultListener() {
                            @Override
                            public void onServerMessage(WsResult mesg) {
                                hideProgressDialog();
                            }

                            @Override
                            public void onSuccess(Object object) {
                                hideProgressDialog();
                                // Once the activity is finishing, no dialog is shown.
                                if (isFinishing()) {
                                    return;
                                }
                                if (state == ContactState.CONTACT_ADDED) {
                                    // The name comes from Session2.selectedInmate, set in
                                    // onInmateSelected; first name X and last name Y give "X Y "
                                    // followed by the add_inmate_success text.
                                    String inmateName = Session2.selectedInmate.getProperty("sFirstName").toString() + " "
                                            + Session2.selectedInmate.getProperty("sLastName").toString();
                                    String message = String.format("%s %s", inmateName, getString(R.string.add_inmate_success));
                                    // One MessageDialog is made lazily and reused; setMessage
                                    // replaces its title and text on each use.
                                    if (messageDialog == null) {
                                        messageDialog = new MessageDialog(InmateContactsActivity.this, "Contact Added", message, true, this);
                                    }

                                    messageDialog.setMessage("Contact Added", message);
                                    messageDialog.show();
                                } else if (state == ContactState.CONTACT_DELETED) {

                                    // Uses Session2.offenderFullName, filled in by onItemSelected
                                    // when the deleted contact was selected.
                                    String message = String.format("%s %s", Session2.offenderFullName, getString(R.string.remove_inmate_success));
                                    if (messageDialog == null) {
                                        messageDialog = new MessageDialog(InmateContactsActivity.this, "Contact Removed", message, true, this);
                                    }

                                    messageDialog.setMessage("Contact Removed", message);

                                    if (!isFinishing())
                                        messageDialog.show();
                                }
                            }

                            @Override
                            public void onError(ServiceError error) {
                                hideProgressDialog();
                                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                                    showConnectionError(true);
                                }
                            }
                        });
            }

            @Override
            public void onError(ServiceError error) {

                switch (error.type) {
                    // A missing-inmate error is handled as a success with null, so the list is
                    // rebuilt from the current session data; an empty list then opens the search
                    // dialog.
                    case LOGIN_DATA_ERROR_MISSING_INMATE:
                        onSuccess(null);
                        break;
                    case TIMEOUT_ERROR:
                    case NO_NETWORK_ERROR:
                        showConnectionError(true);
                        break;
                    default:
                        ActionbarActivity.logOut(InmateContactsActivity.this);
                }

            }

        };

        // Handles DeleteInmateTask2's result; both success paths end in reloadContacts.
        deleteContactListener = new DeleteInmateTask2.Listener() {
            @Override
            public void onSuccess(boolean isDeleteContact) {
                hideProgressDialog();
                // Set so the later refresh shows the "Contact Removed" message.
                state = ContactState.CONTACT_DELETED;

                removeFragments();
                // When true, a notice about scheduled video visits is shown first, and the reload
                // waits until the dialog's listener fires. When false, the reload starts at once.
                if (isDeleteContact) {
                    MessageDialog messageDialog = new MessageDialog(hostActivity,
                             "This contact has been deleted.  You will not be able to join any Video " +
                            "Visits scheduled with this contact. Scheduled visit times will remain reserved.",
                           "", true, this);
                    messageDialog.setListener(bool -> reloadAfterConfirm(bool));
                   if(!isFinishing())
                        messageDialog.show();
                } else {
                    reloadContacts();
                }
            }

              // The boolean from the dialog is ignored; every confirmation reloads.
              private void reloadAfterConfirm(boolean bool) {
                    reloadContacts();
                }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();

                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionError(false);
                }
            }

            @Override
            public void onFailure(String reason) {
                // A failure logs the reason under this listener's name and shows a toast; no
                // reload follows, so the list stays as it was.
                AppUtils.logError(getApplicationContext(), InmateContactsActivity.class.getSimpleName(),
                        DeleteInmateTask2.Listener.class.getSimpleName() + ".onFailure", reason);
                hideProgressDialog();
                Toast.makeText(getBaseContext(), "Unable to delete contact", Toast.LENGTH_LONG).show();
            }
        };

        // Row taps go to onItemSelected, which toggles the selection.
        contactList.setOnItemClickListener((parent, view, position, id) -> {
            onItemSelected(parent, view, position, id);
        });

        hostActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: inject, set the layout, build the listeners and list, start loading,
        // then set up the buttons. Any exception in this sequence logs the user out.
        super.onCreate(savedInstanceState);
        JPayApplication.getAppComponent().inject(this);
        try {
            setContentView(R.layout.activity_inmate_contacts);
            hostActivity = this;

            initListeners();
            loadContacts();
            initButtons();
            setButtonListeners();
            // The full-screen layout is applied only on API level VANILLA_ICE_CREAM and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                setupFullScreenLayout();
        } catch (Exception e) {
            logOut(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The custom action bar view is inflated first but discarded when there is no support
        // action bar.
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.mainmenu_actionbar_menu, null);
        if (getSupportActionBar() == null) {
            return super.onCreateOptionsMenu(menu);
        }
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionbarView);
        // Home runs AppUtils.handleMenuClick and then navigateToMainMenu; settings calls
        // toggleFragment to show or hide SettingsFragment.
        actionbarView.findViewById(R.id.menu_home).setOnClickListener(v -> {
            onHomeClicked(v);
        });
        actionbarView.findViewById(R.id.menu_setting).setOnClickListener(v -> {
            onSettingClicked(v);
        });
        bindNotificationMenu(actionbarView);
        return super.onCreateOptionsMenu(menu);
    }

    private void onHomeClicked(View v){
        AppUtils.handleMenuClick(v);
        navigateToMainMenu();
    }

    private void onSettingClicked(View v){
        toggleFragment();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing state means a refresh that finishes after returning shows no add or remove
        // message.
        state = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The shared message dialog is dismissed on every stop and reused by the next refresh.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    @Override
    public void onInmateSelected(SoapObject inmate, String inmate_id) {
        // Builds a text summary for the log only, such as "first last\nid\nstate\nname"; a missing
        // property becomes an empty string.
        String temp = "";
        temp += (inmate.hasProperty("sFirstName") ? inmate.getProperty("sFirstName").toString() : "") + " ";
        temp += (inmate.hasProperty("sLastName") ? inmate.getProperty("sLastName").toString() : "") + "\n";
        temp += (inmate.hasProperty("sInmateID") ? inmate.getProperty("sInmateID").toString() : "") + "\n";
        temp += (inmate.hasProperty("sState") ? inmate.getProperty("sState").toString() : "") + "\n";
        temp += (inmate.hasProperty("sName") ? inmate.getProperty("sName").toString() : "");

        Logger.i(this.getClass().getName(), "onInmateListListener() -> " + temp);

        // The inmate is stored in Session2 before the add because the post-refresh message reads
        // Session2.selectedInmate, while AddInmateTask gets the inmate directly.
        Session2.inmateId = inmate_id;
        Session2.selectedInmate = inmate;
        addContact(inmate);
    }

    @Override
    public void onCancelled() {
    }

    public void showSearchFragment() {
        Logger.i(this.getClass().getName(), "addFragmentSearchInmate()");


        // Any earlier search dialog is dismissed first, so only one stays open.
        if (inmateSearchFragment != null) {
            inmateSearchFragment.dismiss();
        }
        inmateSearchFragment = new InmateSearchDialog(hostActivity,"userEmail","userPassword",this);

        inmateSearchFragment.show();

    }

    public void removeFragments() {
        Logger.i(this.getClass().getName(), "removeFragmentInmateList()");

        // With no search dialog yet created, this returns before the inmate list dialog is
        // checked, leaving that dialog as it is.
        if (inmateSearchFragment == null) {
            return;
        }
        inmateSearchFragment.dismiss();

        if(passwordDialog != null) {
            // remove password dialog
            passwordDialog.dismiss();
        }
    }

    private void addContact(SoapObject inmate) {
        // Each task's listener hides this progress indicator again.
        showLoading("", "Adding Contact...", true);
        AddInmateTask task = new AddInmateTask(addContactListener, inmate, this);
        task.execute();
    }

    /**
     * First load step: the progress indicator is skipped when finishing, and
     * CheckUserAccountUpdateTask runs with the user id; its success chains to reloadContacts.
     */
    private void loadContacts() {
        if(!isFinishing()){
        showLoading("", getString(R.string.loading), true);}
        CheckUserAccountUpdateTask task = new CheckUserAccountUpdateTask
                (loadInmatesListener, this);
        task.execute(Session2.userProfile.userId);
    }

    /**
     * Shared refresh used after the account check, an add and a delete; it runs
     * ContactListRefreshTask with the user id and email.
     */
    public void reloadContacts() {
        if(!isFinishing()){
        showLoading("", getString(R.string.loading), true);}
        ContactListRefreshTask task = new ContactListRefreshTask(loadContactsListener, this);
        task.execute(Session2.userProfile.userId, Session2.userProfile.emailAddress);
    }

    private void deleteContact() {
        showLoading("", "Deleting Contact...", true);
        DeleteInmateTask2 task = new DeleteInmateTask2(deleteContactListener, this);
        task.execute();
    }

    /**
     * Rebuilds the whole adapter on each call. Each row is a map with four keys: id, first name,
     * last name and agency name. A null or empty list leaves offenderCount at 0 and opens the
     * search dialog.
     */
    private void populateList() {
        ArrayList<Map<String, String>> contacts = new ArrayList<>();

        offenderCount = 0;

        if (Session2.offenders != null) {
            offenderCount = Session2.offenders.size();

            for (int i = 0; i < offenderCount; i++) {
                Map<String, String> map = new HashMap<>();

                // Every element of Session2.offenders is assumed to be a LimitedOffender; any
                // other type throws here.
                String offenderID = Session2.offenders.get(i).getOffenderId();
                String firstName = Session2.offenders.get(i).firstName;
                String lastName = Session2.offenders.get(i).lastName;
                String agencyName = Session2.offenders.get(i).agencyName;

                map.put("offenderID", offenderID);
                map.put("offenderFirstName", firstName);
                map.put("offenderLastName", lastName);
                map.put("offenderAgencyName", agencyName);

                contacts.add(map);
            }

        }

        // The list view is looked up and given a new adapter on every call, so any old adapter is
        // replaced rather than updated.
        contactList = (ListView) findViewById(R.id.list);
        offenderAdapter = new ContactListAdapter(this, contacts);
        offenderAdapter.setSelectedPosition(selectedPosition);
        contactList.setAdapter(offenderAdapter);


        if (offenderCount <= 0) {
            showSearchFragment();
        }
    }

    /**
     * button7 is the add button and button5 the delete button; the listeners set to this here are
     * replaced by setButtonListeners in onCreate.
     */
    private void initButtons() {
        addButton = (Button) findViewById(R.id.button7);
        addButton.setBackgroundResource(R.drawable.contact_go_add_states);
        addButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.button5);
        deleteButton.setBackgroundResource(R.drawable.contact_go_delete_states);
        deleteButton.setOnClickListener(this);

        updateDeleteButton();
    }

    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // update selected offender
        if (selectedPosition == position) {
            selectedPosition = -1;
            offenderAdapter.notifyDataSetChanged();
            offenderAdapter.setSelectedPosition(selectedPosition);
            return;
        }

        selectedPosition = position;
        List offenders = Session2.offenders;
        if (offenders == null)
            return;
        // A position past the end of Session2.offenders still becomes selectedPosition but leaves
        // the Session2 contact fields from the earlier selection.
        if (position < offenders.size()) {
            LimitedOffender offender = Session2.offenders.get(position);
            if (offender != null) {
                // Copies the chosen contact into Session2; confirmDelete and the removal message
                // read offenderFullName from there.
                Session2.offenderId = offender.getOffenderId();
                Session2.offenderFirstName = offender.firstName;
                Session2.offenderLastName = offender.lastName;
                Session2.offenderFullName = offender.firstName + " " + offender.lastName;
                Session2.agencyId = offender.agencyId;
                Session2.inmateUniqueId = offender.inmateUniqueId;
            }
        }

        offenderAdapter.notifyDataSetChanged();
        offenderAdapter.setSelectedPosition(position);
    }

    private void onDeleteConfirmed(boolean doDelete) {
        // Only a true result from the confirmation dialog starts the delete.
        if (doDelete) {
            deleteContact();
        }
    }

    private void onAddClicked(View v) {
        showSearchFragment();
    }

    @Override
    protected void onResumeFragments() {

        super.onResumeFragments();
    }

    /**
     * Replaces the listeners from initButtons with lambdas; also re-run after each successful
     * refresh.
     */
    protected void setButtonListeners() {

        addButton.setOnClickListener(v -> {
            onAddClicked(v);
        });

        deleteButton.setOnClickListener(v -> {
            onDeleteClicked(v);
        });
    }

    private void onDeleteClicked(View v) {
        confirmDelete();
    }

    private void confirmDelete() {
        // With a row selected, for example position 2, the confirmation text is built from
        // R.string.deleting with the full name and the recurring warning. At -1 a toast shows
        // instead.
        if (selectedPosition > -1) {
           String message = String.format(Locale.getDefault(), hostActivity.getString(R.string.deleting), Session2.offenderFullName, hostActivity.getString(R.string.recurringWarning));
            MessageDialog confirmDialog = new MessageDialog(hostActivity, hostActivity.getString(R.string.confirm), message, false,this );
            confirmDialog.setMessage(hostActivity.getString(R.string.confirm), message);
            confirmDialog.setListener(confirmed -> onDeleteConfirmed(confirmed));
            confirmDialog.show();
        } else {
            Toast.makeText(getBaseContext(), "No contact selected.", Toast.LENGTH_LONG).show();
        }
    }

    private void updateDeleteButton() {

        // Acts only when the list was empty at call time: it removes the delete button's
        // background and click handler.
        if (offenderCount == 0 && deleteButton != null) {
            deleteButton.setBackgroundResource(0);
            deleteButton.setOnClickListener(null);
        }
    }

    /**
     * CONTACT_LOADED is only the starting value; neither message branch matches it.
     */
    private enum ContactState {CONTACT_ADDED, CONTACT_DELETED, CONTACT_LOADED}

    public void showConnectionError(boolean retry) {
        if (connectionDialog == null) {

            connectionDialog = new AlertDialog.Builder(InmateContactsActivity.this).setMessage(getString(R.string.lost_internet_connection_message)).setCancelable(false).
                    setPositiveButton(android.R.string.yes, (diag, option) -> {
                        onRetryChoice(retry, diag, option);
                    }).show();
        } else if (!connectionDialog.isShowing()) {
            connectionDialog.show();
        }

    }

    /**
     * With retry set, the button dispatches a back press; otherwise it just cancels the dialog.
     */
    private void onRetryChoice(boolean retry, DialogInterface diag, int option) {
        if (retry)
            getOnBackPressedDispatcher().onBackPressed();
        else
            connectionDialog.cancel();
    }

    /**
     * Any back stack entry is treated as settings being open. An empty stack adds SettingsFragment
     * with slide animations and a back stack entry; otherwise the top entry is popped.
     */
    protected void toggleFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        int entryCount = fragmentManager.getBackStackEntryCount();

        if (entryCount == 0) {

            final SettingsFragment settingsFragment = new SettingsFragment();
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.setCustomAnimations(
                    R.animator.slide_in_right,          // enter
                    R.animator.slide_out_right,        // exit
                    R.animator.slide_in_right,     // pop enter
                    R.animator.slide_out_right       // pop exit
            );

            transaction.add(R.id.fragment_container, settingsFragment);
            transaction.addToBackStack(null);

            transaction.commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void displayInmateList() {
        // Called back from the search dialog; the list dialog gets the current search dialog, and
        // picking an inmate later reaches onInmateSelected.
        passwordDialog = new InmateListDialog(hostActivity,"userEmail","userPassword",inmateSearchFragment);
        if(!isFinishing()) {            passwordDialog.show();}
    }

}
