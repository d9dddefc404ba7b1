/*
 * Runs a camera preview screen: it opens a camera through CameraControl, streams preview frames
 * into a GPUImageView with a chosen filter, and sends shutter, flash, camera-switch, gallery and
 * history actions to the host fragment. Permission handling is asynchronous. Request methods send
 * events, and the grant results come back through dispatchRequest to the matching handler, which
 * resumes the action. The cameraStarted flag is set when the camera opens or permission arrives
 * and cleared by releaseCamera, and onResume uses it to decide between starting the camera and
 * re-requesting permission. setGpuImageView must run before any camera call because it creates
 * cameraControl.
 */
package app.presenter;

import android.hardware.camera2.CameraAccessException;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import androidx.core.view.ViewCompat;

import cache.CachePrefs;
import app.screens.SnapSendFragment2;

import app.camera.CameraCallback;
import app.camera.CameraControl;
import app.camera.CameraControlImpl;
import app.camera.CameraMode;
import app.camera.FlashMode;
import app.camera.Orientation;

import com.renlatro.jpaymobileapp.events.InterControllerRequestEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.util.AppUtils;
import app.util.Filters;
import app.util.Filters.AdjusterSource;
import app.util.Filters.FilterType;
import app.util.Logger;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class CameraPresenter extends BaseController {

    private GPUImageView gpuImageView;
    /**
     * Null until setGpuImageView creates it, so every camera method depends on that call happening
     * first.
     */
    private CameraControl cameraControl;
    /**
     * Starts at AUTO, so the first toggleFlash moves it to ON.
     */
    private FlashMode flashMode = FlashMode.AUTO;
    /**
     * Last bucketed orientation; onOrientationChanged compares against it so the host and camera
     * are only told about real changes.
     */
    private Orientation deviceOrientation = Orientation.PORTRAIT_NORMAL;
    private boolean cameraStarted = false;

    /**
     * Name of a FilterType constant; empty or null means NORMAL, which is filled in lazily by
     * applyFilter or openFilterScreen.
     */
    private String filterName;
    /**
     * -1 means no filter; the value is handed on to the preview and filter screens.
     */
    private int filterIndex;
    /**
     * Null until the first applyFilter; onSizeChanged relies on it to resize the active filter.
     */
    private AdjusterSource filterHolder;

    private String photoName;

    private void onCameraPermissionGranted(InterControllerRequestEvent request) {
        // Expects params[0] to hold a Boolean; true marks the camera started and opens it, false
        // shows the error and restores the preview ratio.
        boolean granted = (boolean)request.params[0];
        if(granted) {
            cameraStarted = true;
            startCamera();
        } else {
            ((SnapSendFragment2)host).showCameraPermissionError();
            ((SnapSendFragment2)host).setRatioAsync();
        }
    }

    private void onWriteStoragePermissionGranted(InterControllerRequestEvent request) {
        // Accepts any object whose string form is "true" in any letter case, so Boolean and String
        // results both work; null params are treated as a denial.
        if (request.params != null && Boolean.parseBoolean(request.params[0].toString())) {

            cameraStarted = true;
            startCamera();
        } else {
            ((SnapSendFragment2)host).showStorageError();
        }
    }

    private void onReadStoragePermissionGranted(InterControllerRequestEvent request) {
        // Null params count as denied; on grant, openGalleryWithCheck re-checks the permission
        // before opening the picker.
        boolean granted = request.params != null && (boolean) request.params[0];
        if(granted) {
            openGalleryWithCheck();
        } else {
            ((SnapSendFragment2)host).showStoragePermissionError();
        }
    }

    private void onSnsHistoryPermissionGranted(InterControllerRequestEvent request) {
        // On grant, takePhotoWithCheck checks storage permission again and then opens the history
        // screen.
        if(request.params == null || !Boolean.parseBoolean(request.params[0].toString())) {
            ((SnapSendFragment2)host).showStorageError();
        } else {
            takePhotoWithCheck();
        }
    }

    private void requestCameraPermission() {
        sendRequest(eControllerEvent.REQUEST_CAMERA_PERMISSION);
    }

    private void requestReadStoragePermission() {
        // On API 33 (TIRAMISU) and above no request is sent, so no read-storage result comes back
        // from this call.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            sendRequest(eControllerEvent.REQUEST_READ_STORAGE_PERMISSION);
        }
    }

    private void requestWriteStoragePermission() {
        sendRequest(eControllerEvent.REQUEST_WRITE_STORAGE_PERMISSION);
    }

    private void requestSnsHistoryPermission() {
        sendRequest(eControllerEvent.REQUEST_WRITE_STORAGE_PERMISSION_FOR_SNS_HISTORY);
    }

    private void showPhotoResult(String imagePath, String photoName, int filterIndex) {
        // photoName and filterIndex go along with the image path so the preview screen knows what
        // was captured and which filter was active.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((SnapSendFragment2)host).buildPreviewMenuItems(imagePath, photoName, filterIndex));
    }

    private void showFilterResult(FilterType type, int filterIndex) {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((SnapSendFragment2)host).buildSendMenuItems(type, filterIndex));
    }

    private void showCameraResult() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((SnapSendFragment2)host).buildHistoryMenuItems());
    }

    private void showGalleryResult() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((SnapSendFragment2)host).buildPickPictureMenuItems());
    }

    /**
     * Handed to CameraControlImpl in setGpuImageView; the camera layer calls these methods as the
     * camera opens, fails or captures.
     */
    private final CameraCallback callback = new CameraCallback() {
        @Override
        public void onCameraOpened() {
            ((SnapSendFragment2)host).dismissLoading();
            cameraStarted = true;
            // Permission is requested only when it is missing, so a granted result reaches
            // onCameraPermissionGranted, which starts the camera.
            if(!((SnapSendFragment2)host).hasCameraPermission()) {
                requestCameraPermission();
            }
        }

        @Override
        public void onCameraError(String errorString, String msg) {
            ((SnapSendFragment2)host).dismissLoading();

            Logger.log(getControllerName(), "OnError Camera: " + errorString + " message " + msg);
            // A "SINGLE_CAMERA_ERROR" message, matched in any letter case, takes priority;
            // otherwise the error shown depends on whether camera permission is currently held.
            if(!AppUtils.isEmpty(msg) && msg.equalsIgnoreCase("SINGLE_CAMERA_ERROR")) {
                ((SnapSendFragment2)host).showSingleCameraError();
            } else if(!((SnapSendFragment2)host).hasCameraPermission()) {
                ((SnapSendFragment2)host).showCameraPermissionError();
            } else {
                ((SnapSendFragment2)host).showCameraError();
            }
            // Reported in every branch, after the user-facing message is shown.
            AppUtils.logException(new Exception("OnError Camera: " + errorString + " message " + msg));
        }

        @Override
        public void onPhotoCaptured(String imagePath) {
            ((SnapSendFragment2) host).dismissLoading();
            // Reads the fields at capture time, so setPhotoName and setFilterIndex must be called
            // before the capture finishes.
            showPhotoResult(imagePath, photoName, filterIndex);
        }
    };

    // region Getters & Setters
    public void setPhotoName(String name) {
        photoName = name;
    }

    public void setFilterIndex(int index) {
        filterIndex = index;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
    // endregion

    // region GPUImageView
    public void setGpuImageView(GPUImageView gpuImageView) {
        this.gpuImageView = gpuImageView;

        // A new controller is built for the host activity each time a view is set, replacing any
        // earlier one without releasing it here.
        cameraControl = new CameraControlImpl(((SnapSendFragment2) host).getActivity(), callback);
    }

    private void applyFilter() {

        // Same defaulting as openFilterScreen: an unset name becomes NORMAL with index -1 (no
        // filter).
        if (AppUtils.isEmpty(filterName)) {
            filterName = FilterType.NORMAL.name();
            setFilterIndex(-1); // No filter
        }

        // valueOf throws IllegalArgumentException if filterName is not exactly a FilterType
        // constant name.
        FilterType type = FilterType.valueOf(filterName);
        GPUImageFilter newFilter = Filters.createFilter(((SnapSendFragment2) host).getActivity(), type);

        // Kept so onSizeChanged can pass new view dimensions to the filter.
        filterHolder = new AdjusterSource(newFilter);

        gpuImageView.setFilter(newFilter);

        ((SnapSendFragment2) host).setButtonVisibleAsync(filterHolder.isAdjustable());

        // Send required filter info
        ((SnapSendFragment2) host).sendSnap(filterHolder, type);
    }

    public void startCamera() {
        // Returns quietly without permission; the camera-permission grant handler calls this again
        // once access is granted.
        if(!((SnapSendFragment2)host).hasCameraPermission()) { return; }

        CameraMode cameraMode = CachePrefs.getSnsCameraMode(((SnapSendFragment2) host).getActivity());

        // Stored FRONT opens camera index 0; BACK or any other stored mode opens index 1.
        cameraControl.open(cameraMode == CameraMode.FRONT ? 0 : 1);
        cameraControl.setPreviewCallback((bytes, width, height) -> onPreviewFrame(bytes, width, height));

        // The view and GL calls below are posted to the UI thread because Android views must be
        // touched there.
        AppUtils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                // The float cast keeps the ratio at 0.75; plain integer 3 / 4 would give 0.
                gpuImageView.setRatio((float) 3 / 4);
                updateCameraRotation();
                gpuImageView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

                // The preview size needs real view dimensions, so if the view has not been laid
                // out yet the size is set on its next layout pass.
                if (ViewCompat.isLaidOut(gpuImageView) && !gpuImageView.isLayoutRequested()) {
                    cameraControl.setPreviewSize(gpuImageView.getWidth(), gpuImageView.getHeight());
                } else {
                    gpuImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // The listener removes itself first, so the preview size is set only
                            // once per startCamera call.
                            gpuImageView.removeOnLayoutChangeListener(this);

                            cameraControl.setPreviewSize(gpuImageView.getWidth(), gpuImageView.getHeight());
                        }
                    });
                }

                applyFilter();
            }
        });
    }

    /**
     * Example: a front camera reporting 90 gives ROTATION_90 with a vertical flip, while 0 or 180
     * gives a horizontal flip instead; the back camera is never flipped.
     */
    private void updateCameraRotation() {
        // Front camera output is flipped depending on the sensor rotation
        int cameraRotation = cameraControl.getCameraRotation();
        Rotation rotation = degreesToRotation(cameraRotation);
        boolean flip = cameraControl.isFrontCamera();
        boolean flipHorizontal = false, flipVertical = false;
        if (flip) {
            if (rotation == Rotation.NORMAL || rotation == Rotation.ROTATION_180) {
                flipHorizontal = true;
            } else {
                flipVertical = true;
            }
        }

        gpuImageView.getGPUImage().setRotation(rotation, flipHorizontal, flipVertical);
    }
    // endregion

    // region Lifecycle
    public void onWindowFocusChanged(boolean _gotFocus) {
        // Shows the tutorial panel only when the window gains focus and the stored preference asks
        // for it.
        if (_gotFocus && CachePrefs.shouldShowSnsTutorial(((SnapSendFragment2)host).getActivity())) {
            ((SnapSendFragment2)host).showPanelFrontAsync();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A camera that has not started is opened directly; once started, a resume re-requests
        // camera permission, whose grant handler reopens the camera.
        if (!cameraStarted) {
            startCamera();
        } else {
            requestCameraPermission();
        }
    }

    public void releaseCamera() {

        cameraControl.release();

        // Clearing the flag makes the next onResume call startCamera again.
        cameraStarted = false;
    }

    public void onSizeChanged(int width, int height) {
        // Null before the first applyFilter; the render request still runs.
        if(filterHolder != null) {
            filterHolder.adjustSize(width, height);
        }

        gpuImageView.requestRender();
    }

    private void onPreviewFrame(byte[] bytes, int width, int height) {
        gpuImageView.updatePreviewFrame(bytes, width, height);
    }
    // endregion

    // region Buttons
    // Handle orientation changes
    public void onOrientationChanged(int orientation) {
        // orientation is in degrees, and negative values (device lying flat) leave the state
        // unchanged. Each branch assigns deviceOrientation inside its comparison, so the field
        // always holds the latest bucket, and rotation stays -1 when the bucket did not change.
        Orientation currentOrientation = deviceOrientation;
        int rotation = -1;

        if (orientation < 0) {
            // Flat
        } else if (orientation >= 315 || orientation < 45) {
            // Portrait
            if (currentOrientation != (deviceOrientation = Orientation.PORTRAIT_NORMAL)) {
                rotation = Surface.ROTATION_0;
            }
        } else if (orientation >= 225) {
            // Landscape right
            if (currentOrientation != (deviceOrientation = Orientation.LANDSCAPE_NORMAL)) {
                rotation = Surface.ROTATION_90;
            }
        } else if (orientation >= 135) {
            // Upside down
            if (currentOrientation != (deviceOrientation = Orientation.PORTRAIT_INVERTED)) {
                rotation = Surface.ROTATION_180;
            }
        } else if (orientation > 45) {
            // Landscape left
            if (currentOrientation != (deviceOrientation = Orientation.LANDSCAPE_INVERTED)) {
                rotation = Surface.ROTATION_270;
            }
        }

        // Example: 100 degrees falls into the LANDSCAPE_INVERTED bucket, so the controls rotate by
        // 270 and the camera gets Surface.ROTATION_270.
        if (currentOrientation != deviceOrientation) {
            ((SnapSendFragment2)host).rotateControlsAsync(orientationToDegrees(deviceOrientation));

            cameraControl.setRotation(rotation);
        }
    }

    /**
     * Converts an orientation to degree amount
     * @param orientation {Orientation} Orientation to convert
     * @return {int} Amount in degrees
     */
    private static int orientationToDegrees(Orientation orientation) {
        // PORTRAIT_NORMAL has no case and keeps the default 0.
        int degrees = 0;
        switch (orientation) {
            case PORTRAIT_INVERTED:
                degrees = 180;
                break;
            case LANDSCAPE_NORMAL:
                degrees = 90;
                break;
            case LANDSCAPE_INVERTED:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * Converts degrees to a Rotation type
     * @param degrees {int} Amount of degrees
     * @return {Rotation}
     */
    public static Rotation degreesToRotation(int degrees) {
        // Any value other than 90, 180 or 270, such as 45, maps to NORMAL.
        switch(degrees) {
            case 90:
                return Rotation.ROTATION_90;
            case 180:
                return Rotation.ROTATION_180;
            case 270:
                return Rotation.ROTATION_270;
            default:
                return Rotation.NORMAL;
        }
    }

    public void stopCameraIfNotReady() {
        // Without permission this reuses onCameraOpened, which dismisses loading and requests
        // permission; with permission it does nothing.
        if(!((SnapSendFragment2)host).hasCameraPermission()){
            callback.onCameraOpened();
        }
    }


    public void showLoading() {
        ((SnapSendFragment2) host).toggleOverlayAsync();
    }

    public void openFilterScreen() {
        // Same defaulting as applyFilter, so the filter screen always receives a valid FilterType.
        if(AppUtils.isEmpty(filterName)) {
            filterName = FilterType.NORMAL.name();
            setFilterIndex(-1);
        }

        showFilterResult(FilterType.valueOf(filterName), filterIndex);
    }

    public void toggleFlash() {
        // Flash is ignored on the front camera. Otherwise it cycles AUTO to ON, ON to OFF, and OFF
        // back to AUTO, and the icon is updated after each change.
        if (cameraControl.isFrontCamera()) return;

        switch (flashMode) {
            case ON:
                flashMode = FlashMode.OFF;
                cameraControl.setFlashEnabled(flashMode == FlashMode.ON);
                break;
            case OFF:
                flashMode = FlashMode.AUTO;
                cameraControl.setFlashAuto();
                break;
            case AUTO:
                flashMode = FlashMode.ON;
                cameraControl.setFlashEnabled(flashMode == FlashMode.ON);
                break;
            default: break;
        }

        ((SnapSendFragment2)host).applyFlashIconAsync(flashMode);
    }

    public void takePhotoWithCheck() {
        // Without storage permission the history-specific request is sent, and its result resumes
        // this method through onSnsHistoryPermissionGranted.
        if(!((SnapSendFragment2)host).hasStoragePermission()) {
            requestSnsHistoryPermission();
        } else {
            showCameraResult();
        }
    }

    public void openGalleryWithCheck() {
        // Without permission this goes through requestReadStoragePermission, which sends nothing
        // on API 33 and above.
        if(!((SnapSendFragment2)host).hasReadStoragePermission()) {
            requestReadStoragePermission();
        } else {
            showGalleryResult();
        }
    }

    public void switchCamera() {
        // Without camera permission this falls back to the permission request in onCameraOpened
        // instead of switching.
        if(!((SnapSendFragment2)host).hasCameraPermission()){
            callback.onCameraOpened();
        } else {
            // The current camera is closed and the last frame cleared before the rotation is
            // recomputed for the new state.
            cameraControl.closeCamera();

            gpuImageView.getGPUImage().deleteImage();
            updateCameraRotation();

            CameraMode cameraMode = CachePrefs.getSnsCameraMode(((SnapSendFragment2) host).getActivity());

            // Flips the stored mode: BACK becomes FRONT, and any other stored mode becomes BACK.
            switch (cameraMode) {
                case BACK:
                    cameraMode = CameraMode.FRONT;
                    break;
                default:
                    cameraMode = CameraMode.BACK;
                    break;
            }

            CachePrefs.saveSnsCameraMode(((SnapSendFragment2) host).getActivity(), cameraMode);
            // The flash icon follows cameraControl's current camera rather than the saved mode.
            if (cameraControl.isFrontCamera()) {
                ((SnapSendFragment2) host).applyFlashIconAsync(FlashMode.DISABLED);
            } else {
                ((SnapSendFragment2) host).applyFlashIconAsync(flashMode);
            }
        }
    }

    public void takePhoto() throws CameraAccessException {
        // Checks camera permission first, then storage permission; capture only runs when both are
        // held.
        if(!((SnapSendFragment2)host).hasCameraPermission()) {
            callback.onCameraOpened();
        } else {
            if (!((SnapSendFragment2) host).hasStoragePermission()) {
                requestWriteStoragePermission();
            } else {
                ((SnapSendFragment2) host).refreshOverlay();
                // The result arrives asynchronously in callback.onPhotoCaptured, which opens the
                // preview screen.
                cameraControl.takePhoto(gpuImageView);
            }
        }
    }

    public void disableFlashIfNeeded() {
        if (cameraControl.isFrontCamera()) {
            ((SnapSendFragment2)host).applyFlashIconAsync(FlashMode.DISABLED);
        }
    }

    //endregion

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent e) {

    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent e) {

    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent e) {

    }

    @Override
    protected void dispatchRequest(InterControllerRequestEvent e) {
        super.dispatchRequest(e);
        // After the base dispatch, only the four permission-result events are handled here; any
        // other type falls through with no action.
        switch (e.eventType) {
            case CAMERA_PERMISSION_GRANTED:
                onCameraPermissionGranted(e);
                break;

            case WRITE_STORAGE_PERMISSION_GRANTED:
                onWriteStoragePermissionGranted(e);
                break;

            case READ_STORAGE_PERMISSION_GRANTED:
                onReadStoragePermissionGranted(e);
                break;

            case WRITE_STORAGE_PERMISSION_GRANTED_FOR_SNS_HISTORY:
                onSnsHistoryPermissionGranted(e);
                break;
        }
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // SHOW_PHOTO_INTENT_LIST is listed alongside the four permission results but has no case
        // in dispatchRequest.
        return new ControllerEvent[] {
                eControllerEvent.SHOW_PHOTO_INTENT_LIST,
                eControllerEvent.CAMERA_PERMISSION_GRANTED,
                eControllerEvent.WRITE_STORAGE_PERMISSION_GRANTED,
                eControllerEvent.READ_STORAGE_PERMISSION_GRANTED,
                eControllerEvent.WRITE_STORAGE_PERMISSION_GRANTED_FOR_SNS_HISTORY
        };
    }
}
