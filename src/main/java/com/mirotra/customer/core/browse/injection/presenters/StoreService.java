/*
 * Returns a raw RxJava 1 Observable, so callers must cast its items themselves.
 */
package com.mirotra.customer.core.browse.injection.presenters;

import rx.Observable;

/**
 * Source of the location stream a StoreListPresenter waits on; the store list holder fragment
 * implements it.
 */
public interface StoreService {
    Observable getLocationProvider();
}
