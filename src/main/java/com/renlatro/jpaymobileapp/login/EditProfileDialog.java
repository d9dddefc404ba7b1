/*
 * Lets the signed-in user edit their profile in a fixed-width dialog over an Activity.
 * Construction binds the views and listeners, then runs UserProfileTask and fills the fields from
 * AppState.paymentData when it succeeds. The country spinner decides what the state spinner holds:
 * for US the state comes only from a zip-code lookup through AccountLookupTask, while for CA the
 * user picks a province. Save runs the field checks, validates US addresses with
 * ValidateAddressTask, then writes the edits into AppState.paymentData and sends them with
 * ProfileUpdateTask. On success the dialog notifies the host Activity as a ResultCallback and
 * dismisses itself.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.BaseDialog;
import cache.CachePrefs;
import app.model.WsResult;
import app.models.ErrorResult;
import app.models.ListResponse;
import app.models.PaymentData;
import app.models.StateEntry;
import app.task.AccountLookupTask;
import app.task.ProfileUpdateTask;
import app.task.UserProfileTask;
import app.task.ValidateAddressTask;
import app.task2.ResultListener;
import app.ui.DatePickerFragment;
import app.ui.DebouncedTextWatcher;

import service.EventListener;
import service.ServiceError;

import com.brisk.jpay.R;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.LinkedHashMap;
import java.util.Map;

import ui.ResultCallback;

public class EditProfileDialog extends BaseDialog {

    private View rootView;
    private Activity activity;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText dobField;
    private EditText addressField;
    private EditText cityField;
    private EditText zipCodeField;
    private EditText phoneField;
    private Spinner countrySpinner;
    private ArrayAdapter countryAdapter;
    private Spinner stateSpinner;
    private ArrayAdapter stateAdapter;
    private Button cancelButton;
    private Button okButton;
    private int dobYear;
    private int dobMonth;
    private int dobDay;

    /**
     * Maps each country's display name (the key, shown in the spinner) to its code (the value); as
     * a LinkedHashMap it iterates in insertion order, which fixes each name's spinner position.
     */
    private LinkedHashMap<String, String> countryMap;

    /**
     * Built in bindViews and handed to every ProfileUpdateTask, so bindViews must run before any
     * submission.
     */
    private ProfileUpdateTask.ProfileUpdateCallback submitCallback;
    /**
     * Last message from the server, read by showErrorMessage; null or empty makes it fall back to
     * a fixed text.
     */
    private String errorMessage = null;
    /**
     * Code of the chosen state or province, kept in step by the state spinner listener,
     * loadStateSpinner and the zip watcher; it is empty for countries other than US and CA.
     */
    private String stateCode = "";
    private String countryCode = "";
    /**
     * Only setDateOfBirth fills this, in year-month-day form; while it stays empty, submission
     * reuses the stored date of birth instead.
     */
    private String dateOfBirth = "";
    /**
     * Created on first need and reused, so at most one connection-lost alert exists per edit
     * dialog.
     */
    private AlertDialog connectionDialog;
    /**
     * Self reference that closeAfterSuccess uses to dismiss the dialog.
     */
    private EditProfileDialog dialog;

    EditProfileDialog(Context context) {
        super(context, R.style.DialogTheme);

        // The context must be an Activity or this cast throws; other methods also cast it to
        // AppCompatActivity (date picker) and ResultCallback (success).
        activity = (Activity) context;
        dialog = this;
        //Inflate the layout
        rootView = getLayoutInflater().inflate(R.layout.activity_add_profile, null);

        // Views must be found before listeners attach to them, and loadProfile comes last because
        // its callback writes into those views.
        bindViews();
        bindListeners();
        loadProfile();

        // Tell the dialog to use the view
        setContentView(rootView);
        //Fix the dialog width at 310dp
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 310dp to pixels, rounding to the nearest pixel; at density 2.75 that is 852.5 +
        // 0.5 = 853.
        int pixels = (int) (310 * scale + 0.5f);
        if (getWindow() != null)
            getWindow().setLayout(pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Without an Activity nothing loads; without an account the user is sent to login. Otherwise
     * the profile task runs for the account id, and populateFields then reads
     * AppState.paymentData.
     */
    private void loadProfile() {
        if (activity == null)
            return;

        if (Session2.account == null) {
            AppUtils.redirectToLogin(activity);
            return;
        }

        showLoading(activity.getString(R.string.processing_in_dialog));

        new UserProfileTask(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingIndicator();
                populateFields();
            }

            @Override
            public void onServerMessage(WsResult data) {
                // Messages that AppUtils.hasErrorMessage accepts are shown as they are; any other
                // message goes into a generic error tagged with the profile3 code.
                String errMsg = data.errorMessage;
                hideLoadingIndicator();
                errorMessage = errMsg;
                if (AppUtils.hasErrorMessage(errMsg)) {
                    showErrorMessage();
                } else {
                    showError(getContext(), EditProfileDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), errMsg, getContext().getString(R.string.generic_ws_err_code_profile3));
                }
            }

            @Override
            public void onError(ServiceError error) {
                String errMsg = error.message;
                hideLoadingIndicator();

                errorMessage = errMsg;
                // Network loss or timeout while loading passes isLoad true, so pressing OK closes
                // the whole edit dialog, since it has no profile to show.
                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showConnectionLostDialog(true);
                } else {
                    if (AppUtils.hasErrorMessage(errMsg)) {
                        showErrorMessage();
                    } else {
                        showError(getContext(), EditProfileDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), errMsg, getContext().getString(R.string.generic_ws_err_code_profile4));
                    }
                }
            }
        }, getContext()).execute(Session2.account.accountId);
    }

    /**
     * tempData is the same object as AppState.paymentData, so these assignments change the shared
     * profile before the server answers. When it is null, no update task runs.
     */
    private void submitProfileUpdate() {

        showLoading("Processing...");

        ProfileUpdateTask updateTask = new ProfileUpdateTask(submitCallback, getContext());
        //Assign the modified values to the paymentData object.
        PaymentData tempData = AppState.paymentData;
        if (tempData != null) {
            updateTask.paymentData = tempData;
            updateTask.paymentData.firstName = firstNameField.getText().toString();
            updateTask.paymentData.lastName = lastNameField.getText().toString();
            //Note, we've already stored the database format date string in the field dateOfBirth
            if (dateOfBirth.equals("") && AppState.paymentData.dob != null) {
                updateTask.paymentData.dob = AppState.paymentData.dob.substring(0, 10);
            } else {
                updateTask.paymentData.dob = dateOfBirth;
            }
            updateTask.paymentData.address = addressField.getText().toString();
            updateTask.paymentData.city = cityField.getText().toString();
            updateTask.paymentData.country = countryCode;
            updateTask.paymentData.state = stateCode;
            updateTask.paymentData.zipCode = zipCodeField.getText().toString();

            //Add hyphens to the phone number if necessary.
            if (phoneField.getText().toString().length() == 10) {
                updateTask.paymentData.phone = phoneField.getText().toString().substring(0, 3) + "-" + phoneField.getText().toString().substring(3, 6) + "-" + phoneField.getText().toString().substring(6, 10);
            } else {
                updateTask.paymentData.phone = phoneField.getText().toString();
            }

            updateTask.execute();
        }
    }


    /**
     * Receives the result of US address validation. Valid keeps the loading indicator up and
     * submits; not found hides it and asks the user to modify the address. Other errors only hide
     * it, unless they are network or timeout errors.
     */
    private class AddressValidationListener implements ValidateAddressTask.ValidateAddressListener {

        @Override
        public void onValid() {
            //Address is valid, submit the update.
            submitProfileUpdate();
        }

        @Override
        public void onFail() {
            hideLoadingIndicator();
            //Tell the user we didn't find the address
            showInvalidAddressDialog();
        }

        @Override
        public void onError(ServiceError error) {
            hideLoadingIndicator();
            //Process the error
            if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                showConnectionLostDialog(false);
            }
        }

        @Override
        public void onNoResponse() {
            hideLoadingIndicator();

            // No response counts as a generic failure with the profile1 code and an empty message.
            showError(getContext(), EditProfileDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), "", getContext().getString(R.string.generic_ws_err_code_profile1));
        }
    }


    private void showErrorMessage() {
        if (errorMessage != null && errorMessage.length() > 0) {
            showMessage(errorMessage);
        } else {
            showMessage("Unable to update profile information.");
        }

    }

    /**
     * Mirrors showLoading: the indicator belongs to the Activity, so both calls do nothing unless
     * it implements EventListener.
     */
    private void hideLoadingIndicator() {
        if (activity != null && activity instanceof EventListener) {
            ((EventListener) activity).hideProgressDialog();
        }
    }

    //region Screen Setup

    private void bindViews() {
        // The heading in the inflated layout is replaced with the edit-profile text.
        TextView medText = rootView.findViewById(R.id.textViewAddProfile);
        medText.setText(R.string.edit_profile);
        firstNameField = rootView.findViewById(R.id.editTextFirstName);
        lastNameField = rootView.findViewById(R.id.editTextLastName);
        addressField = rootView.findViewById(R.id.editTextAddress);
        cityField = rootView.findViewById(R.id.editTextCity);
        zipCodeField = rootView.findViewById(R.id.editTextZipCode);
        dobField = rootView.findViewById(R.id.editTextDOB);
        phoneField = rootView.findViewById(R.id.editTextPhoneNumber);
        countrySpinner = rootView.findViewById(R.id.spinnerCountry);
        stateSpinner = rootView.findViewById(R.id.spinnerState);
        cancelButton = rootView.findViewById(R.id.buttonCancel);
        okButton = rootView.findViewById(R.id.buttonOK);

        // Spinner rows are the map's keys in iteration order, so CountrySelectedListener can turn
        // a row's text back into a code with countryMap.get.
        countryAdapter = new ArrayAdapter<>(rootView.getContext(), R.layout.spinner_text_dialog);
        // Specify the layout to use when the list of choices appears
        countryAdapter.setDropDownViewResource(R.layout.spinner_row);
        //Load the countries with a map
        countryMap = AppUtils.getStateCodeMap();
        //Add the values to the spinner
        for (Map.Entry<String, String> entry : countryMap.entrySet()) {
            countryAdapter.add(entry.getKey());
        }

        // Apply the adapter to the spinner
        countrySpinner.setAdapter(countryAdapter);

        //Setup the state/province spinner adapter.
        stateAdapter = new ArrayAdapter<>(rootView.getContext(), R.layout.spinner_text_dialog);
        // Specify the layout to use when the list of choices appears
        stateAdapter.setDropDownViewResource(R.layout.spinner_row);

        // countryCode is still empty here, so this takes the fallback branch: the state spinner is
        // hidden until populateFields or a country choice sets a country.
        loadStateSpinner(countryCode);

        // Success clears the cached visitor by saving null, hides loading and closes the dialog. A
        // failure is shown the same way as load failures but tagged profile1, and other errors
        // only hide loading unless they are network or timeout errors.
        submitCallback = new ProfileUpdateTask.ProfileUpdateCallback() {
            @Override
            public void onSuccess() {
                //Clear the cached visitor, if it exists.
                CachePrefs.savePreMailVisitorCache(getContext(), null);

                hideLoadingIndicator();

                closeAfterSuccess();

            }

            @Override
            public void onFail(String code, String message) {
                hideLoadingIndicator();

                errorMessage = message;
                if (AppUtils.hasErrorMessage(message)) {
                    showErrorMessage();
                } else {
                    showError(getContext(), EditProfileDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), message, getContext().getString(R.string.generic_ws_err_code_profile1));
                }
            }

            @Override
            public void onError(ServiceError error) {
                hideLoadingIndicator();

                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionLostDialog(false);
                }
            }
        };

        // Zip edits look up the state only when the country is US; other countries keep whatever
        // province the user picked.
        zipCodeField.addTextChangedListener(new DebouncedTextWatcher(1200) {
            @Override
            public void onDelayedTextChanged() {
                if (countryCode != null && countryCode.equalsIgnoreCase("US")) {
                    fetchStateByZip(zipCodeField.getText().toString());
                }
            }

            @Override
            public void onTextCleared() {
                // Clearing the zip resets the state code and returns the spinner to its first,
                // placeholder row.
                stateCode = "";
                stateSpinner.setSelection(0);
            }
        });
    }


    /**
     * Bridges the date picker to this dialog: a chosen date goes to setDateOfBirth, and cancelling
     * dismisses the picker fragment it was built with.
     */
    class DobPickerListener implements DatePickerFragment.DateSelectionListener {

        final EditProfileDialog outer;
        final DatePickerFragment datePicker;

        DobPickerListener(EditProfileDialog outer, DatePickerFragment datePicker) {

            this.outer = outer;
            this.datePicker = datePicker;
        }

        @Override
        public void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            outer.setDateOfBirth(year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onCancelled() {
            datePicker.dismiss();
        }
    }

    /**
     * Turns the selected country name back into a code through countryMap, rebuilds the state list
     * for it and, for US, fills the state from the zip already typed. A name missing from the map
     * leaves countryCode null, which hides the state spinner.
     */
    class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

        final EditProfileDialog outer;

        CountrySelectedListener(EditProfileDialog outer) {
            this.outer = outer;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            String country = (String) parent.getSelectedItem();
            //Get the country code from the map.
            outer.countryCode = outer.countryMap.get(country);
            //Load the spinner with the states.
            outer.loadStateSpinner(outer.countryCode);

            if (outer.countryCode != null && outer.countryCode.equalsIgnoreCase("US")) {
                outer.fetchStateByZip(outer.zipCodeField.getText().toString());
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Another interface callback
        }
    }

    /**
     * The host must be an AppCompatActivity, because the picker is shown through its support
     * fragment manager under the tag "DOB".
     */
    private void showDatePicker(View v) {
        //Show the dialog
        DatePickerFragment newFragment = new DatePickerFragment();
        DobPickerListener listener = new DobPickerListener(this, newFragment);
        newFragment.setListener(listener);

        newFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "DOB");

    }

    /**
     * bindListeners posts this to countrySpinner, so the listener is attached on a later turn of
     * the UI thread instead of during construction.
     */
    private void setupCountryListener() {

        countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
    }

    private void onCancelClicked(View v) {
        cancel();
    }

    private void showProcessing() {

        showLoading("Processing...");
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its message and stops the
     * save. US needs a state already resolved from the zip, because its state spinner is disabled,
     * while CA needs a province picked by hand.
     */
    private void onSaveClicked(View v) {


        //Check the data to make sure that the required fields have data
        if (firstNameField.getText().toString().length() < 1) {
            showMessage("Enter a first name.");
            return;
        }
        if (lastNameField.getText().toString().length() < 1) {
            showMessage("Enter a last name.");
            return;
        }
        if (countryCode == null || countryCode.length() < 1) {
            showMessage("Select a country.");
            return;
        }
        if (addressField.getText().toString().length() < 1) {
            showMessage("Enter a street address.");
            return;
        }
        if (cityField.getText().toString().length() < 1) {
            showMessage("Enter a city.");
            return;
        }

        if (countryCode != null) {
            if (countryCode.equalsIgnoreCase("CA") && (stateCode == null || stateCode.length() < 1)) {
                showMessage("Select a state.");
                return;
            }
            if (countryCode.equalsIgnoreCase("US") && (stateCode == null || stateCode.length() < 1)) {
                showMessage("Please enter a valid US zip code.");
                return;
            }
        }

        if (zipCodeField.getText().toString().length() < 1) {
            showMessage("Enter a zip code.");
            return;
        }
        // The date field holds "MM/dd/yyyy " (11 characters) once a date is set, so anything
        // shorter than 8 counts as no date chosen.
        if (dobField.getText().toString().length() < 8) {
            showMessage("Select a date of birth.");
            return;
        }
        if (!AppUtils.isAtLeastEighteen(dobField.getText().toString())) {
            showMessage("You must be at least 18 years of age.");
            return;
        }
        if (!AppUtils.isValidDateOfBirth(dobField.getText().toString())) {
            showMessage("Please provide correct date of birth.");
            return;

        }
        if (phoneField.getText().toString().length() < 10) {
            showMessage("Enter a 10 digit phone number starting with the area code.");
            return;
        }

        AppUtils.clearAddressCheck();
        if (activity != null) {
            // runOnUiThread runs showProcessing at once when called on the UI thread, and queues
            // it otherwise.
            activity.runOnUiThread(this::showProcessing);
        }

        // Only US addresses are validated, using trimmed fields; other countries submit directly.
        // In both paths the loading indicator stays up until a callback hides it.
        if (countryCode != null && countryCode.equalsIgnoreCase("US")) {

            ValidateAddressTask addressTask = new ValidateAddressTask(new AddressValidationListener(), getContext());
            addressTask.execute(addressField.getText().toString().trim(), cityField.getText().toString().trim(), stateCode, zipCodeField.getText().toString().trim());
        } else {
            submitProfileUpdate();
        }
    }

    /**
     * The alert cannot be cancelled, so the user must press OK. The OK handler keeps the isLoad
     * value from the call that first built the alert; later calls only show it again.
     */
    public void showConnectionLostDialog(final boolean isLoad) {

        if (connectionDialog == null) {
            //Show the dialog
            connectionDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> handleConnectionLostOk(isLoad, dialog, which)).show();

        } else {
            if (!connectionDialog.isShowing()) {
                connectionDialog.show();
            }
        }
    }

    /**
     * When loading failed (isLoad) the edit dialog itself is cancelled; otherwise only the alert
     * closes, leaving the form to retry.
     */
    private void handleConnectionLostOk(boolean isLoad, DialogInterface dialog, int which) {
        if (isLoad) {
            cancel();
        } else {
            connectionDialog.cancel();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * The Activity must implement ResultCallback; it receives an empty string before this dialog
     * dismisses itself.
     */
    private void closeAfterSuccess() {
        ((ResultCallback) activity).onResult("");

        dialog.dismiss();
    }

    //Get the proper state or province based off of the zip code
    private void fetchStateByZip(String zipCode) {

        if (activity != null) {
            showLoading(activity.getString(R.string.loading));
        }

        // Run with the zip code. The onAccount path logs any error and resets the state spinner to
        // its placeholder. The onAccountNotFound path takes the first StateEntry and selects its
        // row in stateTable, and the state spinner listener turns that row into stateCode.
        new AccountLookupTask(new AccountLookupTask.AccountLookupListener() {
            @Override
            public void onAccount(ErrorResult errorResult) {

                hideLoadingIndicator();

                if (errorResult != null) {
                    Logger.log("GetStateByZipCodeTask onFail", errorResult.toString());
                }
                stateSpinner.setSelection(0);
            }

            @Override
            public void onAccountNotFound(ListResponse listResponse) {

                hideLoadingIndicator();

                if (listResponse.items != null && listResponse.items.size() > 0) {
                    StateEntry stateEntry = (StateEntry) listResponse.items.get(0);
                    if (stateEntry != null) {
                        //Get the position of the state code.
                        int statePosition = AppUtils.indexOfState(AppUtils.stateTable, stateEntry.stateCode);
                        stateSpinner.setSelection(statePosition, false);
                    }
                }
            }

            @Override
            public void onError(ServiceError error) {
                hideLoadingIndicator();

                //Process the error
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionLostDialog(false);
                }
            }
        }, getContext()).execute(zipCode);

    }

    private void bindListeners() {
        dobField.setOnClickListener(this::showDatePicker);
        countrySpinner.post(this::setupCountryListener);
        // Row positions match table rows because loadStateSpinner adds one row per table entry, so
        // column 1 of the same index gives the code; for example, picking the placeholder at
        // position 0 yields stateTable[0][1].
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos) or the position for table reference

                if (countryCode.equalsIgnoreCase("US")) {
                    stateCode = AppUtils.stateTable[parent.getSelectedItemPosition()][1];
                } else if (countryCode.equalsIgnoreCase("CA")) {
                    stateCode = AppUtils.provinceTable[parent.getSelectedItemPosition()][1];
                } else {
                    stateCode = "";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });
        cancelButton.setOnClickListener(this::onCancelClicked);
        okButton.setOnClickListener(this::onSaveClicked);
    }

    /**
     * The stored date is reordered for display: "1985-11-03" becomes "11/03/1985 ", with the same
     * trailing space that setDateOfBirth writes.
     */
    private void populateFields() {
        firstNameField.setText(AppState.paymentData.firstName);
        lastNameField.setText(AppState.paymentData.lastName);
        dobField.setText("");
        if (AppState.paymentData.dob != null && AppState.paymentData.dob.length() >= 10) {

            dobField.setText(AppState.paymentData.dob.substring(5, 7) + "/" +
                    AppState.paymentData.dob.substring(8, 10) + "/" + AppState.paymentData.dob.substring(0, 4) + " ");
        }
        addressField.setText(AppState.paymentData.address);
        cityField.setText(AppState.paymentData.city);
        countryCode = AppState.paymentData.country;
        if (AppState.paymentData.country != null) {
            //Find the country name based off the code.
            String value = (String) AppUtils.lookupValue(countryMap, AppState.paymentData.country);
            // lookupValue finds the country name for the stored code, and the adapter position of
            // that name selects the spinner row.
            int countryPosition = countryAdapter.getPosition(value);
            countrySpinner.setSelection(countryPosition, false);
        }

        // stateCode must be set before loadStateSpinner, which reads this field to preselect the
        // saved state or province.
        stateCode = AppState.paymentData.state;
        loadStateSpinner(countryCode);
        zipCodeField.setText(AppState.paymentData.zipCode);
        phoneField.setText(AppState.paymentData.phone);

        if (countryCode != null && countryCode.equalsIgnoreCase("US")) {
            // For US, the state is refreshed from the stored zip so it matches the lookup rather
            // than only the saved value.
            fetchStateByZip(AppState.paymentData.zipCode);
        }
    }

    /**
     * Builds a new adapter each call; the parameter shadows the countryCode field but the
     * preselection reads the stateCode field. US rows take column 0 for the header and column 1
     * for the rest, with the spinner disabled so only the zip sets the state. CA uses a "Prov"
     * header and stays user-selectable, and any other country clears stateCode and hides the
     * spinner.
     */
    private void loadStateSpinner(final String countryCode) {

        stateAdapter = null;
        stateAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_text_dialog);
        stateAdapter.setDropDownViewResource(R.layout.spinner_row);

        if (countryCode != null && countryCode.equalsIgnoreCase("US")) {
            for (int i = 0; i < AppUtils.stateTable.length; i++) {

                if (i == 0) {
                    stateAdapter.add(AppUtils.stateTable[i][0]);
                } else {
                    stateAdapter.add(AppUtils.stateTable[i][1]);
                }
            }

            stateSpinner.setEnabled(false);
            stateSpinner.setClickable(false);

            stateSpinner.setAdapter(stateAdapter);
            stateSpinner.setVisibility(View.VISIBLE);
            //Locate the correct state in the table
            int statePosition = AppUtils.indexOfState(AppUtils.stateTable, stateCode);
            stateSpinner.setSelection(statePosition, false);

        } else if (countryCode != null && countryCode.equalsIgnoreCase("CA")) {
            for (int i = 0; i < AppUtils.provinceTable.length; i++) {

                if (i == 0) {
                    stateAdapter.add("Prov");
                } else {
                    stateAdapter.add(AppUtils.provinceTable[i][1]);
                }

            }

            stateSpinner.setEnabled(true);
            stateSpinner.setClickable(true);

            stateSpinner.setAdapter(stateAdapter);
            stateSpinner.setVisibility(View.VISIBLE);
            //Locate the correct state in the table
            int provincePosition = AppUtils.indexOfState(AppUtils.provinceTable, stateCode);
            stateSpinner.setSelection(provincePosition, false);
        } else {
            stateCode = "";
            stateSpinner.setAdapter(stateAdapter);
            stateSpinner.setVisibility(View.GONE);

        }
    }

    /**
     * The modify button just dismisses this alert, leaving the edit dialog open so the user can
     * correct the address.
     */
    private void showInvalidAddressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.invalid_address_message));
        builder.setTitle(activity.getResources().getString(R.string.invalid_address));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.modify,
                (dialog, id) -> dismissDialog(dialog, id));

        builder.show();
    }

    /**
     * Loading is shown only through an Activity that implements EventListener; with any other host
     * no indicator appears.
     */
    private void showLoading(String message) {
        if (activity != null && activity instanceof EventListener) {
            ((EventListener) activity).showLoading("", message, true);
        }

    }

    /**
     * For example, (1990, 4, 7) stores "1990-04-07" for submission and shows "04/07/1990 " in the
     * field; the month is used exactly as the picker passes it.
     */
    private void setDateOfBirth(int year, int month, int day) {
        dobYear = year;
        dobMonth = month;
        dobDay = day;

        dateOfBirth = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        dobField.setText(String.format("%02d", month) + "/" + String.format("%02d", day) + "/" + year + " ");
    }

    //endregion

}
