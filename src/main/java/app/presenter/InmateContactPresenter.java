package app.presenter;

import android.app.Activity;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.events.InterControllerRequestEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import service.ServiceError;
import app.inmate.payment.AccountFeatures;
import app.mail.ResultListener;
import app.model.InmateInfo;
import app.model.WsResult;
import app.screens.HomeFragment;
import app.screens.StampsFragment;
import app.stamps.StampBalance;
import app.task2.FacilitiesStampBalanceTask;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.fennotia.VmcEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Controller for {@link app.screens.StampsFragment}
 */
public class InmateContactPresenter extends NotificationScreen
{
    /**
     * This tag is used both as the controller name and as the tag for logged user-data errors.
     */
    private static final String TAG2 = "i";
    /**
     * Flag that indicates if a pending action in this controller is in place
     */
    public static boolean isPendingLoad = false;
    /**
     * Flag that indicates if a contact has been added through this controller.
     */
    private boolean pendingRefresh = false;
    /**
     * Flag that indicates if the offender details were already opened
     */
    private boolean detailsShown = false;
    /**
     * The offender list that will be shown
     */
    private ArrayList offenderList;
    /**
     * List with the offenders used for the last update.
     * This is to avoid duplicate offenders
     */
    private List offenderSnapshot;
    /**
     * Identifiers of the facilities to which an inmate can send mail to.
     */
    private List facilityIdList;
    /**
     * Names of the facilities to which an inmate can purchase stamps for
     */
    private List stampPackageList;
    /**
     * Whether the stamp balance of the selected offender must be checked
     */
    private boolean isCheckRequired = false;

    private int stampBalance = 0;
    private BuyStampsDialog progressDialog;

    /**
     * Gets the {@link BuyStampsDialog} instance of a presenter
     * @param presenter Instance used
     * @return BuyStampsDialog
     */
    static BuyStampsDialog getProgressDialog(InmateContactPresenter presenter)
    {
        return presenter.progressDialog;
    }

    /**
     * Gets the {@link LimitedOffender} instance that this controller has selected
     * @param presenter Instance to interrogate
     * @return LimitedOffender
     */
    static LimitedOffender getSelectedOffender(InmateContactPresenter presenter)
    {
        return presenter.selectedOffender;
    }

    /**
     * Sets a new value for the {@link BuyStampsDialog} instance assigned to this controller
     * @param inmateContactPresenter Instance to modify
     * @param buyStampsDialog New instance to set
     */
    static void setProgressDialog(InmateContactPresenter inmateContactPresenter, BuyStampsDialog buyStampsDialog)
    {
        inmateContactPresenter.progressDialog = buyStampsDialog;
    }

    /**
     * Sets a new value for check required flag
     * @param presenter instance to modify
     * @param isCheckRequired required flag
     */
    static void setCheckRequired(InmateContactPresenter presenter, boolean isCheckRequired)
    {
        presenter.isCheckRequired = isCheckRequired;
    }

    /**
     * Sets a new value for stamp balance
     * @param presenter instance to modify
     * @param stampBalance balance
     */
    static void setStampBalance(InmateContactPresenter presenter, int stampBalance)
    {
        presenter.stampBalance = stampBalance;
    }

