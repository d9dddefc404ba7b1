/*
 * Drives a signup form whose host must be a SignupFragment, and chains the backend calls that
 * follow registration. Setters store each field and restyle the submit button, except that a US
 * zip code starts a state lookup instead. submitForm checks the fields in order and either
 * validates a US address first or registers at once. Responses come back through three callbacks
 * switched on event type. A loaded EVENT_VMC_FINAL_REGISTER_STEP_2 leads to login, then push-token
 * registration, an account-update check, a contact-list refresh and finally an inmate-product
 * fetch. Failures on those later steps go to handleRetryableResponse.
 */
package app.presenter;

import android.text.Editable;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import app.device.LoginResult;
import service.ServiceError;
import app.inmate.payment.Option;
import app.inmate.payment.UserProfile;
import app.models.ListResponse;
import app.models.StateEntry;
import app.screens.SignupFragment;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.fennotia.VmcEventType;

import java.util.ArrayList;
import java.util.Map;

public class RegisterPresenter2 extends OffenderMenuScreen {

    /**
     * Tag passed to UserDataException and to the error log written in handleRegisterError.
     */
    private static final String logTag = "v0";

    /**
     * Form state filled by the setters. The strings start null and userType starts 0. submitForm
     * and retryRegistration resend these stored values, so a retry uses whatever the setters last
     * stored.
     */
    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String zipCode;
    private String countryCode;
    private String phone;
    /**
     * displayBirthDate is unpadded month/day/year for the header and picker. birthDate is
     * zero-padded year-month-day and is what gets sent.
     */
    private String displayBirthDate;
    private String birthDate;
    /**
     * Holds a state code, set by setState or by a successful zip lookup, and cleared by clearState
     * or by any failed lookup.
     */
    private String state;
    private int userType;

    /**
     * The Option list follows the iteration order of the map from getCountryNames. The entry keyed
     * "Country", matched case-insensitively, becomes the "Select Country" placeholder with that
     * entry's value.
     */
    public void loadCountries() {

        setKeyboardInputMode(AppUtils.getInputMode());

        ArrayList<Option> options = new ArrayList<>();

        for (Map.Entry<String, String> entry: AppUtils.getCountryNames().entrySet()) {

            if (entry.getKey().equalsIgnoreCase("Country")) {
                options.add(new Option(entry.getValue(), "Select Country"));
            } else {
                options.add(new Option(entry.getValue(), entry.getKey()));
            }
        }

        ((SignupFragment) host).setCountries(options);
    }

