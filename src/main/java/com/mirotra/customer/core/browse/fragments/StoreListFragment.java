/*
 * Shows stores as a paged grid, taking its presenter from the host activity, which must implement
 * StoreListPresenterHost. Views are found in onViewReady; onViewCreated then builds the panel
 * switcher, the adapter, a grid layout manager and an EndlessScrollListener that asks the
 * presenter for further pages. The presenter answers through the view methods: showDetails
 * replaces the data with a first page, showStores appends a page, and showError or showEmpty
 * switch the visible panel. After each layout pass requested by observeLayoutChanges, the column
 * count is worked out again and the layout manager and paginator are rebuilt.
 */
package com.mirotra.customer.core.browse.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.adapters.StoreListAdapter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import storelist.StoreListView;
import storelist.EndlessScrollListener;

import com.google.android.gms.maps.model.VisibleRegion;

import com.mirotra.customer.core.browse.fragments.StoreListPresenterHost;

import app.menu.modifier.StoreListPage;

import analytics.AnalyticsEvents;

import java.util.List;

public class StoreListFragment extends BaseFragment implements StoreListView {

    public static final String TAG = "StoreListFragment";

    private RecyclerView recyclerView;
    private LoadingStateManager stateHelper;
    private TextView errorLabel;
    private SwipeRefreshLayout refreshLayout;
    private StoreListAdapter adapter;
    private EndlessScrollListener paginator;
    private TextView emptyLabel;
    private AppCompatButton emptyButton;

    /**
     * Resets paging before the refresh and marks it loading, so scroll events cannot start a
     * next-page request while the refresh is running.
     */
    private void refreshStores() {
        paginator.reset();
        paginator.setLoading(true);
        getPresenter().refresh();
    }

    private void onRefreshClick(final View view) {
        refreshStores();
    }

    private void onOpenFiltersClick(final View view) {
        getPresenter().showCurrentQuery();
    }

    private void onTryAgainClick(final View view) {
        getPresenter().onRetry();
    }

    /**
     * Called by the paginator near the end of the list; marking it loading first stops repeated
     * calls for the same page.
     */
    private void loadNextPage() {
        adapter.setLoading(false);
        paginator.setLoading(true);
        getPresenter().loadPageRange(paginator.getCurrentPage(), paginator.pageSize);
    }

