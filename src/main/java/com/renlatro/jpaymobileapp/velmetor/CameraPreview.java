package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.Logger;

import java.io.IOException;
import java.util.List;

/**
 * The camera picture while a videogram is recorded: shows the preview of the opened camera in
 * portrait, at the video size the recorder uses when the camera offers it.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final int cameraId;
    private final int videoWidth;
    private final int videoHeight;

    public CameraPreview(Context context, Camera camera, int cameraId, int videoWidth, int videoHeight) {
        super(context);
        this.camera = camera;
        this.cameraId = cameraId;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Portrait: the front camera is mirrored, so its picture turns the other way.
            camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation % 360) % 360 : info.orientation % 360);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = getOptimalPreviewSize(params.getSupportedPreviewSizes(), videoWidth, videoHeight);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * The offered size whose ratio is closest to w:h (within 0.1), the one nearest to h in height
     * among them; any size nearest in height when none is close in ratio. Null for no sizes.
     */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = Math.min(w, h);
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimal;
    }
}
