// Stand-in for Google Play services' vision BarcodeDetector (com.google.android.gms.vision.barcode, not served here): a detector for the chosen barcode formats.
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public final class BarcodeDetector extends Detector<Barcode> {

    private final int formats;

    private BarcodeDetector(int formats) {
        // The formats are not checked, so any code passed to showCode is reported; Play services
        // reports only codes of the chosen formats.
        this.formats = formats;
    }

    public static class Builder {
        private final Context context;
        private int formats;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
