/*
 * Holds one constant int resource identifier, assigned once in a static initializer.
 */
package pc;

public abstract class ToolbarResIds {

    public static final int toolbarRes;

    static {
        toolbarRes = 2131361895;
    }
}
