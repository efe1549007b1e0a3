/*
 * Finds barcode regions in a black-and-white bit grid by locating a start guard pattern and a stop
 * guard pattern, each as a vertical stack of matching pixel runs. detect takes the image's black
 * matrix and calls detectRows, and tries once more on a 180-degree rotated copy when nothing is
 * found. detectRows calls scanRow over and over. scanRow runs scanRowPattern once for each guard
 * and merges the two four-corner results into one eight-slot array through the index maps.
 * scanRowPattern searches rows with findGuardPattern, which slides a window of run lengths along
 * one row and accepts it when patternMatchVariance scores it below 0.42.
 */
package app.barcode.detector;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class LinearBarcodeDetector {
    /**
     * Slots that receive the start guard's top-left, top-right, bottom-left and bottom-right
     * points, so its left edge lands in slots 0 and 1 and its right edge in 4 and 5.
     */
    private static final int[] leftRowMap = {0, 4, 1, 5};
    /**
     * Same mapping for the stop guard: its left edge goes to slots 6 and 7 and its right edge to 2
     * and 3, so slots 0 to 3 hold the outer corners of the whole region.
     */
    private static final int[] rightRowMap = {6, 2, 7, 3};
    /**
     * Relative run widths, alternating black and white and starting with black; the modules sum to
     * 17.
     */
    private static final int[] startPattern = {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Stop guard widths in the same black-first order, summing to 18 modules.
     */
    private static final int[] stopPattern = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    // Copies the found points into the result slots given by the index map
    private static void remapPoints(ResultPoint[] target, ResultPoint[] source, int[] indexMap) {
        // Null source points are copied too, so a guard that was not found leaves its four slots
        // null.
        for (int i = 0; i < indexMap.length; i++) {
            target[indexMap[i]] = source[i];
        }
    }

    /**
     * Collects eight-slot arrays from top to bottom. With multiple false it returns after the
     * first hit. Otherwise it resumes to the right of each hit, and when a scan finds nothing it
     * moves below everything found, starts again from column 0, and returns once such a fresh scan
     * finds nothing.
     */
    private static List detectRows(boolean multiple, BitMatrix bitGrid) {
        List list = new ArrayList();
        int row = 0;
        int column = 0;
        while (true) {
            boolean foundInRow = false;
            while (true) {
                if (row < bitGrid.getHeight()) {
                    ResultPoint[] vertices = scanRow(bitGrid, row, column);
                    // Slot 0 is null only when the start guard failed, and slot 3 only when the
                    // stop guard failed, so this branch means neither guard was found from this
                    // row and column.
                    if (vertices[0] == null && vertices[3] == null) {
                        if (foundInRow) {
                            // Continue below the lowest point found so far
                            for (Object item : list) {
                                ResultPoint[] points = (ResultPoint[]) item;
                                if (points[1] != null) {
                                    // Slot 1 is the start guard's bottom-left and slot 3 the stop
                                    // guard's bottom-right, so row becomes the lowest bottom edge
                                    // among all arrays collected so far.
                                    row = (int) Math.max(row, points[1].getY());
                                }
                                if (points[3] != null) {
                                    row = Math.max(row, (int) points[3].getY());
                                }
                            }
                            // The five-row gap keeps the next scan from starting on the bottom
                            // edge just found.
                            row += 5;
                            column = 0;
                            break;
                        }
                    } else {
                        list.add(vertices);
                        if (multiple) {
                            // Resumes from the stop guard's top-right, or from the start guard's
                            // top-right when the stop guard was missed; one of the two is always
                            // set here, because a hit has slot 0 or slot 3.
                            if (vertices[2] != null) {
                                column = (int) vertices[2].getX();
                                row = (int) vertices[2].getY();
                            } else {
                                column = (int) vertices[4].getX();
                                row = (int) vertices[4].getY();
                            }
                            foundInRow = true;
                            continue;
                        }
                    }
                }
                // Reached when the rows run out, when the first scan from a new row finds nothing,
                // or after the first hit when multiple is false.
                return list;
            }
        }
    }

    /**
     * The result carries whichever grid produced the rows, so the coordinates refer to the rotated
     * copy when the second pass ran; if both passes fail the list is empty.
     */
    public static DetectorResult detect(BinaryBitmap image, Map map, boolean multiple) throws NotFoundException {
        BitMatrix bitGrid = image.getBlackMatrix();
        List rows = detectRows(multiple, bitGrid);
        if (rows.isEmpty()) {
            // The rotation is applied to a clone, so the matrix taken from the image stays
            // unrotated.
            bitGrid = bitGrid.clone();
            bitGrid.rotate180();
            rows = detectRows(multiple, bitGrid);
        }
        return new DetectorResult(bitGrid, rows);
    }

    /**
     * Returns the start x and end x of the first run sequence on this row, from column onward,
     * whose widths match pattern, or null if there is none. counters is scratch space of
     * pattern.length entries and is zeroed on entry, so callers can reuse one array.
     */
    private static int[] findGuardPattern(BitMatrix bitGrid, int column, int row, int width, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int drift = 0;
        // Step left over at most three set pixels before matching
        while (bitGrid.get(column, row) && column > 0) {
            int nextDrift = drift + 1;
            if (drift >= 3) {
                break;
            }
            column--;
            drift = nextDrift;
        }
        int length = pattern.length;
        int patternStart = column;
        int counterPosition = 0;
        boolean isWhite = false;
        while (column < width) {
            // A pixel of the current colour (black while isWhite is false) extends the current
            // run; a change of colour closes the run.
            if (bitGrid.get(column, row) != isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                if (counterPosition == length - 1) {
                    if (patternMatchVariance(counters, pattern) < 0.42f) {
                        return new int[]{patternStart, column};
                    }
                    // On a miss, the window drops its first black and white runs and shifts the
                    // rest left by two, so it still starts on black, and patternStart moves to the
                    // next black run.
                    patternStart += counters[0] + counters[1];
                    int lastPosition = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, lastPosition);
                    counters[lastPosition] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            column++;
        }
        // The row ended inside the last run. It is accepted only if every run was reached and the
        // score passes, with width - 1 as the end x.
        if (counterPosition != length - 1 || patternMatchVariance(counters, pattern) >= 0.42f) {
            return null;
        }
        return new int[]{patternStart, column - 1};
    }

    /**
     * Finds one guard and how far it reaches down. Returns its top-left, top-right, bottom-left
     * and bottom-right points, or four nulls when nothing is found or the guard spans fewer than
     * ten rows.
     */
    private static ResultPoint[] scanRowPattern(BitMatrix bitGrid, int height, int width, int startRow, int startColumn, int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        boolean found = false;
        // Probes every fifth row from startRow downward until a row contains the guard.
        while (true) {
            if (startRow < height) {
                int[] location = findGuardPattern(bitGrid, startColumn, startRow, width, pattern, counters);
                if (location != null) {
                    // Move up while the pattern is still found
                    while (startRow > 0) {
                        int previousRow = startRow - 1;
                        // Each upward probe starts again from startColumn, not from the x just
                        // found.
                        int[] previousLocation = findGuardPattern(bitGrid, startColumn, previousRow, width, pattern, counters);
                        if (previousLocation == null) {
                            break;
                        }
                        location = previousLocation;
                        startRow = previousRow;
                    }
                    result[0] = new ResultPoint(location[0], startRow);
                    result[1] = new ResultPoint(location[1], startRow);
                    found = true;
                    break;
                }
                startRow += 5;
            } else {
                break;
            }
        }
        int stopRow = startRow + 1;
        if (found) {
            // Downward tracking starts from the top row's x positions and updates them after each
            // accepted row, so a slanted guard is followed.
            int[] lastLocation = {(int) result[0].getX(), (int) result[1].getX()};
            int skippedRows = 0;
            while (stopRow < height) {
                int[] location = findGuardPattern(bitGrid, lastLocation[0], stopRow, width, pattern, counters);
                // A row belongs to the guard only if both edges lie within four pixels of the last
                // accepted row; otherwise it counts as a miss.
                if (location == null || Math.abs(lastLocation[0] - location[0]) >= 5 || Math.abs(lastLocation[1] - location[1]) >= 5) {
                    if (skippedRows > 25) {
                        break;
                    }
                    skippedRows++;
                } else {
                    lastLocation = location;
                    skippedRows = 0;
                }
                stopRow++;
            }
            // Steps back over the trailing misses to the last accepted row. Example: last match at
            // row 40; the misses at rows 41 to 66 bring skippedRows to 26 and stopRow to 67; the
            // miss at row 67 breaks the loop, and 67 - 27 = 40.
            stopRow -= skippedRows + 1;
            result[2] = new ResultPoint(lastLocation[0], stopRow);
            result[3] = new ResultPoint(lastLocation[1], stopRow);
        }
        // A single-row match leaves stopRow equal to startRow, and a failed probe leaves it at
        // startRow + 1, so both cases are cleared here.
        if (stopRow - startRow < 10) {
            Arrays.fill(result, (Object) null);
        }
        return result;
    }

    /**
     * Runs the start-guard search and then the stop-guard search, merging both results into one
     * eight-slot array.
     */
    private static ResultPoint[] scanRow(BitMatrix bitGrid, int startRow, int startColumn) {
        int height = bitGrid.getHeight();
        int width = bitGrid.getWidth();
        ResultPoint[] result = new ResultPoint[8];
        remapPoints(result, scanRowPattern(bitGrid, height, width, startRow, startColumn, startPattern), leftRowMap);
        // When the start guard was found, the stop search begins at its top-right x and top row,
        // to its right; otherwise it reuses the caller's row and column.
        if (result[4] != null) {
            startColumn = (int) result[4].getX();
            startRow = (int) result[4].getY();
        }
        remapPoints(result, scanRowPattern(bitGrid, height, width, startRow, startColumn, stopPattern), rightRowMap);
        return result;
    }

    /**
     * Sums the absolute deviation of each run from its expected width and divides by the total
     * pixels, or returns infinity when a run is off by more than 0.8 of a module. Example for the
     * start pattern: runs 17,2,2,2,2,2,2,5 sum to 34, a module is 2, the deviations are 1 and 1,
     * and the score is 2/34, about 0.06.
     */
    private static float patternMatchVariance(int[] counters, int[] pattern) {
        int length = counters.length;
        int i = 0;
        int counterSum = 0;
        int patternSum = 0;
        for (int j = 0; j < length; j++) {
            counterSum += counters[j];
            patternSum += pattern[j];
        }
        // Fewer pixels than modules means less than one pixel per module, which cannot be scored.
        if (counterSum < patternSum) {
            return Float.POSITIVE_INFINITY;
        }
        float total = counterSum;
        float unitWidth = total / patternSum;
        float maxDeviation = 0.8f * unitWidth;
        float totalDeviation = 0.0f;
        while (i < length) {
            float expected = pattern[i] * unitWidth;
            float actual = counters[i];
            float deviation = actual > expected ? actual - expected : expected - actual;
            if (deviation > maxDeviation) {
                return Float.POSITIVE_INFINITY;
            }
            totalDeviation += deviation;
            i++;
        }
        return totalDeviation / total;
    }
}
