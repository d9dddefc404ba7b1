package app.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;

import app.util.AppUtils;
import app.util.Logger;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Camera2 implementation of CameraControl. The camera runs on its own thread and streams YUV
 * frames through an ImageReader; each frame is handed on as NV21 to the preview callback, which
 * feeds the GPU view that draws it with the live filter. The photo is read back from that view,
 * so it looks like the preview. Callbacks to the screen are posted to the UI thread.
 */
public class CameraControlImpl implements CameraControl {

    private static final String TAG = "CameraControlImpl";
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private final Activity activity;
    private final CameraCallback callback;
    private final CameraManager manager;

    private HandlerThread thread;
    private Handler handler;

    private String cameraId;
    private CameraCharacteristics characteristics;
    private CameraDevice device;
    private CameraCaptureSession session;
    private CaptureRequest.Builder request;
    private ImageReader reader;
    private boolean opening;

    private PreviewCallback previewCallback;
    private int viewWidth;
    private int viewHeight;
    private int rotation = Surface.ROTATION_0;
    private FlashMode flash = FlashMode.AUTO;

    public CameraControlImpl(Activity activity, CameraCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void open(int cameraIndex) {
        if (device != null || opening) {
            return;
        }
        int facing = cameraIndex == 0 ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            String[] ids = manager.getCameraIdList();
            String found = null;
            for (String id : ids) {
                Integer lens = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lens != null && lens == facing) {
                    found = id;
                    break;
                }
            }
            if (found == null) {
                reportError("No camera", ids.length == 1 ? "SINGLE_CAMERA_ERROR" : "No camera facing " + facing);
                return;
            }
            cameraId = found;
            characteristics = manager.getCameraCharacteristics(found);
            startThread();
            opening = true;
            manager.openCamera(found, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    if (!opening) {
                        camera.close();
                        return;
                    }
                    opening = false;
                    device = camera;
                    startPreview();
                    AppUtils.runOnUiThread(callback::onCameraOpened);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    opening = false;
                    camera.close();
                    device = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    opening = false;
                    camera.close();
                    device = null;
                    reportError("Camera error", String.valueOf(error));
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            opening = false;
            Logger.logException(e);
            reportError("Open camera failed", e.getMessage());
        }
    }

    @Override
    public void setPreviewCallback(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (device != null) {
            startPreview();
        }
    }

    @Override
    public int getCameraRotation() {
        if (characteristics == null) {
            return 0;
        }
        Integer degrees = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return degrees == null ? 0 : degrees;
    }

    @Override
    public boolean isFrontCamera() {
        if (characteristics == null) {
            return false;
        }
        Integer lens = characteristics.get(CameraCharacteristics.LENS_FACING);
        return lens != null && lens == CameraCharacteristics.LENS_FACING_FRONT;
    }

    @Override
    public void setRotation(int rotation) {
        if (rotation >= 0) {
            this.rotation = rotation;
        }
    }

    @Override
    public void closeCamera() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        request = null;
        characteristics = null;
        cameraId = null;
        opening = false;
    }

    @Override
    public void release() {
        closeCamera();
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        flash = enabled ? FlashMode.ON : FlashMode.OFF;
        applyFlash();
    }

    @Override
    public void setFlashAuto() {
        flash = FlashMode.AUTO;
        applyFlash();
    }

    /**
     * Reads the filtered frame back from the view on a worker thread (the view's read-back must not
     * run on the UI thread), turns it upright for the device rotation and writes it as a JPEG file.
     */
    @Override
    public void takePhoto(final GPUImageView view) throws CameraAccessException {
        if (device == null) {
            throw new CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED, "No camera open");
        }
        new Thread(() -> {
            try {
                Bitmap photo = turnUpright(view.capture());
                File file = AppUtils.createImageFile(activity.getApplicationContext());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                photo.recycle();
                final String path = file.getPath();
                AppUtils.runOnUiThread(() -> callback.onPhotoCaptured(path));
            } catch (InterruptedException | IOException | RuntimeException e) {
                Logger.logException(e);
                reportError("Take photo failed", e.getMessage());
            }
        }, "SnsTakePhoto").start();
    }

    // region internals
    private void startThread() {
        if (thread == null) {
            thread = new HandlerThread("SnsCamera");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    private void reportError(final String error, final String msg) {
        AppUtils.runOnUiThread(() -> callback.onCameraError(error, msg));
    }

    private Size choosePreviewSize() {
        StreamConfigurationMap map = characteristics == null ? null
                : characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
        if (sizes == null || sizes.length == 0) {
            return new Size(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        // The sensor delivers landscape frames: compare against the view turned sideways.
        long wanted = (long) Math.max(viewWidth, viewHeight) * Math.min(viewWidth, viewHeight);
        if (wanted == 0) {
            wanted = (long) DEFAULT_WIDTH * DEFAULT_HEIGHT;
        }
        Size best = sizes[0];
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (Math.abs(area - wanted) < Math.abs((long) best.getWidth() * best.getHeight() - wanted)) {
                best = size;
            }
        }
        return best;
    }

    private void startPreview() {
        try {
            if (session != null) {
                session.close();
                session = null;
            }
            if (reader != null) {
                reader.close();
            }
            Size size = choosePreviewSize();
            reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
            reader.setOnImageAvailableListener(this::onFrame, handler);
            request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(reader.getSurface());
            device.createCaptureSession(Collections.singletonList(reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    if (device == null) {
                        captureSession.close();
                        return;
                    }
                    session = captureSession;
                    applyFlash();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    reportError("Preview failed", "Session configuration failed");
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            Logger.logException(e);
            reportError("Preview failed", e.getMessage());
        }
    }

    private void applyFlash() {
        if (session == null || request == null) {
            return;
        }
        switch (flash) {
            case ON:
                request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case AUTO:
                request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            default:
                request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
        try {
            session.setRepeatingRequest(request.build(), null, handler);
        } catch (CameraAccessException | RuntimeException e) {
            Logger.logException(e);
        }
    }

    private void onFrame(ImageReader imageReader) {
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            if (previewCallback != null) {
                previewCallback.onPreviewFrame(toNv21(image), image.getWidth(), image.getHeight());
            }
        } finally {
            image.close();
        }
    }

    /** YUV_420_888 planes to one NV21 buffer (Y, then interleaved V/U). */
    private static byte[] toNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] out = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        int rowStride = planes[0].getRowStride();
        int pos = 0;
        for (int row = 0; row < height; row++) {
            y.position(row * rowStride);
            y.get(out, pos, width);
            pos += width;
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRowStride + col * uvPixelStride;
                out[pos++] = v.get(index);
                out[pos++] = u.get(index);
            }
        }
        return out;
    }

    /** The view shows the scene as the screen is held; a device turned sideways gets its photo turned back. */
    private Bitmap turnUpright(Bitmap photo) {
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
            default:
                return photo;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        if (turned != photo) {
            photo.recycle();
        }
        return turned;
    }
    // endregion
}
