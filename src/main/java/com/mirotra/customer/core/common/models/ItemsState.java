/*
 * Immutable bundle of three LiveData streams and two callbacks, which the constructor stores as
 * given without null checks. The screen observes the streams and runs the Runnables, so the
 * actions do whatever their creator passed in. filters and badges are raw LiveData, so observers
 * must cast the values they receive.
 */
package com.mirotra.customer.core.common.models;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

/**
 * What a paged list screen observes: the pages, the network state of the current data source, its
 * initial load state, and the actions to refresh (primary) and retry (secondary).
 */
public class ItemsState<T> {

    /**
     * Pages of items, delivered as the paging library loads them.
     */
    public final LiveData<PagedList<T>> items;

    /**
     * Network state of the current data source.
     */
    public final LiveData filters;

    /**
     * Initial load state of the current data source.
     */
    public final LiveData badges;

    /**
     * Refresh action; it runs exactly the Runnable passed to the constructor.
     */
    public final Runnable primaryAction;

    /**
     * Retry action, used after a failed load.
     */
    public final Runnable secondaryAction;

    public ItemsState(LiveData<PagedList<T>> items, LiveData filters, LiveData badges,
                      Runnable primaryAction, Runnable secondaryAction) {
        this.items = items;
        this.filters = filters;
        this.badges = badges;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }
}
