package app.presenter;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.InterControllerRequestEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.fennotia.VmcEventType;
import app.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Controller of JPayMainActivity. Besides the navigation requests of ActivityController it serves
 * the screens' requests that need the activity: runtime permissions (answered with the matching
 * *_GRANTED request carrying the result first), the photo picker, full screen and the action bar,
 * going home or to sign-in.
 */
public class MainPresenter extends ActivityController {

    private static final String INMATE_NOT_FOUND_URL = "https://www.service.example/FirstTime.aspx?Search=&State=";

    /** The SHOW_PHOTO_INTENT_LIST request waiting for the picked image. */
    private InterControllerRequestEvent photoRequest;
    /** The REQUEST_FINGERPRINT_PERMISSIONS request waiting for the permission result. */
    private InterControllerRequestEvent fingerprintRequest;

    private JPayMainActivity getMainActivity() {
        return (JPayMainActivity) host;
    }

    // ---------- results from the activity ----------

    public void onImagePicked(Uri uri) {
        if (photoRequest != null) {
            InterControllerRequestEvent request = photoRequest;
            photoRequest = null;
            sendResponse(new Object[]{uri}, request);
        }
    }

    public void onCameraPermissionResult(boolean granted) {
        sendRequest(eControllerEvent.CAMERA_PERMISSION_GRANTED, granted);
    }

    public void onWriteStoragePermissionResult(boolean granted) {
        sendRequest(eControllerEvent.WRITE_STORAGE_PERMISSION_GRANTED, granted);
    }

    public void onReadStoragePermissionResult(boolean granted) {
        sendRequest(eControllerEvent.READ_STORAGE_PERMISSION_GRANTED, granted);
    }

    public void onCaptureStoragePermissionResult(boolean granted) {
        sendRequest(eControllerEvent.WRITE_STORAGE_PERMISSION_GRANTED_FOR_SNS_HISTORY, granted);
    }

    /**
     * The result of the phone-state request made for REQUEST_FINGERPRINT_PERMISSIONS.
     */
    public void onPermissionsResult(int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        answerFingerprintRequest(granted);
    }

    /**
     * Stops push notifications for this device (UnregisterPushNotificationUserByToken).
     */
    public void unregisterDevice(String token, int userId, int deviceId) {
        sendVMRequest(VmcEventType.EVENT_VMC_UNREGISTER_NOTIFICATION, token, userId, deviceId);
    }

    // ---------- requests from the screens ----------

    @Override
    protected void dispatchRequest(InterControllerRequestEvent request) {
        super.dispatchRequest(request);
        JPayMainActivity activity = getMainActivity();
        switch (request.eventType) {
            case GOTO_MAIN_MENU:
                activity.resetToMainMenu();
                break;

            case GOTO_LOGIN:
                activity.runOnUiThread(activity::navigateToLoginDefault);
                break;

            case GOTO_LOGIN_FROM_SNS:
                activity.runOnUiThread(() -> activity.navigateToLoginWith((String) request.params[0]));
                break;

            case GO_BACK_FROM_CONFIRMATION_SCREEN:
                activity.popFragment(request.params != null && request.params.length > 0
                        ? (Bundle) request.params[0] : null);
                break;

            case NO_FULL_SCREEN:
                activity.postExitFullscreen();
                break;

            case HIDE_ACTIONBAR:
                activity.postHideLoading();
                break;

            case OPEN_WEB_PAGE_INMATE_NOT_FOUND:
                activity.runOnUiThread(() -> activity.openUrl(INMATE_NOT_FOUND_URL));
                break;

            case SHOW_PHOTO_INTENT_LIST:
                photoRequest = request;
                activity.postOpenPhotoPicker();
                break;

            case DOWNLOAD_CLOUD_PIC_FOR_SNS:
                downloadPicture(request);
                break;

            case REQUEST_CAMERA_PERMISSION:
                if (activity.hasCameraPermission()) {
                    onCameraPermissionResult(true);
                } else {
                    activity.postRequestCamera();
                }
                break;

            case REQUEST_READ_STORAGE_PERMISSION:
                if (activity.hasReadStoragePermission()) {
                    onReadStoragePermissionResult(true);
                } else {
                    activity.postRequestReadStorage();
                }
                break;

            case REQUEST_WRITE_STORAGE_PERMISSION:
                if (activity.hasWriteStoragePermission()) {
                    onWriteStoragePermissionResult(true);
                } else {
                    activity.postRequestWriteStorage();
                }
                break;

            case REQUEST_WRITE_STORAGE_PERMISSION_FOR_SNS_HISTORY:
                if (activity.hasWriteStoragePermission()) {
                    onCaptureStoragePermissionResult(true);
                } else {
                    activity.postRequestWriteStorageForCapture();
                }
                break;

            case REQUEST_FINGERPRINT_PERMISSIONS:
                fingerprintRequest = request;
                if (activity.hasReadPhoneStatePermission()) {
                    answerFingerprintRequest(true);
                } else {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(activity.getPhoneStatePermission());
                    activity.postRequestPermissionList(permissions);
                }
                break;

            case REQUEST_ALL_PERMISSION:
                requestMissing(activity, activity.getPostNotificationsPermission(),
                        activity.getCameraPermission(), activity.getRecordAudioPermission(),
                        activity.getPhoneStatePermission(), activity.getReadStoragePermission());
                break;

            case REQUEST_EMAIL_PERMISSION:
                requestMissing(activity, activity.getCameraPermission(), activity.getReadStoragePermission());
                break;

            case REQUEST_SNS_PERMISSION:
                requestMissing(activity, activity.getCameraPermission(), activity.getReadStoragePermission(),
                        activity.getWriteStoragePermission());
                break;
        }
    }

