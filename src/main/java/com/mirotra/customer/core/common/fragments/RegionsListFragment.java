/*
 * Shows the tenant's regions in a pull-to-refresh list and saves the one the user taps.
 * loadRegions clears the adapter, shows the loading view and asks the tenant repository for the
 * tenant. showRegions fills the adapter with the regions sorted without a location, marks the
 * selected region id, and switches LoadingStateManager to content or empty. A tap arrives through
 * RegionSelectListener; onPositionSelected sends the region id to selectRegion and goes back on
 * success. Both failure paths show the error view with a message built by ApiHelper.
 */
package com.mirotra.customer.core.common.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.RegionAdapter;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import app.config.BuildFlags;

public class RegionsListFragment extends BaseFragment implements RegionSelectListener {

    private static final String regionsListTag = "RegionsListFragment";

    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private RegionAdapter regionsAdapter;

    private LoadingStateManager viewState;

    /**
     * The returned tenant is not used; success just navigates back.
     */
    private void finishAfterSelection(TenantFullDto tenant) {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void showRegionSelectionError(Throwable e) {
        View view = getView();
        // The result can arrive after the view is destroyed, and viewState and errorLabel belong
        // to that view, so nothing is updated then.
        if (view == null) {
            return;
        }

        viewState.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    @Override
    public void onPositionSelected(int position) {
        RegionDto region = regionsAdapter.getRegion(position);
        // A position with no region sends a null id to selectRegion.
        Application.getComponent().getTenantRepository().selectRegion(region != null ? region.id : null)
                .subscribe(t -> finishAfterSelection(t),
                        throwable -> showRegionSelectionError(throwable));

        if (BuildFlags.trackingEnabled) {
            AnalyticsEvents.setPushToken(region.name);
        }
    }

    private void onRetryClick(View view) {
        loadRegions();
    }

    private void showRegions(TenantFullDto fullTenant) {
        if (fullTenant == null) {
            return;
        }

        // The adapter is updated before the view check, so it holds the loaded data even when no
        // view is present. Unlike the picker screen, which passes the device location, the regions
        // are sorted here with a null location.
        regionsAdapter.setRegions(fullTenant.getRegionsSortedBy(null), fullTenant.getSelectedRegionId());

        View view = getView();
        if (view == null) {
            return;
        }

        refreshLayout.setRefreshing(false);
        // A tenant without regions shows the empty view rather than an empty list.
        if (fullTenant.hasRegions()) {
            viewState.showContent();
        } else {
            viewState.showEmpty();
        }
    }

    private void showLoadError(Throwable e) {
        View view = getView();
        if (view == null) {
            return;
        }

        refreshLayout.setRefreshing(false);
        viewState.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    public static RegionsListFragment newInstance() {
        RegionsListFragment fragment = new RegionsListFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.regions_list_f);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return regionsListTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.common.regionsList");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        RecyclerView recycler = view.findViewById(R.id.list);
        this.refreshLayout = view.findViewById(R.id.refresh);
        this.errorLabel = view.findViewById(R.id.error_label);

        Button tryAgain = view.findViewById(R.id.try_again_button);
        tryAgain.setOnClickListener(this::onRetryClick);

        getMainActivity().setToolbar(toolbar);
        getMainActivity().enableBackNavigation();
        getMainActivity().setTitle(R.string.regions_title);

        // Maps each load state (loading, content, error, empty) to its own view, with fade
        // animations between them.
        this.viewState = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(recycler)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.regionsAdapter = new RegionAdapter(this);
        recycler.setAdapter(regionsAdapter);
        recycler.setLayoutManager(layoutManager);

        // Pull-to-refresh runs the same load as the retry button.
        refreshLayout.setOnRefreshListener(this::loadRegions);

        loadRegions();
    }

    /**
     * Relies on viewState, regionsAdapter and refreshLayout from onViewCreated, so it must run
     * after the view is set up. The adapter is cleared first so that old regions are not listed
     * while loading.
     */
    public void loadRegions() {
        viewState.showLoading();
        regionsAdapter.setRegions(null, null);
        refreshLayout.setRefreshing(true);
        Application.getComponent().getTenantRepository().loadTenant()
                .subscribe(t -> showRegions(t),
                        throwable -> showLoadError(throwable));
    }
}
