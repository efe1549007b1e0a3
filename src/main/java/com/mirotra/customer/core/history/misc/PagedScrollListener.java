/*
 * Tracks the row offset, the loading flag and the last-page flag for page requests. On loadMore it
 * steps the offset by PAGE_SIZE before calling the given callback, so the callback reads the new
 * offset.
 */
package com.mirotra.customer.core.history.misc;

import androidx.recyclerview.widget.LinearLayoutManager;

import rx.functions.Action0;

public class PagedScrollListener extends EndlessScrollListener {

    public static final int PAGE_SIZE = 10;
    private final Action0 loadMoreCallback;

    /** Индекс начала строк следующей выборки */
    private int offset = 0;

    /** Признак, что идет загрузка */
    private boolean loading;

    /** Признак, что была загружена последняя страница списка */
    private boolean lastPage;

    public PagedScrollListener(LinearLayoutManager layoutManager, Action0 loadMoreCallback) {
        super(layoutManager);
        this.loadMoreCallback = loadMoreCallback;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void loadMore() {
        // Example: the offset goes from 0 to 10 before the callback runs, so the callback requests
        // rows from 10.
        offset += PAGE_SIZE;
        loadMoreCallback.call();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Steps back one page after a failed request, so the next loadMore asks for the same offset.
     */
    public void decrementOffset() {
        offset -= PAGE_SIZE;
    }

    /**
     * Used before reloading from the first page; it lets scroll loading fire again.
     */
    public void reset() {
        offset = 0;
        loading = false;
        lastPage = false;
    }
}
