/*
 * Holds two constant int resource identifiers, assigned once in a static initializer.
 */
package pc;

public abstract class MarkerResIds {

    public static final int markerIconRes;
    public static final int markerShadowRes;

    static {
        markerIconRes = 2131230852;
        markerShadowRes = 2131230853;
    }
}
