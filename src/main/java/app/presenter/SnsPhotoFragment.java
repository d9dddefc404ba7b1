/*
 * Takes a photo for sending, either from a picked image or from a URL set beforehand, and moves it
 * through backend steps until the send screen opens. A picked local or cloud image is downloaded
 * as a bitmap and saved, and the saved path is preprocessed; other document URIs are resolved to a
 * path and preprocessed directly. A set imageUrl is processed on resume, going through a
 * background login first when the session lacks a profile, a display name or connectivity. A
 * preprocessed URL opens the send screen; failed preprocessing or saving shows the image error,
 * and a failed background login opens the login screen.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.InterControllerResponseEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.util.UriResolver;

import java.util.Iterator;

import app.inmate.payment.UserProfile;
import app.screens.PicPreviewFragment;
import app.fennotia.VmcEventType;

/**
 * Controller for Snap & Send API
 *
 */
public class SnsPhotoFragment extends BaseController {

    /**
     * Set through setImageUrl; while it is non-empty, onResume processes it and showPhotoIfNeeded
     * skips the picker. Nothing in this class clears it.
     */
    private String imageUrl;

    /**
     * Used for SNS indicate if login will be attempted or if SNS is not authorized
     */
    private void processImageOrLogin() {
        // Offline mode counts as not authorized even with a full profile, so the image then goes
        // through the background login.
        boolean isAlreadyAuthorized = Session2.userProfile != null && !AppUtils.isEmpty(Session2.userProfile.displayName) && !AppUtils.isOffline();

        if (isAlreadyAuthorized) {
            ((PicPreviewFragment) host).hideProgress();
            requestImagePreprocess(imageUrl);
        } else {
            requestBackgroundLogin(imageUrl);
        }
    }

