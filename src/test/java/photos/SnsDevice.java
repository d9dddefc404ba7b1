package photos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * The device the Snap'n Send camera needs under Robolectric: a front and a back camera, OpenGL ES 2 reported,
 * the camera permission granted, and a GLSurfaceView whose renderer draws on the thread asking for
 * a frame (the JVM has no GL thread; GL calls do nothing, so frames read back blank).
 */
final class SnsDevice {

    private SnsDevice() {
    }

    static void setUp() {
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
