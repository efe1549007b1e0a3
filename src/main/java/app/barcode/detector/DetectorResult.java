/*
 * Pairs the scanned bit matrix with the list of point arrays found in it, and hands both back
 * unchanged through two getters.
 */
package app.barcode.detector;

import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class DetectorResult {
    private final BitMatrix bits;
    private final List points;

    public DetectorResult(BitMatrix bitGrid, List list) {
        this.bits = bitGrid;
        this.points = list;
    }

    public BitMatrix getBits() {
        return this.bits;
    }

    public List getPoints() {
        return this.points;
    }
}
