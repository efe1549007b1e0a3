/*
 * One-method callback that is handed a Result, an empty marker interface declared inside it.
 */
package app.callback;

public interface Callback {
    void accept(Result result);

    public interface Result {
    }
}
