// Stand-in for Google Play services' vision CameraSource (com.google.android.gms.vision, not served here): there is no camera feed here, so starting shows nothing and no frame reaches the detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private boolean running;

    private CameraSource() {
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        running = true;
        return this;
    }

    public void stop() {
        running = false;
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

        public CameraSource build() {
            return new CameraSource();
        }
    }
}