    /**
     * The layout resource reaches the base fragment through the arguments bundle under
     * "layoutIdArg".
     */
    public static Fragment newInstance() {
        Fragment fragment = new StoreListFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Handed to the adapter as a callback; clears the loading flag and paging state so a later
     * scroll can ask for pages again.
     */
    private void resetLoadMore() {
        paginator.setLoading(false);
        paginator.clearState();
    }

    /**
     * Width is measured on the whole window's decor view. Example: card width 320px gives
     * 320*17/16 = 340 per column; a 1080px window gives 1080/340 = 3 columns. Returns 1 before the
     * view has any width or when the window is narrower than one column.
     */
    public int calculateSpanCount() {
        int spanCount = 1;
        if (getView() != null && getView().getWidth() > 0) {
            // each column takes the card width plus one sixteenth of it
            int columns = getActivity().getWindow().getDecorView().getWidth() / (getResources()
                    .getDimensionPixelSize(R.dimen.restaurant_view_width) * 17 / 16);
            if (columns > 0) {
                spanCount = columns;
            }
        }
        return spanCount;
    }

    public void scrollToTop() {
        if (isViewAttached()) {
            // Stopping a running fling first keeps it from carrying the list away from position 0.
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        // This view has no visible map region to report, so callers get null.
        return null;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void showError(Throwable throwable) {
        // The presenter may answer after the view is gone; the fields below would then refer to
        // destroyed views.
        if (getView() == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        stateHelper.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(throwable, this).getMessage());
    }

    @Override
    public void clearStores() {
        // Turns on the pull-to-refresh spinner and shows the loading panel.
        refreshLayout.setRefreshing(true);
        stateHelper.showLoading();
    }

    @Override
    protected void onViewReady(View view) {
        // These lookups must run before onViewCreated, which uses recyclerView and refreshLayout.
        recyclerView = (RecyclerView) findView(R.id.content_ui);

        emptyLabel = (TextView) findView(R.id.empty_label);
        emptyLabel.setText(R.string.stores_is_empty);

        emptyButton = (AppCompatButton) findView(R.id.empty_button);

        ImageView emptyIcon = (ImageView) findView(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_stores_empty);

        emptyButton.setText(R.string.open_filters);
        emptyButton.setOnClickListener(this::onOpenFiltersClick);
        errorLabel = (TextView) findView(R.id.error_label);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);

        setClickListener(R.id.try_again_button, this::onTryAgainClick);
    }

    @Override
    public void showStores(List<StoreLessDto> stores) {
        if (getView() == null) {
            return;
        }

        // Appends one further page to what the adapter already holds.
        adapter.setLoaderVisible(false);
        adapter.addStores(stores);
        paginator.setLoading(false);

        // A short page marks the end: with pageSize 20, a page of 7 stops paging and hides the
        // loader row; a full page of 20 keeps it, so one more request is made, which may return
        // nothing.
        boolean isMax = stores.size() < paginator.pageSize;
        paginator.setLastPageReached(isMax);
        adapter.setLoading(false);
        adapter.setLoaderVisible(!isMax);
    }

    @Override
    public void showStore(final StoreLessDto shop) {
        adapter.updateStore(shop);
    }

    @Override
    public void showEmpty() {
        if (getView() == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        stateHelper.showEmpty();
    }

    /**
     * Tells the paginator a load has started and shows the adapter's loading row.
     */
    public void showLoadMoreIndicator() {
        paginator.onLoadMoreStarted();
        adapter.setLoading(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Widths are only valid after the next layout pass, so the grid is rebuilt from a layout
        // listener rather than here.
        observeLayoutChanges();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.store.list");

        // The recycler view is the content panel, so showContent reveals the list and the other
        // states hide it.
        stateHelper = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(recyclerView)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        // If the view has no width yet this gives 1; the layout listener set up below corrects it.
        int spanCount = calculateSpanCount();

        adapter = new StoreListAdapter(getPresenter(), this::resetLoadMore);
        recyclerView.setAdapter(adapter);
        adapter.setSpanCount(spanCount);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        // The adapter decides how many columns each position takes.
        manager.setSpanSizeLookup(adapter.createSpanSizeLookup());
        recyclerView.setLayoutManager(manager);

        paginator = new EndlessScrollListener(manager, () -> loadNextPage(), spanCount);
        recyclerView.addOnScrollListener(paginator);

        refreshLayout.setOnRefreshListener(this::refreshStores);

        observeLayoutChanges();

        StoreListPresenter presenter = getPresenter();
        // Called last, because the presenter's answers go to the adapter and paginator created
        // above.
        presenter.requestLocation();
    }

    @Override
    public void showDetails(final StoreListPage storePage) {
        if (getView() == null) {
            return;
        }
        paginator.setLoading(false);
        refreshLayout.setRefreshing(false);
        // Replaces the adapter's data instead of appending, and shows the empty panel when the
        // first page has no stores.
        if (storePage.stores.isEmpty()) {
            stateHelper.showEmpty();
        } else {
            stateHelper.showContent();
        }
        adapter.setData(storePage);

        boolean isMax = storePage.stores.size() < paginator.pageSize;
        paginator.setLastPageReached(isMax);
        adapter.setLoaderVisible(!isMax);
    }

    public int getPageSize() {
        return paginator.pageSize;
    }

    public int getCurrentPage() {
        return paginator.getCurrentPage();
    }

    StoreListPresenter getPresenter() {
        // Throws ClassCastException if the host activity does not implement
        // StoreListPresenterHost.
        return ((StoreListPresenterHost) getActivity()).getPresenter();
    }

    public void observeLayoutChanges() {
        // Needs the view to exist when called; the listener runs once, after the next layout pass.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isViewAttached()) {
                    return;
                }
                // Removing itself here keeps the rebuild to one run per request.
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int spanCount = calculateSpanCount();
                adapter.setSpanCount(spanCount);
                GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
                manager.setSpanSizeLookup(adapter.createSpanSizeLookup());

                // The new paginator keeps the current page, previous total and loading flag, so
                // paging continues where it was instead of restarting or asking for a page twice.
                if (paginator != null) {
                    recyclerView.removeOnScrollListener(paginator);
                    paginator = new EndlessScrollListener(
                            manager,
                            StoreListFragment.this::loadNextPage,
                            spanCount,
                            paginator.getCurrentPage(),
                            paginator.getPreviousTotal(),
                            paginator.isLoading()
                    );
                } else {
                    paginator = new EndlessScrollListener(manager, StoreListFragment.this::loadNextPage, spanCount);
                }
                recyclerView.addOnScrollListener(paginator);
                // The old paginator was tied to the previous layout manager, so both are swapped
                // together.
                recyclerView.setLayoutManager(manager);
            }
        });
    }
}
