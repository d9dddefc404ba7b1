/*
 * Shows the inmates stored in AppState.inmateList as a list in a dialog and walks the user through
 * confirming one of them. Tapping a row dismisses the list and stores the picked SoapObject. It
 * then asks RelationTypeTask about the inmate's facility: if relationship types come back, a
 * RelationshipDialog collects one, and if none is required it goes straight on.
 * GetAvailableProductsInmateTask's answer is turned into text in the shared message field and
 * shown in a MessageDialog, whose positive answer hands the inmate and relationship to the
 * InmateSelectListener. Network and timeout errors open one reusable lost-connection alert.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.config.BaseDialog;
import app.model.WsResult;
import app.task2.GetAvailableProductsInmateTask;
import app.task2.ResultListener;
import service.EventListener;
import service.ServiceError;
import app.task.RelationTypeTask;
import ui.MessageDialog;
import app.util.AppState;
import app.util.Logger;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class InmateListDialog extends BaseDialog {

    /**
     * Display rows built by populateList in the same order as AppState.inmateList, so a row
     * position is also a property index there.
     */
    private final ArrayList inmateEntries = new ArrayList();
    /**
     * Dialog to re-show on back; it is used only when it is a BaseDialog.
     */
    private Object host;
    /**
     * Holds the relationship choices for the spinner: the prompt string first, then the loaded
     * types.
     */
    private ArrayList inmates;
    private RelationshipDialog relationshipDialog;
    private InmateListAdapter adapter = null;
    private InmateSelectListener listener;
    /**
     * Empty means no relationship was chosen or none is required; loadAvailableProducts then
     * leaves the relationship line out of the message.
     */
    private String relationship = "";
    private Activity activity;
    /**
     * Points at this dialog so the anonymous task listeners, where this means the listener, can
     * dismiss it or pass it as host.
     */
    private InmateListDialog dialogRef;
    /**
     * Same object as AppState.selectedInmate; loadAvailableProducts reads its fields and
     * notifyInmateSelected passes it on.
     */
    private SoapObject selectedInmate;
    /**
     * Text built across the asynchronous steps: inmate line, optional relationship, then products
     * or a no-products note.
     */
    private String message;
    /**
     * Created lazily on the first products result and then reused, with its text replaced by
     * setMessage each time.
     */
    private MessageDialog alertDialog;
    /**
     * Built and shown on the first connection error; later errors only re-show it.
     */
    private AlertDialog lostConnectionDialog;

    /**
     * The context must be an Activity that implements InmateSelectListener, or the casts throw
     * ClassCastException. setupLayout must run before populateList, because populateList looks up
     * the ListView in the inflated content.
     */
    public InmateListDialog(Context context, String title, String message, Object host) {
        super(context, R.style.DialogTheme);
        activity = (Activity) context;
        dialogRef = this;
        this.host = host;
        listener = (InmateSelectListener) activity;
        setupLayout();
        populateList();
    }

    /**
     * Takes the listener explicitly, so the activity need not implement InmateSelectListener; a
     * null listener makes confirmation do nothing.
     */
    public InmateListDialog(Context context, String title, String message, Object host, InmateSelectListener listener) {
        super(context, R.style.DialogTheme);
        activity = (Activity) context;
        dialogRef = this;
        this.host = host;
        setupLayout();
        this.listener = listener;
        populateList();
    }

    /**
     * Sizes the window to 310 x 290 dp in pixels, where adding 0.5 before truncation rounds to
     * nearest; at density 2.0, 310*2+0.5=620.5 gives 620 and 290*2+0.5=580.5 gives 580.
     */
    public void setupLayout() {
        View view = getLayoutInflater().inflate(R.layout.dialog_inmate_list, null);
        setContentView(view);
        float scale = getContext().getResources().getDisplayMetrics().density;
        int width = (int) (310 * scale + 0.5f);
        int height = (int) (290 * scale + 0.5f);
        getWindow().setLayout(width, height);
    }

    /**
     * Dismisses first, which also closes any child dialogs, and then shows the host only when it
     * is a BaseDialog; otherwise the flow just ends here.
     */
    public void returnToHost() {
        dismiss();
        if (host == null || !(host instanceof BaseDialog))
            return;
        BaseDialog dialog = ((BaseDialog) host);
        if (dialog == null)
            return;
        ((BaseDialog) host).show();
    }

    /**
     * Turns each property of AppState.inmateList into an InmateEntry. Absent, null, empty or
     * "anyType{}" fields become "N/A", so every row shows some text.
     */
    public void populateList() {
        ListView inmateList = findViewById(R.id.InmateList);
        int count = AppState.inmateList.getPropertyCount();
        int i = 0;
        while (i < count) {
            SoapObject s = (SoapObject) AppState.inmateList.getProperty(i);
            String firstName = "";
            String lastName = "";
            String state = "";
            String inmateId = "";
            String inmateName = "";
            // An absent property leaves the empty string, which the checks below turn into "N/A".
            if (s.hasProperty("sFirstName"))
                firstName = s.getProperty("sFirstName").toString();
            if (s.hasProperty("sLastName"))
                lastName = s.getProperty("sLastName").toString();
            if (s.hasProperty("sState"))
                state = s.getProperty("sState").toString();
            if (s.hasProperty("sInmateID"))
                inmateId = s.getProperty("sInmateID").toString();
            if (s.hasProperty("sName"))
                inmateName = s.getProperty("sName").toString();
            // "anyType{}" is how an empty SOAP value prints
            if (firstName == null || firstName.equalsIgnoreCase("anyType{}") || firstName.equalsIgnoreCase("")) {
                firstName = "N/A";
            }
            if (lastName == null || lastName.equalsIgnoreCase("anyType{}") || lastName.equalsIgnoreCase("")) {
                lastName = "N/A";
            }
            if (state == null || state.equalsIgnoreCase("anyType{}") || state.equalsIgnoreCase("")) {
                state = "N/A";
            }
            if (inmateId == null || inmateId.equalsIgnoreCase("anyType{}") || inmateId.equalsIgnoreCase("")) {
                inmateId = "N/A";
            }
            if (inmateName == null || inmateName.equalsIgnoreCase("anyType{}") || inmateName.equalsIgnoreCase("")) {
                inmateName = "N/A";
            }
            // Entries are appended in index order, keeping row positions aligned with
            // AppState.inmateList.
            inmateEntries.add(new InmateEntry(firstName, lastName, state, inmateId, inmateName));
            ++i;
        }
        // The adapter keeps this same list instance and inflates list_item_inmate itself in
        // getView.
        adapter = new InmateListAdapter(activity, R.layout.list_item_inmate, inmateEntries);
        inmateList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The clicked position is used directly as an index into AppState.inmateList.
        inmateList.setOnItemClickListener((parent, view, position, id) -> onInmateClicked(parent, view, position, id));
    }

    /**
     * Takes the SoapObject from AppState.inmateList rather than from the row, because InmateEntry
     * keeps only display strings. The list is dismissed before the next dialog opens.
     */
    private void onInmateClicked(AdapterView parent, View view, int position, long id) {
        dialogRef.dismiss();
        SoapObject inmate = (SoapObject) AppState.inmateList.getProperty(position);
        AppState.selectedInmate = inmate;
        selectedInmate = inmate;
        loadRelationshipTypes();
    }

    /**
     * iFacility is parsed with Integer.parseInt, which throws NumberFormatException if the value
     * is not an integer text. Exactly one of the three listener callbacks is expected to end the
     * progress spinner.
     */
    private void loadRelationshipTypes() {
        Logger.i(getClass().getName(), "callWS()");
        // Rebuilt on each load so the prompt sits at index 0, where the spinner starts and where
        // RelationshipDialog's OK refuses it.
        inmates = new ArrayList();
        inmates.add(getContext().getString(R.string.selectRelationship));
        showProgress("Processing...");
        String sEntity = AppState.selectedInmate.getProperty("iFacility").toString();
        int iEntity = Integer.parseInt(sEntity);
        RelationTypeTask task = new RelationTypeTask(activity, new RelationTypeTask.RelationTypeListener() {
            @Override
            public void onError(ServiceError error) {
                // A null error is ignored. Only no-network and timeout errors show the connection
                // alert; any other error just hides the spinner.
                hideProgress();
                if (error == null)
                    return;
                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)
                    showConnectionError(false);
            }

            @Override
            public void onRelationTypes(ArrayList relationshipTypes) {
                hideProgress();
                // Types are appended after the prompt, so index 0 stays the prompt.
                inmates.addAll(relationshipTypes);
                // A new relationship dialog is built on each load so it shows the list just
                // loaded.
                relationshipDialog = new RelationshipDialog(activity, inmates, dialogRef);
                relationshipDialog.setOnDismissListener(di -> dismissRelationshipDialog(di));
                relationshipDialog.show();
                // Set after show; it is only needed once OK is pressed, and it then continues to
                // the products step.
                relationshipDialog.setListener((success, relation) -> onRelationshipChosen(success, relation));
            }

            @Override
            public void onNotRequired() {
                hideProgress();
                Logger.i(getClass().getName(), "Relation type is not required for this facility");
                AppState.relationshipType = null;
                relationship = "";
                loadAvailableProducts();
            }
        }, iEntity);

        task.execute();
    }

    private void dismissRelationshipDialog(DialogInterface di) {
        relationshipDialog.dismiss();
    }

    /**
     * Only a true result continues; RelationshipDialog reports true only for a real choice.
     */
    private void onRelationshipChosen(boolean b, String relationShipType) {
        if (b) {
            relationship = relationShipType;
            AppState.relationshipType = relationShipType;
            loadAvailableProducts();
        }
    }

    /**
     * Reads selectedInmate again for the task and message. A missing iFacility stays 0, and an
     * empty sPermLoc becomes null rather than "N/A", so the task receives null.
     */
    private void loadAvailableProducts() {
        String firstName = "";
        String lastName = "";
        String inmateId = "";
        String inmateName = "";
        String permLoc = "";
        int iFacility = 0;
        if (selectedInmate.hasProperty("sFirstName"))
            firstName = selectedInmate.getProperty("sFirstName").toString();
        if (selectedInmate.hasProperty("sLastName"))
            lastName = selectedInmate.getProperty("sLastName").toString();
        if (selectedInmate.hasProperty("sInmateID"))
            inmateId = selectedInmate.getProperty("sInmateID").toString();
        if (selectedInmate.hasProperty("sName"))
            inmateName = selectedInmate.getProperty("sName").toString();
        if (selectedInmate.hasProperty("iFacility"))
            iFacility = Integer.parseInt(selectedInmate.getProperty("iFacility").toString());
        if (selectedInmate.hasProperty("sPermLoc"))
            permLoc = selectedInmate.getProperty("sPermLoc").toString();
        if (firstName == null || firstName.equalsIgnoreCase("anyType{}") || firstName.equalsIgnoreCase("")) {
            firstName = "N/A";
        }
        if (lastName == null || lastName.equalsIgnoreCase("anyType{}") || lastName.equalsIgnoreCase("")) {
            lastName = "N/A";
        }
        if (inmateName == null || inmateName.equalsIgnoreCase("anyType{}") || inmateName.equalsIgnoreCase("")) {
            inmateName = "N/A";
        }
        if (inmateId == null || inmateId.equalsIgnoreCase("anyType{}") || inmateId.equalsIgnoreCase("")) {
            inmateId = "N/A";
        }
        if (permLoc == null || permLoc.equalsIgnoreCase("anyType{}") || permLoc.equalsIgnoreCase("")) {
            permLoc = null;
        }
        // With first "A", last "B", sName "C" and id "7", this gives "A B<-_->C\n7".
        message = firstName + " " + lastName + "<-_->" + inmateName + "\n" + inmateId;
        if (!TextUtils.isEmpty(relationship)) {
            message += "\n\nRelationship:<-_->" + relationship + "<-_->";
        }
        showProgress("Loading available products...");
        // All three outcomes show the same reused alertDialog with the accumulated message, and a
        // positive answer calls notifyInmateSelected.
        GetAvailableProductsInmateTask task = new GetAvailableProductsInmateTask(new ResultListener() {
            @Override
            public void onError(ServiceError error) {
                Log.e("On failed: ", error.message);
                hideProgress();
                message += "\n\nThere are no available products for this inmate";
                // These errors return before the MessageDialog, so the listener is not notified
                // for them.
                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showConnectionError(false);
                    return;
                }
                if (alertDialog == null) {
                    alertDialog = new MessageDialog(activity, activity.getString(R.string.confirm), message, false, dialogRef);
                }
                // Runs on every call, so a reused dialog shows the current message and not the
                // text it was created with.
                alertDialog.setMessage(activity.getString(R.string.confirm), message);
                alertDialog.setListener(success -> retryAfterError(success));
                // Skips showing when the activity behind the context is finishing, since a window
                // cannot be attached to a finishing activity.
                if (!findActivity(getContext()).isFinishing()) {
                    if (alertDialog != null) {
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onServerMessage(WsResult wsResult) {
                Log.e("On failed: ", wsResult.errorMessage);
                hideProgress();
                message += "\n\nThere are no available products for this inmate";
                if (alertDialog == null) {
                    alertDialog = new MessageDialog(activity, activity.getString(R.string.confirm), message, false, dialogRef);
                }
                alertDialog.setMessage(activity.getString(R.string.confirm), message);
                alertDialog.setListener(success -> retryAfterServerMessage(success));
                if (!findActivity(getContext()).isFinishing()) {
                    if (alertDialog != null) {
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onSuccess(Object object) {
                InmateAvailableProduct inmateAvailableProduct = (InmateAvailableProduct) object;
                // Without a relationship line, this extra newline leaves a blank line before the
                // products heading, matching the spacing the relationship line gives.
                if (TextUtils.isEmpty(relationship)) {
                    message += "\n";
                }
                message += "\nAvailable Products:<-_->";
                // Each product ends with "\n" except Media Fund, which is added last.
                if (inmateAvailableProduct.hasSendMoney()) {
                    message += "Send Money\n";
                }
                // Send and receive flags merge into one line when both are set; otherwise only the
                // set one is named.
                if (inmateAvailableProduct.hasReceiveEmail() && inmateAvailableProduct.hasSendEmail()) {
                    message += "Send/Receive Emails\n";
                } else if (inmateAvailableProduct.hasReceiveEmail()) {
                    message += "Receive Emails\n";
                } else if (inmateAvailableProduct.hasSendEmail()) {
                    message += "Send Emails\n";
                }
                if (inmateAvailableProduct.hasReceiveVelmetor() && inmateAvailableProduct.hasSendVelmetor()) {
                    message += "Send/Receive Videograms\n";
                } else if (inmateAvailableProduct.hasReceiveVelmetor()) {
                    message += "Receive Videograms\n";
                } else if (inmateAvailableProduct.hasSendVelmetor()) {
                    message += "Send Videograms\n";
                }

                if (inmateAvailableProduct.hasSnapNSend()) {
                    message += "Snap'n Send\n";
                }
                if (inmateAvailableProduct.hasMediaFund()) {
                    message += "Media Fund";
                }
                hideProgress();
                if (alertDialog == null) {
                    alertDialog = new MessageDialog(activity, activity.getString(R.string.confirm), message, false, dialogRef);
                }
                alertDialog.setMessage(activity.getString(R.string.confirm), message);
                alertDialog.setListener(b -> retryAfterSuccess(b));
                if (!findActivity(getContext()).isFinishing()) {
                    if (alertDialog != null) {
                        alertDialog.show();
                    }
                }
            }

            // These three helpers act the same way: a positive answer hands the selection to the
            // listener, and any other answer does nothing.
            private void retryAfterError(boolean b) {
                if (b) {
                    notifyInmateSelected();
                }
            }

            private void retryAfterServerMessage(boolean b) {
                if (b) {
                    notifyInmateSelected();
                }
            }

            private void retryAfterSuccess(boolean b) {
                if (b) {
                    notifyInmateSelected();
                }
            }
        }, getContext());

        task.execute(inmateId, iFacility, permLoc);
    }

    /**
     * relationship is empty when the facility needed none.
     */
    private void notifyInmateSelected() {
        Logger.i(getClass().getName(), "callWS()");
        if (listener != null) {
            listener.onInmateSelected(selectedInmate, relationship);
        }
    }

    /**
     * The button lambda captures reloadData from the first call only; later calls just re-show the
     * same dialog with that first value.
     */
    public void showConnectionError(boolean reloadData) {
        if (lostConnectionDialog == null) {
            lostConnectionDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> onLostConnectionChoice(reloadData, dialog, which))
                    .show();
        } else if (!lostConnectionDialog.isShowing()) {
            lostConnectionDialog.show();
        }
    }

    /**
     * True goes back through onBackPressed to the host; false only closes the alert.
     */
    private void onLostConnectionChoice(boolean reloadData, DialogInterface dialog, int which) {
        if (reloadData) {
            onBackPressed();
        } else {
            lostConnectionDialog.cancel();
        }
    }

    /**
     * Does nothing when the activity does not implement EventListener; hideProgress has the same
     * rule.
     */
    private void showProgress(String message) {
        if (activity == null || !(activity instanceof EventListener))
            return;
        ((EventListener) activity).showLoading("", message, true);
    }

    private void hideProgress() {
        if (activity == null || !(activity instanceof EventListener))
            return;
        ((EventListener) activity).hideProgressDialog();
    }

    /**
     * Closes the child dialogs first so they do not outlive this one; dismiss below does the same.
     */
    @Override
    public void cancel() {
        if (relationshipDialog != null) {
            relationshipDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (relationshipDialog != null) {
            relationshipDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        returnToHost();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Receives the raw SoapObject from AppState.inmateList and the chosen relation, which is empty
     * when none was needed.
     */
    public interface InmateSelectListener {
        void onInmateSelected(SoapObject soapObject, String relation);
    }

    /**
     * Holds only the display strings of one row; it is built from already-substituted values, so
     * none of them is empty.
     */
    private class InmateEntry {
        private String firstName;
        private String lastName;
        private String inmateId;
        private String inmateName;

        InmateEntry(String sFirstName, String sLastName, String sState, String sInmateID, String sName) {
            firstName = sFirstName;
            lastName = sLastName;
            inmateId = sInmateID;
            inmateName = sName;
        }

        static String getFirstName(InmateEntry entry) {
            return entry.firstName;
        }

        static String getInmateName(InmateEntry entry) {
            return entry.inmateName;
        }

        static String getInmateId(InmateEntry entry) {
            return entry.inmateId;
        }

        static String getLastName(InmateEntry entry) {
            return entry.lastName;
        }
    }

    /**
     * Serves InmateEntry rows; the id of each item is its position.
     */
    class InmateListAdapter extends BaseAdapter {
        ArrayList entries;

        InmateListAdapter(Context context, int layoutResId, ArrayList entries) {
            this.entries = entries;
        }

        @Override
        public InmateEntry getItem(int position) {
            return (InmateEntry) this.entries.get(position);
        }

        @Override
        public int getCount() {
            return this.entries.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled view when given one. The top line is "first last" and the second is
         * sName, two spaces, then the id; with no data both show "N/A" text.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            if (v == null) {
                v = InmateListDialog.this.getLayoutInflater().inflate(R.layout.list_item_inmate, parent, false);
            }
            InmateEntry inmateEntry = (InmateEntry) this.entries.get(position);
            TextView nameView = v.findViewById(R.id.inmateNameId);
            TextView facilityView = v.findViewById(R.id.facilityId);
            String firstName = InmateEntry.getFirstName(inmateEntry);
            String lastName = InmateEntry.getLastName(inmateEntry);
            String inmateName = InmateEntry.getInmateName(inmateEntry);
            String inmateId = InmateEntry.getInmateId(inmateEntry);
            nameView.setText(firstName + " " + lastName);
            facilityView.setText(inmateName + "  " + inmateId);
            return v;
        }

    }
}
