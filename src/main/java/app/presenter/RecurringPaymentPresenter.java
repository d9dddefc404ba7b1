/*
 * Drives the recurring-payment screen. Public methods called from the RecurringTransferFragment
 * held in host send view-model requests through sendVMRequest. The replies return through
 * onResponseLoaded, onBackendResult and onResponseErrorHandled, which switch on event type to
 * private handlers that update the fragment. A chosen contact passes through a chain in which each
 * reply triggers the next request unless a check stops it: locations lookup, inmate confirmation,
 * can-add check, recurring fee, the user's payment methods, and transfer categories when the
 * offender has them enabled. Adding an inmate runs a relationship lookup, the add request, a
 * confirmation dialog and a contact refresh that reselects the new inmate. State is shared through
 * currentOffender, paymentInfo and the card fields here, and through the static Session2 and
 * AppState holders.
 */
package app.presenter;

import app.model.WsResult;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.util.AppUtils;
import app.util.AppState;
import app.util.Logger;
import app.util.Session2;

import service.ServiceError;

import app.inmate.payment.ConfirmationData;
import app.inmate.payment.PaymentScheduleRequest;

import app.model.InmateCredits;
import app.model.InmateInfo;
import app.model.LookupResult;

import app.garmebex.ChannelType;
import app.screens.RecurringTransferFragment;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import ui.StyledSpinnerAdapter;

import app.fennotia.VmcEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import moneytransfer.PaymentCategory;
import moneytransfer.PaymentMethod;

/**
 * Relies on NotificationScreen for host, getActivity, activityGroup, getControllerName,
 * sendVMRequest and sendRequest; every use of host casts it to RecurringTransferFragment, so it
 * must be attached to that fragment type.
 */
public class RecurringPaymentPresenter extends NotificationScreen {
    /**
     * Schedule being built or edited. It is never assigned in this class, so it must be set before
     * applyOffenderDetails, validateAmount or an editing loadInmateSpinner run, because each of
     * them dereferences it.
     */
    public PaymentScheduleRequest paymentInfo;
    /**
     * Search result for an inmate being added. This class only reads it, in onAddInmateRequest and
     * onSelectedInmateEvent, and clears it when the add request reports that the inmate already
     * exists.
     */
    public SoapObject inmateSoapObject = null;
    /**
     * When true, the next terms-of-use reply only updates card-on-file visibility and then clears
     * this flag; when false, that reply shows the card-on-file HTML instead.
     */
    public boolean pendingCardOnFileCheck;
    /**
     * The button handlers cancel this dialog but keep the reference. After the first call,
     * showConnectionErrorDialog therefore always dismisses this dialog and builds a new one with
     * the second handler.
     */
    private AlertDialog connectionDialog;
    /**
     * Set from the CardOnFileEnabled setting. When true, the fragment's newCard is appended to the
     * loaded payment methods.
     */
    public boolean cardOnFileEnabled = false;
    /**
     * Non-expired cards from the latest payment-method reply; it is emptied and refilled on each
     * reply.
     */
    private List cardList;
    /**
     * Set in applyOffenderDetails by comparing the agency money-block flag, ignoring case, with a
     * string resource.
     */
    private boolean isFlaggedOffender;
    /**
     * Offender the recurring flow is working on. checkOffenderBlocked and setRecurringOffender set
     * it; the confirm, can-add and payment-method handlers read its names and flags, so they
     * expect it to be non-null.
     */
    private LimitedOffender currentOffender;
    /**
     * Inmate chosen for adding. setCurrentInmate sets it and onInmateListResult reads it, so it
     * must be non-null there.
     */
    private InmateCredits currentInmate;

    /**
     * Reply to the available-products request that ends the add-inmate flow; only the loading
     * indicator needs clearing.
     */
    private void onHideProgressEvent(FennoTiaResponseDataEvent event) {
        ((RecurringTransferFragment) host).dismissLoading();
    }


    /**
     * Failure path of the locations lookup. After any connection dialog it still continues the
     * flow with the offender stored by checkOffenderBlocked, just as the success path does for a
     * single location.
     */
    private void onInmateLocationsEvent(FennoTiaResponseDataEvent event) {
        ((RecurringTransferFragment) host).dismissLoading();
        if (event.error != null) {
            ServiceError.ErrorType errorType = event.error.type;
            // Only no-network and timeout errors open the dialog. Passing false makes its button
            // just close the dialog without resetting the form.
            if (errorType == ServiceError.ErrorType.NO_NETWORK_ERROR || errorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(false);
            }
        }
        setRecurringOffender(currentOffender);
    }


    /**
     * Success path of the locations lookup. event.data is a LookupResult: more than one entry asks
     * the user to pick, while zero or one goes straight to setRecurringOffender with
     * currentOffender.
     */
    private void onInmateContactsEvent(FennoTiaResponseDataEvent event) {
        ((RecurringTransferFragment) host).dismissLoading();
        if (((LookupResult) event.data).size() > 1) {
            ((RecurringTransferFragment) host).showPaymentDialogAsync((LookupResult) event.data);
        } else {
            setRecurringOffender(currentOffender);
        }
    }

