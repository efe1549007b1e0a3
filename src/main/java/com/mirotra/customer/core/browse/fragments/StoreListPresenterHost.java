/*
 * Lets child fragments get the one presenter from their parent instead of each creating its own.
 */
package com.mirotra.customer.core.browse.fragments;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

/**
 * Host of the store list child fragments; they all share the presenter it holds.
 */
public interface StoreListPresenterHost {
    StoreListPresenter getPresenter();
}
