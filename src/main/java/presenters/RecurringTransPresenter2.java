package presenters;

import android.app.AlertDialog;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.views.JNewRecurringTransFragmentView;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import app.fennotia.VmcEventType;
import app.garmebex.ChannelType;
import app.inmate.payment.ConfirmationData;
import app.inmate.payment.PaymentScheduleRequest;
import app.model.InmateCredits;
import app.model.InmateInfo;
import app.model.LookupResult;
import app.model.WsResult;
import app.presenter.ControllerEvent;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import moneytransfer.PaymentCategory;
import moneytransfer.PaymentMethod;
import service.ServiceError;
import ui.StyledSpinnerAdapter;

/**
 * Presenter of the older new-recurring-transfer screen ({@link JNewRecurringTransFragmentView}).
 * It runs the same request chain as the current screen's presenter (app.presenter
 * .RecurringPaymentPresenter): choosing a contact confirms it for the user, checks that a
 * recurring transfer can be added, applies the contact, asks for the recurring fee, the payment
 * methods and the transfer categories. Adding a contact goes search, relationship, add, refresh.
 */
public class RecurringTransPresenter2 extends BasePresenter<JNewRecurringTransFragmentView> {

    /** The schedule being built; the view fills it before submitRecurring. */
    public PaymentScheduleRequest recurringData;
    /** The inmate picked in the add-contact search, kept until it is added. */
    public SoapObject userSession;
    /** The card-on-file settings are still to be read (first terms response). */
    public boolean agreementPending;
    /** Card on file is on for this user, so the agreement must be accepted. */
    public boolean agreementRequired;

    private List<LimitedCreditCard> cardList;
    private LimitedOffender currentOffender;
    private InmateCredits currentInmate;
    private AlertDialog connectionDialog;

    private JNewRecurringTransFragmentView view() {
        return getView();
    }

    // ---- called by the view ----

    public void loadInitialData() {
        sendRequest(eControllerEvent.NO_FULL_SCREEN);
        loadOffenders(false);
    }

    public void onViewDestroyed() {
        if (connectionDialog != null) {
            connectionDialog.dismiss();
            connectionDialog = null;
        }
    }