    private void openFragment(String imageUrl) {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((PicPreviewFragment) host).buildSendMenuItem(imageUrl));
    }

    private void openUnavailableFragment() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((PicPreviewFragment) host).buildUnavailableMenuItem());
    }

    /**
     * data[0] must be the downloaded Bitmap; it is saved, and the reply arrives in
     * sendImageForProcessing.
     */
    private void onPhotoDownloaded(InterControllerResponseEvent event) {
        Object[] data = event.data;
        Bitmap bitmap = (Bitmap) data[0];
        requestSavePhoto(bitmap);
    }

    /**
     * Reached only from the error and backend paths for preprocessing and saving; shows the
     * image error.
     */
    private void onImageFailed() {
        ((PicPreviewFragment) host).dismissLoading();
        ((PicPreviewFragment) host).showImageError();
    }

    private void onImagePreprocessed(FennoTiaResponseDataEvent event) {
        ((PicPreviewFragment) host).dismissLoading();
        // The preprocess reply carries the URL handed to the send screen.
        String imageUrl = (String) event.data;
        openFragment(imageUrl);
    }

    private void sendImageForProcessing(FennoTiaResponseDataEvent event) {
        // The save reply carries the path of the saved image, which is preprocessed next.
        String data = (String) event.data;
        requestImagePreprocess(data);
    }

    private void onPhotoIntentResult(InterControllerResponseEvent event) {
        // A pick that returns an error or no data resets and refreshes the preview screen instead.
        if (event.error == null && event.data != null) {
            Uri imageUri;
            ((PicPreviewFragment) host).hideProgress();
            Object[] data = event.data;
            imageUri = (Uri) data[0];

            // Local and cloud URIs go through a download and save before preprocessing; all others
            // are resolved to a file path.
            if (AppUtils.isLocalUri(imageUri) || AppUtils.isCloudUri(imageUri)) {
                downloadCloudPicture(imageUri);
            } else {
                Uri selectedImageUri = UriResolver.resolveDocumentUri(getActivity().getApplicationContext(), imageUri);
                // When the document URI cannot be resolved, nothing further happens.
                if (selectedImageUri != null) {
                    // An empty resolved path shows the snackbar with code snap3 instead of
                    // preprocessing.
                    if (!AppUtils.isEmpty(AppUtils.resolvePath(((PicPreviewFragment) host).getActivity(),selectedImageUri))) {
                        requestImagePreprocess(AppUtils.resolvePath(((PicPreviewFragment) host).getActivity(),selectedImageUri));
                    } else {
                        ((PicPreviewFragment) host).showErrorSnackbar(getActivity(), SnsPhotoFragment.class.getSimpleName(),
                                getActivity().getString(R.string.generic_ws_err), "",
                                getActivity().getString(R.string.generic_ws_err_code_snap3));
                    }
                }
            }
        } else {
            ((PicPreviewFragment) host).resetDialogAndRefresh();
        }
    }

    private void onLoginRequested() {
        // Any failed background login sends the user to login with the pending image URL.
        gotoLogin(imageUrl);
    }

    /**
     * Runs after a successful background login and decides whether this account may use the
     * feature.
     */
    private void loginInBackground() {
        UserProfile profile = Session2.userProfile;
        if (profile == null) {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.logException(e);
            }
            return;
        }
        // Preprocessing goes ahead only if some offender's inmateUniqueId equals an entry of
        // snapNSendEnabled; entries are parsed as int, so a non-numeric one throws
        // NumberFormatException. Example: offenders with ids 12 and 34 and an enabled list of "34"
        // match on 34; an empty list or no match opens the unavailable screen.
        if (Session2.offenders != null && Session2.offenders.size() > 0 && Session2.accountFeatures != null && Session2.accountFeatures.snapNSendEnabled != null && Session2.accountFeatures.snapNSendEnabled.size() > 0) {
            for (LimitedOffender offender : Session2.offenders) {
                Iterator<String> iterator = Session2.accountFeatures.snapNSendEnabled.iterator();
                while (iterator.hasNext()) {
                    String inmateId = iterator.next();
                    if (offender != null && Integer.parseInt(inmateId) == offender.inmateUniqueId) {
                        ((PicPreviewFragment) host).hideProgress();
                        // Uses the stored imageUrl rather than anything from the login reply, and
                        // the return ends the search at the first match.
                        requestImagePreprocess(imageUrl);
                        return;
                    }
                }
            }
        }
        openUnavailableFragment();
    }

    private void showPhotoIntentList() {
        sendRequest(eControllerEvent.SHOW_PHOTO_INTENT_LIST);
    }

    private void downloadCloudPicture(Uri imageUri) {
        sendRequest(eControllerEvent.DOWNLOAD_CLOUD_PIC_FOR_SNS, imageUri);
    }

    private void gotoLogin(String imageUrl) {
        sendRequest(eControllerEvent.GOTO_LOGIN_FROM_SNS, imageUrl);
    }

    private void requestImagePreprocess(String imageUrl) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_PRE_PROCESS_IMAGE, imageUrl);
    }

    private void requestBackgroundLogin(String imageUrl) {
        sendVMRequest(VmcEventType.EVENT_VMC_LOGIN_IN_BACKGROUND_FULL_PROCESS_FOR_SNS, imageUrl);
    }

    private void requestSavePhoto(Bitmap bitmap) {
        sendVMRequest(VmcEventType.EVENT_VMC_SAVE_CLOUD_SNS_PHOTO_FOR_PREPARING, bitmap);
    }

    @Override
    protected void onControllerResponse(InterControllerResponseEvent event) {
        // The base class handles the response before it is routed here.
        super.onControllerResponse(event);

        switch (event.getEventType()) {

            // load from intent
            case SHOW_PHOTO_INTENT_LIST:
                onPhotoIntentResult(event);
                break;

            case DOWNLOAD_CLOUD_PIC_FOR_SNS:
                onPhotoDownloaded(event);
                break;

        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {
        // Preprocess and save failures share onImageFailed; other event types are ignored.
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_PRE_PROCESS_IMAGE:
            case EVENT_VMC_SAVE_CLOUD_SNS_PHOTO_FOR_PREPARING:
                onImageFailed();
                break;

            case EVENT_VMC_LOGIN_IN_BACKGROUND_FULL_PROCESS_FOR_SNS:
                onLoginRequested();
                break;

        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_PRE_PROCESS_IMAGE:
            case EVENT_VMC_SAVE_CLOUD_SNS_PHOTO_FOR_PREPARING:
                onImageFailed();
                break;

            case EVENT_VMC_LOGIN_IN_BACKGROUND_FULL_PROCESS_FOR_SNS:
                onLoginRequested();
                break;

        }
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {

        switch (event.getEventType()) {

            case EVENT_VMC_SNS_PRE_PROCESS_IMAGE:
                onImagePreprocessed(event);
                break;
            case EVENT_VMC_SAVE_CLOUD_SNS_PHOTO_FOR_PREPARING:
                sendImageForProcessing(event);
                break;

            case EVENT_VMC_LOGIN_IN_BACKGROUND_FULL_PROCESS_FOR_SNS:
                loginInBackground();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a non-empty URL starts processing or login again.
        if (!AppUtils.isEmpty(imageUrl))
            processImageOrLogin();
    }

    /**
     * Determines if a new photo needs to be processed
     */
    public void showPhotoIfNeeded() {
        // The picker opens only when no URL has been set.
        if (AppUtils.isEmpty(imageUrl))
            showPhotoIntentList();
    }

    /**
     * Sets the image URL
     *
     * @param imageUrl the image URL
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{
                eControllerEvent.SHOW_PHOTO_INTENT_LIST,
                VmcEventType.EVENT_VMC_SNS_PRE_PROCESS_IMAGE,
                VmcEventType.EVENT_VMC_REQUEST_LOGIN,
                eControllerEvent.DOWNLOAD_CLOUD_PIC_FOR_SNS,
                VmcEventType.EVENT_VMC_SAVE_CLOUD_SNS_PHOTO_FOR_PREPARING,
                VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY,
                VmcEventType.EVENT_VMC_LOGIN_IN_BACKGROUND_FULL_PROCESS_FOR_SNS
        };
    }
}
