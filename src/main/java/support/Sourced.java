package support;

import reactive.Observable2;

/**
 * A value that can be read directly, with an observable to use instead.
 */
public interface Sourced<T> {

    T get();

    Observable2 fallback();

}
