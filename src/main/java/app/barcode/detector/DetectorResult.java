package app.barcode.detector;

import bits.BitGrid;

import java.util.List;

/**
 * Bits is the grid the points were found in, which is a rotated copy when the first pass found
 * nothing.
 */
public final class DetectorResult {
    private final BitGrid bits;
    private final List points;

    public DetectorResult(BitGrid bitGrid, List list) {
        this.bits = bitGrid;
        this.points = list;
    }

    public BitGrid getBits() {
        return this.bits;
    }

    public List getPoints() {
        return this.points;
    }
}
