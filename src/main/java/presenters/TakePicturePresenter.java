package presenters;

import android.hardware.camera2.CameraAccessException;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.views.JSnapTakePictureFragmentView;

import app.camera.CameraCallback;
import app.camera.CameraControl;
import app.camera.CameraControlImpl;
import app.camera.CameraMode;
import app.camera.FlashMode;
import app.presenter.CameraPresenter;
import app.util.AppUtils;
import app.util.Filters;
import cache.CachePrefs;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Snap'n Send camera: live preview through the chosen filter (with its adjusters), flash, front or
 * back camera, taking the photo (then the preview screen), and the gallery, history and filter
 * screens.
 */
public class TakePicturePresenter extends BasePresenter<JSnapTakePictureFragmentView> {

    private GPUImageView textureView;
    private CameraControl cameraControl;
    private FlashMode flashMode = FlashMode.AUTO;
    private Filters.FilterType filterType = Filters.FilterType.NORMAL;
    private Filters.AdjusterSource adjusters;
    private int filterId = -1;
    private String filterName;
    private boolean initialSnap;
    private int rotationDegrees = -1;

    private final CameraCallback callback = new CameraCallback() {
        @Override
        public void onCameraOpened() {
            getView().dismissLoading();
            if (!getView().hasCameraPermission()) {
                sendRequest(eControllerEvent.REQUEST_CAMERA_PERMISSION);
            }
        }

        @Override
        public void onCameraError(String errorString, String msg) {
            getView().dismissLoading();
            if ("SINGLE_CAMERA_ERROR".equalsIgnoreCase(msg)) {
                getView().showSingleCameraError();
            } else if (!getView().hasCameraPermission()) {
                getView().showCameraPermissionError();
            } else {
                getView().showCameraError();
            }
        }

        @Override
        public void onPhotoCaptured(String imagePath) {
            getView().dismissLoading();
            pushFragment(getView().buildPreviewMenuItem(imagePath, filterType.name(), filterId));
        }
    };

    public void setupTexture(GPUImageView textureView) {
        this.textureView = textureView;
    }

    public void initCamera() {
        cameraControl = new CameraControlImpl(getActivity(), callback);
    }

    public void setFilterType(String type) {
        if (!AppUtils.isEmpty(type)) {
            filterType = Filters.FilterType.valueOf(type);
        }
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setInitialSnap(Boolean initialSnap) {
        this.initialSnap = initialSnap != null && initialSnap;
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
        if (CachePrefs.shouldShowSnsTutorial(getActivity())) {
            getView().postShowTutorial();
        }
    }

    private void startCamera() {
        if (!getView().hasCameraPermission()) {
            sendRequest(eControllerEvent.REQUEST_CAMERA_PERMISSION);
            return;
        }
        cameraControl.open(CachePrefs.getSnsCameraMode(getActivity()) == CameraMode.FRONT ? 0 : 1);
        cameraControl.setPreviewCallback((bytes, width, height) -> textureView.updatePreviewFrame(bytes, width, height));
        AppUtils.postToUiThread(() -> {
            getView().postPreviewRatio();
            textureView.getGPUImage().setRotation(CameraPresenter.degreesToRotation(cameraControl.getCameraRotation()), cameraControl.isFrontCamera(), false);
            textureView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            cameraControl.setPreviewSize(textureView.getWidth(), textureView.getHeight());
            applyFilter();
        });
        getView().postFlashMode(cameraControl.isFrontCamera() ? FlashMode.DISABLED : flashMode);
    }

    private void applyFilter() {
        GPUImageFilter filter = Filters.createFilter(getActivity(), filterType);
        adjusters = new Filters.AdjusterSource(filter);
        textureView.setFilter(filter);
        getView().postFilterAdjusterVisible(adjusters.isAdjustable());
        getView().startPreview(adjusters, filterType);
    }

    public void onAdjusterValueChanged(int index, int value) {
        if (adjusters != null) {
            adjusters.adjustSize(index, value);
            textureView.requestRender();
        }
    }

    public void onFilterAdjusterClicked() {
        getView().postToggleFilterAdjuster();
    }

    public void onFilterClicked() {
        pushFragment(getView().buildFilterMenuItem(filterType, filterId));
    }

    /** On, off, auto in turn; the front camera has no flash. */
    public void onFlashClicked() {
        if (cameraControl.isFrontCamera()) {
            return;
        }
        switch (flashMode) {
            case ON:
                flashMode = FlashMode.OFF;
                cameraControl.setFlashEnabled(false);
                break;
            case OFF:
                flashMode = FlashMode.AUTO;
                cameraControl.setFlashAuto();
                break;
            default:
                flashMode = FlashMode.ON;
                cameraControl.setFlashEnabled(true);
                break;
        }
        getView().postFlashMode(flashMode);
    }

    public void onHistoryClicked() {
        if (getView().hasWriteStoragePermission()) {
            pushFragment(getView().buildHistoryMenuItem());
        } else {
            sendRequest(eControllerEvent.REQUEST_WRITE_STORAGE_PERMISSION_FOR_SNS_HISTORY);
        }
    }

    public void onPickPhotoClicked() {
        if (getView().hasReadMediaPermission()) {
            pushFragment(getView().buildPickPictureMenuItem());
        } else {
            sendRequest(eControllerEvent.REQUEST_READ_STORAGE_PERMISSION);
        }
    }

    public void onSwitchCameraClicked() {
        if (!getView().hasCameraPermission()) {
            sendRequest(eControllerEvent.REQUEST_CAMERA_PERMISSION);
            return;
        }
        cameraControl.closeCamera();
        CameraMode mode = CachePrefs.getSnsCameraMode(getActivity()) == CameraMode.BACK ? CameraMode.FRONT : CameraMode.BACK;
        CachePrefs.saveSnsCameraMode(getActivity(), mode);
        startCamera();
    }

    public void onTakingPictureClicked() throws CameraAccessException {
        if (!getView().hasCameraPermission()) {
            sendRequest(eControllerEvent.REQUEST_CAMERA_PERMISSION);
        } else if (!getView().hasWriteStoragePermission()) {
            sendRequest(eControllerEvent.REQUEST_WRITE_STORAGE_PERMISSION);
        } else {
            cameraControl.takePhoto(textureView);
        }
    }

    /** Turns the buttons and the next photo with the device (0, 90, 180 or 270 degrees). */
    public void onOrientationChanged(int orientation) {
        if (orientation < 0) {
            return;
        }
        int degrees;
        int rotation;
        if (orientation >= 315 || orientation < 45) {
            degrees = 0;
            rotation = Surface.ROTATION_0;
        } else if (orientation >= 225) {
            degrees = 90;
            rotation = Surface.ROTATION_90;
        } else if (orientation >= 135) {
            degrees = 180;
            rotation = Surface.ROTATION_180;
        } else {
            degrees = 270;
            rotation = Surface.ROTATION_270;
        }
        if (degrees != rotationDegrees) {
            rotationDegrees = degrees;
            getView().postRotation(degrees);
            cameraControl.setRotation(rotation);
        }
    }

    public void stopCamera() {
        if (cameraControl != null) {
            cameraControl.closeCamera();
        }
    }

    public void release() {
        if (cameraControl != null) {
            cameraControl.release();
        }
        detach();
    }
}
