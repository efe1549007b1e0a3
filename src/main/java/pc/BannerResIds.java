/*
 * Holds one constant int resource identifier, assigned once in a static initializer.
 */
package pc;

public abstract class BannerResIds {

    public static final int bannerRes;

    static {
        bannerRes = 2131558436;
    }
}