    /**
     * Failure path of the payment-promotion request. A connection error shows the resetting dialog
     * and stops here.
     */
    private void onPromotionEvent(FennoTiaResponseDataEvent event) {

        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null) {

            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(true);
                return;
            }

        }

        // The snackbar runs when no backend result arrived or it has a non-blank message. For
        // example, errorMessage "Declined" shows that text, while a null backendResult shows an
        // empty detail string. Otherwise showMessage gets the blank message.
        if (event.backendResult == null || !AppUtils.isBlank(event.backendResult.errorMessage))
            ((RecurringTransferFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult != null ? event.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_recurring13));
        else
            ((RecurringTransferFragment)host).showMessage(event.backendResult.errorMessage);
    }

    /**
     * Success path of the payment-promotion request. event.data is a List handed to the fragment
     * as payment types, the same sink the transfer-categories reply uses.
     */
    private void onPaymentListEvent(FennoTiaResponseDataEvent event) {
        ((RecurringTransferFragment) host).dismissLoading();
        ((RecurringTransferFragment) host).setPaymentTypes((List) event.data);
    }

    /**
     * Error path of the recurring-fee request; only connection errors produce a visible response.
     */
    private void onRecurringFeeEvent(FennoTiaResponseDataEvent event) { /* getRecurringFee */
        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null) {

            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(true);
                return;
            }

        }
    }

    /**
     * Success path of the recurring-fee request, reached after applyOffenderDetails. It does not
     * read the reply; it rechecks the selected offender and moves on to loading payment methods.
     */
    private void onRecurringFeeRequest() { /* getRecurringFee */

        if(((RecurringTransferFragment)host).getSelectedOffender() == null) {
            ((RecurringTransferFragment)host).showSelectContactError();
            return;
        }

        // An agencyId of -1 stops the flow with an agency error before any payment methods are
        // requested.
        if( ((RecurringTransferFragment) host).getSelectedOffender().agencyId == -1 ) {
            ((RecurringTransferFragment) host).dismissLoading();
            ((RecurringTransferFragment) host).showAgencyError();
            return;
        }

        ((RecurringTransferFragment) host).setRequestInProgress(true);
        // Marks a request as in progress before asking for the user's payment methods for this
        // agency. onPaymentMethodEvent and onPaymentMethodLoadedEvent both clear the mark again.
        requestPaymentMethod(Session2.userProfile.userId, ((RecurringTransferFragment) host).getSelectedOffender().agencyId);
    }

    /**
     * Failure path of the relationship lookup in the add-inmate flow. Only connection errors are
     * shown, and the flow stops here.
     */
    private void onRelationshipEvent(FennoTiaResponseDataEvent event) { /* getRelationshipRequire */

        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null) {

            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(false);
            }


        }

    }

    /**
     * Success path of the relationship lookup. With no data the inmate is added directly with an
     * empty query; otherwise the list goes to a selection dialog.
     */
    private void onInmateListEvent(FennoTiaResponseDataEvent event) {

        ((RecurringTransferFragment) host).dismissLoading();

        Object data = event.data;

        if (data == null) {
            onInmateListResult("");
        } else {
            ((RecurringTransferFragment) host).showSelectionDialogAsync((ArrayList) data);
        }
    }

    /**
     * Failure path of the terms-of-use request.
     */
    private void onTermsEvent(FennoTiaResponseDataEvent event) { /* getTermsOfUse */

        ((RecurringTransferFragment) host).dismissLoading();

        Object data = event.data;

        // event.error may be absent when only a backend result is attached. The type is then
        // null.
        ServiceError.ErrorType type = event.error != null ? event.error.type : null;

        if (type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                type == ServiceError.ErrorType.TIMEOUT_ERROR) {
            showConnectionErrorDialog(false);
            return;
        }

        // The message comes from event.data, which may hold a ServiceError or a WsResult; data of
        // any other type shows nothing.
        if (data instanceof ServiceError) {
            ((RecurringTransferFragment) host).showMessage(((ServiceError) data).message);
        } else if (data instanceof WsResult) {
            ((RecurringTransferFragment) host).showMessage(((WsResult) data).errorMessage);
        }
    }

    /**
     * Success path of the terms-of-use request. event.data is a Vector whose element at index 1 is
     * the SoapObject that may hold a CardOnFileSettings child; without that child only loading is
     * dismissed.
     */
    private void onCardOnFileSettingsEvent(FennoTiaResponseDataEvent event) { /* getTermsOfUse */

        Vector vect = (Vector) event.data;

        SoapObject object = (SoapObject) vect.get(1);

        if (object.hasProperty("CardOnFileSettings")) {

            SoapObject soap = (SoapObject) object.getProperty("CardOnFileSettings");

            // Stays empty when HtmlContent is absent, so showCardOnFile may receive an empty
            // string.
            String htmlContent = "";

            if (soap.hasProperty("HtmlContent"))
                htmlContent = soap.getProperty("HtmlContent").toString();

            // During a pending visibility check, a missing CardOnFileEnabled leaves
            // cardOnFileEnabled unchanged. Boolean.parseBoolean yields true only for the text
            // true, in any letter case.
            if (pendingCardOnFileCheck) {

                if (soap.hasProperty("CardOnFileEnabled")) {
                    cardOnFileEnabled = Boolean.parseBoolean(soap.getProperty("CardOnFileEnabled").toString());
                    ((RecurringTransferFragment) host).setCardOnFileVisible(cardOnFileEnabled);
                }

                pendingCardOnFileCheck = false;

            } else {
                ((RecurringTransferFragment) host).showCardOnFile(htmlContent);
            }
        }

        ((RecurringTransferFragment) host).dismissLoading();

    }

    /**
     * Failure path of the transfer-categories request. It records connection loss in a flag
     * instead of returning, so the profile check below runs in every case.
     */
    private void onTransferCategoriesEvent(FennoTiaResponseDataEvent event) {
        ((RecurringTransferFragment) host).dismissLoading();
        boolean connectionLost = false;
        if (event.error != null) {
            ServiceError.ErrorType type = event.error.type;
            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(true);
                connectionLost = true;
            }
        }
        if (!connectionLost) {
            if (event.backendResult == null || !AppUtils.isBlank(event.backendResult.errorMessage))
                ((RecurringTransferFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult != null ? event.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_recurring12));
            else
                ((RecurringTransferFragment)host).showMessage(event.backendResult.errorMessage);
        }
        // Throwing and catching at once only hands a UserDataException to Logger.logError when no
        // user profile is loaded; the method's outcome does not change.
        try {
            if(Session2.userProfile == null)
                throw new UserDataException(getControllerName(), activityGroup);
        }catch(UserDataException e) {
            Logger.logError(e);
        }
    }

    /**
     * Success path of the transfer-categories request, the last step of the selection chain;
     * event.data is the List of types for the fragment.
     */
    private void onTransferCategoriesListEvent(FennoTiaResponseDataEvent event) {
        ((RecurringTransferFragment) host).dismissLoading();
        ((RecurringTransferFragment) host).setPaymentTypes((List) event.data);
        try {
            if(Session2.userProfile == null)
                throw new UserDataException(getControllerName(), activityGroup);
        }catch(UserDataException e) {
            Logger.logError(e);
        }
    }

    /**
     * Runs once the can-add check passes. It copies the offender into the static AppState fields
     * and paymentInfo, updates the fragment, then requests the recurring fee, whose reply
     * continues in onRecurringFeeRequest. A null offender stops everything.
     */
    private void applyOffenderDetails(LimitedOffender offender) {

        if (offender == null) {
            return;
        }

        AppState.agencyId = offender.agencyId;
        AppState.lastName = offender.lastName;
        AppState.firstName = offender.firstName;
        AppState.offenderId = offender.getOffenderId();
        AppState.inmateUniqueId = offender.inmateUniqueId;

        // Example: firstName A and lastName B give "A B"; a null part appears as the text null.
        AppState.fullName = AppState.firstName + " " + AppState.lastName;

        // validateAmount rejects any amount above this value, so while it stays 0 every positive
        // amount fails that check.
        AppState.maxCreditCardAmount = 0;

        isFlaggedOffender = offender.agencyBlockedForMoney.equalsIgnoreCase(getActivity().getString(R.string.equals_ignore_case_another_string_yes));

        paymentInfo.inmateName = AppState.firstName + " " + AppState.lastName;
        paymentInfo.inmateUniqueId = offender.inmateUniqueId;
        // Example: offender id 12345 becomes account number #12345.
        paymentInfo.accountNumber = "#" + offender.getOffenderId();
        paymentInfo.memo = offender.agencyName;

        ((RecurringTransferFragment)host).applyOffenderAsync(offender);

        // Errors from selecting the offender in the fragment are logged and do not stop the fee
        // request below.
        try {
            ((RecurringTransferFragment)host).selectOffenderAsync(offender);
        } catch(Exception e) {
            Logger.logError(e);
        }

        ((RecurringTransferFragment) host).hideProgress();

        requestRecurringFee(offender.agencyId);
    }

    /**
     * Failure path of the contact-list refresh. Apart from connection errors it shows the
     * recurring14 snackbar with no detail text.
     */
    private void onContactListEvent(FennoTiaResponseDataEvent event) {

        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null) {

            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(true);
                return;
            }

        }
        ((RecurringTransferFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), "", getActivity().getString(R.string.generic_ws_err_code_recurring14));
    }

    /**
     * Success path of the add-inmate request. With a stored search result it shows the add-contact
     * dialog for an offender built from it; confirming that dialog refreshes the contact list.
     */
    private void onAddInmateRequest() { /* sendAddInmateRequest */

        ((RecurringTransferFragment) host).dismissLoading();

        if (inmateSoapObject != null) {

            ((RecurringTransferFragment) host).showAddContactDialog(
                    buildOffender(inmateSoapObject),
                    dialogInterface -> onProductDialogConfirmed(dialogInterface));
        }

    }

    /**
     * Success path of the contact-list refresh. It saves the profile, reselects the newly added
     * inmate by matching offender ids, reloads the spinner with the last-entry check, and asks for
     * available products.
     */
    private void onSelectedInmateEvent(FennoTiaResponseDataEvent event) {

        if (Session2.userProfile != null)
        {

            AppUtils.storeUserProfile(Session2.userProfile, getActivity());

            // offenderId matching to build out our selection
            if (!Session2.offenders.isEmpty() && this.inmateSoapObject != null) {

                LimitedOffender selected = buildOffender(this.inmateSoapObject);
                LimitedOffender selectedOffender = null;

                // Matching ignores case and has no break, so if several offenders share the id,
                // the last one in Session2.offenders is chosen.
                for (LimitedOffender offender : Session2.offenders)
                    if (offender.getOffenderId().equalsIgnoreCase(selected.getOffenderId()))
                        selectedOffender = offender;

                if (selectedOffender != null) {
                    selectOffender(selectedOffender);
                }
            }

            loadInmateSpinner(true);

            if (Session2.userProfile != null)
            {
                RecurringPaymentPresenter.this.requestAvailableProducts(
                        Session2.userProfile.userId,
                        Session2.userProfile.emailAddress);
            } else {
                ((RecurringTransferFragment) host).dismissLoading();
                try {
                    throw new UserDataException(getControllerName(), activityGroup);
                } catch (UserDataException e) { Logger.logError(e); }
            }
        } else {
            ((RecurringTransferFragment) host).dismissLoading();
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) { Logger.logError(e); }
        }
    }

    /**
     * Builds a partial offender from a search SoapObject. Only values whose class is exactly
     * SoapPrimitive are copied; any other value leaves the field at its default.
     */
    private LimitedOffender buildOffender(SoapObject object) {

        LimitedOffender offender = new LimitedOffender();

        if (object.hasProperty("sFirstName")) {

            Object classObject = object.getProperty("sFirstName");

            if (classObject.getClass().equals(SoapPrimitive.class)) {
                offender.firstName = ((SoapPrimitive) object.getProperty("sFirstName")).toString();
            }
        }

        if (object.hasProperty("sLastName")) {

            Object classObject = object.getProperty("sLastName");

            if (classObject.getClass().equals(SoapPrimitive.class)) {
                offender.lastName = ((SoapPrimitive) object.getProperty("sLastName")).toString();
            }
        }

        if (object.hasProperty("sInmateID")) {

            Object classObject = object.getProperty("sInmateID");

            if (classObject.getClass().equals(SoapPrimitive.class)) {
                offender.setOffenderId(((SoapPrimitive) object.getProperty("sInmateID")).toString());
            }
        }

        // The search result carries no unique id here, so AppState.defaultInmateId fills it.
        offender.inmateUniqueId = AppState.defaultInmateId;

        return offender;
    }

    /**
     * Fills the contact spinner with Session2.offenders plus a trailing entry whose inmateUniqueId
     * is -2; selectOffender sends that entry to clearInputs.
     */
    private void loadInmateSpinner(boolean setLast) {

        if (Session2.userProfile != null)
        {
            List<LimitedOffender> offenders = Session2.offenders;

            ArrayList<LimitedOffender> spinnerOffenders = new ArrayList<LimitedOffender>();

            if (offenders != null && offenders.size() > 0) {
                spinnerOffenders.addAll(offenders);
            }

            LimitedOffender enrollOffender = new LimitedOffender();

            enrollOffender.inmateUniqueId = -2;

            spinnerOffenders.add(enrollOffender);

            ((RecurringTransferFragment) host).populateOffendersAsync(spinnerOffenders);

            if (setLast) {

                // Last must be the one to the left of the "Add" item
                int last = spinnerOffenders.size() - 2;

                // Example: three offenders give a list of four, so last is 2 and the third
                // offender is checked. With one offender last is 0, with none it is -1, and
                // neither case is checked.
                if (last > 0) {

                    LimitedOffender offender = spinnerOffenders.get(last);

                    if (offender != null) {


                        if (isOffenderBlocked(offender)) {
                            ((RecurringTransferFragment) host).showBlockedErrorAsync();
                        }
                    }
                }
            }

            // In edit mode the saved schedule's inmate is reselected by unique id.
            if(((RecurringTransferFragment)host).editing) {
                selectOffenderById(this.paymentInfo.inmateUniqueId);
            }

        } else {
            // Without a profile the exception goes to printStackTrace rather than Logger.logError.
            try {
                throw new UserDataException(getActivity().getString(R.string.exception_refresh_inmate_spinner), activityGroup);
            } catch (UserDataException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each request helper forwards its arguments to sendVMRequest under one event type. The reply
     * comes back through the three dispatch methods under that same type.
     */
    private void requestAddInmate(int userId, int agencyId, InmateInfo inmateInfo, String key) {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE, userId, agencyId, inmateInfo, key);
    }

    private void requestAvailableProducts(int userId, String email) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, userId, email);
    }

    private void requestContactRefresh(int userId, String email) {
        // Update the offender list
        sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, userId, email);
    }

    /**
     * Its reply continues in onCheckCanAddResultEvent, or in onCheckCanAddEvent on failure.
     */
    private void checkCanAddUser( int userId, int inmateUniqueId )
    {
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING, userId, inmateUniqueId);
    }

    private void showNoFullScreen() {
        sendRequest(eControllerEvent.NO_FULL_SCREEN);
    }

    /**
     * Its reply continues in onConfirmInmateResultEvent, or in onConfirmInmateEvent on failure.
     */
    private void confirmInmateForUser(int userId, int inmateUniqueId)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING, userId, inmateUniqueId);
    }

    /**
     * Its reply continues in onInmateContactsEvent, or in onInmateLocationsEvent on failure.
     */
    private void requestInmateLocations(LimitedOffender offender)
    {
        sendVMRequest(
                VmcEventType.EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE,
                offender.getOffenderId(),
                offender.agencyId);
    }

    private void requestRecurringFee(int agencyId) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_RECURRING_FEE, agencyId);
    }

    /**
     * Sends the application context along with the facility id; the reply continues in
     * onInmateListEvent.
     */
    private void requestRelationship(int facilityId)
    {
        sendVMRequest(
                VmcEventType.EVENT_VMC_GET_RELATIONSHIP_REQUIRE,
                getActivity().getApplicationContext(),
                facilityId
        );
    }

    /**
     * Hides progress before sending; a successful reply lands in onTransferCategoriesListEvent.
     */
    private void requestTransferCategories(String sInmateID, int iAgencyID, int iCitizenID) {
        ((RecurringTransferFragment)host).hideProgress();
        sendVMRequest(
                VmcEventType.EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES,
                sInmateID,
                iAgencyID,
                iCitizenID);
    }

    /**
     * Block check used by loadInmateSpinner and setRecurringOffender. It is true when either the
     * credit-card or the money block flag exactly equals a string resource, case-sensitive, and
     * false for null. selectOffender uses the fragment's own isOffenderBlocked, and
     * checkOffenderBlocked compares against "Y".
     */
    private boolean isOffenderBlocked(LimitedOffender offender) {
        boolean isBlocked = false;

        if (offender == null) {
            return isBlocked;
        }

        if (offender.blockedForCreditCardPayment.equals(getActivity().getString(R.string.equals_ignore_case_another_string_yes))
                || offender.blockedForMoney.equals(getActivity().getString(R.string.equals_ignore_case_another_string_yes))) {
            isBlocked = true;
        }

        return isBlocked;
    }

    /**
     * Confirmation of the add-contact dialog. It refreshes the contact list so the new inmate
     * appears, continuing in onSelectedInmateEvent.
     */
    private void onProductDialogConfirmed(DialogInterface dialogInterface) {
        ((RecurringTransferFragment) host).hideProgress();
        if (Session2.userProfile != null) {
            requestContactRefresh(Session2.userProfile.userId, Session2.userProfile.emailAddress);
        } else
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) { Logger.logError(e); }
    }

    /**
     * Handler for the first connection dialog. When the captured retry flag is true it resets the
     * form before cancelling; when false it only cancels.
     */
    private void onConnectionDialogRetry(boolean isConfirm, DialogInterface dialog, int which) {
        if (isConfirm) {
            ((RecurringTransferFragment)host).resetFormAsync();
            connectionDialog.cancel();
        } else {
            connectionDialog.cancel();
        }
    }

    /**
     * Same behaviour for every dialog built after the first.
     */
    private void onConnectionDialogRetryAgain(boolean isConfirm, DialogInterface dialog, int which) {
        if (isConfirm) {
            ((RecurringTransferFragment)host).resetFormAsync();
            connectionDialog.cancel();
        } else {
            connectionDialog.cancel();
        }
    }

    /**
     * Failure path of the can-add check. Outcomes other than connection errors report the offender
     * as unavailable, using currentOffender's names.
     */
    private void onCheckCanAddEvent( FennoTiaResponseDataEvent event )
    {
        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null)
        {
            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(false);
                return;
            }
        }

        if (event.backendResult == null || !AppUtils.isBlank(event.backendResult.errorMessage))
            ((RecurringTransferFragment) host).showRecurringUnavailableAsync( this.currentOffender.firstName + " " + this.currentOffender.lastName );
        else
            ((RecurringTransferFragment)host).showMessage(event.backendResult.errorMessage);


    }

    /**
     * Success path of the can-add check. event.data is an Object[] of two Booleans: index 0 says
     * recurring is enabled, index 1 says this offender is already added. Only enabled and not yet
     * added continues to applyOffenderDetails.
     */
    private void onCheckCanAddResultEvent( FennoTiaResponseDataEvent event )
    {
        ((RecurringTransferFragment) host).dismissLoading();

        Object[] result = (Object[])event.data;
        boolean isRecurringEnabled = (Boolean)result[0];
        boolean isSameOffenderAdded = (Boolean)result[1];

        if (isRecurringEnabled && !isSameOffenderAdded)
            applyOffenderDetails(this.currentOffender);
        else
            ((RecurringTransferFragment) host).showRecurringUnavailableAsync( this.currentOffender.firstName + " " + this.currentOffender.lastName );
    }

    /**
     * Failure path of inmate confirmation; it uses the same branching as onCheckCanAddEvent.
     */
    private void onConfirmInmateEvent( FennoTiaResponseDataEvent event )
    {
        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null)
        {
            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(false);
                return;
            }
        }

        if (event.backendResult == null || !AppUtils.isBlank(event.backendResult.errorMessage))
            ((RecurringTransferFragment) host).showRecurringUnavailableAsync( this.currentOffender.firstName + " " + this.currentOffender.lastName );
        else
            ((RecurringTransferFragment)host).showMessage(event.backendResult.errorMessage);
    }

    /**
     * Success path of inmate confirmation; event.data is a ConfirmationData. Loading stays visible
     * while the can-add check runs and is dismissed on every other branch.
     */
    private void onConfirmInmateResultEvent( FennoTiaResponseDataEvent event )
    {
        ConfirmationData data = (ConfirmationData)event.data;

        if (Session2.userProfile != null)
        {
            // A confirmed inmate goes on to the can-add check
            if (data.confirmed)
                checkCanAddUser(Session2.userProfile.userId, this.currentOffender.inmateUniqueId);
            else
            {
                ((RecurringTransferFragment) host).dismissLoading();
                ((RecurringTransferFragment) host).showRecurringUnavailableAsync( this.currentOffender.firstName + " " + this.currentOffender.lastName );
            }
        }
        else
        {
            ((RecurringTransferFragment) host).dismissLoading();
            try
            {
                throw new UserDataException(getControllerName(), activityGroup);
            }
            catch (UserDataException e) { Logger.logError(e); }

        }
    }

    /**
     * Failure path of the payment-methods request. Both branches end by clearing the in-progress
     * mark, selecting position 0 and reapplying paymentInfo; the connection branch does this
     * before returning.
     */
    private void onPaymentMethodEvent(FennoTiaResponseDataEvent event) {
        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null) {

            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(true);
                ((RecurringTransferFragment) host).setRequestInProgress(false);
                ((RecurringTransferFragment) host).selectTypeAsync(0);
                ((RecurringTransferFragment) host).applyTransferDetailsAsync(paymentInfo);
                return;
            }

        }

        if (event.backendResult == null || !AppUtils.isBlank(event.backendResult.errorMessage))
            ((RecurringTransferFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult != null ? event.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_recurring11));
        else
            ((RecurringTransferFragment)host).showMessage(event.backendResult.errorMessage);

        ((RecurringTransferFragment) host).setRequestInProgress(false);
        ((RecurringTransferFragment) host).selectTypeAsync(0);
        ((RecurringTransferFragment) host).applyTransferDetailsAsync(paymentInfo);
    }

    /**
     * Success path of the payment-methods request. event.data is an Object[] with the billing
     * provider type at index 0 and the card List at index 1, and that list becomes the fragment's
     * items.
     */
    private void onPaymentMethodLoadedEvent(FennoTiaResponseDataEvent event) {

        Object[] data = (Object[]) event.data;

        ((RecurringTransferFragment) host).items = (List) data[1];

        ((RecurringTransferFragment) host).billingProviderType = ((WS_Enums.eBillingProviderType) data[0]);

        ((RecurringTransferFragment) host).dismissLoading();

        if (cardOnFileEnabled && ((RecurringTransferFragment) host).newCard != null) {

            // Drops the slash and left-pads to four characters: 3/27 becomes 327 and then 0327,
            // while 12/27 becomes 1227. An expiry without a slash is kept as it is.
            if (((RecurringTransferFragment) host).newCard.expDate.contains("/")) {
                ((RecurringTransferFragment) host).newCard.expDate = ((RecurringTransferFragment) host).newCard.expDate.replace("/", "");

                if (((RecurringTransferFragment) host).newCard.expDate.length() == 3) {

                    ((RecurringTransferFragment) host).newCard.expDate = "0" + ((RecurringTransferFragment) host).newCard.expDate;
                }

            }

            ((RecurringTransferFragment) host).items.add(((RecurringTransferFragment) host).newCard);

        }

        ((RecurringTransferFragment) host).loadPaymentMethodsAsync(((RecurringTransferFragment) host).billingProviderType, ((RecurringTransferFragment) host).items);
        ((RecurringTransferFragment) host).setRequestInProgress(false);
        ((RecurringTransferFragment) host).setPaymentMethodEnabledAsync(true);

        // cardList is cleared when it has entries or created when null or empty, then refilled
        // below.
        if (cardList != null && !cardList.isEmpty()) {
            cardList.clear();
        } else {
            cardList = new ArrayList<LimitedCreditCard>();
        }

        // This is the same List object as items, so a newCard appended above is also checked here
        // and kept if not expired.
        List<LimitedCreditCard> cards = (List<LimitedCreditCard>)((Object[])event.data)[1];

        for (LimitedCreditCard card : cards) {

            if (card != null) {

                if (!AppUtils.isExpired(card.expDate)) {
                    cardList.add(card);
                }

            }
        }

        // The spinner has already been loaded by this point. Without a selected contact the flow
        // stops, and transfer categories are not requested.
        if(((RecurringTransferFragment)host).getSelectedOffender() == null) {
            ((RecurringTransferFragment)host).showSelectContactError();
            return;
        }

        if (((RecurringTransferFragment) host).newCard != null) {
            ((RecurringTransferFragment) host).getBindingView().paymentMethodSpinner.setEnabled(true);

            // The +1 shifts the found card index by one spinner position, so card index 0 selects
            // position 1.
            if (((RecurringTransferFragment) host).newCard != null) {
                ((RecurringTransferFragment) host).selectTypeAsync( AppUtils.findCardIndex(((RecurringTransferFragment) host).getBindingView().paymentMethodSpinner.getCards(), ((RecurringTransferFragment) host).newCard.cardId ) + 1);
            }
        }

        ((RecurringTransferFragment) host).applyTransferDetailsAsync(paymentInfo);

        if (Session2.userProfile != null) {

            // Transfer categories are fetched only when transferCategoryEnabled matches a string
            // resource, ignoring case.
            if (currentOffender.transferCategoryEnabled.equalsIgnoreCase(((RecurringTransferFragment) host).getString(R.string.equals_ignore_case_another_string_yes))) {
                requestTransferCategories(((RecurringTransferFragment) host).getSelectedOffender().getOffenderId(), ((RecurringTransferFragment) host).getSelectedOffender().agencyId, Session2.userProfile.userId);
            }

        } else {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) { Logger.logError(e); }
        }
    }

    /**
     * Failure path of the available-products request; connection errors show the resetting dialog.
     */
    private void onAvailableProductEvent( FennoTiaResponseDataEvent event )
    {
        ((RecurringTransferFragment) host).dismissLoading();

        if (event.error != null)
        {
            ServiceError.ErrorType type = event.error.type;

            if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionErrorDialog(true);
            }
        }
    }

    /**
     * Routes error-handled replies by event type. Most cases reach the same failure handlers that
     * onBackendResult uses; the recurring-fee case appears only here, and add-inmate is handled
     * inline.
     */
    @Override
    public void onResponseErrorHandled( FennoTiaResponseDataEvent event )
    {
        switch( event.getEventType() )
        {

            case EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING:

                onConfirmInmateEvent(event);
                break;

            case EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING:

                onCheckCanAddEvent(event);
                break;

            case EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE:

                onInmateLocationsEvent(event);
                break;

            case EVENT_VMC_GET_RELATIONSHIP_REQUIRE:

                onRelationshipEvent(event);
                break;

            // An already-existing inmate clears inmateSoapObject, so a later add-inmate success
            // will not reopen the add-contact dialog. Error types other than the three tested
            // change nothing.
            case EVENT_VMC_REQUEST_ADD_INMATE: {
                ServiceError.ErrorType type = event.error.type;

                if (type == ServiceError.ErrorType.INMATE_ALREADY_EXISTED) {
                    ((RecurringTransferFragment) host).showAlreadyExistsErrorAsync();
                    ((RecurringTransferFragment) host).dismissLoading();
                    this.inmateSoapObject = null;
                } else if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((RecurringTransferFragment) host).dismissLoading();
                    showConnectionErrorDialog(false);
                }
            }
            break;

            case EVENT_VMC_REFRESH_CONTACT_LIST:

                onContactListEvent(event);
                break;

            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD:

                onPaymentMethodEvent(event);
                break;

            case EVENT_VMC_GET_RECURRING_FEE:

                onRecurringFeeEvent(event);
                break;

            case EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES:

                onTransferCategoriesEvent(event);
                break;

            case EVENT_VMC_RECURRING_GET_PAYMENT_PROMOTION:
                onPromotionEvent(event);
                break;

            case EVENT_VMC_GET_TERMS_OF_USE:

                onTermsEvent(event);
                break;

            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:

                onAvailableProductEvent(event);
                break;

            default:

                break;
        }
    }

    /**
     * Routes backend-result replies by type. Add-inmate and recurring-fee have no case, so they
     * fall to default and are ignored here.
     */
    @Override
    public void onBackendResult( FennoTiaResponseDataEvent event )
    {
        switch( event.getEventType() )
        {
            case EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING:

                onConfirmInmateEvent(event);
                break;

            case EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING:

                onCheckCanAddEvent(event);
                break;

            case EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE:

                onInmateLocationsEvent(event);
                break;

            case EVENT_VMC_GET_RELATIONSHIP_REQUIRE:

                onRelationshipEvent(event);
                break;

            case EVENT_VMC_REFRESH_CONTACT_LIST:

                onContactListEvent(event);
                break;

            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD:

                onPaymentMethodEvent(event);
                break;

            case EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES:

                onTransferCategoriesEvent(event);
                break;

            case EVENT_VMC_RECURRING_GET_PAYMENT_PROMOTION:
                onPromotionEvent(event);
                break;

            case EVENT_VMC_GET_TERMS_OF_USE:

                onTermsEvent(event);
                break;

            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:

                onAvailableProductEvent(event);
                break;

            default:

                break;
        }
    }

    /**
     * Routes successful replies by type to the handlers that move each flow forward.
     */
    @Override
    public void onResponseLoaded( FennoTiaResponseDataEvent event )
    {
        switch( event.getEventType() )
        {
            case EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING:

                onConfirmInmateResultEvent(event);
                break;

            case EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING:

                onCheckCanAddResultEvent(event);
                break;

            case EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE:

                onInmateContactsEvent(event);
                break;

            case EVENT_VMC_GET_RELATIONSHIP_REQUIRE:

                onInmateListEvent(event);
                break;

            // The reply data is not passed on; onAddInmateRequest works from inmateSoapObject.
            case EVENT_VMC_REQUEST_ADD_INMATE:

                onAddInmateRequest();
                break;

            case EVENT_VMC_REFRESH_CONTACT_LIST:

                onSelectedInmateEvent(event);
                break;

            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD:

                onPaymentMethodLoadedEvent(event);
                break;

            // The fee reply itself is not read; this step only moves on to payment methods.
            case EVENT_VMC_GET_RECURRING_FEE:

                onRecurringFeeRequest();
                break;

            case EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES:

                onTransferCategoriesListEvent(event);
                break;

            case EVENT_VMC_RECURRING_GET_PAYMENT_PROMOTION:
                onPaymentListEvent(event);
                break;

            case EVENT_VMC_GET_TERMS_OF_USE:

                onCardOnFileSettingsEvent(event);
                break;

            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:

                onHideProgressEvent(event);
                break;

            default:

                break;
        }

    }

    /**
     * Public entry for choosing a contact; null clears the fragment's selection.
     */
    public void selectOffender( LimitedOffender offender )
    {

        if (offender == null) {
            ((RecurringTransferFragment) host).selectOffenderAsync(null);
            return;
        }

        // isOffenderBlocked is true when the agency's blocked-for-money flag is "no", so an offender
        // that may receive money and the "Add" entry (inmateUniqueId -2) go down the first branch.
        // Any other offender is reported as unavailable for recurring payment.
        if (((RecurringTransferFragment) host).isOffenderBlocked(offender) || offender.inmateUniqueId == -2)
        {

            // The -2 entry, like any negative id, goes to clearInputs; non-negative ids go to the
            // block check and the locations lookup.
            if (offender.inmateUniqueId >= 0)
                checkOffenderBlocked(offender);
            else
                clearInputs();
        }
        else
        {
            ((RecurringTransferFragment) host).showRecurringUnavailableAsync( offender.firstName + " " + offender.lastName );
        }
    }

    /**
     * Once notifications have been shown, leaves full screen and loads the spinner without
     * checking the last entry for a block.
     */
    @Override
    public void onNotificationsShown()
    {
        showNoFullScreen();
        loadInmateSpinner(false);
    }

    /**
     * Starts the confirmation chain for an offender. currentOffender is replaced first, even by
     * null, and only an unblocked offender goes on to confirmInmateForUser.
     */
    public void setRecurringOffender( LimitedOffender offender )
    {
        if (Session2.userProfile != null)
        {
            this.currentOffender = offender;

            if (offender == null)
            {
                ((RecurringTransferFragment) host).resetFormAsync();
                ((RecurringTransferFragment) host).setContinueEnabledAsync(false);
            }
            else if (isOffenderBlocked(offender))
            {
                ((RecurringTransferFragment) host).showBlockedErrorAsync();
            }
            else
            {
                ((RecurringTransferFragment) host).hideProgress();
                confirmInmateForUser(Session2.userProfile.userId, this.currentOffender.inmateUniqueId);
            }
        }
        else
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) { Logger.logError(e); }
    }

    /**
     * Adds currentInmate for the user with the given query. onInmateListEvent calls it with an
     * empty query when the relationship lookup returns no data, and the facility id comes from
     * currentInmate.
     */
    public void onInmateListResult(String query) {
        ((RecurringTransferFragment) host).hideProgress();

        String info = currentInmate.getFirstName() + " " + currentInmate.getLastName() + "\n" + currentInmate.getInmateId();
        Logger.logDebug(getClass().getName(), "onInmateListListener() -> " + info);

        if (Session2.userProfile != null)
        {
            InmateInfo inmateInfo = new InmateInfo();
            inmateInfo.inmateId = currentInmate.getInmateId();
            inmateInfo.inmateFirstName = currentInmate.getFirstName();
            inmateInfo.inmateLastName = currentInmate.getLastName();

            requestAddInmate(Session2.userProfile.userId, currentInmate.getFacilityId(), inmateInfo, query);
        }
        else
            try
            {
                throw new UserDataException(getClass().getName(), activityGroup);
            }
            catch (UserDataException e) { Logger.logError(e); }
    }

    /**
     * Public block check against the literal "Y". A blocked offender gets a message and
     * currentOffender stays as it was; otherwise the offender becomes currentOffender and the
     * locations lookup starts.
     */
    public void checkOffenderBlocked(LimitedOffender offender) {

        if (offender.blockedForCreditCardPayment.equals("Y") || offender.blockedForMoney.equals("Y")) {
            ((RecurringTransferFragment)host).showMessage(getActivity().getString(R.string.inmate_blocked_for_money_error));
        }
        else
        {
            ((RecurringTransferFragment) host).hideProgress();

            currentOffender = offender;

            requestInmateLocations(offender);
        }
    }

    /**
     * Handles a chosen inmate search result. It logs a summary, reads facility, id and names from
     * properties keyed by string resources, stores the query and sends the add-inmate request.
     */
    public void onInmateSearchResult(SoapObject inmateObject, String query) {
        ((RecurringTransferFragment) host).hideProgress();

        String info = inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_first_name)).toString() + " " +
                inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_last_name)).toString() + "\n" +
                inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_inmate_id)).toString() + "\n" +
                inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_state)).toString() + "\n" +
                inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_name)).toString();
        Logger.logDebug(getClass().getName(), "onInmateListListener() -> " + info);
        if (Session2.userProfile != null) {
            // facilityId stays 0 when the property is absent or of another class. A SoapPrimitive
            // or String value is parsed with Integer.parseInt, which throws NumberFormatException
            // on non-numeric text.
            int facilityId = 0;

            if (inmateObject.hasProperty(getActivity().getString(R.string.soapObjectInmate_facility))) {

                Object facility = inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_facility));

                if (facility != null && facility.getClass().equals(SoapPrimitive.class)) {
                    facilityId = Integer.parseInt(((SoapPrimitive) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_facility))).toString());
                } else if (facility != null && facility instanceof String) {
                    facilityId = Integer.parseInt((String) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_facility)));
                }

            }

            InmateInfo inmateInfo = new InmateInfo();

            // Each field below accepts either a SoapPrimitive or a plain String value, and is left
            // unset otherwise.
            if (inmateObject.hasProperty(getActivity().getString(R.string.soapObjectInmate_inmate_id))) {

                Object offenderId = inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_inmate_id));

                if (offenderId != null && offenderId.getClass().equals(SoapPrimitive.class)) {
                    inmateInfo.inmateId = ((SoapPrimitive) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_inmate_id))).toString();
                } else if (offenderId != null && offenderId instanceof String) {
                    inmateInfo.inmateId = (String) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_inmate_id));
                }

            }

            if (inmateObject.hasProperty(getActivity().getString(R.string.soapObjectInmate_first_name))) {

                Object firstName = inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_first_name));

                if (firstName != null && firstName.getClass().equals(SoapPrimitive.class)) {
                    inmateInfo.inmateFirstName = ((SoapPrimitive) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_first_name))).toString();
                } else if (firstName != null && firstName instanceof String) {
                    inmateInfo.inmateFirstName = (String) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_first_name));
                }

            }

            if (inmateObject.hasProperty(getActivity().getString(R.string.soapObjectInmate_last_name))) {

                Object lastName = inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_last_name));

                if (lastName != null && lastName.getClass().equals(SoapPrimitive.class)) {
                    inmateInfo.inmateLastName = ((SoapPrimitive) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_last_name))).toString();
                } else if (lastName != null && lastName instanceof String) {
                    inmateInfo.inmateLastName = (String) inmateObject.getProperty(getActivity().getString(R.string.soapObjectInmate_last_name));
                }

            }

            // The query is stored in AppState before the request is sent.
            AppState.lastSearchText = query;

            requestAddInmate(Session2.userProfile.userId, facilityId, inmateInfo, query);
        } else
            try {
                throw new UserDataException(getClass().getName(), activityGroup);
            } catch (UserDataException e) { Logger.logError(e); }
    }

    /**
     * Looks up the credit-card fee for an amount. The feeCount, totalCount and exceedsAmount
     * arguments are returned unchanged when no rule matches; the first CreditCard rule whose range
     * holds the amount overrides all three. The map stores boxed values under those three names.
     */
    public HashMap calculateFeeMap(float amount, float feeCount, float totalCount, boolean exceedsAmount) {
        HashMap map = new HashMap();

        for (int i = 0; i < Session2.feeRules.length; i++) {
            if (Session2.feeRules[i].type.equals(PaymentMethod.fromName("CreditCard"))) {
                float from = Session2.feeRules[i].rangeFrom;
                float to = Session2.feeRules[i].rangeTo;

                // Both bounds are inclusive. Example: a CreditCard rule from 10 to 50 with fee 2.5
                // and an amount of 20 gives feeCount 2.5, totalCount 22.5 and exceedsAmount false;
                // an amount of 50 also matches.
                if (amount >= from && amount <= to) {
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
     * Lower bound of the first fee rule, or 0 when there are no rules; validateAmount requires
     * amounts strictly above it.
     */
    public float getBaseFee() {
        return (Session2.feeRules != null && Session2.feeRules.length != 0 ? Session2.feeRules[0].rangeFrom : 0);
    }

    /**
     * Selects the first offender with this unique id. A null or empty list, or no match, shows a
     * not-existing message.
     */
    public void selectOffenderById( int inmateUniqueId )
    {
        List<LimitedOffender> offenders = Session2.offenders;

        if (offenders != null && offenders.size() > 0)
        {
            for (LimitedOffender offender : offenders)
                if (offender.inmateUniqueId == inmateUniqueId) {
                    selectOffender(offender);
                    return;
                }
        }

        ((RecurringTransferFragment)host).showMessage(getActivity().getString(R.string.new_recurring_inmate_not_existing));
    }

    /**
     * Shows a non-cancelable connection dialog. The button handler captures retry: true resets the
     * form when pressed, false only closes the dialog. An earlier dialog is dismissed first, so a
     * second error replaces it instead of stacking.
     */
    public void showConnectionErrorDialog(boolean retry) {
        if (connectionDialog == null) {
            connectionDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getActivity().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialogInterface1, which) -> onConnectionDialogRetry(retry, dialogInterface1, which))
                    .show();
        } else {
            connectionDialog.dismiss();
            connectionDialog = null;
            connectionDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getActivity().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialogInterface12, which) -> onConnectionDialogRetryAgain(retry, dialogInterface12, which))
                    .show();
        }
    }

    /**
     * Checks in order: a contact is chosen (non-empty paymentInfo.inmateName), the text parses,
     * and the amount is above getBaseFee and not above AppState.maxCreditCardAmount. On success
     * the parsed amount is shown.
     */
    public boolean validateAmount(String value) {
        String fullName = paymentInfo.inmateName;

        if (fullName == null) {
            ((RecurringTransferFragment) host).showSelectContactError();
            return false;
        } else if (fullName.isEmpty()) {
            ((RecurringTransferFragment) host).showSelectContactError();
            return false;
        }

        float amount = 0.0f;

        try {

            // Only a leading dollar sign enables a comma decimal: $12,50 becomes 12.50, while
            // 12,50 without it throws and shows the invalid-number error. An empty string leaves
            // amount at 0, which then fails the minimum check.
            if (value.length() >= 1) {
                if ('$' == value.charAt(0)) {
                    String subString = value.substring(1);
                    amount = Float.parseFloat(subString.toString().replace(",", "."));
                } else {
                    amount = Float.parseFloat(value);
                }
            }

            if (amount <= getBaseFee()) {
                ((RecurringTransferFragment) host).showMinimumAmountErrorAsync();
                return false;
            }

            // AppState.maxCreditCardAmount is the upper bound, and an amount equal to it is accepted.
            if (amount > AppState.maxCreditCardAmount) {
                ((RecurringTransferFragment) host).showAmountExceededAsync();
                return false;
            }

        } catch (NumberFormatException ex) {
            ((RecurringTransferFragment) host).showInvalidNumberErrorAsync();
            return false;
        }

        ((RecurringTransferFragment) host).showAmountAsync(amount);

        return true;
    }

    /**
     * Only dismisses the fragment's payment dialog.
     */
    public void showPaymentScreen() {
        ((RecurringTransferFragment) host).dismissPaymentDialog();
    }

    /**
     * Requests card-on-file settings. The reply goes to onCardOnFileSettingsEvent, where
     * pendingCardOnFileCheck decides whether visibility or HTML content is applied.
     */
    public void requestTermsOfUse() { /* getTermsOfUse */
        ((RecurringTransferFragment) host).hideProgress();

        sendVMRequest(VmcEventType.EVENT_VMC_GET_TERMS_OF_USE, "JPayDollars");
    }

    /**
     * Starts the add-inmate flow: stores the inmate for onInmateListResult and requests the
     * relationship rule for its facility.
     */
    public void setCurrentInmate(InmateCredits inmate) {
        currentInmate = inmate;
        ((RecurringTransferFragment) host).hideProgress();
        requestRelationship(inmate.getFacilityId());
    }

    /**
     * Its reply continues in onPaymentMethodLoadedEvent, or in onPaymentMethodEvent on failure;
     * the channel argument is the text of ChannelType.RecurringPayment.
     */
    public void requestPaymentMethod(int accountId, int agencyId) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD,
                accountId,
                agencyId,
                ChannelType.RecurringPayment.toString());
    }

    /**
     * Restores a saved schedule into the form. When noCategory is true the saved category is shown
     * and selected by label, otherwise categories are reset; noTransferCategory likewise chooses
     * between selecting the saved transfer category and resetting.
     */
    public void applyPaymentSettings(PaymentScheduleRequest paymentSchedule, StyledSpinnerAdapter categoryAdapter, boolean noCategory, boolean noTransferCategory) {
        if (paymentSchedule.paymentId > 0 && cardList != null && cardList.size() > 0)
        {
            int size = cardList.size();
            for (int i = 0; i < size; i++) {
                long paymentId = ((LimitedCreditCard) cardList.get(i)).cardId;
            }
        }

        if (noCategory) {

            if (paymentSchedule.paymentType != null && paymentSchedule.paymentType.getCode() != 0) {
                ((RecurringTransferFragment) host).showCategories();

                // There is no break, so if several adapter labels equal the saved one the last is
                // selected; a payment type code of 0 skips selection.
                for (int i = 0; i < categoryAdapter.getCount(); i++) {
                    if (PaymentCategory.toLabel(paymentSchedule.paymentType.getCode()).equals(((CharSequence) categoryAdapter.getItem(i)).toString())) {
                        ((RecurringTransferFragment) host).selectCategoryAsync(i);
                    }

                }
            }

            if (paymentSchedule.restitutionCaseNo != null && !paymentSchedule.restitutionCaseNo.isEmpty() && paymentSchedule.paymentType.getCode() != 0) {
                ((RecurringTransferFragment) host).showRestitutionCaseAsync(paymentInfo.restitutionCaseNo);
            }

        } else {
            ((RecurringTransferFragment) host).resetCategory();
        }

        if (noTransferCategory) {

            // Only positive transfer category ids are selected.
            if (paymentSchedule.transferCategory > 0) {
                ((RecurringTransferFragment) host).selectTransferByIdAsync(paymentSchedule.transferCategory);
            }

        } else {
            ((RecurringTransferFragment) host).resetTransfer();
        }

    }

    public void gotoMainMenu() {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }

    /**
     * The twelve event types handled by the three dispatch methods; onResponseLoaded has a case
     * for each.
     */
    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[] {
                VmcEventType.EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING,
                VmcEventType.EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING,
                VmcEventType.EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE,
                VmcEventType.EVENT_VMC_GET_RELATIONSHIP_REQUIRE,
                VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE,
                VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
                VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD,
                VmcEventType.EVENT_VMC_GET_RECURRING_FEE,
                VmcEventType.EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES,
                VmcEventType.EVENT_VMC_RECURRING_GET_PAYMENT_PROMOTION,
                VmcEventType.EVENT_VMC_GET_TERMS_OF_USE,
                VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT
        };
    }

    /**
     * Pushes the next fragment, passing the fragment's menu extras.
     */
    public void pushFragment() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((RecurringTransferFragment) host).getMenuExtras());
    }

    /**
     * Reached from selectOffender for negative ids; it only opens the login dialog.
     */
    public void clearInputs() {
        ((RecurringTransferFragment)host).showLoginDialog();
    }

    /**
     * Moves on only when showAgreementDialog returns false.
     */
    public void checkPaymentAvailable() {

        if (!((RecurringTransferFragment) host).showAgreementDialog()) {
            pushFragment();
        }
    }
}