    /**
     * Lists the nine event types that the three switches below handle.
     */
    @Override
    public ControllerEvent[] getEventTypes() {

        return new ControllerEvent[]{
            VmcEventType.EVENT_VMC_SEARCH_STATE_BY_ZIP,
            VmcEventType.EVENT_VMC_VALIDATE_ADDRESS,
            VmcEventType.EVENT_VMC_FINAL_REGISTER_STEP_1,
            VmcEventType.EVENT_VMC_FINAL_REGISTER_STEP_2,
            VmcEventType.EVENT_VMC_REQUEST_LOGIN,
            VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT,
            VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
            VmcEventType.EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE,
            VmcEventType.EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN
        };
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public String getControllerName() {
        return RegisterPresenter2.class.getSimpleName();
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {

        // EVENT_VMC_FINAL_REGISTER_STEP_1 has no case here, so a loaded step-1 response does
        // nothing in this method.
        switch (response.getEventType()) {

            case EVENT_VMC_SEARCH_STATE_BY_ZIP:
                handleStateSearchResult(response);
                break;

            case EVENT_VMC_VALIDATE_ADDRESS:
                // A successful US address validation goes on to final registration with the stored
                // fields.
                retryRegistration();
                break;

            case EVENT_VMC_FINAL_REGISTER_STEP_2:
                retryLogin();
                break;

            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
                handleAccountUpdate(response);
                break;

            case EVENT_VMC_REQUEST_LOGIN:
                onLoginRequested();
                break;

            case EVENT_VMC_REFRESH_CONTACT_LIST:
                requestInmateProducts();
                break;

            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                handleInmateProducts(response);
                break;

            case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
                handlePushRegisterResponse(response);
                break;
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {

        // Both registration steps share one error handler. The five post-login steps share the
        // retryable handler.
        switch (response.getEventType()) {

            case EVENT_VMC_SEARCH_STATE_BY_ZIP:
                handleStateSearchError(response);
                break;

            case EVENT_VMC_VALIDATE_ADDRESS:
                handleAddressValidationError(response);
                break;

            case EVENT_VMC_FINAL_REGISTER_STEP_1:
            case EVENT_VMC_FINAL_REGISTER_STEP_2:
                handleRegisterError(response);
                break;

            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
            case EVENT_VMC_REQUEST_LOGIN:
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
                handleRetryableResponse(response);
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {

        // Registration results show a message. Post-login results go through the same retryable
        // handling as their errors.
        switch (response.getEventType()) {

            case EVENT_VMC_FINAL_REGISTER_STEP_2:
            case EVENT_VMC_FINAL_REGISTER_STEP_1:
                handleRegisterResponse(response);
                break;

            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
            case EVENT_VMC_REQUEST_LOGIN:
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
                handleRetryableResponse(response);
                break;
        }
    }

    private void requestLogin(String username, String password) {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOGIN, username, password);
    }

    private void requestInmateAvailableProduct(int accountId, String username) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, accountId, username);
    }

    private void refreshContactList(int accountId, String username) {
        sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, accountId, username);
    }

    /**
     * registerPushToken fills these from LoginResult: deviceId as fcmOS, userId, userAccountId as
     * inmateId, then the token.
     */
    private void registerPushNotification(int fcmOS, int userId, int inmateId, String pushToken) {
        sendVMRequest(VmcEventType.EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN, fcmOS, userId, inmateId, pushToken);
    }

    /**
     * Does not restyle the submit button. The username is later sent in the email slot of the
     * registration request.
     */
    public void setCredentials(String username, String password, int userType) {
        this.username = username;
        this.password = password;
        this.userType = userType;
    }

    private void searchStateByZip(String zipCode) {
        sendVMRequest(VmcEventType.EVENT_VMC_SEARCH_STATE_BY_ZIP, zipCode);
    }

    private void validateAddress(String state, String zipCode, String address1, String address2) {
        // The request takes the addresses first, then state and zip, which is not the order of
        // this method's parameters.
        sendVMRequest(VmcEventType.EVENT_VMC_VALIDATE_ADDRESS, address1, address2, state, zipCode);
    }

    /**
     * A null countryCode throws NullPointerException at the first equals. This method does not
     * reset state or restyle the submit button.
     */
    public void setCountry(String countryCode) {

        this.countryCode = countryCode;
        ArrayList<JPayState> states = new ArrayList<>();
        String[][] usStates = AppUtils.usStates;
        String[][] caStates = AppUtils.caStates;

        if (this.countryCode.equals("US")) {

            for (String[] state : usStates) {
                // Each row of usStates is read as column 1 for the code and column 0 for the name.
                states.add(new JPayState(state[1], state[0]));
            }

            ((SignupFragment) host).postToggleStateView(false);

        } else if (this.countryCode.equals("CA")) {

            for (String[] state : caStates) {

                String stateName = state[0];

                if (state[0].equalsIgnoreCase("Province")) {
                    // The CA row whose name is "Province" becomes the "Select Province"
                    // placeholder.
                    stateName = "Select " + state[0];
                }

                states.add(new JPayState(state[1], stateName));
            }

            ((SignupFragment) host).postToggleStateView(true);
        }

        // Any country other than US or CA leaves the list empty, so only the progress view is
        // hidden.
        if (states.size() > 0) {
            ((SignupFragment) host).postSetStates(states);
            ((SignupFragment) host).postSetProgressVisible(true);
        } else {
            ((SignupFragment) host).postSetProgressVisible(false);
        }
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Only US and CA require a state. For example, countryCode "MX" with a null state returns
     * true. Within updateSubmitState this check runs last, so a blank countryCode short-circuits
     * the chain before the equals call here.
     */
    private boolean isStateValid() {

        if (!countryCode.equals("US") && !countryCode.equals("CA")) {
            return true;
        }

        return !AppUtils.isBlank(state);
    }

    public void pushFragment() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((SignupFragment) host).getNavigationItems());
    }

    public void setAddress1(String s) {
        address1 = s;
        updateSubmitState();
    }

    public void setAddress2(String s) {
        address2 = s;
        updateSubmitState();
    }

    public void setFirstName(String s) {
        this.firstName = s;
        updateSubmitState();
    }

    public void setLastName(String s) {
        lastName = s;
        updateSubmitState();
    }

    public void setPhone(Editable s) {
        // The Editable is trimmed before storing, so input made only of spaces counts as blank.
        this.phone = s.toString().trim();
        updateSubmitState();
    }

    public void setZipCode(String zipCode) {

        this.zipCode = zipCode;

        // For a US zip, the submit button is restyled only once the lookup succeeds, in
        // handleStateSearchResult.
        if (AppUtils.isBlank(countryCode) || !countryCode.equals("US")) {
            updateSubmitState();
        } else {

            ((SignupFragment) host).hideProgress();
            searchStateByZip(this.zipCode);
        }
    }

    /**
     * Resets the state spinner to position 0 but leaves the submit button's styling unchanged.
     */
    public void clearState() {
        this.state = null;
        ((SignupFragment) host).postSelectStatePosition(0);
    }

    public void setBirthDate(int year, int month, int day) {

        this.displayBirthDate = month + "/" + day + "/" + year;
        // The month is used as given. For example, month 3 and day 7 give "03" and "07" here, but
        // "3/7" in the display string.
        this.birthDate = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        ((SignupFragment) host).postSetHeaderText(displayBirthDate);

        updateSubmitState();
    }

    private void updateSubmitState() {

        // Every text field must be non-blank and the state check must pass. The result only styles
        // the button; submitForm repeats its own checks.
        boolean isFormValid = !AppUtils.isBlank(firstName) && !AppUtils.isBlank(lastName) &&
                !AppUtils.isBlank(countryCode) && !AppUtils.isBlank(address1) && !AppUtils.isBlank(countryCode) &&
                !AppUtils.isBlank(address2) && !AppUtils.isBlank(zipCode) && !AppUtils.isBlank(displayBirthDate) &&
                !AppUtils.isBlank(phone) && isStateValid();

        ((SignupFragment) host).postStyleSubmitButton(isFormValid);
    }

    public void submitForm() {

        // Checks run in a fixed order, and only the first failure is shown. A name of 21
        // characters fails the 20-character limit.
        if (AppUtils.isBlank(firstName)) {
            ((SignupFragment) host).showFirstNameRequired();
            return;

        } else if (AppUtils.isBlank(lastName)) {
            ((SignupFragment) host).showLastNameRequired();
            return;

        } else if (firstName.length() > 20) {
            ((SignupFragment) host).showFirstNameError();
            return;

        } else if (lastName.length() > 20) {
            ((SignupFragment) host).showLastNameError();
            return;

        } else if (AppUtils.isBlank(this.birthDate)) {
            ((SignupFragment) host).showDobError();
            return;

        } else if (AppUtils.isBlank(this.countryCode)) {
            ((SignupFragment) host).showCountryError();
            return;

        } else if (AppUtils.isBlank(address1)) {
            ((SignupFragment) host).showAddressError();
            return;

        } else if (AppUtils.isBlank(address2)) {
            ((SignupFragment) host).showCityError();
            return;

        } else if (AppUtils.isBlank(zipCode)) {
            ((SignupFragment) host).showZipError();
            return;

        } else if (countryCode.equalsIgnoreCase("US") && AppUtils.isBlank(state)) {
            ((SignupFragment) host).showInvalidZipError();
            return;

        } else if (countryCode.equalsIgnoreCase("CA") && AppUtils.isBlank(state)) {
            ((SignupFragment) host).showStateError();
            return;

        } else if (AppUtils.isBlank(phone)) {
            ((SignupFragment) host).showPhoneError();
            return;

        } else if (countryCode.equals("US") && !AppUtils.isValidPhone(phone)) {
            ((SignupFragment) host).showPhoneFormatError();
            return;
        }

        ((SignupFragment) host).hideProgress();

        // A US form is registered only after address validation succeeds, through
        // retryRegistration. Other countries register at once.
        if (countryCode.equals("US")) {
            validateAddress(state, zipCode, address1, address2);
        } else {
            submitFinalRegistration(userType, firstName, lastName, address1, address2, countryCode, zipCode, state, birthDate, phone, username, password);
        }
    }

    private void retryRegistration() {
        submitFinalRegistration(userType, firstName, lastName, address1, address2, countryCode, zipCode, state, birthDate, phone, username, password);
    }

    private void retryLogin() {
        requestLogin(username, password);
    }

    /**
     * With a session profile present, the push token is fetched asynchronously and its result is
     * registered. Without one, the chain stops here.
     */
    private void onLoginRequested() {

        if (Session2.userProfile != null) {
            AppUtils.fetchPushToken(getActivity(), (LoginResult result) ->
                registerPushToken(result)
            );
        } else {

            try {
                // The exception is created and caught at once only so that it gets logged. Nothing
                // propagates to the caller.
                throw new UserDataException(logTag, activityGroup);
            } catch (UserDataException e) {
                Logger.logException(e);
            }
        }
    }

    private void registerPushToken(LoginResult result) {
        registerPushNotification(result.deviceId, result.userId, result.userAccountId, result.token);
    }

    private void requestInmateProducts() {

        if (Session2.userProfile != null) {
            requestInmateAvailableProduct(Session2.userProfile.userId, Session2.userProfile.emailAddress);
        } else {

            try {
                throw new UserDataException(logTag, activityGroup);
            } catch (UserDataException e) {
                Logger.logException(e);
            }
        }
    }

    // Handle Responses ================================================================================================

    private void handleRetryableResponse(FennoTiaResponseDataEvent response) {

        ((SignupFragment) host).dismissLoading();

        // Only a no-network or timeout error stops the flow with the lost-connection dialog. Any
        // other error, or none at all, still pushes the fragment.
        if (response.error != null) {

            if (response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                    response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                ((SignupFragment) host).showLostConnectionDialog();
                return;
            }
        }

        pushFragment();
    }

    private void handleInmateProducts(FennoTiaResponseDataEvent response) {

        ((SignupFragment) host).dismissLoading();

        // A null product shows the no-results screen. Otherwise the session profile is cached
        // before the product is applied.
        InmateAvailableProduct inmateProduct = (InmateAvailableProduct) response.data;

        if (inmateProduct == null) {

            AppUtils.showNoResults(getActivity());

        } else {

            AppUtils.cacheUserProfile(Session2.userProfile, ((SignupFragment) host).getActivity());
            AppUtils.applyAvailableProduct(this, inmateProduct);
        }
    }

    private void handlePushRegisterResponse(FennoTiaResponseDataEvent response) {
        // The response is not read. This step needs Session2.userProfile to be non-null, or it
        // throws NullPointerException.
        requestAccountUpdateCheck(Session2.userProfile.userId);
    }

    private void requestAccountUpdateCheck(int userId) {
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE, userId);
    }

