package presenters;

import android.graphics.Bitmap;
import android.view.View;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.views.JSnapPreviewFragmentView;

import org.ksoap2.serialization.SoapObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.fennotia.VmcEventType;
import app.inmate.payment.Category;
import app.inmate.payment.Sticker;
import app.mail.ResultListener;
import app.mail.SelfAddressMode;
import app.model.InmateInfo;
import app.model.WsResult;
import app.presenter.ControllerEvent;
import app.stamps.StampBalance;
import app.task2.FacilitiesStampBalanceTask;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import service.ServiceError;

/**
 * Presenter of the older Snap preview screen ({@link JSnapPreviewFragmentView}). It runs the same
 * requests as the current Snap screen's controller (app.presenter.SnapPreviewController): the
 * receiver's stamp cost, the visitor-list and forbidden-data checks before a send, the send, the
 * sticker categories and stickers, and adding a contact (search, add, refresh).
 */
public class SnapPreviewPresenter extends BasePresenter<JSnapPreviewFragmentView> {

    /** The inmate picked in the add-contact search, kept until the contact list is refreshed. */
    public SoapObject currentUser;

    private String picFilePath;
    private String filterType;
    private int filterId = -1;
    private boolean processing;
    private LimitedOffender selectedOffender;
    private LimitedOffender lastAllowedOffender;
    private int stampCost;
    private int stampBalance;
    private int stampLimit;
    private boolean stampsAllowed;
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final ArrayList<Category> categories = new ArrayList<>();
    private FirebaseAnalytics analytics;

    private JSnapPreviewFragmentView view() {
        return getView();
    }

    // ---- called by the view ----

    public void setPicFilePath(String path) {
        picFilePath = path;
    }

    public void setSnsFilter(String type, int id) {
        filterType = type;
        filterId = id;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void onOverlayReady() {
        stickers.clear();
    }

    public void loadInitialData() {
        loadPreview();
    }

    public void onBackPressed() {
        detach();
    }

    public void logStickerAdded(Sticker sticker, FirebaseAnalytics analytics) {
        this.analytics = analytics;
        AppUtils.logAnalytics("Sticker", analytics, new String[]{"StickerNameAndStickerId: ", "Name: " + sticker.stickerName + ", ID: " + sticker.getStickerId()},
                new String[]{"StickerId: ", "Id: " + sticker.getStickerId()});
        stickers.add(sticker);
    }

    /** A sticker taken off the overlay while stickers are being placed. */
    public void removeSticker(Sticker sticker) {
        if (processing) {
            stickers.remove(sticker);
        }
    }

    public void removeStickerAt(int index) {
        if (index >= 0 && index < stickers.size()) {
            stickers.remove(index);
        }
    }

    /** The discard button: the picture is offered to share and the stickers are dropped. */
    public void discardPhoto() {
        AppUtils.shareImage(picFilePath);
        view().resetToPreview();
    }

    public void openStickerPanel() {
        view().hideProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_STICKER_CATEGORY, false);
    }

