package presenters;

import android.text.Editable;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;
import com.renlatro.jpaymobileapp.views.JRegisterUserDetailFragmentView;

import java.util.ArrayList;
import java.util.Map;

import app.fennotia.VmcEventType;
import app.inmate.payment.Option;
import app.models.ListResponse;
import app.models.StateEntry;
import app.presenter.ControllerEvent;
import app.util.AppUtils;
import service.ServiceError;

/**
 * Register step 6 (its presenter keeps the older app's name): the user's name, date of birth
 * (18 or older), address, ZIP (a US ZIP fills in the state) and phone. A US address is checked
 * first; then the account's details are saved and the user signs in.
 */
public class NotificationWsErrorHandler extends BasePresenter<JRegisterUserDetailFragmentView> {

    private String username;
    private String password;
    private int userId;
    private String firstName;
    private String lastName;
    private String birthDate;
    private String displayBirthDate;
    private String countryCode;
    private String state;
    private String address;
    private String city;
    private String zipCode;
    private String phone;

    public void setUserCredentials(String username, String password, int userId) {
        this.username = username;
        this.password = password;
        this.userId = userId;
    }

    /** Fills the country list; the "Country" entry becomes the placeholder row. */
    public void onViewReady() {
        ArrayList<Option> options = new ArrayList<>();
        for (Map.Entry<String, String> entry : AppUtils.getCountryNames().entrySet()) {
            options.add(new Option(entry.getValue(), entry.getKey().equalsIgnoreCase("Country") ? "Select Country" : entry.getKey()));
        }
        getView().setCountries(options);
    }

    private void updateSubmitState() {
        getView().setSubmitEnabled(!AppUtils.isBlank(firstName) && !AppUtils.isBlank(lastName) && !AppUtils.isBlank(birthDate)
                && !AppUtils.isBlank(countryCode) && !AppUtils.isBlank(address) && !AppUtils.isBlank(city)
                && !AppUtils.isBlank(zipCode) && !AppUtils.isBlank(phone) && isStateValid());
    }

    private boolean isStateValid() {
        return !("US".equals(countryCode) || "CA".equals(countryCode)) || !AppUtils.isBlank(state);
    }

    public void onFirstNameChanged(String s) {
        firstName = s;
        updateSubmitState();
    }

    public void onLastNameChanged(String s) {
        lastName = s;
        updateSubmitState();
    }

    public void onAddressChanged(String s) {
        address = s;
        updateSubmitState();
    }

    public void onCityChanged(String s) {
        city = s;
        updateSubmitState();
    }

    public void onPhoneChanged(Editable s) {
        phone = s.toString().trim();
        updateSubmitState();
    }

    /** US and Canada get a state list; a US state comes from the ZIP. */
    public void onCountrySelected(String countryCode) {
        this.countryCode = countryCode;
        state = null;
        ArrayList<JPayState> states = new ArrayList<>();
        String[][] table = "US".equals(countryCode) ? AppUtils.usStates : "CA".equals(countryCode) ? AppUtils.caStates : new String[0][];
        for (String[] row : table) {
            states.add(new JPayState(row[0], row[1]));
        }
        getView().setStateVisible(!states.isEmpty());
        getView().setStateSpinnerVisible("CA".equals(countryCode));
        if (!states.isEmpty()) {
            getView().setStates(states);
        }
        updateSubmitState();
    }

    public void onStateSelected(String stateCode) {
        state = stateCode;
        updateSubmitState();
    }

    public void onZipCodeTypingStarted() {
        if ("US".equals(countryCode)) {
            state = null;
            getView().setStateUsText("");
        }
    }

    public void onZipCodeEntered(String zipCode) {
        this.zipCode = zipCode;
        if ("US".equals(countryCode)) {
            sendVMRequest(VmcEventType.EVENT_VMC_SEARCH_STATE_BY_ZIP, zipCode);
        } else {
            updateSubmitState();
        }
    }

    public void onDateOfBirthClicked() {
        getView().setDobLineHighlighted(true);
        getView().showDatePicker(displayBirthDate);
    }

