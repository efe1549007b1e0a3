/*
 * Calls loadMore when the list is scrolled to its last item, unless a load is running or the last
 * page is in. Subclasses supply all three.
 */
package com.mirotra.customer.core.history.misc;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    protected abstract void loadMore();

    public abstract boolean isLoading();

    public abstract boolean isLastPage();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int lastCompletelyVisible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int visibleCount = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Child count plus first visible position reaching the item count means the end is on
            // screen: with 10 items, 5 children and first position 5, 5 + 5 >= 10 fires. A first
            // position of -1 means nothing is laid out, so no load fires.
            if ((lastCompletelyVisible + visibleCount) >= total && visibleCount >= 0) {
                loadMore();
            }
        }
    }
}