    /**
     * Requests a new inmate to be added in service backend
     * @param accountId Account Identifier
     * @param facilityId Facility Identifier
     * @param inmateInfo Inmate Information
     * @param requestMethod Search method used to find the inmate
     */
    private void requestAddInmate(final int accountId, final int facilityId, final InmateInfo inmateInfo, final String requestMethod)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE, accountId, facilityId, inmateInfo, requestMethod);
    }

    /**
     * Triggered when the method {@link #requestAddInmate(int, int, InmateInfo, String)}
     * has been processed successfully
     * @param resultData resulting information
     */
    private void onAddInmateResponse(FennoTiaResponseDataEvent resultData)
    {
        ((StampsFragment) host).dismissLoading();

        if (Session2.userProfile != null)
        {
            ((StampsFragment) host).hideProgress();
            requestContactRefresh(Session2.userProfile.userAccountId, Session2.userProfile.emailAddress);
            // The flag is set after the refresh request is sent. The first later balance response,
            // stamp-package response or refresh/product error then shows the contact-added screen
            // once and clears the flag.
            pendingRefresh = true;
        }
        else
        {
            try
            {
                throw new UserDataException(TAG2, this.activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.logException(e);
            }
        }
    }

    /**
     * Triggered when the method {@link #requestAllFacilitiesStampBalance(int)}
     * has been processed successfully
     *
     * @param resultData resulting information
     */
    private void onFacilityBalanceResponse(FennoTiaResponseDataEvent resultData)
    {
        // When a load is pending, checkStampBalance clears isPendingLoad and dismisses loading
        // itself. Otherwise loading is dismissed here directly.
        if (isPendingLoad)
            checkStampBalance();
        else
            ((StampsFragment) host).dismissLoading();

        Object[] data = (Object[]) resultData.data;
        int stampBalance = (Integer) data[0];

        // The all-facilities total is shown only while no offender is selected. With a selection,
        // the per-facility response from requestStampBalance supplies the figure.
        if (selectedOffender == null) {
            ((StampsFragment) host).setStampBalance(stampBalance);
        }

        if (AppState.showDetailsOnLoad) {
            if (!detailsShown) {
                ((StampsFragment) host).openVideoClientFor(selectedOffender);
                // Toggling from false always yields true, so the details screen opens at most once
                // per presenter. onStampBalanceResponse shares the same flag.
                detailsShown = !detailsShown;
            }
        }
    }

    /**
     * Called after {@link #requestStampBalance(int, int)}
     * has been processed successfully
     *
     * @param resultData resulting information
     */
    private void onStampBalanceResponse(FennoTiaResponseDataEvent resultData)
    {
        // While a load is pending, the loading indicator is left up for checkStampBalance to
        // dismiss after the all-facilities response.
        if (!isPendingLoad)
            ((StampsFragment) host).dismissLoading();

        Object[] data = (Object[]) resultData.data;
        // Also caches the balance globally, so other screens see the latest per-facility figure.
        int stampBalance = AppState.stampBalance = (Integer) data[0];

        ((StampsFragment) host).setStampBalance(stampBalance);

        if (AppState.showDetailsOnLoad) {
            if (!detailsShown) {
                ((StampsFragment) host).openVideoClientFor(selectedOffender);
                detailsShown = !detailsShown;
            }
        }
    }

    /**
     * Called after {@link #requestTransferStampBalance(int, int)} has finished
     *
     * @param resultData resulting information
     */
    private void onTransferBalanceResponse(FennoTiaResponseDataEvent resultData)
    {
        ((StampsFragment) host).dismissLoading();

        Object[] data = (Object[]) resultData.data;

        int stampBalance = AppState.stampBalance = (Integer) data[0];

        ((StampsFragment) host).setStampBalance(stampBalance);

        // With a positive balance the transfer flow continues. With zero or a negative balance the
        // user is offered stamps for the offender's agency. selectedOffender must be non-null
        // here.
        if (stampBalance > 0)
            loadOffenderDetails();
        else
            ((StampsFragment) host).showBuyStampsDialog(selectedOffender.agencyId);
    }

    /**
     * Called by {@link app.fennotia.VmcEventType#EVENT_VMC_REFRESH_CONTACT_LIST}
     */
    private void refreshContactList()
    {
        if (Session2.userProfile != null)
        {
            // The session user is persisted before the selection is cleared and balances reload,
            // so the refreshed contact data survives a restart.
            AppUtils.storeUser(Session2.userProfile, getActivity());

            // Clear current entry
            selectedOffender = null;
            ((StampsFragment) host).resetSelections();
            ((StampsFragment) host).resetInmateSelection();

            // Reload the stamp balances
            loadStampBalances();

            // Load the products available for the user
            if (Session2.userProfile != null)
                requestAvailableProducts(Session2.userProfile.userAccountId, Session2.userProfile.emailAddress);
            else
                try
                {
                    ((StampsFragment) host).dismissLoading();
                    throw new UserDataException(getControllerName(), this.activityGroup);
                }
                catch (UserDataException e)
                {
                    Logger.logException(e);
                }
        }
        else
        {
            ((StampsFragment) host).dismissLoading();
            try
            {
                throw new UserDataException(TAG2, this.activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.logException(e);
            }
        }
    }
	
	/*
	 * Service methods
	 */

    /**
     * Requests the stamp balance for all the facilities available for the account.
     *
     * @param accountId Account Identifier
     */
    private void requestAllFacilitiesStampBalance(final int accountId)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOAD_ALL_FACILITIES_STAMP_BALANCE, accountId);
    }

    /**
     * Requests and Updates the stamp balance for the account on the specified facility.
     *
     * @param accountId  Account Identifier
     * @param facilityId Facility Identifier
     */
    private void requestStampBalance(final int accountId, final int facilityId)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE, accountId, facilityId);
    }

    /**
     * Checks if the specified inmateId is found inside the list of facilities
     * where the inmate can send MAIL
     *
     * @param inmateId Identifier
     * @return true if found
     */
    private boolean containsInmateId(final int inmateId)
    {
        // facilityIdList holds strings. An entry that does not parse as an int is logged and
        // skipped, not treated as a match. A null or empty list always returns false.
        if (facilityIdList != null && facilityIdList.size() > 0)
        {
            int ftId = 0;
            for (int i = 0; i < facilityIdList.size(); i++)
            {
                try
                {
                    ftId = Integer.parseInt((String) facilityIdList.get(i));
                    if (ftId == inmateId)
                        return true;
                }
                catch (NumberFormatException e)
                {
                    Logger.logException(e);
                }
            }
        }
        return false;
    }

    /**
     * Checks the stamp balance from the server for transferring stamps
     *
     * @param accountId  Account Identifier
     * @param facilityId Facility Identifier
     */
    private void requestTransferStampBalance(final int accountId, final int facilityId)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_TRANSFER_STAMP, accountId, facilityId);
    }

    /**
     * Loads the bundle packages available for the user
     *
     * @param accountId  Account identifier
     * @param facilityId Facility identifier
     */
    private void requestStampPackages(final int accountId, final int facilityId)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_PACKAGES, accountId, facilityId);
    }

    /**
     * Getter for the offender list
     *
     * @return offenders
     */
    public ArrayList getOffenderList()
    {
        return offenderList;
    }

    /**
     * Loads the information of the {@link #selectedOffender}
     */
    public void loadOffenderDetails() {
        ((StampsFragment) host).hideProgress();
        // Without a session user, the transfer dialog opens at once using the existing check flag
        // and balance. Fetching the balances first needs an account id.
        if (Session2.userProfile == null)
            ((StampsFragment) host).showTransferDialog(selectedOffender);
        else
            new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener()
            {
                @Override
                public void onSuccess(Object[] data)
                {
                    ((StampsFragment) host).dismissLoading();
                    // Both values are read after the task succeeds, so the dialog sees the freshly
                    // loaded facility data for the offender's facility key.
                    setCheckRequired(InmateContactPresenter.this, AppUtils.isStampCheckRequired(String.valueOf(selectedOffender.agencyId)));
                    setStampBalance(InmateContactPresenter.this, AppUtils.getStampCount(selectedOffender.agencyId));
                    ((StampsFragment) host).showTransferDialog(selectedOffender);
                }
                @Override
                public void onError(ServiceError error)
                {
                    ((StampsFragment) host).dismissLoading();

                    // An IO error also counts as a lost connection here, unlike the balance error
                    // handlers below, which check only no-network and timeout. Any other error
                    // still opens the transfer dialog.
                    if(error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR || error.type == ServiceError.ErrorType.IO_ERROR))
                        ((StampsFragment) host).showConnectionLostDialog(true);
                    else
                        ((StampsFragment) host).showTransferDialog(selectedOffender);
                }
                @Override
                public void onMessage(WsResult result)
                {
                    ((StampsFragment) host).showTransferDialog(selectedOffender);
                }
            }, getActivity()).execute(Session2.userProfile.userAccountId);
    }
	
	/*
	 * Listeners
	 */

    /**
     * Called every time an item of the spinner is selected
     *
     * @param offenderIndex Index Selected
     */
    public void onOffenderSelected(final int offenderIndex)
    {
        // offenderIndex is not checked for being negative. A negative value would make get()
        // throw.
        if (offenderList != null && offenderList.size() > offenderIndex)
        {
            LimitedOffender newOffender = (LimitedOffender) offenderList.get(offenderIndex);

            // The no-inmate entry and contacts that cannot receive mail return before
            // selectedOffender changes, so the previous selection stays.
            if (AppUtils.isNoInmate(newOffender.inmateUniqueId))
            {
                // Selected NO INMATE entry
                ((StampsFragment) host).openVideoClientFor(newOffender);
                return;
            }
            else if (!containsInmateId(newOffender.inmateUniqueId))
            {
                // Selected Inmate that can't send mail
                ((StampsFragment) host).showProductUnavailable(newOffender);
                return;
            }

            // The offender can receive mail
            selectedOffender = newOffender;
            ((StampsFragment) host).setTransferVisible(newOffender.transferStampsEnabled);
            ((StampsFragment) host).selectInmate(selectedOffender);
            this.setLastOffender(selectedOffender);

            if (Session2.userProfile != null)
                requestStampPackages(Session2.userProfile.userAccountId, newOffender.agencyId);
            else
                try
                {
                    throw new UserDataException(TAG2, this.activityGroup);
                }
                catch (UserDataException e)
                {
                    Logger.logException(e);
                }
        }
    }

    /**
     * Called when an inmate has been chosen from the search results; requests it to be added
     *
     * @param inmate        Inmate data received from the service
     * @param requestMethod Search method used to find the inmate
     */
    public void onInmateListListener(SoapObject inmate, String requestMethod)
    {
        ((StampsFragment) host).hideProgress();
        // Every field used here is read with toString() without a presence check, so a missing
        // name, id, state or facility name throws before the safer per-field parsing below.
        String details = inmate.getProperty("sFirstName").toString() + " " + inmate.getProperty("sLastName").toString() + "\n"
                + inmate.getProperty("sInmateID").toString() + "\n" + inmate.getProperty("sState").toString() + "\n" + inmate.getProperty("sName").toString();
        Logger.info(getClass().getName(), "onInmateListListener() -> " + details);

        if (Session2.userProfile != null)
        {
            int facilityId;
            // The facility id may arrive either as the SoapPrimitive type or as a String. Any other type, or
            // an absent field, falls back to 0. A non-numeric value makes parseInt throw.
            if (inmate.hasProperty("iFacility"))
            {
                Object value = inmate.getProperty("iFacility");
                if (value != null && value.getClass().equals(SoapPrimitive.class))
                {
                    facilityId = Integer.parseInt(((SoapPrimitive) inmate.getProperty("iFacility")).toString());
                }
                else if (value != null && value instanceof String)
                {
                    facilityId = Integer.parseInt((String) inmate.getProperty("iFacility"));
                }
                else
                {
                    facilityId = 0;
                }
            }
            else
            {
                facilityId = 0;
            }

            InmateInfo inmateInfo = new InmateInfo();
            // Id and name fields stay unset on InmateInfo when they are absent or of another type.
            if (inmate.hasProperty("sInmateID"))
            {
                Object value = inmate.getProperty("sInmateID");
                if (value != null && value.getClass().equals(SoapPrimitive.class))
                {
                    inmateInfo.inmateId = ((SoapPrimitive) inmate.getProperty("sInmateID")).toString();
                }
                else if (value != null && value instanceof String)
                {
                    inmateInfo.inmateId = (String) inmate.getProperty("sInmateID");
                }
            }
            if (inmate.hasProperty("sFirstName"))
            {
                Object value = inmate.getProperty("sFirstName");
                if (value != null && value.getClass().equals(SoapPrimitive.class))
                {
                    inmateInfo.inmateFirstName = ((SoapPrimitive) inmate.getProperty("sFirstName")).toString();
                }
                else if (value != null && value instanceof String)
                {
                    inmateInfo.inmateFirstName = (String) inmate.getProperty("sFirstName");
                }
            }
            if (inmate.hasProperty("sLastName"))
            {
                Object value = inmate.getProperty("sLastName");
                if (value != null && value.getClass().equals(SoapPrimitive.class))
                {
                    inmateInfo.inmateLastName = ((SoapPrimitive) inmate.getProperty("sLastName")).toString();
                }
                else if (value != null && value instanceof String)
                {
                    inmateInfo.inmateLastName = (String) inmate.getProperty("sLastName");
                }
            }

            // The search method is stored globally before the add request is sent, so it is
            // available when the response arrives.
            AppState.inmateSearchMethod = requestMethod;
            requestAddInmate(Session2.userProfile.userAccountId, facilityId, inmateInfo, requestMethod);
            return;
        }

        try
        {
            throw new UserDataException(TAG2, this.activityGroup);
        }
        catch (UserDataException e)
        {
            Logger.logException(e);
        }
    }

    /**
     * Click action for the transfer button
     */
    public void onTransferClick()
    {
        // The size check counts the trailing add-inmate entry. Any null selectedOffender is
        // stopped before selectedOffender.agencyId below. offenderList is also dereferenced
        // without a null check.
        if (offenderList.size() == 0)
        {
            ((StampsFragment) host).showMessage("Select contact");
        }
        else if (selectedOffender == null)
        {
            ((StampsFragment) host).showMessage("Select contact");
        }
        else
        {
            AppUtils.prepareForAction();

            if (Session2.userProfile == null)
            {
                try
                {
                    throw new UserDataException(TAG2, this.activityGroup);
                }
                catch (UserDataException e)
                {
                    Logger.logException(e);
                }
            }
            else {
                ((StampsFragment) host).hideProgress();
                requestTransferStampBalance(Session2.userProfile.userAccountId, selectedOffender.agencyId);
            }
        }
    }

    /**
     * Click action performed for the fingerprint button
     */
    public void onFingerprintClick()
    {
        if (offenderList != null)
        {
            // We check first if we need to add an inmate
            if (offenderList.size() <= 1)
            {
                ((StampsFragment) host).showMessage("Select contact");
            }
            else
            {
                if (selectedOffender == null)
                {
                    ((StampsFragment) host).showMessage("Select contact");
                }
                else
                {
                    AppUtils.prepareForAction();
                    AppState.fingerprintVerified = false;
                    requestFingerprintPermissions(true);
                }
            }
        }
    }
	
	/*
	 * BaseController methods
	 */

    /**
     * @see app.presenter.BaseController#getControllerName()
     */
    @Override
    public String getControllerName()
    {
        return TAG2;
    }

    /**
     * @see app.presenter.BaseController#getEventTypes()
     */
    @Override
    public ControllerEvent[] getEventTypes()
    {
        return (ControllerEvent[]) AppUtils.concatArrays(new ControllerEvent[][]
                {
                        super.getEventTypes(),
                        {
                                // VM Controller Events
                                VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE,
                                VmcEventType.EVENT_VMC_REQUEST_LOAD_ALL_FACILITIES_STAMP_BALANCE,
                                VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE,
                                VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
                                VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_PACKAGES,
                                VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_TRANSFER_STAMP,

                                // Standard controller events
                                eControllerEvent.FINGERPRINT_PERMISSION_GRANTED,
                                VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT
                        }
                });
    }

    /**
     * @see app.presenter.BaseController#dispatchRequest(InterControllerRequestEvent)
     */
    @Override
    protected void dispatchRequest(final InterControllerRequestEvent requestInfo)
    {
        super.dispatchRequest(requestInfo);

        switch (requestInfo.eventType)
        {
            case FINGERPRINT_PERMISSION_GRANTED:
            {
                onFingerprintPermissionGranted(requestInfo);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called by {@link eControllerEvent#FINGERPRINT_PERMISSION_GRANTED}
     *
     * @param requestInfo Information about permissions granted
     */
    private void onFingerprintPermissionGranted(InterControllerRequestEvent requestInfo)
    {
        // params[0] is the grant result. The optional params[1] decides whether the result dialog
        // is shown, and that path needs a selected offender.
        boolean result = (Boolean) requestInfo.params[0];
        if (!result)
        {
            ((StampsFragment) host).showPermissionError();
        }
        else
        {
            if (requestInfo.params.length > 1)
            {
                result = (Boolean) requestInfo.params[1];
                if (result)
                {
                    ((StampsFragment) host).showResultDialogLater(selectedOffender.agencyId);
                }
            }
        }
    }

    /**
     * @see app.presenter.BaseController#onResponseLoaded(FennoTiaResponseDataEvent)
     */
    @Override
    public void onResponseLoaded(final FennoTiaResponseDataEvent responseData)
    {
        super.onResponseLoaded(responseData);

        switch (responseData.getEventType())
        {
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
            {
                onStampBalanceResponse(responseData);

                // If we have pending the add screen => show it
                if (pendingRefresh)
                {
                    ((StampsFragment) host).showContactAdded();
                    pendingRefresh = false;
                }

                break;
            }
            case EVENT_VMC_REQUEST_LOAD_ALL_FACILITIES_STAMP_BALANCE:
            {
                onFacilityBalanceResponse(responseData);

                // If we have pending the add screen => show it
                if (pendingRefresh)
                {
                    ((StampsFragment) host).showContactAdded();
                    pendingRefresh = false;
                }

                break;
            }
            case EVENT_VMC_REQUEST_ADD_INMATE:
            {
                onAddInmateResponse(responseData);
                break;
            }
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            {
                refreshContactList();
                break;
            }
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_TRANSFER_STAMP:
            {
                onTransferBalanceResponse(responseData);
                break;
            }
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            {
                onAvailableProductResponse(responseData);
                break;
            }
            default:
                break;
        }
    }

    /**
     * @see app.presenter.BaseController#onNotificationsShown()
     */
    @Override
    public void onNotificationsShown()
    {
        super.onNotificationsShown();

        // Make sure we have the stamp balance updated
        loadStampBalances();
        // Request the fingerprint permissions with the flag disabled
        requestFingerprintPermissions(false);
    }

    /**
     * Called when the available products of the user have been loaded.
     *
     * @param responseData loaded event data
     */
    private void onAvailableProductResponse(FennoTiaResponseDataEvent responseData)
    {
        ((StampsFragment) host).dismissLoading();
    }

    /**
     * This is triggered every time an error occurs after performing an action with the {@link InmateContactPresenter}
     *
     * @param responseData Error Event Loaded
     */
    @Override
    public void onResponseErrorHandled(final FennoTiaResponseDataEvent responseData)
    {
        ((StampsFragment) host).dismissLoading();
        // error is dereferenced here before the per-case null checks below, so every response
        // routed to this method is assumed to carry an error.
        Logger.debug(TAG2, responseData.error.toString());

        final ControllerEvent eventType = responseData.getEventType();
        switch ((VmcEventType) eventType)
        {
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
            {
                ((StampsFragment) host).dismissLoading();
                ServiceError error = responseData.error;
                if (error != null
                        && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR))
                {
                    ((StampsFragment) host).showConnectionLostDialog(isPendingLoad);
                }

                break;
            }

            case EVENT_VMC_REQUEST_LOAD_ALL_FACILITIES_STAMP_BALANCE: {
                handleNetworkError(responseData);
                break;
            }

            case EVENT_VMC_REQUEST_ADD_INMATE: {
                // This branch reads error.type without the null check the other branches use.
                ServiceError.ErrorType errorType = responseData.error.type;

                if (errorType == ServiceError.ErrorType.INMATE_ALREADY_EXISTED) {
                    ((JPayMainActivity) ((StampsFragment) host).getActivity()).showToastAsync(getActivity().getResources().getString(R.string.error_inmate_already_exist));
                } else if (errorType == ServiceError.ErrorType.NO_NETWORK_ERROR || errorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((StampsFragment) host).showConnectionLostDialog(false);
                }
                break;
            }

            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_TRANSFER_STAMP:
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT: {
                ServiceError error = responseData.error;
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR))
                    ((StampsFragment) host).showConnectionLostDialog(false);
                if (pendingRefresh) {
                    ((StampsFragment) host).showContactAdded();
                    pendingRefresh = false;
                }
                break;
            }

            case EVENT_VMC_REQUEST_LOAD_STAMP_PACKAGES: {
                ServiceError error = responseData.error;
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR))
                    ((StampsFragment) host).showConnectionLostDialog(false);
                else if (error.type == ServiceError.ErrorType.EMPTY_STAMP_PACKAGES)
                    ((StampsFragment) host).showSnackbarResId(R.string.error_failed_on_loading_stamp_packages);
                if (pendingRefresh) {
                    ((StampsFragment) host).showContactAdded();
                    pendingRefresh = false;
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * @see BaseController#onBackendResult(FennoTiaResponseDataEvent)
     */
    @Override
    public void onBackendResult(final FennoTiaResponseDataEvent responseData)
    {
        ((StampsFragment) host).dismissLoading();
        // backendResult is dereferenced here, so it must be non-null for every backend result.
        Logger.debug(TAG2, responseData.backendResult.toString());

        switch (responseData.getEventType())
        {
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_TRANSFER_STAMP:
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            case EVENT_VMC_REQUEST_LOAD_STAMP_PACKAGES:
                if (pendingRefresh) {
                    ((StampsFragment) host).showContactAdded();
                    pendingRefresh = false;
                }
                break;

            default:
                break;
        }

        final String resultMessage = responseData.backendResult.errorMessage;
        // A non-empty backend message is shown as is. Otherwise a generic error with a fixed code
        // is shown, and the empty message is passed along as its detail.
        if (AppUtils.isNotEmpty(resultMessage))
        {
            ((StampsFragment) host).showMessage(resultMessage);
        }
        else
        {
            ((StampsFragment) host).showErrorSnackbar(getActivity(),
                    HomeFragment.class.getSimpleName(),
                    getActivity().getString(R.string.generic_ws_err),
                    resultMessage,
                    getActivity().getString(R.string.generic_ws_err_code_stamps14));
        }
    }

    /**
     * Called by {@link app.fennotia.VmcEventType#EVENT_VMC_REQUEST_LOAD_ALL_FACILITIES_STAMP_BALANCE}
     * when an error occurs on the backend
     */
    private void handleNetworkError(FennoTiaResponseDataEvent responseData) {
        ServiceError error = responseData.error;
        if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            // With a pending load, or with no selection, the dialog is called with true. With a
            // selection, the dialog is called with false and the selection is dropped from both
            // the view and this presenter.
            if (isPendingLoad)
                ((StampsFragment) host).showConnectionLostDialog(true);
            else {
                if (selectedOffender != null) {
                    ((StampsFragment) host).showConnectionLostDialog(false);
                    ((StampsFragment) host).resetInmateSelection();
                    selectedOffender = null;
                } else
                    ((StampsFragment) host).showConnectionLostDialog(true);
            }
        }
    }

    /**
     * Asks the server to refresh the contact list
     *
     * @param accountId Account identifier
     * @param userEmail User e-mail
     */
    private void requestContactRefresh(final int accountId, String userEmail)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, accountId, userEmail);
    }

    /**
     * Retrieves the supported products for a selected user
     *
     * @param accountId User
     * @param userEmail User e-mail
     */
    private void requestAvailableProducts(final int accountId, final String userEmail)
    {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, accountId, userEmail);
    }

    /**
     * Requests the fingerprint permissions
     *
     * @param enable flag sent with the request
     */
    private void requestFingerprintPermissions(final boolean enable)
    {
        sendRequest(eControllerEvent.REQUEST_FINGERPRINT_PERMISSIONS, new Object[]{enable});
    }

    /**
     * Goes back to main menu
     */
    public void goToMainMenu()
    {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU, new Object[0]);
    }

    /**
     * Load offenders from session
     */
    public void loadOffenderList()
    {
        if (Session2.userProfile != null)
        {
            // Check if the current list is identical to Session stored.
            if (offenderSnapshot != null && Session2.offenders != null && Session2.offenders.size() > 0
                    && offenderSnapshot.size() == Session2.offenders.size()
                    && offenderSnapshot.containsAll(Session2.offenders))
                return;

            if (Session2.offenders != null)
                offenderSnapshot = new ArrayList(Session2.offenders);

            // Store the facility information on the corresponding list
            try
            {
                AccountFeatures afList = Session2.accountFeatures;
                facilityIdList = afList.mailEnabled;
                stampPackageList = afList.unityEnabled;
            }
            catch (NullPointerException e)
            {
                // A missing accountFeatures aborts before offenderList is rebuilt, so the previous
                // list, or null on the first call, stays in place. The snapshot is cleared, so the
                // next call rebuilds the list.
                offenderSnapshot = null;
                Logger.logException(e);
                return;
            }

            // Set the inmate list if it's possible
            offenderList = new ArrayList();
            if (Session2.offenders != null)
            {
                LimitedOffender offender;

                int len = Session2.offenders.size();
                for (int i = 0; i < len; i++)
                {
                    offender = Session2.offenders.get(i);
                    offenderList.add(offender);
                }
            }

            // Auto-select if only 1 inmate
            if (offenderList.size() == 1)
            {
                LimitedOffender one = (LimitedOffender) offenderList.get(0);
                this.selectedOffender = one;
                this.setLastOffender(one);
                ((StampsFragment) host).selectInmate(one);
                ((StampsFragment) host).setTransferVisible(selectedOffender.transferStampsEnabled);

                // The balance for the auto-selected contact is requested right away, so the screen
                // shows it without a manual selection.
                requestStampBalance(Session2.userProfile.userAccountId, selectedOffender.agencyId);
            }

            // Add an Add Inmate message at the end
            LimitedOffender addEntry = new LimitedOffender();
            // The trailing entry with inmateUniqueId -2 is appended after the single-offender
            // check, so a session with exactly one offender is auto-selected before this extra row
            // makes the list size two.
            addEntry.inmateUniqueId = -2;
            offenderList.add(addEntry);

            // If the choosen offender is no inmate, hide the transfer button
            if (selectedOffender != null
                    && AppUtils.isNoInmate(selectedOffender.inmateUniqueId))
            {
                ((StampsFragment) host).hideTransferSection();
            }
        }
        else
        {
            // No user in session
            try
            {
                throw new UserDataException(TAG2, this.activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.logException(e);
            }
        }
    }

    /**
     * Getter for the last offender
     *
     * @return offender
     */
    public LimitedOffender getLastOffender()
    {
        return lastOffender;
    }

    /**
     * Setter for the last offender
     *
     * @param offender offender to set
     */
    public void setLastOffender(LimitedOffender offender)
    {
        this.lastOffender = offender;
    }

    /**
     * Setter for the selected offender
     *
     * @param offender offender to set
     */
    public void setSelectedOffender(LimitedOffender offender)
    {
        this.selectedOffender = offender;
    }

    private LimitedOffender selectedOffender;
    private LimitedOffender lastOffender;

    public boolean checkStampBalance() {
        // Pending-load state is cleared on every call, even when no dialog follows.
        isPendingLoad = false;
        ((StampsFragment) host).dismissLoading();

        if (isCheckRequired && selectedOffender != null) {
            StampBalance stampBalance = AppUtils.findStampBalance(String.valueOf(selectedOffender.agencyId));
            // The dialog appears when no balance record exists for the facility or when the
            // threshold is at or below the balance. Without a record, the last value passed to
            // setStampBalance is shown.
            if (stampBalance == null || stampBalance.getThreshold() <= stampBalance.getBalance()) {
                Activity activity = getActivity();
                Objects.requireNonNull(activity);
                AppUtils.showStampCheckDialog(activity,
                        stampBalance == null ? this.stampBalance : stampBalance.getBalance(),
                        new AppUtils.StampCheckListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                // A new dialog replaces any earlier one on each confirmation.
                                // After a successful purchase it is dismissed and all balances
                                // reload.
                                setProgressDialog(InmateContactPresenter.this, new BuyStampsDialog(getActivity(), selectedOffender.agencyId, new ResultListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        getProgressDialog(InmateContactPresenter.this).dismiss();
                                        ((StampsFragment) host).dismissLoading();

                                        loadStampBalances();
                                    }

                                    @Override
                                    public void onError(String error) {
                                    }
                                }));

                                getProgressDialog(InmateContactPresenter.this).show();
                            }
                        });
            }
        }
        return false;
    }

    public void loadStampBalances() {
        // Without a user or any offenders in the session, the login screen is shown instead of
        // requesting balances.
        if (Session2.userProfile == null || Session2.offenders == null || Session2.offenders.size() == 0) {
            ((StampsFragment) host).showLogin();
        } else {
            // The per-facility request is sent only with a selection. The all-facilities request
            // is always sent, and its response also drives the pending-load check.
            if (selectedOffender != null) {
                ((StampsFragment) host).showMessageDialog("", "Getting stamp balance", true);
                requestStampBalance(Session2.userProfile.userAccountId, selectedOffender.agencyId);
            }
            requestAllFacilitiesStampBalance(Session2.userProfile.userAccountId);
        }
    }
}
