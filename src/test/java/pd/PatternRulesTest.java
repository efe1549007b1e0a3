/*
 * Checks the width-pattern rules that the RSS row readers build on.
 * PatternCombinatorics.countPatternVariants is compared value for value with ZXing's
 * RSSUtils.getRSSvalue over every four-element width set it enumerates. The finder-ratio check,
 * best-pattern choice and error-based counter adjustment of RowPatternReader are reached through
 * Reader, a subclass whose decodeRow never finds a symbol.
 */
package pd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.RSSUtils;

import org.junit.Test;

import java.util.Map;

/** The GS1 (RSS) rules the row readers rest on: pattern values, finder ratios and the best-pattern choice. */
public class PatternRulesTest {

    @Test
    public void patternVariantsCountAsGs1Values() {
        // a, b, c start at 1 and each bound keeps the fourth width, total - a - b - c, at least 1.
        // Total 4 gives only {1,1,1,1}; total 5 gives four sets, one width being 2.
        for (int total = 4; total <= 17; total++)
            for (int a = 1; a < total; a++)
                for (int b = 1; a + b < total; b++)
                    for (int c = 1; a + b + c < total; c++) {
                        int[] widths = {a, b, c, total - a - b - c};
                        // Every maxWidth from 1 to 9 and both values of the last flag are compared
                        // for each width set.
                        for (int maxWidth = 1; maxWidth <= 9; maxWidth++) {
                            assertEquals(RSSUtils.getRSSvalue(widths, maxWidth, true), PatternCombinatorics.countPatternVariants(widths, maxWidth, true));
                            assertEquals(RSSUtils.getRSSvalue(widths, maxWidth, false), PatternCombinatorics.countPatternVariants(widths, maxWidth, false));
                        }
                    }
    }

    @Test
    public void finderRatioAndBestPattern() throws Exception {
        assertTrue(Reader.isValidSymbolRatio(new int[]{3, 9, 2, 1}));
        assertFalse(Reader.isValidSymbolRatio(new int[]{1, 1, 1, 1}));
        // Differs from the accepted {3, 9, 2, 1} only by one unit in the second width, yet is
        // refused.
        assertFalse(Reader.isValidSymbolRatio(new int[]{3, 8, 2, 1}));
        assertFalse(Reader.isValidSymbolRatio(new int[]{6, 18, 3, 2, 20}));

        int[][] patterns = {{3, 8, 2, 1, 1}, {3, 5, 5, 1, 1}};
        // {6,10,10,2,2} is pattern 1, {3,5,5,1,1}, scaled by 2, so index 1 is expected.
        assertEquals(1, Reader.findBestPatternIndex(new int[]{6, 10, 10, 2, 2}, patterns));
        try {
            // {1,1,9,9,1} fits neither pattern, so NotFoundException is expected and swallowed by
            // the empty catch.
            Reader.findBestPatternIndex(new int[]{1, 1, 9, 9, 1}, patterns);
            fail("no pattern matches");
        } catch (NotFoundException expected) {
        }

        // Errors 0.3, 0.1, 0.2: the counter with the smallest error, index 1, goes 4 to 3; the one
        // with the largest, index 0, goes 4 to 5; index 2 stays 4.
        int[] counters = {4, 4, 4};
        Reader.decrementMinError(counters, new float[]{0.3f, 0.1f, 0.2f});
        Reader.incrementMaxError(counters, new float[]{0.3f, 0.1f, 0.2f});
        assertArrayEquals(new int[]{5, 3, 4}, counters);
    }

    /** A row reader as the app's GS1 readers extend it. */
    private static final class Reader extends RowPatternReader {
        @Override
        public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException {
            // ZXing's shared NotFoundException instance.
            throw NotFoundException.getNotFoundInstance();
        }
    }
}