    /**
     * Asks at once for those of the permissions not held yet; nobody waits for the answer.
     */
    private void requestMissing(JPayMainActivity activity, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.postRequestPermissionArray(missing);
        }
    }

    /**
     * FINGERPRINT_PERMISSION_GRANTED carries the result, then the request's own params.
     */
    private void answerFingerprintRequest(boolean granted) {
        Object[] requestParams = fingerprintRequest != null && fingerprintRequest.params != null
                ? fingerprintRequest.params : new Object[0];
        fingerprintRequest = null;
        Object[] params = new Object[requestParams.length + 1];
        params[0] = granted;
        System.arraycopy(requestParams, 0, params, 1, requestParams.length);
        sendRequest(eControllerEvent.FINGERPRINT_PERMISSION_GRANTED, params);
    }

    /**
     * Reads the picture behind the content Uri in params[0]; the response carries the Bitmap.
     */
    private void downloadPicture(InterControllerRequestEvent request) {
        Uri uri = (Uri) request.params[0];
        Bitmap bitmap = null;
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.logException(e);
        }
        sendResponse(new Object[]{bitmap}, request);
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        ControllerEvent[] base = super.getEventTypes();
        ControllerEvent[] own = {
                eControllerEvent.GOTO_MAIN_MENU,
                eControllerEvent.GOTO_LOGIN,
                eControllerEvent.GOTO_LOGIN_FROM_SNS,
                eControllerEvent.GO_BACK_FROM_CONFIRMATION_SCREEN,
                eControllerEvent.NO_FULL_SCREEN,
                eControllerEvent.HIDE_ACTIONBAR,
                eControllerEvent.OPEN_WEB_PAGE_INMATE_NOT_FOUND,
                eControllerEvent.SHOW_PHOTO_INTENT_LIST,
                eControllerEvent.DOWNLOAD_CLOUD_PIC_FOR_SNS,
                eControllerEvent.REQUEST_CAMERA_PERMISSION,
                eControllerEvent.REQUEST_READ_STORAGE_PERMISSION,
                eControllerEvent.REQUEST_WRITE_STORAGE_PERMISSION,
                eControllerEvent.REQUEST_WRITE_STORAGE_PERMISSION_FOR_SNS_HISTORY,
                eControllerEvent.REQUEST_FINGERPRINT_PERMISSIONS,
                eControllerEvent.REQUEST_ALL_PERMISSION,
                eControllerEvent.REQUEST_EMAIL_PERMISSION,
                eControllerEvent.REQUEST_SNS_PERMISSION
        };
        ControllerEvent[] types = Arrays.copyOf(base, base.length + own.length);
        System.arraycopy(own, 0, types, base.length, own.length);
        return types;
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
    }
}