    /** Asks for the card-on-file terms ("JPayDollars"). */
    public void showAgreement() {
        view().hideProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_GET_TERMS_OF_USE, "JPayDollars");
    }

    /** A card came back from the payment method screen: the methods are loaded again. */
    public void onCardAdded(int accountId, int agencyId) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD, accountId, agencyId,
                ChannelType.RecurringPayment.toString());
    }

    /** Continue: the category's alert is shown first when it has one, else the next step opens. */
    public void submitRecurring() {
        if (!view().showUnavailableDialog()) {
            pushFragment(view().getTabInfo());
        }
    }

    public void onCardOnFileAccepted() {
        pushFragment(view().getTabInfo());
    }

    /** A contact chosen in the receiver picker; the "add" entry (id -2) opens the search. */
    public void selectOffender(LimitedOffender offender) {
        if (offender == null) {
            view().setSelectedOffender(null);
            return;
        }
        if (offender.inmateUniqueId == -2) {
            view().showLoginDialog();
        } else if (view().isOffenderNo(offender)) {
            checkOffenderBlocked(offender);
        } else {
            view().showRecurringUnavailable(offender.firstName + " " + offender.lastName);
        }
    }

    /** A location picked in the offender picker: its relationship rule is asked for. */
    public void onFacilitySelected(InmateCredits inmate) {
        currentInmate = inmate;
        view().hideProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_GET_RELATIONSHIP_REQUIRE,
                getActivity().getApplicationContext(), inmate.getFacilityId());
    }

    /** A contact picked in the offender picker: the selection chain starts. */
    public void onOffenderChosen(LimitedOffender offender) {
        if (Session2.userProfile == null) {
            Logger.logDebug(getControllerName(), "no user profile");
            return;
        }
        currentOffender = offender;
        if (offender == null) {
            view().resetForm();
            view().setContinueEnabled(false);
        } else if (isBlocked(offender)) {
            view().showBlockedError();
        } else {
            view().hideProgress();
            sendVMRequest(VmcEventType.EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING,
                    Session2.userProfile.userId, offender.inmateUniqueId);
        }
    }

    /** An inmate found by the add-contact search: it is added to the user's contacts. */
    public void onLoginComplete(SoapObject inmate, String query) {
        view().hideProgress();
        if (Session2.userProfile == null || inmate == null) {
            return;
        }
        int facilityId = 0;
        String facility = AppUtils.propertyText(inmate, getActivity().getString(R.string.soapObjectInmate_facility));
        if (facility != null) {
            try {
                facilityId = Integer.parseInt(facility);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        }
        InmateInfo info = new InmateInfo();
        info.inmateId = AppUtils.propertyText(inmate, getActivity().getString(R.string.soapObjectInmate_inmate_id));
        info.inmateFirstName = AppUtils.propertyText(inmate, getActivity().getString(R.string.soapObjectInmate_first_name));
        info.inmateLastName = AppUtils.propertyText(inmate, getActivity().getString(R.string.soapObjectInmate_last_name));
        AppState.lastSearchText = query;
        requestAddInmate(facilityId, info, query);
    }

    /** The relationship chosen for the picked location: the inmate is added. */
    public void submitSecurityAnswer(String relationship) {
        view().hideProgress();
        if (Session2.userProfile == null || currentInmate == null) {
            return;
        }
        InmateInfo info = new InmateInfo();
        info.inmateId = currentInmate.getInmateId();
        info.inmateFirstName = currentInmate.getFirstName();
        info.inmateLastName = currentInmate.getLastName();
        requestAddInmate(currentInmate.getFacilityId(), info, relationship);
    }

    /**
     * Fee of the first credit card rule whose range holds the amount (both ends count); with no
     * match the values passed in come back. Keys: "feeCount", "totalCount", "exceedsAmount".
     */
    public HashMap<String, Object> calculateFees(float amount, float feeCount, float totalCount, boolean exceedsAmount) {
        HashMap<String, Object> map = new HashMap<>();
        if (Session2.feeRules != null) {
            for (int i = 0; i < Session2.feeRules.length; i++) {
                if (Session2.feeRules[i].type.equals(PaymentMethod.fromName("CreditCard"))
                        && amount >= Session2.feeRules[i].rangeFrom && amount <= Session2.feeRules[i].rangeTo) {
                    feeCount = Session2.feeRules[i].fees;
                    totalCount = amount + feeCount;
                    exceedsAmount = false;
                    break;
                }
            }
        }
        map.put("feeCount", feeCount);
        map.put("totalCount", totalCount);
        map.put("exceedsAmount", exceedsAmount);
        return map;
    }

    /**
     * A contact must be chosen; the amount must be above the lowest fee bound and at most
     * AppState.maxAmount. Shows one error and returns false, or shows the amount.
     */
    public boolean isValidAmount(String value) {
        if (recurringData == null || AppUtils.isEmptyText(recurringData.inmateName)) {
            view().showSelectContactError();
            return false;
        }
        float amount = 0f;
        try {
            if (value.length() >= 1) {
                amount = value.charAt(0) == '$'
                        ? Float.parseFloat(value.substring(1).replace(",", "."))
                        : Float.parseFloat(value);
            }
            float baseFee = Session2.feeRules != null && Session2.feeRules.length != 0 ? Session2.feeRules[0].rangeFrom : 0;
            if (amount <= baseFee) {
                view().showAmountTooLow();
                return false;
            }
            if (amount > AppState.maxAmount) {
                view().showAmountRequired();
                return false;
            }
        } catch (NumberFormatException e) {
            view().showInvalidAmount();
            return false;
        }
        view().setAmountValue(amount);
        return true;
    }

    /** Puts an edited schedule's category, case number and transfer category back on screen. */
    public void applyAmount(PaymentScheduleRequest data, StyledSpinnerAdapter categoryAdapter,
                            boolean hasPaymentCategories, boolean hasTransferCategories) {
        if (hasPaymentCategories) {
            if (data.paymentType != null && data.paymentType.getCode() != 0) {
                view().showPaymentCategory();
                for (int i = 0; i < categoryAdapter.getCount(); i++) {
                    if (PaymentCategory.toLabel(data.paymentType.getCode()).equals(String.valueOf(categoryAdapter.getItem(i)))) {
                        view().setPaymentCategorySelection(i);
                    }
                }
                if (!AppUtils.isEmptyText(data.restitutionCaseNo)) {
                    view().setCaseNumber(data.restitutionCaseNo);
                }
            }
        } else {
            view().resetPaymentCategory();
        }
        if (hasTransferCategories) {
            if (data.transferCategory > 0) {
                view().selectTransferCategoryById(data.transferCategory);
            }
        } else {
            view().resetTransferCategory();
        }
    }

    // ---- the request chain ----

    private void loadOffenders(boolean checkLast) {
        if (Session2.userProfile == null) {
            return;
        }
        ArrayList<LimitedOffender> list = new ArrayList<>();
        if (Session2.offenders != null) {
            list.addAll(Session2.offenders);
        }
        // The "add a contact" entry, always last.
        LimitedOffender add = new LimitedOffender();
        add.inmateUniqueId = -2;
        list.add(add);
        view().setOffenders(list);

        if (checkLast && list.size() >= 2 && isBlocked(list.get(list.size() - 2))) {
            view().showBlockedError();
        }
        if (view().isEditing && recurringData != null && Session2.offenders != null) {
            for (LimitedOffender offender : Session2.offenders) {
                if (offender.inmateUniqueId == recurringData.inmateUniqueId) {
                    selectOffender(offender);
                    return;
                }
            }
            view().showErrorMessage(getActivity().getString(R.string.new_recurring_inmate_not_existing));
        }
    }

    private void checkOffenderBlocked(LimitedOffender offender) {
        if (isBlocked(offender)) {
            view().showBlockedError();
        } else {
            view().hideProgress();
            currentOffender = offender;
            sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE, offender.getOffenderId(), offender.agencyId);
        }
    }

    private boolean isBlocked(LimitedOffender offender) {
        String yes = getActivity().getString(R.string.equals_ignore_case_another_string_yes);
        return offender != null && (yes.equals(offender.blockedForCreditCardPayment) || yes.equals(offender.blockedForMoney));
    }

    private void requestAddInmate(int agencyId, InmateInfo info, String key) {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE, Session2.userProfile.userId, agencyId, info, key);
    }

    private void applyOffender(LimitedOffender offender) {
        AppState.agencyId = offender.agencyId;
        AppState.lastName = offender.lastName;
        AppState.firstName = offender.firstName;
        AppState.offenderId = offender.getOffenderId();
        AppState.inmateUniqueId = offender.inmateUniqueId;
        AppState.fullName = offender.firstName + " " + offender.lastName;
        AppState.maxAmount = 0;

        recurringData.inmateName = AppState.fullName;
        recurringData.inmateUniqueId = offender.inmateUniqueId;
        recurringData.accountNumber = "#" + offender.getOffenderId();
        recurringData.memo = offender.agencyName;

        view().onOffenderSelected(offender);
        view().hideProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_GET_RECURRING_FEE, offender.agencyId);
    }

    private void onPaymentMethods(Object[] data) {
        view().hideProgress();
        view().billingProviderType = (WS_Enums.eBillingProviderType) data[0];
        @SuppressWarnings("unchecked")
        List<LimitedCreditCard> cards = (List<LimitedCreditCard>) data[1];
        view().creditCards = cards;
        LimitedCreditCard newCard = JNewRecurringTransFragmentView.newCreditCard;
        if (agreementRequired && newCard != null) {
            // Expiry kept as MMYY: "1/25" -> "0125".
            if (newCard.expDate != null && newCard.expDate.contains("/")) {
                newCard.expDate = newCard.expDate.replace("/", "");
                if (newCard.expDate.length() == 3) {
                    newCard.expDate = "0" + newCard.expDate;
                }
            }
            cards.add(newCard);
        }
        view().setPaymentMethods(view().billingProviderType, cards);

        cardList = new ArrayList<>();
        for (LimitedCreditCard card : cards) {
            if (card != null && !AppUtils.isExpired(card.expDate)) {
                cardList.add(card);
            }
        }

        LimitedOffender selected = view().getSelectedOffender();
        if (selected == null) {
            view().showSelectContactError();
            return;
        }
        if (newCard != null) {
            view().setPaymentMethodEnabled(true);
            view().setPaymentMethodSelection(AppUtils.findCardIndex(view().paymentMethodSpinner.getCards(), newCard.cardId) + 1);
        }
        view().onAmountSelected(recurringData);

        if (Session2.userProfile != null && currentOffender != null
                && getActivity().getString(R.string.equals_ignore_case_another_string_yes).equalsIgnoreCase(currentOffender.transferCategoryEnabled)) {
            sendVMRequest(VmcEventType.EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES,
                    selected.getOffenderId(), selected.agencyId, Session2.userProfile.userId);
        }
    }

    private void onCardOnFileSettings(Object data) {
        view().hideProgress();
        if (!(data instanceof Vector) || ((Vector<?>) data).size() < 2 || !(((Vector<?>) data).get(1) instanceof SoapObject)) {
            return;
        }
        SoapObject object = (SoapObject) ((Vector<?>) data).get(1);
        if (!object.hasProperty("CardOnFileSettings")) {
            return;
        }
        SoapObject settings = (SoapObject) object.getProperty("CardOnFileSettings");
        String html = settings.hasProperty("HtmlContent") ? settings.getProperty("HtmlContent").toString() : "";
        if (agreementPending) {
            if (settings.hasProperty("CardOnFileEnabled")) {
                agreementRequired = Boolean.parseBoolean(settings.getProperty("CardOnFileEnabled").toString());
                view().setAgreementVisible(agreementRequired);
            }
            agreementPending = false;
        } else {
            view().showCardOnFileAgreement(html);
        }
    }

    private void onContactsRefreshed() {
        if (Session2.userProfile == null) {
            view().hideProgress();
            return;
        }
        AppUtils.storeUserProfile(Session2.userProfile, getActivity());
        if (Session2.offenders != null && userSession != null) {
            String id = AppUtils.propertyText(userSession, "sInmateID");
            LimitedOffender match = null;
            for (LimitedOffender offender : Session2.offenders) {
                if (offender.getOffenderId() != null && offender.getOffenderId().equalsIgnoreCase(id)) {
                    match = offender;
                }
            }
            if (match != null) {
                selectOffender(match);
            }
        }
        loadOffenders(true);
        sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, Session2.userProfile.userId, Session2.userProfile.emailAddress);
    }

    private boolean isConnectionError(FennoTiaResponseDataEvent event) {
        return event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR);
    }

    /** One connection dialog at a time; with reset, confirming clears the form. */
    private void showConnectionError(final boolean reset) {
        if (connectionDialog != null) {
            connectionDialog.dismiss();
        }
        connectionDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getString(R.string.lost_internet_connection_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    if (reset) {
                        view().resetForm();
                    }
                    dialog.cancel();
                })
                .show();
    }

    private void showServerMessage(FennoTiaResponseDataEvent event) {
        String message = event.backendResult != null ? event.backendResult.errorMessage : null;
        if (!AppUtils.isBlank(message)) {
            view().showErrorMessage(message);
        }
    }

    private void showUnavailable() {
        if (currentOffender != null) {
            view().showRecurringUnavailable(currentOffender.firstName + " " + currentOffender.lastName);
        }
    }

    // ---- responses ----

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{
                VmcEventType.EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING,
                VmcEventType.EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING,
                VmcEventType.EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE,
                VmcEventType.EVENT_VMC_GET_RELATIONSHIP_REQUIRE,
                VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE,
                VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
                VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD,
                VmcEventType.EVENT_VMC_GET_RECURRING_FEE,
                VmcEventType.EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES,
                VmcEventType.EVENT_VMC_GET_TERMS_OF_USE,
                VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT
        };
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {
        if (event.getEventType() == VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE && event.error != null
                && event.error.type == ServiceError.ErrorType.INMATE_ALREADY_EXISTED) {
            view().hideProgress();
            view().showInmateExistsError();
            userSession = null;
            return;
        }
        onBackendResult(event);
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        view().hideProgress();
        VmcEventType type = event.getEventType();
        if (type == null) {
            return;
        }
        boolean connection = isConnectionError(event);
        switch (type) {
            case EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE:
                if (connection) {
                    showConnectionError(false);
                }
                onOffenderChosen(currentOffender);
                break;
            case EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING:
            case EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING:
                if (connection) {
                    showConnectionError(false);
                } else {
                    showUnavailable();
                }
                break;
            case EVENT_VMC_GET_RELATIONSHIP_REQUIRE:
            case EVENT_VMC_REQUEST_ADD_INMATE:
            case EVENT_VMC_GET_TERMS_OF_USE:
                if (connection) {
                    showConnectionError(false);
                } else if (event.data instanceof ServiceError) {
                    view().showErrorMessage(((ServiceError) event.data).message);
                } else if (event.data instanceof WsResult) {
                    view().showErrorMessage(((WsResult) event.data).errorMessage);
                } else {
                    showServerMessage(event);
                }
                break;
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD:
                if (connection) {
                    showConnectionError(true);
                } else {
                    showServerMessage(event);
                }
                view().setPaymentMethodSelection(0);
                if (recurringData != null) {
                    view().onAmountSelected(recurringData);
                }
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_GET_RECURRING_FEE:
            case EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES:
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                if (connection) {
                    showConnectionError(true);
                } else {
                    showServerMessage(event);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        if (event.getEventType() == null) {
            return;
        }
        switch (event.getEventType()) {
            case EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE:
                view().hideProgress();
                if (event.data instanceof LookupResult && ((LookupResult) event.data).size() > 1) {
                    view().showOffenderPicker((LookupResult) event.data);
                } else {
                    onOffenderChosen(currentOffender);
                }
                break;
            case EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING:
                if (Session2.userProfile != null && ((ConfirmationData) event.data).confirmed) {
                    sendVMRequest(VmcEventType.EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING,
                            Session2.userProfile.userId, currentOffender.inmateUniqueId);
                } else {
                    view().hideProgress();
                    showUnavailable();
                }
                break;
            case EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING: {
                view().hideProgress();
                // {recurring enabled, this contact already has a schedule}
                Object[] result = (Object[]) event.data;
                if ((Boolean) result[0] && !(Boolean) result[1]) {
                    applyOffender(currentOffender);
                } else {
                    showUnavailable();
                }
                break;
            }
            case EVENT_VMC_GET_RECURRING_FEE: {
                LimitedOffender selected = view().getSelectedOffender();
                if (selected == null) {
                    view().showSelectContactError();
                } else if (selected.agencyId == -1) {
                    view().hideProgress();
                    view().showAgencyError();
                } else {
                    onCardAdded(Session2.userProfile.userId, selected.agencyId);
                }
                break;
            }
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD:
                onPaymentMethods((Object[]) event.data);
                break;
            case EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES:
                view().hideProgress();
                view().setTransferCategories((List) event.data);
                break;
            case EVENT_VMC_GET_RELATIONSHIP_REQUIRE:
                view().hideProgress();
                if (event.data == null) {
                    submitSecurityAnswer("");
                } else {
                    view().showSecurityQuestions((ArrayList<String>) event.data);
                }
                break;
            case EVENT_VMC_REQUEST_ADD_INMATE:
                view().hideProgress();
                if (Session2.userProfile != null) {
                    sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
                            Session2.userProfile.userId, Session2.userProfile.emailAddress);
                }
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                onContactsRefreshed();
                break;
            case EVENT_VMC_GET_TERMS_OF_USE:
                onCardOnFileSettings(event.data);
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                view().hideProgress();
                break;
            default:
                break;
        }
    }
}
