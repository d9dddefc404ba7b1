package app.camera;

/**
 * What the camera reports back to its screen; calls arrive on the UI thread.
 */
public interface CameraCallback {

    void onCameraOpened();

    /**
     * @param errorString what failed
     * @param msg         a detail; "SINGLE_CAMERA_ERROR" when the device has no camera on the asked side
     */
    void onCameraError(String errorString, String msg);

    /**
     * @param imagePath the file the photo was written to
     */
    void onPhotoCaptured(String imagePath);
}
