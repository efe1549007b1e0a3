/*
 * Clamps an int to the inclusive range from min to max; clamp(12, 0, 10) returns 10.
 */
package app.math;

import di.Checks;

public abstract class MathUtils {
    public static int clamp(int value, int min, int max) {
        Checks.checkArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        return Math.min(Math.max(value, min), max);
    }
}
