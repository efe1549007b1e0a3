// Stand-in for Google Play services' vision CameraSource (com.google.android.gms.vision, not served here): there is no camera
// feed here; a code held up to the device's camera (showCode) reaches the detector of the camera source that is running.
package com.google.android.gms.vision;

import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    /** The camera source the device's camera feeds, if one is running. */
    private static CameraSource running;
    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        // No camera is opened and nothing is thrown; Play services' start opens the camera and
        // throws IOException when it cannot.
        running = this;
        return this;
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
    }

    /** A QR code with this text held up to the camera; false when no camera source is running. */
    @SuppressWarnings("unchecked")
    public static boolean showCode(String text) {
        if (running == null) {
            return false;
        }
        com.google.android.gms.vision.barcode.Barcode barcode = new com.google.android.gms.vision.barcode.Barcode();
        barcode.displayValue = text;
        SparseArray<Object> items = new SparseArray<>();
        items.put(0, barcode);
        ((Detector<Object>) running.detector).receive(items);
        return true;
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int previewWidth;
        private int previewHeight;
        private boolean autoFocusEnabled;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.previewWidth = width;
            this.previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            this.autoFocusEnabled = enabled;
            return this;
        }

        /**
         * The preview size and autofocus setting never reach the built source, whereas Play
         * services opens the camera with them.
         */
        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
