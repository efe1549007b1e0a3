/*
 * Holds two constant int resource identifiers, assigned once in a static initializer.
 */
package pc;

public abstract class DialogResIds {

    public static final int dialogTitleRes;
    public static final int dialogMessageRes;

    static {
        dialogTitleRes = 2132018485;
        dialogMessageRes = 2132018486;
    }

}