    private void handleAccountUpdate(FennoTiaResponseDataEvent response) {

        // A Boolean of either value moves on to the contact-list refresh. Null or any other type
        // shows the snackbar, with an empty detail when backendResult is null.
        if(response.data != null && response.data instanceof Boolean) {

            UserProfile profile = Session2.userProfile;
            refreshContactList(profile.userId, profile.emailAddress);

        } else {

            ((SignupFragment) host).showErrorSnackbar(
                    getActivity(),
                    RegisterPresenter2.class.getSimpleName(),
                    getActivity().getString(R.string.generic_ws_err),
                    response.backendResult != null ? response.backendResult.errorMessage : "",
                    getActivity().getString(R.string.generic_ws_err_code_account1));
        }
    }

    private void handleStateSearchResult(FennoTiaResponseDataEvent response) {

        ((SignupFragment) host).dismissLoading();

        ListResponse listResponse = (ListResponse)response.data;

        // Only the first returned item is used.
        if (listResponse.items != null && listResponse.items.size() > 0) {

            StateEntry entry = (StateEntry) listResponse.items.get(0);

            if (entry != null && !AppUtils.isBlank(entry.stateCode)) {

                boolean isValidState = false;

                String[][] usStates = AppUtils.usStates;
                int index = AppUtils.findStateIndex(usStates, entry.stateCode);

                // findStateIndex must return a positive index for the code to be accepted. An
                // index of 0 is treated like a missing match, and the shown name comes from column
                // 0 of that row.
                if (index > 0) {

                    isValidState = true;
                    state = entry.stateCode;
                    ((SignupFragment) host).postShowStateMessage(usStates[index][0]);
                    updateSubmitState();
                }

                if (!isValidState) {

                    state = null;
                    ((SignupFragment) host).postShowStateMessage("");
                    ((SignupFragment) host).showInvalidZipError();
                }

            } else {

                // A missing or blank state code also moves the spinner back to position 0, which
                // the other failure paths do not do.
                state = null;
                ((SignupFragment) host).postShowStateMessage("");
                ((SignupFragment) host).postSelectStatePosition(0);
                ((SignupFragment) host).showInvalidZipError();
            }
        } else {

            state = null;
            ((SignupFragment) host).postShowStateMessage("");
            ((SignupFragment) host).showInvalidZipError();
        }
    }

