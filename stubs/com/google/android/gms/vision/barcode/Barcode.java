// Stand-in for Google Play services' vision Barcode (com.google.android.gms.vision.barcode, not served here): a read code's text.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String displayValue;
}
