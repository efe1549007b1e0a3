/*
 * Shows a paged, single-column list of personal promos inside a parent fragment, using the
 * parent's PersonalPromoListViewModel rather than owning one. Three LiveData streams from that
 * view model drive the screen: items feeds pages to the adapter, filters feeds the adapter's load
 * state, and badges switches the whole screen between loading, empty, content and error through
 * LoadingStateManager. Swipe-to-refresh calls runPrimaryAction, while the error screen's button
 * and the adapter's retry both call runSecondaryAction. Tapping a loaded item opens that promo's
 * details screen.
 */
package com.mirotra.customer.core.promo.fragments;

import android.os.Bundle;
import android.view.View;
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
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.promo.adapters.PersonalPromoAdapter;
import com.mirotra.customer.core.promo.models.PersonalPromoListViewModel;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.yumasoft.ypos.itsushi.customer.R;

public class PersonalPromoListFragment extends BaseFragment implements RegionSelectListener {

    private static final String TAG = "PersonalPromoListFragment";

    // region Fields

    private PersonalPromoAdapter adapter;
    private PersonalPromoListViewModel viewModel;
    private LoadingStateManager stateLayoutManager;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView errorLabel;

    // endregion

    // region BaseFragment Overrides

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the parent fragment, so this fragment reads the same view model instance its
        // parent holds; requireParentFragment throws if this fragment is not nested inside another
        // fragment.
        viewModel = new ViewModelProvider(requireParentFragment()).get(PersonalPromoListViewModel.class);

        // This screen adds nothing to the options menu.
        setHasOptionsMenu(false);
    }

    // endregion

    // region View events

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.promosList);

        errorLabel = view.findViewById(R.id.error_label);

        swipeRefreshLayout = view.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this::refreshPromos);

        view.findViewById(R.id.try_again_button).setOnClickListener(this::retryClicked);

        TextView emptyLabel = view.findViewById(R.id.empty_label);
        // The shared empty-state views are given promo-specific text and icon here.
        emptyLabel.setText(R.string.promo_empty);

        ImageView emptyIcon = view.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_promos_empty);

        Button emptyButton = view.findViewById(R.id.empty_button);
        // The empty state shows only text and icon, with no action button.
        emptyButton.setVisibility(View.GONE);

        // Must be built before observeState registers handleState, which calls stateLayoutManager
        // on every badges update.
        stateLayoutManager =
                new LoadingStateManager.Builder()
                        .setLoadingView(view.findViewById(R.id.loading_ui))
                        .setContentView(recyclerView)
                        .setErrorView(view.findViewById(R.id.error_ui))
                        .setEmptyView(view.findViewById(R.id.empty_ui))
                        .setFadeInAnimation(R.anim.new_fade_in)
                        .setFadeOutAnimation(R.anim.new_fade_out)
                        .build();

        // The adapter is created inside setupList, so onPositionSelected and the load-state
        // observer depend on this call having run.
        setupList(recyclerView);
        observeState();
    }

    private void refreshPromos() {
        // A pull-to-refresh gesture triggers the primary action, which differs from the retry
        // paths below.
        viewModel.runPrimaryAction();
    }

    private void retryClicked(View view) {
        // Same action as reloadPromos, so the error screen's button and the adapter's retry behave
        // alike.
        viewModel.runSecondaryAction();
    }

    // endregion

    // region Instantiation

    public static Fragment newInstance() {
        // The layout resource is passed as an argument under "layoutIdArg" rather than inflated in
        // this class.
        Fragment f = new PersonalPromoListFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.promo_f_list);
        f.setArguments(args);

        return f;
    }

    // endregion

    // region RegionSelectListener Overrides

    @Override
    public void onPositionSelected(int position) {
        // The adapter receives this fragment as its RegionSelectListener in setupList, so item
        // clicks arrive here by position.
        PromoDetailsDto promo = (PromoDetailsDto) adapter.getItemAt(position);
        // A position with no item behind it is ignored.
        if (promo == null) {
            return;
        }

        ActivityNavigator.openPromo(getActivity(), promo.couponId, promo.name);
    }

    // endregion

    // region Setup

    private void setupList(RecyclerView listView) {
        adapter = new PersonalPromoAdapter(this);
        // The adapter's own retry goes through reloadPromos and so runs the secondary action.
        adapter.retryAction = this::reloadPromos;

        listView.setAdapter(adapter);
        // A span count of 1 makes the grid a plain vertical single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);

        listView.setLayoutManager(layoutManager);

        // Observers are bound to the view lifecycle, so they are dropped with the view and
        // registered again when the view is recreated.
        viewModel.items.observe(getViewLifecycleOwner(), this::submitPagedList);
        viewModel.filters.observe(getViewLifecycleOwner(), this::updateLoadState);
    }

    // endregion

    // region Observers

    private void observeState() {
        viewModel.badges.observe(getViewLifecycleOwner(), this::handleState);
    }

    private void handleState(NetworkState networkState) {
        // RUNNING turns on both the swipe spinner and the full loading view.
        if (networkState == NetworkState.RUNNING) {
            swipeRefreshLayout.setRefreshing(true);
            stateLayoutManager.showLoading();
        } else if (networkState == NetworkState.SUCCESS) {
            swipeRefreshLayout.setRefreshing(false);
            // SUCCESS chooses empty or content from the items value held at this moment; a paged
            // list that arrives later only reaches the adapter through submitPagedList and does
            // not switch the screen by itself. For example, a null list or one of size 0 shows the
            // empty view.
            PagedList<PromoDetailsDto> list = viewModel.items.getValue();
            if (list == null || list.size() == 0) {
                stateLayoutManager.showEmpty();
            } else {
                stateLayoutManager.showContent();
            }
        } else if (networkState.isFailed()) {
            swipeRefreshLayout.setRefreshing(false);
            stateLayoutManager.showError();
            // The error label shows the message carried by the failed state.
            errorLabel.setText(networkState.message);
        }
    }

    private void reloadPromos() {
        viewModel.runSecondaryAction();
    }

    private void submitPagedList(PagedList<PromoDetailsDto> pagedList) {
        adapter.submitList(pagedList);
    }

    private void updateLoadState(NetworkState networkState) {
        adapter.setLoadState(networkState);
    }

    // endregion

}
