package photos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device the Snap'n Send camera needs under Robolectric: a front and a back camera, OpenGL ES 2 reported,
 * the camera permission granted, and a GLSurfaceView whose renderer draws on the thread asking for
 * a frame (the JVM has no GL thread; GL calls do nothing, so frames read back blank).
 */
final class SnsDevice {

    private SnsDevice() {
    }

    static void setUp() {
        SlowCameras.hold = null;
        SlowCameras.opened.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90));
        shadowOf(cameras).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270));
    }

    private static CameraCharacteristics camera(int facing, int sensorRotation) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, sensorRotation);
        return camera;
    }

    /**
     * Cameras that open slowly: after holdOpening, the camera's thread waits before it reports a
     * camera opened, until letOpen; isOpen tells whether the app still holds the last camera.
     */
    @Implements(CameraManager.class)
    public static class SlowCameras extends ShadowCameraManager {
        private static CountDownLatch hold;
        private static CountDownLatch delivered;
        private static final List<CameraDevice> opened = new ArrayList<>();

        static void holdOpening() {
            hold = new CountDownLatch(1);
            delivered = new CountDownLatch(1);
        }

        /** Lets the held opening through and waits until the camera's thread has reported it. */
        static void letOpen() throws InterruptedException {
            hold.countDown();
            delivered.await(10, TimeUnit.SECONDS);
        }

        static boolean isOpen() {
            return !((AtomicBoolean) ReflectionHelpers.getField(opened.get(opened.size() - 1), "mClosing")).get();
        }

        @Override
        protected CameraDevice openCameraDeviceUserAsync(String cameraId, CameraDevice.StateCallback callback,
                Executor executor, int uid, int oomScoreOffset) {
            CountDownLatch wait = hold;
            CountDownLatch done = delivered;
            Executor slow = wait == null ? executor : r -> executor.execute(() -> {
                try {
                    wait.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                r.run();
                done.countDown();
            });
            CameraDevice device = super.openCameraDeviceUserAsync(cameraId, callback, slow, uid, oomScoreOffset);
            opened.add(device);
            return device;
        }
    }

    /** The filter library's native bitmap fix-up (a JNI call the JVM can't load) does nothing here. */
    @Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary", isInAndroidSdk = false)
    public static class NativeLibrary {
        @Implementation
        public static void adjustBitmap(Bitmap bitmap) {
        }
    }

    @Implements(GLSurfaceView.class)
    public static class GlView extends ShadowGLSurfaceView {
        private GLSurfaceView.Renderer renderer;
        private boolean created;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        @Implementation
        protected void setRenderMode(int mode) {
        }

        @Implementation
        protected void queueEvent(Runnable r) {
            r.run();
        }

        @Implementation
        protected synchronized void requestRender() {
            if (renderer == null) {
                return;
            }
            if (!created) {
                created = true;
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, 480, 640);
            }
            renderer.onDrawFrame(null);
        }
    }
}