    private void handleStateSearchError(FennoTiaResponseDataEvent response) {

        ((SignupFragment) host).dismissLoading();

        // The state is cleared before the error is classified, so a failed lookup never keeps an
        // earlier state.
        state = null;
        ((SignupFragment) host).postShowStateMessage("");

        if (response.error != null) {

            if (response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                    response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {

                ((SignupFragment) host).showNoInternetDialog();
                return;
            }
        }

        ((SignupFragment) host).showInvalidZipError();
    }

    private void handleAddressValidationError(FennoTiaResponseDataEvent response) {

        // on USPS_INVALID_SERVICE registration goes on without address validation
        switch (response.error.type) {

            // An invalid address keeps the user on the form with loading dismissed.
            case USPS_INVALID_ADDRESS:
                ((SignupFragment) host).dismissLoading();
                ((SignupFragment) host).showInvalidAddressError();
                break;

            case USPS_INVALID_SERVICE:
                retryRegistration();
                break;

            // Network failures show the connection dialog; any other error shows a generic error.
            case NO_NETWORK_ERROR:
            case TIMEOUT_ERROR:
                ((SignupFragment) host).showNoInternetDialog();
                break;

            default:
                ((SignupFragment) host).dismissLoading();
                ((SignupFragment) host).showGenericError();
                break;
        }
    }

    private void handleRegisterResponse(FennoTiaResponseDataEvent response) {

        ((SignupFragment) host).dismissLoading();

        // Reads backendResult.data as the message string, so backendResult must be non-null here.
        final String errorMessage = (String) response.backendResult.data;

        // Only NO_NETWORK_ERROR gets the connection dialog here. Otherwise a usable message is
        // shown, or the generic error when there is none.
        if (response.error != null && response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR) {
            ((SignupFragment) host).showNoInternetDialog();
        } else if (!AppUtils.hasMessage(errorMessage)) {
            ((SignupFragment) host).showGenericError();
        } else {
            ((SignupFragment) host).showMessage(errorMessage);
        }
    }

    private void handleRegisterError(FennoTiaResponseDataEvent errorResponse) {

        ((SignupFragment) host).dismissLoading();

        switch (errorResponse.error.type) {

            case REGISTER_USER_UNDER_18:
                ((SignupFragment) host).showAgeRestrictionError();
                break;

            case NO_NETWORK_ERROR:
            case TIMEOUT_ERROR:
                ((SignupFragment) host).showNoInternetDialog();
                break;

            default:
                ((SignupFragment) host).showGenericError();
                break;
        }

        // Logged after every branch, including network failures.
        Logger.logError(logTag, errorResponse.error.message);
    }

    /**
     * The picker opens with displayBirthDate, which is null until a birth date has been set.
     */
    public void showConfirmation() {
        ((SignupFragment) host).hideKeyboard();
        ((SignupFragment) host).setSubmitHighlight(true);
        ((SignupFragment) host).showDobPicker(displayBirthDate);
    }

    void submitFinalRegistration(int userType, String firstName, String lastName, String address1, String address2, String countryCode,
                                         String zipCode, String USState, String birthDate, String phone, String email, String password) {

        // A US phone has parentheses, dashes and spaces stripped and is regrouped as 3-3-rest. For
        // example, "(555) 123-4567" becomes "5551234567" and then "555-123-4567". At least six
        // characters must remain, or substring throws StringIndexOutOfBoundsException.
        if (countryCode.equalsIgnoreCase("US")) {

            phone = phone.replace("(", "");
            phone = phone.replace(")", "");
            phone = phone.replace("-", "");
            phone = phone.replace(" ", "");
            phone = phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6, phone.length());
        }

        // The state is sent for every country and may be null outside US and CA.
        sendVMRequest(VmcEventType.EVENT_VMC_FINAL_REGISTER_STEP_1, userType, firstName, lastName, address1, address2, countryCode,
                zipCode, USState, birthDate, phone, email, password);
    }
}
