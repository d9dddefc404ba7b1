/*
 * Runs the snap-and-send preview screen: it turns backend replies for stamp checks, sending,
 * contact refresh, sticker catalogues, visitor restriction and forbidden-data checks into calls on
 * the SnapSendFragment host. Picking a receiver goes through showOffender and selectOffender,
 * which request the stamp cost; the reply fills stampCount and stampBalance. Sending is a chain:
 * checkSendAllowed compares cost with balance and asks whether the customer is restricted, an
 * allowed reply starts the forbidden-data check, and a true reply reaches continueSnsSend, a
 * facility stamp-balance task and finally the send request. State is shared with the host (its
 * selectedPosition) and with the global AppState and Session2 fields, above all
 * selectedOffenderId, stampBalance and the offender list.
 */
package app.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.inmate.payment.Category;
import app.inmate.payment.Sticker;
import app.mail.ResultListener;
import app.mail.SelfAddressMode;
import app.model.InmateInfo;
import app.model.WsResult;
import app.screens.SnapSendFragment;
import app.task2.FacilitiesStampBalanceTask;
import app.fennotia.VmcEventType;

import service.ServiceError;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.stamps.StampBalance;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SnapPreviewController extends BaseController {

    /**
     * Path of the composed JPEG on disk, set through setPhotoPath by onPhotoCaptured and read when
     * previewing, sharing and sending; a blank value makes continueSnsSend and updateSendButton
     * stop before any request.
     */
    private String photoPath;
    /**
     * Index into the receiver list, which is the session contacts followed by the entry with
     * inmateUniqueId -2, kept equal to the host's own selectedPosition; -1 means no index is
     * remembered.
     */
    private int selectedPosition = -1;
    /**
     * Last receiver that passed isAllowedInmate in selectOffender; selectOffender falls back to it
     * when a later pick needs an offender link or is not allowed.
     */
    private LimitedOffender pendingOffender = null;
    /**
     * Categories from each category reply, appended on each successful load without being cleared;
     * findCategoryName reads it when logging sticker analytics.
     */
    private ArrayList stickerCategories = new ArrayList<>();
    /**
     * SOAP record of the inmate being added; toOffender reads it in onContactListLoaded and
     * refreshInmateSpinner, and it is set to null when the add request fails or the add-contact
     * dialog is dismissed.
     */
    public SoapObject inmateRequest = null;
    /**
     * Receiver the send targets; selectOffender sets it, while a refused send check and
     * findGoodInmateOrSetToDefault set it back to null.
     */
    private LimitedOffender selectedOffender;
    /**
     * Set from the facility in the success path of checkAndSendSnsEmail; submitStickerAnalytics
     * runs the stamp-balance task only while it is true.
     */
    public boolean stampsAllowed = false;
    /**
     * Stamps the current send costs, taken from the check-send reply or from a not-enough-stamps
     * error.
     */
    private int stampCount;
    /**
     * User's stamp balance from the same replies or from the balance request; each update is also
     * written to AppState.stampBalance.
     */
    private int stampBalance;
    /**
     * Facility stamp limit, used as the buy-prompt threshold when no StampBalance record exists
     * for the facility.
     */
    private int stampLimit;
    /**
     * Gates removeSticker: while false, stickers can be added but not removed from the list.
     */
    private boolean stickerSelectable;
    /**
     * Name and id of the applied filter; submitStickerAnalytics logs them only when the name is
     * non-null and the id is not -1.
     */
    private String filterName;
    private int filterId;
    /**
     * Stickers added since the last submit; created on the first addSticker call and emptied after
     * submitStickerAnalytics logs them.
     */
    private ArrayList selectedStickers;
    FirebaseAnalytics analytics;

    /**
     * onResponseLoaded and onResponseErrorHandled have a case for each of these ten events;
     * onBackendResult has a case for each except the add-inmate event, which it leaves without
     * action.
     */
    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_SNS_CHECK_SEND_EMAIL, VmcEventType.EVENT_VMC_SNS_SEND_EMAIL, VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE,
                VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE, VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA,
                VmcEventType.EVENT_VMC_SNS_GET_STICKER_CATEGORY, VmcEventType.EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID, VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR,
                VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT};
    }


    /**
     * Success dispatch: each reply goes to its handler by event type. Injection runs before the
     * switch, so the analytics field passed to the send-success handler is filled by the time that
     * case runs.
     */
    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent data) {
        JPayApplication.getAppComponent().inject(this);
        switch (data.getEventType()) {
            case EVENT_VMC_SNS_CHECK_SEND_EMAIL:
                onInmateStampsLoaded(data);
                break;
            case EVENT_VMC_SNS_SEND_EMAIL:
                onSendSnsEmailSucceeded(this.analytics);
                break;

            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
                onStampBalanceLoaded(data);
                break;
            case EVENT_VMC_REQUEST_ADD_INMATE:
                onAddInmateSucceeded();
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                onContactListLoaded();
                break;
            case EVENT_VMC_CHECK_FORBIDDEN_DATA:
                onForbiddenCheckResult(data);
                break;
            case EVENT_VMC_SNS_GET_STICKER_CATEGORY:
                onStickerCategoriesLoaded(data);
                break;
            case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
                onStickerItemsLoaded(data);
                break;
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:
                onRestrictedCheckResult(data);
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                onAvailableProductResult(data);
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent data) {
        // Backend-side failures, where a reply arrived but was rejected; each case dismisses
        // loading, possibly through its handler, and shows or logs the matching error.
        switch (data.getEventType()) {
            case EVENT_VMC_SNS_CHECK_SEND_EMAIL:
                onCheckSendSnsFailed(data);
                break;
            case EVENT_VMC_SNS_SEND_EMAIL:
                onSendSnsEmailFailed(data);
                break;
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
                ((SnapSendFragment) this.host).dismissLoading();
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                showWebServiceError();
                break;
            case EVENT_VMC_CHECK_FORBIDDEN_DATA:
                showForbiddenDataNotice();
                break;
            case EVENT_VMC_SNS_GET_STICKER_CATEGORY:
                onStickerCategoryFailed(data);
                break;
            case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
                onStickerItemsFailed(data);
                break;
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:
                showInmateRestrictedError();
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                onAvailableProductFailed();
                break;
        }
    }

    /**
     * Transport and handled errors. Loading is dismissed first for every event; most cases then
     * split network and timeout errors from the rest, and the stamp-balance, contact-refresh and
     * product lookups offer a retry dialog instead of the plain no-internet one.
     */
    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();

        switch (data.getEventType()) {
            case EVENT_VMC_SNS_CHECK_SEND_EMAIL:
                // Each branch of this inner switch returns, so this case never runs into the next
                // one; on network loss the selected receiver shown by the host is cleared as well.
                switch (data.error.type) {
                    case TIMEOUT_ERROR:
                    case NO_NETWORK_ERROR:
                        ((SnapSendFragment) this.host).setSelectedReceiver(null);
                        ((SnapSendFragment) this.host).showNoInternetDialog();
                        return;
                    // Not enough stamps is not a dead end: the error carries the same cost and
                    // balance as a success reply, and checkSendAllowed later turns the shortage
                    // into a stamps-needed prompt.
                    case NOT_ENOUGH_STAMP_ERROR:
                        onNotEnoughStamps(data);
                        return;
                    default:
                        AppUtils.logError(getActivity().getApplicationContext(), SnapPreviewController.class.getSimpleName(), "onRequestDataError.EVENT_VMC_SNS_CHECK_SEND_EMAIL.default", "Snap N Send: " + data.error.toString());
                        ((SnapSendFragment) this.host).showSendUnavailable();
                        return;
                }
            case EVENT_VMC_SNS_SEND_EMAIL:
                ServiceError.ErrorType type = data.error.type;
                if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialog();
                    return;
                } else {
                    onSendSnsEmailFailed(data);
                    return;
                }
            // Loading was already dismissed above, so a non-network failure here leaves the screen
            // as it was.
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
                ServiceError.ErrorType balanceErrorType = data.error.type;
                if (balanceErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || balanceErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialogWithRetry();
                    return;
                } else {
                    ((SnapSendFragment) this.host).dismissLoading();
                    return;
                }
            case EVENT_VMC_REQUEST_ADD_INMATE:
                // The pending add is dropped first, so a failed add cannot be matched later in
                // onContactListLoaded or show the add-contact dialog; errors other than network
                // loss or an existing inmate end without a message.
                this.inmateRequest = null;
                ServiceError.ErrorType addInmateErrorType = data.error.type;
                if (addInmateErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || addInmateErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialog();
                    return;
                } else if (addInmateErrorType == ServiceError.ErrorType.INMATE_ALREADY_EXISTED) {
                    ((SnapSendFragment) this.host).showInmateExists();
                    return;
                } else {
                    return;
                }
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                ServiceError.ErrorType refreshErrorType = data.error.type;
                if (refreshErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || refreshErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialogWithRetry();
                    return;
                } else {
                    showWebServiceError();
                    return;
                }
            case EVENT_VMC_CHECK_FORBIDDEN_DATA:
                ServiceError.ErrorType forbiddenCheckErrorType = data.error.type;
                if (forbiddenCheckErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || forbiddenCheckErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialog();
                    return;
                } else {
                    onForbiddenDataError();
                    return;
                }
            case EVENT_VMC_SNS_GET_STICKER_CATEGORY:
                ServiceError.ErrorType categoryErrorType = data.error.type;
                if (categoryErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || categoryErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialog();
                    return;
                } else {
                    onStickerCategoryFailed(data);
                    return;
                }
            case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
                ServiceError.ErrorType stickerErrorType = data.error.type;
                if (stickerErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || stickerErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialog();
                    return;
                } else {
                    onStickerItemsFailed(data);
                    return;
                }
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:
                ServiceError.ErrorType restrictionErrorType = data.error.type;
                if (restrictionErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || restrictionErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialog();
                    return;
                } else {
                    showInmateRestrictedError();
                    return;
                }
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                ServiceError.ErrorType productErrorType = data.error.type;
                if (productErrorType == ServiceError.ErrorType.NO_NETWORK_ERROR || productErrorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnapSendFragment) this.host).showNoInternetDialogWithRetry();
                    return;
                } else {
                    onAvailableProductFailed();
                    return;
                }
        }
    }

    /**
     * data.data is an Object array of {stamp cost, balance}. For {2, 5} the host shows a cost of
     * 2, AppState.stampBalance becomes 5 and send is enabled; checkSendAllowed then finds 2 > 5
     * false and goes on to the restriction check.
     */
    private void onInmateStampsLoaded(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();
        Object[] returnObjs = (Object[]) data.data;
        this.stampCount = (Integer) returnObjs[0];
        this.stampBalance = (Integer) returnObjs[1];
        AppState.stampBalance = this.stampBalance;
        ((SnapSendFragment) this.host).updateStampCost(this.stampCount);
        ((SnapSendFragment) this.host).setSendButtonEnabled(true);
        // The global selected id is only written when a receiver exists, so a reply arriving after
        // the receiver was cleared keeps the previous id.
        if (this.selectedOffender != null) {
            AppState.selectedOffenderId = this.selectedOffender.inmateUniqueId;
        }
    }

    /**
     * Runs after a successful add: the session is updated from the profile, the new contact is
     * found by offender id, its unique id becomes the global selection, the receiver list is
     * rebuilt with the add-contact dialog enabled, and the available-product lookup follows.
     */
    private void onContactListLoaded() {
        if (Session2.userProfile != null) {
            AppUtils.updateUserSession(Session2.userProfile, getActivity());
            if (Session2.offenders != null && Session2.offenders.size() > 0) {
                LimitedOffender contactSelected = null;
                Iterator it = Session2.offenders.iterator();
                while (it.hasNext()) {
                    LimitedOffender contactInfo = (LimitedOffender) it.next();
                    // inmateRequest must be non-null here because toOffender reads its properties;
                    // the loop does not stop at a match, so the last contact with the same
                    // offender id wins.
                    if (contactInfo.getOffenderId().equals(toOffender(this.inmateRequest).getOffenderId())) {
                        contactSelected = contactInfo;
                    }
                }
                // Without a match AppState.selectedOffenderId keeps its earlier value, which
                // toOffender then copies into the offenders it builds.
                if (contactSelected != null) {
                    AppState.selectedOffenderId = contactSelected.inmateUniqueId;
                }
            }
            // Session2.userProfile was checked above, so the else branch further down only matters if the
            // user is cleared during refreshInmateSpinner.
            refreshInmateSpinner(true);
            if (Session2.userProfile != null) {
                requestInmateAvailableProduct(Session2.userProfile.userId, Session2.userProfile.memo);
            } else {
                ((SnapSendFragment) this.host).dismissLoading();
                try {
                    // The exception is thrown and caught at once only to log it with the
                    // controller name and activityGroup.
                    throw new UserDataException(getControllerName(), activityGroup);
                } catch (UserDataException e) {
                    Logger.exception(e);
                    return;
                }
            }
        } else {
            ((SnapSendFragment) this.host).dismissLoading();
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.exception(e);
            }
        }
    }

    /**
     * Balance-only reply: the first array element is the balance; the stamp cost keeps its last
     * value.
     */
    private void onStampBalanceLoaded(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();
        this.stampBalance = (Integer) ((Object[]) data.data)[0];
        AppState.stampBalance = this.stampBalance;
    }

    private void onAddInmateSucceeded() {
        ((SnapSendFragment) this.host).dismissLoading();

        // Both the controller and host index are reset so the rebuilt list does not reselect by an
        // index that no longer matches; the refresh reply continues in onContactListLoaded.
        if (Session2.userProfile != null) {
            ((SnapSendFragment) host).hideProgress();
            ((SnapSendFragment) host).selectedPosition = -1;
            selectedPosition = -1;
            requestContactList(Session2.userProfile.userId, Session2.userProfile.memo);
            return;
        }
        try {
            throw new UserDataException(getControllerName(), activityGroup);
        } catch (UserDataException e) {
            Logger.exception(e);
        }
    }

    /**
     * Logs one analytics event with the facility name, an attachment count fixed at 1 and the
     * stamp count from the last check; the event is skipped without a receiver, while the
     * mail-sent step and sent dialog always run.
     */
    private void onSendSnsEmailSucceeded(FirebaseAnalytics analytics) {
        if (this.selectedOffender != null) {
            AppUtils.logAnalyticsEvent("SnapNSend", analytics, "Snap N Send", new String[]{"FacilityName", this.selectedOffender.agencyName}, new String[]{"NumberOfAttachment", String.valueOf(1)}, new String[]{"StampCount", String.valueOf(this.stampCount)});
        }
        AppUtils.onMailSent(((SnapSendFragment) this.host).getActivity());
        ((SnapSendFragment) this.host).dismissLoading();
        ((SnapSendFragment) this.host).showPhotoSentDialog();
    }

    /**
     * data.data is a Vector of Category. displayedValues is filled in vector order, so dialog
     * index i names vector element i; for [Faces, Pets] the dialog shows "Faces", "Pets". Each
     * category is also appended to stickerCategories.
     */
    private void onStickerCategoriesLoaded(FennoTiaResponseDataEvent data) {
        Vector<Category> vCategoryList = (Vector) data.data;
        ((SnapSendFragment) this.host).dismissLoading();
        if (vCategoryList.size() > 0) {
            int size = vCategoryList.size();
            String[] displayedValues = new String[size];
            for (int i = 0; i < size; i++) {
                Category category = vCategoryList.get(i);
                displayedValues[i] = category.categoryName;
                this.stickerCategories.add(category);
            }
            ((SnapSendFragment) this.host).showCategoryDialogAsync(vCategoryList, displayedValues);
            return;
        }
        ((SnapSendFragment) this.host).showCategoryEmpty();
    }

    /**
     * A non-empty Vector of stickers goes to the host list; an empty one shows the empty-stickers
     * notice instead.
     */
    private void onStickerItemsLoaded(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();
        if (((Vector) data.data).size() > 0) {
            ((SnapSendFragment) this.host).updateStickerList((Vector) data.data);
        } else {
            ((SnapSendFragment) this.host).showStickerItemEmpty();
        }
    }

    /**
     * data.data is a Boolean: true continues the send through continueSnsSend, false shows the
     * forbidden error with the receiver's name. Nothing is shown when no receiver is selected.
     */
    private void onForbiddenCheckResult(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();
        if (this.selectedOffender != null) {
            if (((Boolean) data.data).booleanValue()) {
                continueSnsSend();
            } else if (this.selectedOffender != null) {
                // Missing name parts become empty strings; first name "Ann" with a null last name
                // gives "Ann " rather than "Ann null".
                String first = "";
                String last = "";
                if (!AppUtils.isNullOrEmpty(this.selectedOffender.firstName)) {
                    first = this.selectedOffender.firstName;
                }
                if (!AppUtils.isNullOrEmpty(this.selectedOffender.lastName)) {
                    last = this.selectedOffender.lastName;
                }
                ((SnapSendFragment) this.host).showForbiddenError(first + " " + last);
            } else {
                ((SnapSendFragment) this.host).showForbiddenError(null);
            }
        }
    }

    /**
     * A displayable server message is shown as is; otherwise, with a receiver selected, a
     * product-unavailable notice names them. The log text follows the same choice, and the
     * category load error is shown in both cases.
     */
    private void onStickerCategoryFailed(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();
        String msg = "";
        if (AppUtils.isDisplayableMessage(data.error.message)) {
            ((SnapSendFragment) this.host).showMessage(data.error.message);
            msg = data.error.message;
        } else {
            if (this.selectedOffender != null) {
                ((SnapSendFragment) this.host).showProductUnavailable(this.selectedOffender.firstName + " " + this.selectedOffender.lastName);
            }
            msg = "Can not get sticker category list " + data.error.message;
        }
        AppUtils.logError(getActivity().getApplicationContext(), SnapPreviewController.class.getSimpleName(), "onGetStickerCategoryFailed", "Snap N Send: " + msg);
        ((SnapSendFragment) this.host).showCategoryLoadError();
    }

    /**
     * Same handling as the category failure, applied to the sticker-item request and its own log
     * tag and error view.
     */
    private void onStickerItemsFailed(FennoTiaResponseDataEvent data) {
        String msg;
        ((SnapSendFragment) this.host).dismissLoading();
        if (AppUtils.isDisplayableMessage(data.error.message)) {
            ((SnapSendFragment) this.host).showMessage(data.error.message);
            msg = data.error.message;
        } else {
            if (this.selectedOffender != null) {
                ((SnapSendFragment) this.host).showProductUnavailable(this.selectedOffender.firstName + " " + this.selectedOffender.lastName);
            }
            msg = "Can not get sticker item list " + data.error.message;
        }
        AppUtils.logError(getActivity().getApplicationContext(), SnapPreviewController.class.getSimpleName(), "onGetStickerByCategoryIdFailed", "Snap N Send: " + msg);
        ((SnapSendFragment) this.host).showStickerLoadError();
    }

    /**
     * The log text prefers the backend result (its errorMessage, else its errorCode as text), then
     * the transport error message; null data leaves it empty. The attachment error is shown in
     * every case.
     */
    private void onSendSnsEmailFailed(FennoTiaResponseDataEvent data) {
        String msg = "";
        if (data != null) {
            if (data.backendResult != null) {
                msg = !AppUtils.isNullOrEmpty(data.backendResult.errorMessage) ? data.backendResult.errorMessage : String.valueOf(data.backendResult.errorCode);
            } else if (data.error != null) {
                msg = data.error.message;
            }
        }
        AppUtils.logError(getActivity().getApplicationContext(), SnapPreviewController.class.getSimpleName(), "onSendSNSEmailFailed", "Snap N Send: " + msg);
        ((SnapSendFragment) this.host).dismissLoading();
        ((SnapSendFragment) this.host).showAttachmentError();
    }

    /**
     * Only dismisses the loading indicator, for both failure kinds of the product lookup.
     */
    private void onAvailableProductFailed() {
        ((SnapSendFragment) this.host).dismissLoading();
    }

    private void onAvailableProductResult(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();
    }

    /**
     * The backend refused the send check: the notice and log appear only if a receiver was set,
     * then the receiver is cleared and send disabled, so checkSendAllowed will ask for a receiver.
     */
    private void onCheckSendSnsFailed(FennoTiaResponseDataEvent data) {
        ((SnapSendFragment) this.host).dismissLoading();
        if (this.selectedOffender != null) {
            ((SnapSendFragment) this.host).showSendUnavailable();
            AppUtils.logError(getActivity().getApplicationContext(), SnapPreviewController.class.getSimpleName(), "onCheckSendSNSEmailFailed", "Snap N Send: Inmate can not receive SNS because un-supported ");
        }
        this.selectedOffender = null;
        ((SnapSendFragment) this.host).setSendButtonEnabled(false);
    }

    /**
     * data.data is an Object array whose first element is a Boolean. Allowed moves on to the
     * forbidden-data check, the next step of the send chain; not allowed shows the
     * not-in-visitor-list notice with the receiver's name. Nothing is done without a profile and a
     * receiver.
     */
    private void onRestrictedCheckResult(FennoTiaResponseDataEvent data) {
        boolean allowed = ((Boolean) ((Object[]) data.data)[0]).booleanValue();
        if (Session2.userProfile != null && this.selectedOffender != null) {
            if (allowed) {
                checkForbiddenData(Session2.userProfile.userId, this.selectedOffender.agencyId, this.selectedOffender.getOffenderId(), ((SnapSendFragment) this.host).getActivity());
            } else {
                ((SnapSendFragment) this.host).dismissLoading();
                if (this.selectedOffender != null) {
                    String first = "";
                    String last = "";
                    if (!AppUtils.isNullOrEmpty(this.selectedOffender.firstName)) {
                        first = this.selectedOffender.firstName;
                    }
                    if (!AppUtils.isNullOrEmpty(this.selectedOffender.lastName)) {
                        last = this.selectedOffender.lastName;
                    }
                    ((SnapSendFragment) this.host).showNotInVisitorList(first + " " + last);
                } else {
                    ((SnapSendFragment) this.host).showNotInVisitorList(null);
                }
            }
        }
    }

    /**
     * The sticker event is logged at once, and again in submitStickerAnalytics; adding the same
     * sticker twice puts it in the list twice.
     */
    public void addSticker(Sticker sticker, FirebaseAnalytics analytics) {
        AppUtils.logAnalytics("Sticker", analytics, new String[]{"StickerNameAndStickerId: ", "Name: " + sticker.stickerName + ", ID: " + sticker.getStickerId()}, new String[]{"StickerId: ", "Id: " + sticker.getStickerId()});
        if (this.selectedStickers == null) {
            this.selectedStickers = new ArrayList<>();
        }
        this.selectedStickers.add(sticker);
    }

    /**
     * List.remove drops only the first equal element, so one of two copies of a sticker stays.
     */
    public void removeSticker(Sticker sticker) {
        if (this.selectedStickers != null && this.selectedStickers.size() > 0 && this.stickerSelectable) {
            this.selectedStickers.remove(sticker);
        }
    }

    /**
     * Turns a picked search result into an add-inmate request. Each field is read only when
     * present, and is accepted whether it arrives as an SoapPrimitive or as a String. Fields of any other
     * type are left unset, and the facility then stays 0.
     */
    public void onInmateListResult(SoapObject inmate, String inmateType) {
        ((SnapSendFragment) this.host).hideProgress();
        // Log text joins first and last name, inmate id, state and name on separate lines.
        String strInmateDetailInfo = inmate.getProperty("sFirstName").toString() + " " + inmate.getProperty("sLastName").toString() + "\n" + inmate.getProperty("sInmateID").toString() + "\n" + inmate.getProperty("sState").toString() + "\n" + inmate.getProperty("sName").toString();
        Logger.info(getClass().getName(), "onInmateListListener() -> " + strInmateDetailInfo);
        if (Session2.userProfile != null) {
            Object value;
            int iFacilityID = 0;
            // The facility id stays 0 unless present; text that is not a number makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            if (inmate.hasProperty("iFacility")) {
                Object iFacility = inmate.getProperty("iFacility");
                // getClass().equals matches SoapPrimitive exactly, so a subclass instance is not
                // read by this branch.
                if (iFacility != null && iFacility.getClass().equals(SoapPrimitive.class)) {
                    iFacilityID = Integer.parseInt(((SoapPrimitive) inmate.getProperty("iFacility")).toString());
                } else if (iFacility != null && (iFacility instanceof String)) {
                    iFacilityID = Integer.parseInt((String) inmate.getProperty("iFacility"));
                }
            }
            InmateInfo request = new InmateInfo();
            if (inmate.hasProperty("sInmateID")) {
                value = inmate.getProperty("sInmateID");
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    request.inmateId = ((SoapPrimitive) inmate.getProperty("sInmateID")).toString();
                } else if (value != null && (value instanceof String)) {
                    request.inmateId = (String) inmate.getProperty("sInmateID");
                }
            }
            if (inmate.hasProperty("sFirstName")) {
                value = inmate.getProperty("sFirstName");
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    request.inmateFirstName = ((SoapPrimitive) inmate.getProperty("sFirstName")).toString();
                } else if (value != null && (value instanceof String)) {
                    request.inmateFirstName = (String) inmate.getProperty("sFirstName");
                }
            }
            if (inmate.hasProperty("sLastName")) {
                value = inmate.getProperty("sLastName");
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    request.inmateLastName = ((SoapPrimitive) inmate.getProperty("sLastName")).toString();
                } else if (value != null && (value instanceof String)) {
                    request.inmateLastName = (String) inmate.getProperty("sLastName");
                }
            }
            // The inmate type is stored globally before the request, so it is set even if the add
            // later fails.
            AppState.inmateType = inmateType;
            requestAddInmate(Session2.userProfile.userId, iFacilityID, request, inmateType);
            return;
        }
        try {
            throw new UserDataException(getClass().getName(), activityGroup);
        } catch (UserDataException e) {
            Logger.exception(e);
        }
    }

    /**
     * The share starts first, then the host's stickers are cleared.
     */
    public void sharePhotoAndFinish() {
        sharePhoto();
        ((SnapSendFragment) this.host).clearStickers();
    }

    private void sharePhotoFile(String filepath) {
        AppUtils.shareImage(filepath);
    }


    /**
     * Used when the picked receiver is refused and no earlier allowed receiver exists. If no
     * session contact passes isAllowedInmate the next screen is pushed; otherwise the selection is
     * cleared globally and locally and no receiver is shown. Session2.offenders must be non-null.
     */
    private void findGoodInmateOrSetToDefault() {
        if (Session2.userProfile != null) {
            ArrayList<LimitedOffender> validContacts = new ArrayList<>();
            for (LimitedOffender lo : Session2.offenders) {
                if (isAllowedInmate(lo)) {
                    validContacts.add(lo);
                }
            }

            if (validContacts.size() == 0) {
                navigateToNextScreen();
                return;
            }
            AppState.selectedOffenderId = -1;
            this.selectedOffender = null;
            showOffender(null);
            return;
        }
        try {
            throw new UserDataException("JSnapPreviewController:findGoodInmateOrSetToDefault", activityGroup);
        } catch (UserDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * An offender is allowed when its inmateUniqueId equals one of the account's allowed ids
     * parsed as ints. For ids ["12", "x", "40"] and uniqueId 40, "x" is logged and skipped and the
     * loop stops true at "40"; a null or empty list gives false.
     */
    private boolean isAllowedInmate(LimitedOffender offender) {
        if (offender == null) {
            return false;
        }
        List<String> inmateAllowedToTalkTo = Session2.account.allowedInmateIds;
        if (inmateAllowedToTalkTo == null || inmateAllowedToTalkTo.size() == 0) {
            return false;
        }
        boolean isAllowed = false;
        Iterator it = inmateAllowedToTalkTo.iterator();
        while (it.hasNext()) {
            String allowedId = (String) it.next();
            try {
                if (Integer.parseInt(allowedId) == offender.inmateUniqueId) {
                    isAllowed = true;
                    break;
                }
                continue;
            } catch (NumberFormatException e) {
                Logger.exception(e);
            }
        }
        return isAllowed;
    }


    /**
     * Generic web-service error with the snap2 code shown as a snackbar.
     */
    private void showWebServiceError() {
        ((SnapSendFragment) this.host).dismissLoading();
        ((SnapSendFragment) this.host).showErrorSnackbar(getActivity(), SnapPreviewController.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), "", getActivity().getString(R.string.generic_ws_err_code_snap2));
    }

    /**
     * Rebuilds the receiver list and picks who to show. With showAddedInmate true and a pending
     * add, it also shows the add-contact dialog and warns when the new contact is not allowed;
     * loadPhotoPreview passes false so only the list and selection are refreshed.
     */
    private void refreshInmateSpinner(boolean showAddedInmate) {
        ArrayList<LimitedOffender> contactList;
        if (Session2.userProfile == null || Session2.offenders == null) {
            try {
                throw new UserDataException("JSnapPreviewController:refreshInmateSpinner", activityGroup);
            } catch (UserDataException e) {
                // The failure is logged and reported, and the host list is left unchanged.
                Logger.debug(BiometricLoginFragment.class.getSimpleName(), e.getMessage(), e);
                AppUtils.reportException(e);
                return;
            }
        } else {
            // The session list is copied so that adding the placeholder entry does not change
            // Session2.offenders.
            contactList = new ArrayList<>(Session2.offenders);
        }
        // The trailing entry with inmateUniqueId -2 is the list's add entry; showOffender routes a
        // negative id to showNoStamps instead of selecting it.
        LimitedOffender addEntry = new LimitedOffender();
        addEntry.inmateUniqueId = -2;
        contactList.add(addEntry);
        ((SnapSendFragment) this.host).clearPopup();
        ((SnapSendFragment) this.host).updateReceiverList(contactList);
        // selectedPosition counts into this list including the trailing entry and must be below
        // its size.
        if (selectedPosition >= 0) {
            showOffender(contactList.get(this.selectedPosition));
        }
        // The list always holds at least the trailing entry here. Send stays disabled until a
        // stamp check reply re-enables it. Size 1 means no session contacts, and showing that
        // entry opens the login dialog.
        if (contactList.size() > 0) {
            ((SnapSendFragment) this.host).setSendButtonEnabled(false);
            if (contactList.size() == 1) {
                showOffender(contactList.get(0));
            } else if (this.inmateRequest != null) {
                LimitedOffender requestedOffender = toOffender(this.inmateRequest);
                LimitedOffender validContact = null;
                Iterator it = contactList.iterator();
                while (it.hasNext()) {
                    LimitedOffender contact = (LimitedOffender) it.next();
                    if (contact.getOffenderId().equalsIgnoreCase(requestedOffender.getOffenderId())) {
                        validContact = contact;
                    }
                }
                if (validContact != null) {
                    showOffender(validContact);
                }
            }
            if (this.inmateRequest != null && showAddedInmate) {
                // toOffender copies AppState.selectedOffenderId, which onContactListLoaded set to
                // the matched contact, so isAllowedInmate checks that contact's unique id.
                LimitedOffender addedOffender = toOffender(this.inmateRequest);
                if (!isAllowedInmate(addedOffender)) {
                    ((SnapSendFragment) this.host).showProductUnavailable(addedOffender.firstName + " " + addedOffender.lastName);
                }
                ((SnapSendFragment) this.host).dismissLoading();
                ((SnapSendFragment) this.host).showAddContactDialog(addedOffender,  this::onPreviewDismissed);
                return;
            }
            return;
        }
        navigateToNextScreen();
    }

    /**
     * Dropping the pending add on dismiss keeps later rebuilds from showing the add-contact dialog
     * again.
     */
    private void onPreviewDismissed(DialogInterface v) {
        this.inmateRequest = null;
    }

    private void navigateToNextScreen() {
        // Pushes the next fragment with analytics parameters built by the host.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((SnapSendFragment) this.host).buildAnalyticsParams());
    }

    private void checkForbiddenData(int userId, int facId, String inmateId, Context context) {
        // Arguments after the context are inmate id, facility id, user id and -1, the same order
        // checkCustomerRestricted uses after its extra false flag.
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA, context, inmateId, facId, userId, -1);
    }

    /**
     * The error's data holds {cost, balance} like a success reply. For {3, 1} the cost shows 3 and
     * send stays enabled, and checkSendAllowed then finds 3 > 1 and shows the stamps-needed
     * prompt.
     */
    private void onNotEnoughStamps(FennoTiaResponseDataEvent data) {
        Object[] returnObjs = (Object[]) data.error.data;
        this.stampCount = (Integer) returnObjs[0];
        this.stampBalance = (Integer) returnObjs[1];
        AppState.stampBalance = this.stampBalance;
        ((SnapSendFragment) this.host).updateStampCost(this.stampCount);
        ((SnapSendFragment) this.host).setSendButtonEnabled(true);
    }

    private void requestStampBalance(int userId, int facId) {
        // This and the request helpers below only post an event with its arguments; each reply
        // comes back through the dispatch methods above under the same event type.
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE, userId, facId);
    }

    private void checkSendSnsEmail(int userId, int inmateUniqueId) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_CHECK_SEND_EMAIL, userId, inmateUniqueId);
    }

    private void requestSendSnsEmail(int userId, int inmateUniqueId, SelfAddressMode selfAddressMode, String imagePath) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_SEND_EMAIL, userId, inmateUniqueId, selfAddressMode, imagePath);
    }

    private void requestAddInmate(int userId, int facId, InmateInfo inmateInfo, String inmateType) {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE, userId, facId, inmateInfo, inmateType);
    }

    private void requestContactList(int userId, String password) {
        sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, userId, password);
    }

    private void requestStickerCategories(boolean isEnableError) {
        // The flag is passed as it stands; refreshStickers and requestStickers always pass false.
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_STICKER_CATEGORY, isEnableError);
    }

    private void requestStickersByCategoryId(boolean isEnableError, int categoryId) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID, isEnableError, categoryId);
    }

    private void checkCustomerRestricted(int userId, String inmateId, int facId, Context context) {
        sendVMRequest(VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR, context, Boolean.valueOf(false), inmateId, facId, userId, -1);
    }

    private void requestInmateAvailableProduct(int userId, String password) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, userId, password);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a new app image file and returns its path, or ""
     * when no file could be created or writing failed. After a successful write the bitmap is
     * recycled here.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        File imagePathFile = AppUtils.createImageFile(getActivity().getApplicationContext());
        if (imagePathFile == null) {
            return "";
        }
        try {
            FileOutputStream fos = new FileOutputStream(imagePathFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            bitmap.recycle();
            return imagePathFile.getPath();
        } catch (FileNotFoundException e) {
            Logger.error("", "File not found: " + e.getMessage());
            return "";
        } catch (IOException e) {
            Logger.error("", "Error accessing file: " + e.getMessage());
            return "";
        }
    }




    /**
     * Transport failure of the forbidden-data check that is not a network loss; the message
     * carries the snap6 code.
     */
    private void onForbiddenDataError() {
        ((SnapSendFragment) this.host).dismissLoading();
        ((SnapSendFragment) this.host).showMessage(getActivity().getString(R.string.generic_ws_err) + getActivity().getString(R.string.generic_ws_err_code_snap6));
    }

    /**
     * Backend failure of the forbidden-data check; the message carries the snap5 code.
     */
    private void showForbiddenDataNotice() {
        ((SnapSendFragment) this.host).dismissLoading();
        ((SnapSendFragment) this.host).showMessage(getActivity().getString(R.string.generic_ws_err) + getActivity().getString(R.string.generic_ws_err_code_snap5));
    }

    /**
     * Only clears the host's stickers.
     */
    public void hideLoading() {
        ((SnapSendFragment) this.host).clearStickers();
    }

    /**
     * Failure path of the stamp purchase: the sent dialog is shown, then the error message.
     */
    public void onSnsSendFailure(String errMsg) {
        ((SnapSendFragment) this.host).showPhotoSentDialog();
        ((SnapSendFragment) this.host).showMessage(errMsg);
    }

    /**
     * Success path of the stamp purchase: the balance is reloaded so the next cost check sees the
     * new stamps, send is re-enabled and the message shown as a toast.
     */
    public void onSnsSendSuccess(String msg) {
        loadStampBalance();
        ((SnapSendFragment) this.host).setSendButtonEnabled(true);
        ((SnapSendFragment) this.host).showToastOnUiThread(msg);
    }

    /**
     * Linear search; the first category with the id wins, and "" is returned when none matches,
     * e.g. when categories were never loaded.
     */
    public String findCategoryName(int categoryID, ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            if (categoryID == ((Category) list.get(i)).categoryId) {
                return ((Category) list.get(i)).categoryName;
            }
        }
        return "";
    }


    private void continueSnsSend() {
        // Last guard before sending, after the restriction and forbidden-data checks passed.
        if (AppUtils.isBlank(this.photoPath) || this.selectedOffender == null) {
            ((SnapSendFragment) this.host).showSelectReceiver();
        } else {
            checkAndSendSnsEmail();
        }
    }

    private void showInmateRestrictedError() {
        ((SnapSendFragment) this.host).dismissLoading();
        ((SnapSendFragment) this.host).showErrorSnackbar( getActivity(), SnapPreviewController.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), "", getActivity().getString(R.string.generic_ws_err_code_snap4));
    }

    public void checkSendAllowed() {
        // Checks run in order: stamp shortage with a receiver, then missing profile, then missing
        // receiver, then the restriction request. With cost 2 and balance 1 the stamps-needed
        // prompt opens for the receiver's facility; before any stamp reply both values are 0, so 0
        // > 0 is false and the flow goes on.
        int balance = this.stampBalance;
        if (this.stampCount > balance && this.selectedOffender != null) {
            ((SnapSendFragment) this.host).showStampsNeededAsync(this.selectedOffender.agencyId);
        } else if (Session2.userProfile == null) {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.exception(e);
            }
        } else if (this.selectedOffender == null) {
            ((SnapSendFragment) this.host).showSelectReceiver();
        } else if (this.stampCount > balance) {
            ((SnapSendFragment) this.host).showStampsNeededAsync(this.selectedOffender.agencyId);
        } else {
            ((SnapSendFragment) this.host).hideProgress();
            checkCustomerRestricted(Session2.userProfile.userId, this.selectedOffender.getOffenderId(), this.selectedOffender.agencyId, ((SnapSendFragment) this.host).getActivity());
        }
    }

    /**
     * Besides logging, this may prompt to buy stamps: with stamp purchase allowed and a profile, a
     * facility balance task runs, and on success a missing StampBalance or a balance at or below
     * its threshold opens the buy prompt. For balance 3 and threshold 5 the prompt uses 5; a
     * missing record uses stampLimit. The filter and sticker logging below runs in this call
     * whichever branch was taken.
     */
    public void submitStickerAnalytics() {
        if (Session2.userProfile != null && stampsAllowed) {
            if (!AppUtils.isNetworkAvailable(((SnapSendFragment) this.host).getActivity())) {
                ((SnapSendFragment) this.host).showNoInternetDialog();
                return;
            }
            ((SnapSendFragment) this.host).hideProgress();
            new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {

                @Override
                public void onError(ServiceError error) {
                    ((SnapSendFragment) host).dismissLoading();
                    if (error != null) {
                        ServiceError.ErrorType type = error.type;
                        if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                            ((SnapSendFragment) host).showNoInternetDialogWithRetry();
                        }
                    }
                }

                @Override
                public void onMessage(WsResult result) {
                    ((SnapSendFragment) host).clearStickers();
                }

                @Override
                public void onSuccess(Object[] result) {
                    ((SnapSendFragment) host).dismissLoading();
                    // selectedOffender must still be non-null when the task reports success.
                    StampBalance stamp = AppUtils.getStampBalance(selectedOffender.getAgencyId());
                    if (stamp == null || stamp.getBalance() <= stamp.getThreshold()) {
                        AppUtils.showBuyStampsPrompt(getActivity(), stamp == null ? SnapPreviewController.this.stampLimit : stamp.getThreshold(), new AppUtils.StampCheckListener() {

                            @Override
                            public void onConfirm() {
                                // The purchase dialog works on the receiver's facility; its
                                // outcome goes through onSnsSendSuccess or onSnsSendFailure, then
                                // stickers are cleared.
                                BuyStampsDialog d = new BuyStampsDialog(getActivity(), selectedOffender.agencyId, new ResultListener() {

                                    @Override
                                    public void onSuccess(String response) {
                                        onSnsSendSuccess(response);
                                        ((SnapSendFragment) host).dismissLoading();
                                        ((SnapSendFragment) host).clearStickers();
                                    }

                                    @Override
                                    public void onError(String errMsg) {
                                        onSnsSendFailure(errMsg);
                                        ((SnapSendFragment) host).dismissLoading();
                                        ((SnapSendFragment) host).clearStickers();
                                    }
                                });
                                d.show();
                            }

                            @Override
                            public void onCancel() {
                                ((SnapSendFragment) host).clearStickers();
                            }
                        });
                        return;
                    }
                    ((SnapSendFragment) host).clearStickers();
                }
            }, getActivity()).execute(new Integer[]{Integer.valueOf(Session2.userProfile.userId)});
        } else {
            ((SnapSendFragment) this.host).clearStickers();
        }
        // Skipped when no filter name is set or the id is -1.
        if (!(this.filterName == null || this.filterId == -1)) {
            AppUtils.logAnalytics("Filter", this.analytics, new String[]{"FilterNameAndFilterId: ", "Name: " + this.filterName + ", Id: " + this.filterId}, new String[]{"FilterId: ", "Id: " + this.filterId});
        }
        if (this.selectedStickers != null) {
            for (int i = 0; i < this.selectedStickers.size(); i++) {
                AppUtils.logAnalytics("Sticker", this.analytics, new String[]{"StickerNameAndStickerId: ", "Name: " + ((Sticker) this.selectedStickers.get(i)).stickerName + ", ID: " + ((Sticker) this.selectedStickers.get(i)).getStickerId()}, new String[]{"StickerId: ", "Id: " + ((Sticker) this.selectedStickers.get(i)).getStickerId()});
                // The category name comes from stickerCategories, so it is "" when that category
                // was not loaded in this controller.
                AppUtils.logAnalytics("StickerCategory", this.analytics, new String[]{"CategoryNameAndCategoryId: ", "Name: " + findCategoryName(((Sticker) this.selectedStickers.get(i)).categoryId, this.stickerCategories) + ", Id: " + ((Sticker) this.selectedStickers.get(i)).categoryId}, new String[]{"CategoryId: ", "Id: " + ((Sticker) this.selectedStickers.get(i)).categoryId});
            }
            this.selectedStickers.clear();
        }
    }

    public void sharePhoto() {
        sharePhotoFile(this.photoPath);
    }

    /**
     * An empty path shows the no-image error. The file is loaded through a file URI; on completion
     * the layout gets width, height and a landscape flag, so 4000 by 3000 gives true. The receiver
     * list is rebuilt right after the load starts, without waiting for it.
     */
    public void loadPhotoPreview() {
        if (AppUtils.isNullOrEmpty(this.photoPath)) {
            ((SnapSendFragment) this.host).showNoImageError();
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage("file://" + this.photoPath, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ((SnapSendFragment) host).dismissLoading();
                int width = loadedImage.getWidth();
                int height = loadedImage.getHeight();
                ((SnapSendFragment) host).updatePreviewLayout(width, height, width > height);
                ((SnapSendFragment) host).updateImage(loadedImage);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ((SnapSendFragment) host).hideProgress();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                ((SnapSendFragment) host).dismissLoading();
                ((SnapSendFragment) host).showImageLoadError();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                ((SnapSendFragment) host).dismissLoading();
                ((SnapSendFragment) host).showImageLoadError();
            }
        });
        refreshInmateSpinner(false);
    }

    /**
     * Copies the first name, last name and offender id only when each value is an SoapPrimitive; String
     * values are ignored here, unlike in onInmateListResult. The uniqueId is taken from the
     * current selected offender id, not from contactObj.
     */
    public LimitedOffender toOffender(SoapObject contactObj) {
        LimitedOffender offender = new LimitedOffender();
        // A present property of another type leaves that field null.
        if (contactObj.hasProperty("sFirstName") && contactObj.getProperty("sFirstName").getClass().equals(SoapPrimitive.class)) {
            offender.firstName = ((SoapPrimitive) contactObj.getProperty("sFirstName")).toString();
        }
        if (contactObj.hasProperty("sLastName") && contactObj.getProperty("sLastName").getClass().equals(SoapPrimitive.class)) {
            offender.lastName = ((SoapPrimitive) contactObj.getProperty("sLastName")).toString();
        }
        if (contactObj.hasProperty("sInmateID") && contactObj.getProperty("sInmateID").getClass().equals(SoapPrimitive.class)) {
            offender.setOffenderId(((SoapPrimitive) contactObj.getProperty("sInmateID")).toString());
        }
        offender.inmateUniqueId = AppState.selectedOffenderId;
        return offender;
    }

    /**
     * A blank photo path shows the no-image error instead of starting the send on the host.
     */
    public void updateSendButton() {
        if (AppUtils.isBlank(this.photoPath)) {
            ((SnapSendFragment) this.host).showNoImageError();
        } else {
            ((SnapSendFragment) this.host).onSendPhoto();
        }
    }

    public void loadStampBalance() {
        if (Session2.userProfile != null) {
            if (Session2.offenders == null || Session2.offenders.size() == 0) {
                showNoStamps();
                return;
            }
            ((SnapSendFragment) this.host).hideProgress();
            // The balance is requested for the selected receiver's facility (the first contact's
            // while none is selected). With no contacts, the login dialog is shown instead.
            requestStampBalance(Session2.userProfile.userId, (this.selectedOffender != null ? this.selectedOffender : Session2.offenders.get(0)).agencyId);
            return;
        }
        try {
            throw new UserDataException(getControllerName(), activityGroup);
        } catch (UserDataException e) {
            e.printStackTrace();
        }
    }

    public void showNoStamps() {
        ((SnapSendFragment) this.host).showLoginDialog();
    }

    public void refreshStickers() {
        ((SnapSendFragment) this.host).hideProgress();
        requestStickerCategories(false);
    }

    /**
     * Three cases: null clears the cost and receiver; a unique id of 0 or more is a real contact,
     * shown and then selected; a negative id, as on the trailing list entry, opens the login
     * dialog through showNoStamps.
     */
    public void showOffender(LimitedOffender offender) {
        if (offender == null) {
            ((SnapSendFragment) this.host).updateStampCost(0);
            ((SnapSendFragment) this.host).setSelectedReceiver(null);
        } else if (offender.inmateUniqueId >= 0) {
            // A failure in the host view is printed and selection still goes ahead.
            try {
                ((SnapSendFragment) this.host).setSelectedReceiver(offender);
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectOffender(offender);
        } else {
            showNoStamps();
        }
    }

    public void selectOffender(LimitedOffender offender) {
        // The copy plus trailing entry matches the list refreshInmateSpinner builds, so
        // findSelectedIndex yields the same index the host shows. Session2.offenders must be
        // non-null, and it is copied before the profile check.
        ArrayList contacts = new ArrayList(Session2.offenders);
        LimitedOffender addOffender = new LimitedOffender();
        addOffender.inmateUniqueId = -2;
        contacts.add(addOffender);
        if (Session2.userProfile == null) {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.exception(e);
                return;
            }
        }
        // The receiver is stored before the checks, so even a refused pick stays in
        // selectedOffender until the fallback replaces it.
        this.selectedOffender = offender;
        if (offender == null) {
            ((SnapSendFragment) this.host).showSelectReceiver();
            ((SnapSendFragment) this.host).setSendButtonEnabled(false);
        } else if (AppUtils.requiresOffenderLink(offender.inmateUniqueId)) {
            ((SnapSendFragment) this.host).openOffenderLink(this.selectedOffender);
            // pendingOffender only holds a receiver that passed isAllowedInmate before, so
            // showOffender on it normally reaches the allowed branch and requests its stamp check
            // again.
            if (this.pendingOffender != null) {
                findSelectedIndex(contacts, this.pendingOffender);
                showOffender( this.pendingOffender);
                return;
            }
            findGoodInmateOrSetToDefault();
        } else if (isAllowedInmate(this.selectedOffender)) {
            findSelectedIndex(contacts, offender);
            ((SnapSendFragment) this.host).hideProgress();
            // Remembered as the fallback, then the stamp cost is requested; the reply lands in
            // onInmateStampsLoaded or, on a shortage, onNotEnoughStamps.
            this.pendingOffender = offender;
            checkSendSnsEmail(Session2.userProfile.userId, this.selectedOffender.inmateUniqueId);
        } else {
            ((SnapSendFragment) this.host).showProductUnavailable(this.selectedOffender.firstName + " " + this.selectedOffender.lastName);
            if (this.pendingOffender != null) {
                findSelectedIndex(contacts, this.pendingOffender);
                showOffender( this.pendingOffender);
            } else {
                findGoodInmateOrSetToDefault();
            }
        }
    }

    /**
     * Matches by inmateUniqueId and stops at the first hit. For list [A(7), B(9), add(-2)] and
     * offender 9 both indexes become 1; no match sets both to -1.
     */
    public void findSelectedIndex(ArrayList list, LimitedOffender offender) {
        for (int i = 0; i < list.size(); i++) {
            if (((LimitedOffender) list.get(i)).inmateUniqueId == offender.inmateUniqueId) {
                this.selectedPosition = i;
                ((SnapSendFragment) this.host).selectedPosition = i;
                return;
            }
        }
        this.selectedPosition = -1;
        ((SnapSendFragment) this.host).selectedPosition = -1;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void onPhotoCaptured(int position) {
        // -1 keeps the current index.
        if (position != -1) {
            this.selectedPosition = position;
        }
        // The host draws the stickers onto the photo; the result is saved, recycled here if the
        // save path did not already do it, and then previewed, which also rebuilds the receiver
        // list.
        Bitmap bitmap = ((SnapSendFragment) this.host).composeStickerImage();
        if (bitmap == null) {
            ((SnapSendFragment) this.host).showImageEditError();
            return;
        }
        String path = saveBitmapToFile(bitmap);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (AppUtils.isNullOrEmpty(path)) {
            ((SnapSendFragment) this.host).showImageEditError();
        } else {
            setPhotoPath(path);
            loadPhotoPreview();
        }
    }

    public void setStickerSelectable(boolean mState) {
        this.stickerSelectable = mState;
    }

    public void setFilter(String name, int id) {
        // Only stored; submitStickerAnalytics logs these values.
        this.filterName = name;
        this.filterId = id;
    }

    @Override
    public void detach() {
        super.detach();
        // After detaching, System.gc only asks the VM to collect; it does not force it.
        System.gc();
    }

    public void requestStickers(int categoryId) {
        ((SnapSendFragment) this.host).hideProgress();
        // The sticker reply arrives in onStickerItemsLoaded, or in a failure handler.
        requestStickersByCategoryId(false, categoryId);
    }

    /**
     * With network and a profile, a facility stamp-balance task runs and each of its three
     * outcomes sends the photo, not self-addressed, from photoPath. Only success refreshes
     * stampsAllowed and stampLimit and shows the sending state. selectedOffender must be non-null;
     * without a profile nothing happens.
     */
    public void checkAndSendSnsEmail() {
        if (AppUtils.isNetworkAvailable(((SnapSendFragment) this.host).getActivity())) {
            if (Session2.userProfile != null) {
                ((SnapSendFragment) this.host).hideProgress();
                new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {
                    @Override
                    public void onError(ServiceError error) {
                        requestSendSnsEmail(Session2.userProfile.userId, selectedOffender.inmateUniqueId, SelfAddressMode.NotSelfAddressed, photoPath);
                    }

                    @Override
                    public void onMessage(WsResult wsResult) {
                        requestSendSnsEmail(Session2.userProfile.userId, selectedOffender.inmateUniqueId, SelfAddressMode.NotSelfAddressed, photoPath);
                    }

                    @Override
                    public void onSuccess(Object[] objects) {
                        ((SnapSendFragment) host).dismissLoading();
                        stampsAllowed = AppUtils.isStampPurchaseAllowed(selectedOffender.agencyId);
                        stampLimit = AppUtils.getStampLimit(selectedOffender.agencyId);
                        ((SnapSendFragment) host).showSending();
                        requestSendSnsEmail(Session2.userProfile.userId, selectedOffender.inmateUniqueId, SelfAddressMode.NotSelfAddressed, photoPath);
                    }
                }, getActivity()).execute(new Integer[]{Integer.valueOf(Session2.userProfile.userId)});
            }
        } else {
            ((SnapSendFragment) this.host).showNoInternetDialog();
        }
    }

}
