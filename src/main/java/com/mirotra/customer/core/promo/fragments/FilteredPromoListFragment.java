/*
 * Shows a grid of filtered promos inside a parent fragment, using a FilteredPromoListViewModel
 * scoped to that parent. Observed items feed the adapter's paged list, and filters feed its load
 * state. Badges drive the screen state: loading, content, error, or empty with a message and
 * filter button that depend on whether filters are set. Pull-to-refresh calls runPrimaryAction,
 * while the retry row and the try-again button call runSecondaryAction. The column count is
 * recalculated from the view width after layout, both after onViewCreated and after each
 * configuration change.
 */
package com.mirotra.customer.core.promo.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.promo.adapters.FilteredPromoAdapter;
import com.mirotra.customer.core.promo.models.FilteredPromoListViewModel;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.itsushi.customer.R;

public class FilteredPromoListFragment extends BaseFragment implements RegionSelectListener {

    private static final String TAG = "FilteredPromoListFragment";

    private TextView emptyLabel;
    private TextView errorLabel;
    private Button emptyButton;
    private LoadingStateManager stateController;
    private SwipeRefreshLayout refreshLayout;
    private FilteredPromoListViewModel viewModel;
    private FilteredPromoAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Only the layout resource is passed, under "layoutIdArg"; all promo data comes from the
     * parent-scoped view model.
     */
    public static Fragment newInstance() {
        Fragment fragment = new FilteredPromoListFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.promo_f_list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can change the width, so the span count is recalculated after the
        // next layout pass.
        registerLayoutListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireParentFragment throws if this fragment is not nested in another fragment. The
        // view model is therefore shared with the parent and anything else scoped to it.
        viewModel = new ViewModelProvider(requireParentFragment()).get(FilteredPromoListViewModel.class);
        setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.promosList);
        errorLabel = view.findViewById(R.id.error_label);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(
            () -> refresh()
        );
        view.findViewById(R.id.try_again_button).setOnClickListener(
            v -> onTryAgainClick(v)
        );
        view.findViewById(R.id.empty_button).setOnClickListener(
            v -> onEmptyButtonClick(v)
        );
        emptyLabel = view.findViewById(R.id.empty_label);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_promos_empty);
        emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.open_filters);
        // Switches among the loading, list, error and empty views, fading between them.
        stateController = new LoadingStateManager.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(recyclerView)
            .setErrorView(view.findViewById(R.id.error_ui))
            .setEmptyView(view.findViewById(R.id.empty_ui))
            .setFadeInAnimation(R.anim.new_fade_in)
            .setFadeOutAnimation(R.anim.new_fade_out)
            .build();
        // setupRecycler must come first: it creates the adapter and layoutManager that the
        // observers and the layout listener use.
        setupRecycler(recyclerView);
        observeItems();
        registerLayoutListener();
    }

    @Override
    public void onPositionSelected(int position) {
        // When getItemAt gives no promo for the position, the tap is ignored. Otherwise the promo
        // screen is opened with the couponId and the name.
        PromoListDto promo = adapter.getItemAt(position);
        if (promo == null) {
            return;
        }
        ActivityNavigator.openPromo(getActivity(), promo.couponId, promo.name);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Does nothing when there is no view, for example before onViewCreated or after the view is
     * destroyed.
     */
    private void registerLayoutListener() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first global layout, so each registration
                    // sets the span count once, when the real width is known.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutManager.setSpanCount(
                        calculateSpanCount(view.getWidth())
                    );
                }
            }
        );
    }

    private void observeItems() {
        viewModel.badges.observe(getViewLifecycleOwner(),
            value -> handleState(value)
        );
    }

    private void setupRecycler(RecyclerView recyclerView) {
        adapter = new FilteredPromoAdapter(this);
        adapter.retryAction = () -> retry();
        recyclerView.setAdapter(adapter);
        // recyclerView has not been laid out yet, so its width is usually 0 here, which gives one
        // column until the layout listener corrects it.
        layoutManager = new GridLayoutManager(getActivity(),
            calculateSpanCount(recyclerView.getWidth()), RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-state row takes every column, so it spans the full grid width; each
                // promo cell takes one.
                return adapter.isLoadPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        viewModel.items.observe(getViewLifecycleOwner(),
            value -> submitPagedList(value)
        );
        viewModel.filters.observe(getViewLifecycleOwner(),
            value -> submitItems(value)
        );
    }

    private void handleState(NetworkState state) {
        // RUNNING shows the refresh spinner and the loading view together.
        if (state == NetworkState.RUNNING) {
            refreshLayout.setRefreshing(true);
            stateController.showLoading();
        } else if (state == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            // After success, an empty list shows either the filtered-empty text with an
            // open-filters button or the plain empty text without it. A null query, or zero
            // filters, counts as unfiltered.
            StoreQuery query = viewModel.getFilterInput().getValue();
            PagedList<PromoListDto> items = viewModel.items.getValue();
            boolean hasFilters = query != null && query.getFilterCount() > 0;
            if (items == null || items.size() == 0) {
                if (hasFilters) {
                    emptyButton.setVisibility(View.VISIBLE);
                    emptyLabel.setText(R.string.promo_empty_filtered);
                } else {
                    emptyButton.setVisibility(View.GONE);
                    emptyLabel.setText(R.string.promo_empty);
                }
                stateController.showEmpty();
            } else {
                stateController.showContent();
            }
        } else if (state.isFailed()) {
            refreshLayout.setRefreshing(false);
            stateController.showError();
            errorLabel.setText(state.message);
        }
    }

    private void retry() {
        viewModel.runSecondaryAction();
    }

    private void refresh() {
        viewModel.runPrimaryAction();
    }

    private void submitPagedList(PagedList<PromoListDto> items) {
        adapter.submitList(items);
    }

    private void submitItems(NetworkState items) {
        adapter.setLoadState(items);
    }

    // Number of item columns that fit into the given width, at least one.
    public int calculateSpanCount(int width) {
        // Integer division sets the columns. For example, a width of 1080 with an item width of
        // 320 gives 3; a width narrower than one item gives 0, which becomes 1. getResources
        // throws IllegalStateException when the fragment is detached, and that case also falls
        // back to one column.
        if (width > 0) {
            int itemWidth;
            try {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.restaurant_view_width);
            } catch (IllegalStateException ex) {
                Logger.logException(ex);
                return 1;
            }
            int spanCount = width / itemWidth;
            Logger.debug(getClass(), String.valueOf(spanCount));
            return spanCount > 0 ? spanCount : 1;
        }
        return 1;
    }

    private void onTryAgainClick(View view) {
        // Does the same as the adapter's retry action, so both ways of retrying reach
        // runSecondaryAction.
        viewModel.runSecondaryAction();
    }

    private void onEmptyButtonClick(View view) {
        // Opens the filter dialog with the current query only when the parent is a
        // PromoListContainerFragment; any other parent ignores the tap.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PromoListContainerFragment) {
            ((PromoListContainerFragment) parentFragment).showBrowseDialog(viewModel.getFilterInput().getValue());
        }
    }

}
