package app.camera;

import android.hardware.camera2.CameraAccessException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The photo camera behind the Snap'n Send screen: it streams preview frames to the GPU view and
 * takes the photo from it, so the photo carries the live filter.
 */
public interface CameraControl {

    /** Receives each preview frame (NV21) with its size. */
    interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    /**
     * Opens a camera: 0 for the front one, any other index for the back one. Does nothing while a
     * camera is open.
     */
    void open(int cameraIndex);

    void setPreviewCallback(PreviewCallback callback);

    /** The size of the view showing the preview; the frame size closest to it is used. */
    void setPreviewSize(int width, int height);

    /** The open camera's sensor rotation in degrees (0, 90, 180 or 270). */
    int getCameraRotation();

    boolean isFrontCamera();

    /** The device rotation (a Surface.ROTATION_* value) the next photo is turned upright for. */
    void setRotation(int rotation);

    void closeCamera();

    /** Closes the camera and stops its thread; open starts both again. */
    void release();

    void setFlashEnabled(boolean enabled);

    void setFlashAuto();

    /** Takes the photo from the view, writes it to a file and reports it through onPhotoCaptured. */
    void takePhoto(GPUImageView view) throws CameraAccessException;
}
