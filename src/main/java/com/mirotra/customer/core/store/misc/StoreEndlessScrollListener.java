/*
 * Holds paging state for endless scrolling: each loadMore moves offset forward by PAGE_SIZE before
 * running the callback, so the callback reads the new offset through getOffset. Callers set the
 * loading and lastPage flags, which the overridden isLoading and isLastPage report.
 */
package com.mirotra.customer.core.store.misc;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirotra.customer.core.history.misc.EndlessScrollListener;

import rx.functions.Action0;

public class StoreEndlessScrollListener extends EndlessScrollListener {

    public final static int PAGE_SIZE = 10;

    private int offset = 0;

    private final Action0 loadMoreCallback;

    private boolean loading;
    private boolean lastPage;

    public StoreEndlessScrollListener(LinearLayoutManager lm, Action0 callback) {
        super(lm);

        loadMoreCallback = callback;
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadMore() {
        // After two calls offset is 20; rewindOffset then brings it back to 10, so the same page
        // is requested again.
        offset += PAGE_SIZE;
        loadMoreCallback.call();
    }

    public int getOffset() {
        return offset;
    }

    public void rewindOffset() {
        offset -= PAGE_SIZE;
    }

    /**
     * Returns to the first page with offset 0 and both flags cleared.
     */
    public void reset() {
        offset = 0;
        loading = false;
        lastPage = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Ends the running page load (used when a failed page is to be retried by scrolling).
     */
    public void stop() {
        loading = false;
    }

}