    public void selectCategory(int categoryId) {
        view().hideProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID, false, categoryId);
    }

    public void cancelSticker() {
        view().resetToPreview();
    }

    /** The stickers are drawn into the picture, which is saved and shown again. */
    public void finishSticker() {
        if (AppUtils.isBlank(picFilePath)) {
            view().showNoImageError();
            return;
        }
        Bitmap bitmap = view().renderPreviewBitmap();
        if (bitmap == null) {
            view().showEditImageError();
            return;
        }
        String path = save(bitmap);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (AppUtils.isNullOrEmpty(path)) {
            view().showEditImageError();
        } else {
            picFilePath = path;
            view().resetToPreview();
            loadPreview();
        }
    }

    /** Send: enough stamps and a receiver, then the visitor-list check starts the send chain. */
    public void sendPhoto() {
        if (Session2.userProfile == null) {
            return;
        }
        if (selectedOffender == null) {
            view().showSelectReceiver();
        } else if (stampCost > stampBalance) {
            view().showStampsNeededDialog(selectedOffender.agencyId);
        } else {
            view().hideProgress();
            sendVMRequest(VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR, view().getActivity(), Boolean.FALSE,
                    selectedOffender.getOffenderId(), selectedOffender.agencyId, Session2.userProfile.userId, -1);
        }
    }

    /** Stamps bought from the stamps-needed prompt. */
    public void onStickerSelected(String message) {
        loadStampBalance();
        view().setSendEnabled(true);
        view().showToastOnUiThread(message);
    }

    /** The stamp purchase failed. */
    public void onStickerRemoved(String message) {
        view().showErrorMessage(message);
    }

    /**
     * The sent dialog was closed: a low stamp balance offers more stamps, and the filter and
     * stickers of the send are reported.
     */
    public void onPhotoSentConfirmed() {
        if (Session2.userProfile != null && stampsAllowed && selectedOffender != null) {
            final LimitedOffender offender = selectedOffender;
            new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {
                @Override
                public void onMessage(WsResult result) {
                    view().resetToPreview();
                }

                @Override
                public void onError(ServiceError error) {
                    view().hideProgress();
                }

                @Override
                public void onSuccess(Object[] result) {
                    view().hideProgress();
                    StampBalance balance = AppUtils.getStampBalance(offender.agencyId);
                    if (balance == null || balance.getBalance() <= balance.getThreshold()) {
                        AppUtils.showBuyStampsPrompt(getActivity(), balance == null ? stampLimit : balance.getThreshold(),
                                new AppUtils.StampCheckListener() {
                                    @Override
                                    public void onConfirm() {
                                        new BuyStampsDialog(getActivity(), offender.agencyId, new ResultListener() {
                                            @Override
                                            public void onSuccess(String response) {
                                                onStickerSelected(response);
                                            }

                                            @Override
                                            public void onError(String message) {
                                                onStickerRemoved(message);
                                            }
                                        }).show();
                                    }

                                    @Override
                                    public void onCancel() {
                                        view().resetToPreview();
                                    }
                                });
                    }
                }
            }, getActivity()).execute(Session2.userProfile.userId);
        }
        if (filterType != null && filterId != -1) {
            AppUtils.logAnalytics("Filter", analytics, new String[]{"FilterNameAndFilterId: ", "Name: " + filterType + ", Id: " + filterId},
                    new String[]{"FilterId: ", "Id: " + filterId});
        }
        stickers.clear();
    }

    /** A receiver chosen in the receiver picker; the "add" entry (id -2) opens the search. */
    public void onReceiverSelected(LimitedOffender offender) {
        if (offender == null) {
            view().updateStampCost(0);
            view().setReceiverSelection(null);
        } else if (offender.inmateUniqueId >= 0) {
            view().setReceiverSelection(offender);
            selectReceiver(offender);
        } else {
            view().showLoginDialog();
        }
    }

    /** An inmate found by the add-contact search: it is added to the user's contacts. */
    public void authenticate(SoapObject inmate, String inmateType) {
        view().hideProgress();
        if (Session2.userProfile == null || inmate == null) {
            return;
        }
        int facilityId = 0;
        String facility = AppUtils.propertyText(inmate, "iFacility");
        if (facility != null) {
            try {
                facilityId = Integer.parseInt(facility);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        }
        InmateInfo info = new InmateInfo();
        info.inmateId = AppUtils.propertyText(inmate, "sInmateID");
        info.inmateFirstName = AppUtils.propertyText(inmate, "sFirstName");
        info.inmateLastName = AppUtils.propertyText(inmate, "sLastName");
        AppState.inmateType = inmateType;
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE, Session2.userProfile.userId, facilityId, info, inmateType);
    }

    // ---- helpers ----

    private void loadPreview() {
        if (AppUtils.isNullOrEmpty(picFilePath)) {
            view().showNoImageError();
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage("file://" + picFilePath,
                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View v, Bitmap image) {
                        view().hideProgress();
                        view().adjustDrawAreaSize(image.getWidth(), image.getHeight(), image.getWidth() > image.getHeight());
                        view().setPreviewImage(image);
                    }

                    @Override
                    public void onLoadingFailed(String uri, View v, com.nostra13.universalimageloader.core.assist.FailReason reason) {
                        view().hideProgress();
                        view().showLoadImageFailed();
                    }
                });
        showReceivers(false);
    }

    /** The contacts plus the "add" entry (id -2), always last. */
    private void showReceivers(boolean afterAdd) {
        if (Session2.userProfile == null || Session2.offenders == null) {
            return;
        }
        ArrayList<LimitedOffender> list = new ArrayList<>(Session2.offenders);
        LimitedOffender add = new LimitedOffender();
        add.inmateUniqueId = -2;
        list.add(add);
        view().clearStickerPanel();
        view().showReceivers(list);
        view().setSendEnabled(false);
        if (afterAdd && currentUser != null) {
            String id = AppUtils.propertyText(currentUser, "sInmateID");
            for (LimitedOffender offender : Session2.offenders) {
                if (offender.getOffenderId() != null && offender.getOffenderId().equalsIgnoreCase(id)) {
                    onReceiverSelected(offender);
                }
            }
            currentUser = null;
        }
    }

    private void selectReceiver(LimitedOffender offender) {
        if (Session2.userProfile == null) {
            return;
        }
        selectedOffender = offender;
        if (AppUtils.requiresOffenderLink(offender.inmateUniqueId)) {
            view().openOffenderLearnMore(offender);
            fallBack();
        } else if (isAllowed(offender)) {
            view().selectedIndex = indexOf(offender);
            view().hideProgress();
            lastAllowedOffender = offender;
            sendVMRequest(VmcEventType.EVENT_VMC_SNS_CHECK_SEND_EMAIL, Session2.userProfile.userId, offender.inmateUniqueId);
        } else {
            view().showProductNotAvailable(offender.firstName + " " + offender.lastName);
            fallBack();
        }
    }

    /** Back to the last receiver that could get a Snap, or to no receiver. */
    private void fallBack() {
        if (lastAllowedOffender != null) {
            onReceiverSelected(lastAllowedOffender);
            return;
        }
        AppState.selectedOffenderId = -1;
        selectedOffender = null;
        onReceiverSelected(null);
    }

    private int indexOf(LimitedOffender offender) {
        List<LimitedOffender> offenders = Session2.offenders;
        for (int i = 0; offenders != null && i < offenders.size(); i++) {
            if (offenders.get(i).inmateUniqueId == offender.inmateUniqueId) {
                return i;
            }
        }
        return -1;
    }

    /** Only contacts listed in the account's allowed ids can get a Snap. */
    private boolean isAllowed(LimitedOffender offender) {
        if (offender == null || Session2.account == null || Session2.account.allowedInmateIds == null) {
            return false;
        }
        for (String id : Session2.account.allowedInmateIds) {
            try {
                if (Integer.parseInt(id) == offender.inmateUniqueId) {
                    return true;
                }
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        }
        return false;
    }

    private void loadStampBalance() {
        if (Session2.userProfile == null) {
            return;
        }
        if (Session2.offenders == null || Session2.offenders.isEmpty()) {
            view().showLoginDialog();
            return;
        }
        view().hideProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE, Session2.userProfile.userId,
                (selectedOffender != null ? selectedOffender : Session2.offenders.get(0)).agencyId);
    }

    private void send() {
        if (AppUtils.isBlank(picFilePath) || selectedOffender == null) {
            view().showSelectReceiver();
            return;
        }
        if (!AppUtils.isNetworkAvailable(view().getActivity())) {
            view().showNoInternetDialog();
            return;
        }
        final LimitedOffender offender = selectedOffender;
        final String path = picFilePath;
        new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {
            @Override
            public void onError(ServiceError error) {
                requestSend(offender, path);
            }

            @Override
            public void onMessage(WsResult result) {
                requestSend(offender, path);
            }

            @Override
            public void onSuccess(Object[] result) {
                view().hideProgress();
                stampsAllowed = AppUtils.isStampPurchaseAllowed(offender.agencyId);
                stampLimit = AppUtils.getStampLimit(offender.agencyId);
                view().showSending();
                requestSend(offender, path);
            }
        }, getActivity()).execute(Session2.userProfile.userId);
    }

    private void requestSend(LimitedOffender offender, String path) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_SEND_EMAIL, Session2.userProfile.userId, offender.inmateUniqueId,
                SelfAddressMode.NotSelfAddressed, path);
    }

    private String save(Bitmap bitmap) {
        File file = AppUtils.createImageFile(getActivity().getApplicationContext());
        if (file == null) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.logException(e);
            return "";
        }
        bitmap.recycle();
        return file.getPath();
    }

    private String receiverName() {
        if (selectedOffender == null) {
            return null;
        }
        return (selectedOffender.firstName == null ? "" : selectedOffender.firstName) + " "
                + (selectedOffender.lastName == null ? "" : selectedOffender.lastName);
    }

    private void showListError(FennoTiaResponseDataEvent event, boolean categories) {
        view().hideProgress();
        String message = event.error != null ? event.error.message : null;
        if (AppUtils.isDisplayableMessage(message)) {
            view().showErrorMessage(message);
        } else if (selectedOffender != null) {
            view().showProductNotAvailable(receiverName());
        }
        if (categories) {
            view().showCategoryListError();
        } else {
            view().showStickerItemListError();
        }
    }

    // ---- responses ----

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_SNS_CHECK_SEND_EMAIL, VmcEventType.EVENT_VMC_SNS_SEND_EMAIL,
                VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE, VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE,
                VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA,
                VmcEventType.EVENT_VMC_SNS_GET_STICKER_CATEGORY, VmcEventType.EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID,
                VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR, VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        if (event.getEventType() == null) {
            return;
        }
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_CHECK_SEND_EMAIL: {
                // {stamp cost, stamp balance}
                view().hideProgress();
                Object[] result = (Object[]) event.data;
                stampCost = (Integer) result[0];
                stampBalance = (Integer) result[1];
                AppState.stampBalance = stampBalance;
                view().updateStampCost(stampCost);
                view().setSendEnabled(true);
                if (selectedOffender != null) {
                    AppState.selectedOffenderId = selectedOffender.inmateUniqueId;
                }
                break;
            }
            case EVENT_VMC_SNS_SEND_EMAIL:
                if (selectedOffender != null) {
                    AppUtils.logAnalyticsEvent("SnapNSend", analytics, "Snap N Send", new String[]{"FacilityName", selectedOffender.agencyName},
                            new String[]{"NumberOfAttachment", "1"}, new String[]{"StampCount", String.valueOf(stampCost)});
                }
                AppUtils.onMailSent(view().getActivity());
                view().hideProgress();
                view().showPhotoSent();
                break;
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
                view().hideProgress();
                stampBalance = (Integer) ((Object[]) event.data)[0];
                AppState.stampBalance = stampBalance;
                break;
            case EVENT_VMC_REQUEST_ADD_INMATE:
                view().hideProgress();
                if (Session2.userProfile != null) {
                    view().selectedIndex = -1;
                    sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, Session2.userProfile.userId, Session2.userProfile.memo);
                }
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                if (Session2.userProfile != null) {
                    AppUtils.updateUserSession(Session2.userProfile, getActivity());
                    showReceivers(true);
                    sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, Session2.userProfile.userId, Session2.userProfile.memo);
                } else {
                    view().hideProgress();
                }
                break;
            case EVENT_VMC_CHECK_FORBIDDEN_DATA:
                view().hideProgress();
                if (selectedOffender != null) {
                    if ((Boolean) event.data) {
                        send();
                    } else {
                        view().showForbiddenError(receiverName());
                    }
                }
                break;
            case EVENT_VMC_SNS_GET_STICKER_CATEGORY: {
                view().hideProgress();
                Vector<Category> list = (Vector<Category>) event.data;
                if (list != null && !list.isEmpty()) {
                    String[] names = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        names[i] = list.get(i).categoryName;
                        categories.add(list.get(i));
                    }
                    view().showStickerCategoryDialog(list, names);
                } else {
                    view().showStickerCategoryEmpty();
                }
                break;
            }
            case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
                view().hideProgress();
                if (event.data != null && !((Vector<?>) event.data).isEmpty()) {
                    view().showStickerList((Vector<Sticker>) event.data);
                } else {
                    view().showStickerItemEmpty();
                }
                break;
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR: {
                boolean allowed = (Boolean) ((Object[]) event.data)[0];
                if (Session2.userProfile != null && selectedOffender != null) {
                    if (allowed) {
                        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA, view().getActivity(), selectedOffender.getOffenderId(),
                                selectedOffender.agencyId, Session2.userProfile.userId, -1);
                    } else {
                        view().hideProgress();
                        view().showNotInVisitorList(receiverName());
                    }
                }
                break;
            }
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            default:
                view().hideProgress();
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        if (event.getEventType() == null) {
            return;
        }
        view().hideProgress();
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_CHECK_SEND_EMAIL:
                if (selectedOffender != null) {
                    view().showSendUnavailableDialog();
                }
                selectedOffender = null;
                view().setSendEnabled(false);
                break;
            case EVENT_VMC_SNS_SEND_EMAIL:
                view().showAddAttachmentFailed();
                break;
            case EVENT_VMC_SNS_GET_STICKER_CATEGORY:
                showListError(event, true);
                break;
            case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
                showListError(event, false);
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_CHECK_FORBIDDEN_DATA:
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:
                String message = event.backendResult != null ? event.backendResult.errorMessage : null;
                view().showErrorMessage(AppUtils.isBlank(message) ? getActivity().getString(R.string.generic_ws_err) : message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {
        if (event.getEventType() == null) {
            return;
        }
        view().hideProgress();
        ServiceError.ErrorType type = event.error != null ? event.error.type : null;
        boolean connection = type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR;
        if (connection) {
            if (event.getEventType() == VmcEventType.EVENT_VMC_SNS_CHECK_SEND_EMAIL) {
                view().setReceiverSelection(null);
            }
            view().showNoInternetDialog();
            return;
        }
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_CHECK_SEND_EMAIL:
                if (type == ServiceError.ErrorType.NOT_ENOUGH_STAMP_ERROR && event.error.data instanceof Object[]) {
                    // Same {cost, balance} as a success: send stays on so the stamps prompt shows.
                    Object[] result = (Object[]) event.error.data;
                    stampCost = (Integer) result[0];
                    stampBalance = (Integer) result[1];
                    AppState.stampBalance = stampBalance;
                    view().updateStampCost(stampCost);
                    view().setSendEnabled(true);
                } else {
                    view().showSendUnavailableDialog();
                }
                break;
            case EVENT_VMC_REQUEST_ADD_INMATE:
                currentUser = null;
                if (type == ServiceError.ErrorType.INMATE_ALREADY_EXISTED) {
                    view().showInmateAlreadyExists();
                }
                break;
            case EVENT_VMC_SNS_SEND_EMAIL:
            case EVENT_VMC_SNS_GET_STICKER_CATEGORY:
            case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_CHECK_FORBIDDEN_DATA:
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:
                onBackendResult(event);
                break;
            default:
                break;
        }
    }
}
