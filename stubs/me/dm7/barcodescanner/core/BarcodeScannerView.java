// Stand-in for dm7 barcodescanner's core.BarcodeScannerView (dm7 barcodescanner is not served here): it opens the
// android.hardware.Camera, starts its preview and asks it for one preview frame at a time (onPreviewFrame, which
// the zxing stand-in decodes with zxing-android-embedded); setFlash sets the torch through the camera's parameters.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private Camera camera;
    private boolean flash;
    private boolean shouldScaleToFill = true;
    private boolean laserEnabled = true;
    private boolean squareViewFinder;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    /**
     * With no camera chosen, the default camera (-1: the first back-facing one) is used.
     */
    public void startCamera() {
        startCamera(-1);
    }

    public void startCamera(int cameraId) {
        camera = Camera.open(cameraId == -1 ? defaultCameraId() : cameraId);
        if (flash) {
            setFlash(true);
        }
        camera.startPreview();
        resumeCameraPreview();
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the camera for its next preview frame.
     */
    protected void resumeCameraPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    private static int defaultCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return id;
            }
        }
        return 0;
    }

    /**
     * This stub only stores the flag and nothing reads it, unlike dm7's view, which uses it to
     * scale the preview.
     */
    public void setShouldScaleToFill(boolean shouldScaleToFill) {
        this.shouldScaleToFill = shouldScaleToFill;
    }

    /**
     * This stub only stores the laser and square viewfinder flags and draws no viewfinder, unlike
     * dm7's view, which draws one shaped by them.
     */
    public void setLaserEnabled(boolean laserEnabled) {
        this.laserEnabled = laserEnabled;
    }

    public void setSquareViewFinder(boolean squareViewFinder) {
        this.squareViewFinder = squareViewFinder;
    }
}
