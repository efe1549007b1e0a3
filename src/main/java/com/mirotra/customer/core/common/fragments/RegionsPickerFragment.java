/*
 * Suggests a region from the device location on the region picker screen, and lets the user accept
 * it or open the full list. On view creation and on every resume, requestLocation shows a
 * searching state and subscribes to location updates. Each location triggers a tenant load, after
 * which onSuggestedRegion takes the tenant's selected region, or the first region sorted by that
 * location, and shows its name on the suggestion button. Accepting sends the remembered id to
 * selectRegion and then tells the host activity, through RegionsPickerListener, that the tenant is
 * selected.
 */
package com.mirotra.customer.core.common.fragments;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import pf.LocationCallback;

public class RegionsPickerFragment extends BaseFragment {

    private static final String regionsPickerTag = "RegionsPickerFragment";

    /**
     * Set only when a suggestion is found. While it is null the button stays disabled with the
     * searching text, and loadTenantForRegion does nothing.
     */
    private String selectedRegionId = null;

    private Button suggestionButton;

    // -------- Events --------

    private RegionsPickerListener getPickerListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RegionsPickerListener) {
            return (RegionsPickerListener)activity;
        } else {
            return null;
        }
    }

    private void onSuggestionClick(View v) {
        loadTenantForRegion(selectedRegionId);
    }

    private void onRegionsListClick(View v) {
        RegionsPickerListener listener = getPickerListener();
        if (listener == null) return;

        listener.onRegionsListRequested();
    }

    private void onSuggestedRegion(Location location, TenantFullDto tenant) {
        if (tenant == null) return;

        RegionDto region = tenant.getSelectedRegion();
        if (region == null) {
            // region for this user not configured, selecting closest to given location
            List<RegionDto> regions = tenant.getRegionsSortedBy(location);
            // The first entry of the location-sorted list is taken as the closest; a null or empty
            // list leaves no suggestion.
            if (regions != null && !regions.isEmpty()) {
                region = regions.get(0);
            }
        }

        View view = getView();
        // The region is worked out first, but the button is touched only while the view exists.
        if (view == null) {
            return;
        }

        // If no region is found, the button stays disabled and keeps the searching text.
        if (region != null) {
            suggestionButton.setEnabled(true);
            suggestionButton.setText(region.name);
            selectedRegionId = region.id;
        }
    }

    private void showLoadError(Throwable e) {
        View view = getView();
        if (view == null) {
            return;
        }

        Dialog dlg = ApiHelper.showErrorDialogForFragment(e, this);
        showDialog(dlg);
        Logger.logException(e);
    }

    private void loadRegionsForLocation(Location location) {
        Application.getComponent().getTenantRepository().loadTenant()
                .subscribe(t -> onSuggestedRegion(location, t),
                        throwable -> showLoadError(throwable));
    }

    private void onRegionsLoaded(TenantFullDto tenant) {
        // The tenant argument is not used; success only notifies the host.
        RegionsPickerListener listener = getPickerListener();
        if (listener != null) {
            listener.onTenantSelected();
        }
    }

    private void showLocationError(Throwable e) {
        // Reports failures of selectRegion in an error dialog and logs them, but only while the
        // view exists.
        View view = getView();
        if (view == null) {
            return;
        }

        Dialog dlg = ApiHelper.showErrorDialogForFragment(e, this);
        showDialog(dlg);
        Logger.logException(e);
    }

    // -------- Lifecycle --------

    public static RegionsPickerFragment newInstance() {
        RegionsPickerFragment fragment = new RegionsPickerFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_regions_picker);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadTenantForRegion(String regionId) {
        if (regionId == null) return;

        Application.getComponent().getTenantRepository().selectRegion(regionId)
                .subscribe(t -> onRegionsLoaded(t),
                        throwable -> showLocationError(throwable));
    }

    @Override
    protected String getLogTag() {
        return regionsPickerTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.auth.regionPicker");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // When the permission result for AppConstants.code1415 is granted, GeoUtils is asked to
        // prompt the user to enable location; a denial is ignored.
        if (requestCode == AppConstants.code1415) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Application.getComponent().getGeoUtils().promptEnableLocation(getActivity(), true, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, and each call adds another location subscription to
        // viewDisposables.
        requestLocation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.suggestionButton = view.findViewById(R.id.regions_suggestion);
        suggestionButton.setOnClickListener(this::onSuggestionClick);

        Button listButton = view.findViewById(R.id.regions_list);
        listButton.setOnClickListener(this::onRegionsListClick);

        requestLocation();
    }

    public void requestLocation() {
        // The searching state is shown only while nothing has been suggested, so an existing
        // suggestion stays visible while a new location is looked up.
        if (selectedRegionId == null) {
            suggestionButton.setEnabled(false);
            suggestionButton.setText(R.string.regions_button_searching);
        }

        LocationCallback locationListener = locationCompl -> loadRegionsForLocation(locationCompl);
        // Locations arrive through the callback rather than through subscribe(); the subscription
        // is added to viewDisposables from BaseFragment.
        viewDisposables.add(Application.getComponent().getGeoUtils().observeLocation(getActivity(), locationListener).subscribe());
    }

    /**
     * The host activity implements this interface; getPickerListener returns null otherwise, and
     * both events are dropped.
     */
    public interface RegionsPickerListener {
        void onRegionsListRequested();
        void onTenantSelected();
    }
}