    public void onDateOfBirthSelected(int year, int month, int day) {
        displayBirthDate = month + "/" + day + "/" + year;
        birthDate = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        if (!AppUtils.isAdult(String.format("%02d/%02d/%04d", month, day, year))) {
            getView().showAgeRestrictionError();
            birthDate = null;
        } else {
            getView().setDateOfBirth(displayBirthDate);
        }
        getView().setDobLineHighlighted(false);
        updateSubmitState();
    }

    public void onLostConnectionConfirmed() {
        getView().clearFocus();
    }

    /** Checks the fields in screen order and shows the first one missing. */
    public void onSubmit() {
        if (AppUtils.isBlank(firstName)) {
            getView().showFirstNameError();
        } else if (AppUtils.isBlank(lastName)) {
            getView().showLastNameError();
        } else if (firstName.length() > 20) {
            getView().showFirstNameLengthError();
        } else if (lastName.length() > 20) {
            getView().showLastNameLengthError();
        } else if (AppUtils.isBlank(birthDate)) {
            getView().showDobError();
        } else if (AppUtils.isBlank(countryCode)) {
            getView().showCountryError();
        } else if (AppUtils.isBlank(address)) {
            getView().showAddressError();
        } else if (AppUtils.isBlank(city)) {
            getView().showCityError();
        } else if (AppUtils.isBlank(zipCode)) {
            getView().showZipError();
        } else if ("US".equals(countryCode) && AppUtils.isBlank(state)) {
            getView().showZipCodeError();
        } else if ("CA".equals(countryCode) && AppUtils.isBlank(state)) {
            getView().showStateError();
        } else if (AppUtils.isBlank(phone)) {
            getView().showPhoneError();
        } else if ("US".equals(countryCode) && !AppUtils.isValidPhone(phone)) {
            getView().showPhoneFormatError();
        } else if ("US".equals(countryCode)) {
            sendVMRequest(VmcEventType.EVENT_VMC_VALIDATE_ADDRESS, address, city, state, zipCode);
        } else {
            register();
        }
    }

    private void register() {
        String number = phone;
        if ("US".equals(countryCode)) {
            // "(555) 123-4567" is sent as "555-123-4567".
            number = number.replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
            number = number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6);
        }
        sendVMRequest(VmcEventType.EVENT_VMC_FINAL_REGISTER_STEP_1, 0, firstName, lastName, address, city, countryCode,
                zipCode, state, birthDate, number, username, password);
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_SEARCH_STATE_BY_ZIP, VmcEventType.EVENT_VMC_VALIDATE_ADDRESS,
                VmcEventType.EVENT_VMC_FINAL_REGISTER_STEP_1, VmcEventType.EVENT_VMC_FINAL_REGISTER_STEP_2};
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        switch (response.getEventType()) {
            case EVENT_VMC_SEARCH_STATE_BY_ZIP:
                onStateFound((ListResponse) response.data);
                break;
            case EVENT_VMC_VALIDATE_ADDRESS:
                register();
                break;
            case EVENT_VMC_FINAL_REGISTER_STEP_2:
                // The account is complete: the user signs in with it.
                pushFragment(getView().getMenuEntries());
                break;
            default:
                break;
        }
    }

    private void onStateFound(ListResponse result) {
        state = null;
        if (result != null && result.items != null && !result.items.isEmpty()) {
            StateEntry entry = (StateEntry) result.items.get(0);
            int index = entry == null ? -1 : AppUtils.findStateIndex(AppUtils.usStates, entry.stateCode);
            if (index > 0) {
                state = entry.stateCode;
                getView().setStateUsText(AppUtils.usStates[index][0]);
                updateSubmitState();
                return;
            }
        }
        getView().setStateUsText("");
        getView().showZipCodeError();
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        if (response.getEventType() == VmcEventType.EVENT_VMC_VALIDATE_ADDRESS) {
            getView().showInvalidAddressError();
        } else if (response.backendResult != null && !AppUtils.isNullOrEmpty(response.backendResult.errorMessage)) {
            getView().showErrorMessage(response.backendResult.errorMessage);
        } else {
            getView().showGenericRegisterError();
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        if (response.error != null && (response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                || response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            getView().showLostConnectionDialog();
        } else {
            getView().showGenericRegisterError();
        }
    }
}
