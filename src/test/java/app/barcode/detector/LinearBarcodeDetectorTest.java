/*
 * Checks the app's LinearBarcodeDetector against zxing's own PDF417 Detector on the same images:
 * both must find the same number of symbols, with the same eight corner points in the same order.
 * The images are built from a BitMatrix made by zxing's writer: once upright, once turned 180
 * degrees, and once with two copies stacked. A blank image must yield no points.
 */
package app.barcode.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.detector.Detector;

import org.junit.Test;

import java.util.List;

/** PDF417 symbols made with zxing's writer, found by the app's detector where zxing's own detector finds them. */
public class LinearBarcodeDetectorTest {

    @Test
    public void findsSymbolsUprightUpsideDownAndStacked() throws Exception {
        BitMatrix symbol = new PDF417Writer().encode("Order 4711, table 12", BarcodeFormat.PDF_417, 400, 160);
        assertSameCorners(image(symbol, false), false);
        assertSameCorners(image(symbol, true), false);

        // The height is two symbols plus a 40-pixel white gap. Each black module is set at y and
        // again at y + height + 40, so the two copies never overlap.
        BitMatrix stacked = new BitMatrix(symbol.getWidth(), symbol.getHeight() * 2 + 40);
        for (int y = 0; y < symbol.getHeight(); y++)
            for (int x = 0; x < symbol.getWidth(); x++)
                if (symbol.get(x, y)) {
                    stacked.set(x, y);
                    stacked.set(x, y + symbol.getHeight() + 40);
                }
        BinaryBitmap both = image(stacked, false);
        // With multiple set to true both copies are reported; with false, only one is returned.
        assertEquals(2, LinearBarcodeDetector.detect(both, null, true).getPoints().size());
        assertEquals(1, LinearBarcodeDetector.detect(both, null, false).getPoints().size());
        assertSameCorners(both, true);

        assertTrue(LinearBarcodeDetector.detect(image(new BitMatrix(300, 120), false), null, false).getPoints().isEmpty());
    }

    private static void assertSameCorners(BinaryBitmap image, boolean multiple) throws Exception {
        List<ResultPoint[]> expected = Detector.detect(image, null, multiple).getPoints();
        List<?> found = LinearBarcodeDetector.detect(image, null, multiple).getPoints();
        assertEquals(expected.size(), found.size());
        for (int i = 0; i < expected.size(); i++) {
            ResultPoint[] points = (ResultPoint[]) found.get(i);
            // Each result is eight corner points compared one by one, so their order matters as
            // well as their positions.
            for (int corner = 0; corner < 8; corner++)
                assertEquals("corner " + corner, expected.get(i)[corner], points[corner]);
        }
    }

    private static BinaryBitmap image(BitMatrix matrix, boolean upsideDown) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                // Reading from (width - 1 - x, height - 1 - y) turns the image by 180 degrees,
                // which is not the same as mirroring it.
                boolean black = upsideDown ? matrix.get(width - 1 - x, height - 1 - y) : matrix.get(x, y);
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        // Opaque black and white ARGB pixels go through zxing's luminance source and
        // HybridBinarizer, so both detectors see the same binarised image.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }
}
