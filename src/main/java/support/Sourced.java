/*
 * Generic contract: get returns T directly; fallback returns an untyped Observable.
 */
package support;

import rx.Observable;

public interface Sourced<T> {

    T get();

    Observable fallback();

}
