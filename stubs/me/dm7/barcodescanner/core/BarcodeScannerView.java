// Stand-in for dm7 barcodescanner's core.BarcodeScannerView (dm7 barcodescanner is not served here): a plain view with
// no camera preview; it only keeps the settings it is given.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout {
    private boolean cameraStarted;
    private int cameraId = -1;
    private boolean flash;
    private boolean shouldScaleToFill = true;
    private boolean laserEnabled = true;
    private boolean squareViewFinder;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    /**
     * With no camera chosen, the default camera (-1) is used.
     */
    public void startCamera() {
        startCamera(-1);
    }

    public void startCamera(int cameraId) {
        this.cameraId = cameraId;
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public void setShouldScaleToFill(boolean shouldScaleToFill) {
        this.shouldScaleToFill = shouldScaleToFill;
    }

    public void setLaserEnabled(boolean laserEnabled) {
        this.laserEnabled = laserEnabled;
    }

    public void setSquareViewFinder(boolean squareViewFinder) {
        this.squareViewFinder = squareViewFinder;
    }
}
