/*
 * A single read-only flag; the implementer decides where the value comes from.
 */
package com.mirotra.customer.core.browse.injection.presenters;

/**
 * Store list setting read by StoreListPresenter on every reload: whether only open stores are
 * shown.
 */
public interface StoreListSettings {
    boolean isOpenNow();
}
