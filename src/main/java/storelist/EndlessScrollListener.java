/*
 * Watches scroll events of a list laid out by a LinearLayoutManager and fires a callback when the
 * last visible item comes within visibleThreshold items of the end. Before each callback, the
 * offset counter currentPage moves forward by pageSize, so the callback reads getCurrentPage to
 * learn which offset to fetch. Callers drive the gating flags. They call onLoadMoreStarted or
 * setLoading(true) while a request runs and setLoading(false) after it. They call
 * setLastPageReached(true) when no more pages exist, reset for a new search, and clearState after
 * a failed load.
 */
package storelist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action0;

/**
 * Pages the store grid: when the user scrolls to within a row of the end, it moves the start
 * position on by one page and asks for it, unless a page is loading or the last one was seen.
 * getCurrentPage is the start position (item offset) of the page last asked for.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * This is also the amount added to currentPage for each request, so currentPage counts items,
     * not pages.
     */
    public final int pageSize = DEFAULT_PAGE_SIZE;

    private final LinearLayoutManager layoutManager;
    private final Action0 loadMoreCallback;
    private final int visibleThreshold;

    private int currentPage;
    private int previousTotal;
    private boolean loading;
    private boolean lastPageReached;

    public EndlessScrollListener(LinearLayoutManager layoutManager, Action0 loadMoreCallback, int spanCount) {
        this(layoutManager, loadMoreCallback, spanCount, 0, 0, false);
    }

    /**
     * Continues the paging state of an earlier listener (e.g. after the grid was rebuilt).
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager, Action0 loadMoreCallback, int spanCount,
                                 int currentPage, int previousTotal, boolean loading) {
        this.layoutManager = layoutManager;
        this.loadMoreCallback = loadMoreCallback;
        // The threshold is one row of the grid; a span count below 1 falls back to 1 so the end is
        // still detected.
        this.visibleThreshold = Math.max(spanCount, 1);
        this.currentPage = currentPage;
        this.previousTotal = previousTotal;
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // onScrolled never sets loading itself; only the caller's onLoadMoreStarted or setLoading
        // keeps a second request out while one is running.
        if (loading || lastPageReached) {
            return;
        }
        int total = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Asks once per list size, so scroll events before the page arrives do not repeat it.
        if (total > previousTotal && lastVisible + visibleThreshold >= total) {
            previousTotal = total;
            // Example: spanCount 2, 20 items, last visible item 18. Since 18 + 2 >= 20 and 20 > 0,
            // previousTotal becomes 20 and currentPage goes from 0 to 20, so the callback fetches
            // from offset 20.
            currentPage += pageSize;
            loadMoreCallback.call();
        }
    }

    /**
     * Back to the first page (a fresh search).
     */
    public void reset() {
        currentPage = 0;
        previousTotal = 0;
        loading = false;
        lastPageReached = false;
    }

    /**
     * Forgets the page that was asked for last (it failed), so the next scroll asks for it again.
     */
    public void clearState() {
        // Steps back one page but never below 0, and zeroing previousTotal lets the same list size
        // trigger again. For example, currentPage 40 drops to 20, and the next scroll near the end
        // moves it back to 40.
        if (currentPage >= pageSize) {
            currentPage -= pageSize;
        }
        previousTotal = 0;
        lastPageReached = false;
    }

    public void onLoadMoreStarted() {
        loading = true;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLastPageReached(boolean lastPageReached) {
        this.lastPageReached = lastPageReached;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPreviousTotal() {
        return previousTotal;
    }
}
