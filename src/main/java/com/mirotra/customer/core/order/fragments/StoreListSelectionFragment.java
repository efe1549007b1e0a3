/*
 * Lists stores for the order's tenant and service type, and reloads the list whenever the chosen
 * location changes. That location comes either from a Google Places search field or from an
 * address stream supplied by the order presenter. Each reload builds a store query, fetches it
 * from the store repository, and drives a loading, content, empty or error view through
 * LoadingStateManager and the swipe-refresh spinner. A toolbar button placed in the parent
 * OrderHolderFragment swaps a map child fragment in and out over the list; app config decides
 * between the Yandex and the other map variant. A chosen store is confirmed through the presenter,
 * which serves as the StoreSelectionListener.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.GooglePlacesHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.mirotra.customer.core.order.adapters.StoreListAdapter;
import com.mirotra.customer.core.store.entity.StoreFilterEntity;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;
import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreListSelectionFragment extends NavigationFragment implements GooglePlacesHelper.PlacesHost {

    /**
     * Callbacks the order presenter provides to this fragment. Here only getStoresSource, whose
     * items are treated as Address2 values, and onStoreConfirmed are called.
     */
    public interface StoreSelectionListener {

        void onStoreClicked(StoreLessDto store);

        void onLocationSelected(Address2 location);

        rx.Single getStoresSource();

        void onStoreConfirmed(StoreLessDto selectedStore);
    }

    public static final String TAG = "StoreListSelectionFragment";

    private RecyclerView storeList;
    private TextView errorLabel;
    private StoreListAdapter storeAdapter;
    private SwipeRefreshLayout refreshLayout;
    private GooglePlacesHelper placesHelper;
    private LoadingStateManager loader;

    /**
     * True while a map child fragment sits in map_fragment_container. toggleMapList and
     * onAddressSelected use it to decide whether the map is in front.
     */
    private boolean showingMap;
    private String tenantId;
    private String orderType;
    private Date orderDate;

    private StoreSelectionListener selectionListener;
    /**
     * Latest location from either the places search or the presenter's address stream. When it has
     * coordinates, loadStores sorts by distance from it.
     */
    private Address2 selectedLocation;

    /**
     * Last non-empty result, kept so that a map opened later can be given the stores. An empty
     * result does not overwrite it.
     */
    private List<StoreLessDto> stores = new ArrayList<StoreLessDto>();

    private void refreshStores() {
        loadStores();
    }

    /**
     * A null orderDate is left out of the arguments, and onCreate then leaves the field null.
     */
    public static Fragment newInstance(String tenantId, String orderType, Date orderDate) {
        StoreListSelectionFragment frag = new StoreListSelectionFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.storeselect_f);
        args.putString("tenant_id", tenantId);
        args.putString("order_type", orderType);
        if (orderDate != null) {
            args.putLong("order_date", orderDate.getTime());
        }
        frag.setArguments(args);
        return frag;
    }

    private StoreYandexMapFragment getYandexMapFragment() {
        // Both map getters look up the same container and cast the result. Each must only be used
        // when app config selected its variant, as toggleMapList and onAddressSelected do.
        return (StoreYandexMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment_container);
    }

    private StoreSelectionMapFragment getListMapFragment() {
        return (StoreSelectionMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment_container);
    }

    private OrderHolderFragment getParentSelector() {
        // Requires this fragment to be hosted as a child of OrderHolderFragment; any other parent
        // fails the cast.
        return (OrderHolderFragment) getParentFragment();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private void onEmptyButtonClick(View view) {
        reload();
    }

    private void onRetryClick(View view) {
        refreshStores();
    }

    private void reload() {
        loadStores();
    }

    private void onMapToggleClick(ImageView mapToggle, View sender) {
        toggleMapList(mapToggle);
    }

    private void toggleMapList(ImageView mapToggle) {
        // Both branches read the map variant from app config at call time, so the removal looks up
        // the variant matching the current setting.
        if (showingMap) {
            // show list.
            if (Application.getComponent().getAppConfig().isYandexMapEnabled()) {
                removeFragment(getYandexMapFragment());
            } else {
                removeFragment(getListMapFragment());
            }
            showingMap = false;
        } else {
            // show map.
            if (Application.getComponent().getAppConfig().isYandexMapEnabled()) {
                // Yandex maps variant.
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.map_fragment_container,
                                StoreYandexMapFragment.newInstance(JsonUtils.getGson().toJson(stores)),
                                "StoreListOnYandexMapFragment")
                        .commitNowAllowingStateLoss();
            } else {
                // Unlike the Yandex variant above, which receives the current stores serialized to
                // JSON, this map is created without store data. commitNowAllowingStateLoss adds it
                // at once, so getListMapFragment can find it straight away.
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.map_fragment_container,
                                StoreSelectionMapFragment.newInstance(),
                                "StoreListOnMapFragment")
                        .commitNowAllowingStateLoss();
            }
            showingMap = true;
        }
        // The icon shows the view the next tap switches to: a list icon while the map is showing,
        // a map icon otherwise.
        mapToggle.setImageResource(showingMap ? R.drawable.ic_list_black : R.drawable.ic_map_black);
    }

    private void onSelectedLocationChanged(Address2 address) {
        this.selectedLocation = address;
        // Also pushes the address into the places helper, so the search field matches a location
        // that came from the presenter's stream.
        placesHelper.setAddress(address);
        loadStores();
    }

    private void onStoresLoaded(List<StoreLessDto> stores) {
        // The adapter always receives the new list, even an empty one, so old rows are cleared.
        storeAdapter.setStores(stores);
        if (stores.isEmpty()) {
            showEmpty();
        } else {
            // Only a non-empty list replaces the stores kept for the map.
            this.stores = stores;
            showStores();
        }
    }

    private void onLoadError(Throwable e) {
        showError();
        Logger.logException(e);
        // The label text is the message ApiHelper builds from the error.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.common.storePicker");
        Bundle arguments = getArguments();
        if (arguments != null) {
            tenantId = arguments.getString("tenant_id");
            orderType = arguments.getString("order_type");
            // getLong yields 0 when no date was passed, which leaves orderDate null for the
            // adapter.
            long time = arguments.getLong("order_date");
            if (time > 0) {
                orderDate = new Date(time);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity must implement PresenterProvider for the order presenter, whose presenter
        // doubles as the StoreSelectionListener.
        selectionListener = ((PresenterProvider<OrderPresenterContract>) getActivity()).getPresenter();
        // storeList, passed here as the content view, must already be set by onViewReady, as must
        // refreshLayout used below.
        loader = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui)).setContentView(storeList)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        OrderHolderFragment parentFragment = getParentSelector();
        // Removes whatever toolbar view the parent showed before. It is replaced by the map
        // toggle: a 56 by 56 frame with a borderless ripple background.
        parentFragment.clearToolbarView();
        final ImageView mapToggle = new ImageView(requireActivity());
        mapToggle.setBackgroundResource(DrawableUtils.resolveThemeResId(requireContext(),
                com.yalantis.ucrop.R.attr.selectableItemBackgroundBorderless));
        mapToggle.setImageResource(R.drawable.ic_map_black);
        mapToggle.setLayoutParams(LayoutParamsFactory.createFrame(56, 56.0F));
        mapToggle.setScaleType(ImageView.ScaleType.CENTER);
        mapToggle.setOnClickListener(sender -> onMapToggleClick(mapToggle, sender));
        parentFragment.setToolbarView(mapToggle);
        parentFragment.setToolbarTitleRes(R.string.select_store);

        storeList.setHasFixedSize(true);
        storeAdapter = new StoreListAdapter(this, orderType, orderDate);
        storeList.setAdapter(storeAdapter);
        storeList.setLayoutManager(new LinearLayoutManager(getContext()));
        storeList.addOnScrollListener(new BaseFragment.KeyboardHidingScrollListener());

        refreshLayout.setOnRefreshListener(this::refreshStores);

        placesHelper = new GooglePlacesHelper(this,
                (ClearableAutoCompleteTextView) view.findViewById(R.id.address_search));

        // Each address the presenter's source emits becomes the selected location and triggers a
        // store reload; errors are only logged.
        transform(selectionListener.getStoresSource()
                .subscribe(address -> onSelectedLocationChanged((Address2) address),
                        error -> Logger.logException((Throwable) error)));
    }

    @Override
    public void onAddressSelected(Address2 address) {
        this.selectedLocation = address;
        if (showingMap) {
            if (Application.getComponent().getAppConfig().isYandexMapEnabled()) {
                final StoreYandexMapFragment fragment = getYandexMapFragment();
                if (fragment != null) {
                    fragment.showStoreLocation(address);
                }
            } else {
                final StoreSelectionMapFragment fragment = getListMapFragment();
                if (fragment != null) {
                    fragment.showStoreLocation(address);
                }
            }
        }
        loadStores();
    }

    public void selectStore(StoreLessDto store) {
        // Passes the chosen store straight to the presenter; nothing changes locally.
        selectionListener.onStoreConfirmed(store);
    }

    private void loadStores() {
        // Shows the spinner and the loading view first. onStoresLoaded or onLoadError later
        // switches to another state.
        showLoading();
        // A fresh query is built on every load, so no filter carries over from an earlier request.
        final StoreQuery filter = new StoreFilterEntity();

        // set default range
        filter.setRange(250);

        // Tenant and order-type filters are each added only when that argument is non-empty. With
        // neither, only range, location and search text narrow the query.
        if (!TextUtils.isEmpty(tenantId)) {
            filter.replaceFilter(new StringPosFilter(tenantId, StoreFilterSelector.TENANT_ID.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }

        if (!TextUtils.isEmpty(orderType)) {
            filter.replaceFilter(new StringPosFilter(orderType, StoreFilterSelector.SERVICE_TYPES.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }

        // Location and distance sorting apply only when the selected address has coordinates.
        if (selectedLocation != null) {
            final LatLng latLng = selectedLocation.getLatLng();
            if (latLng != null) {
                filter.setLocation(new PosLocation(latLng));
                filter.setSort(new PosSortDto(StoreFilterSelector.DISTANCE.selectorValue, false));
            }
        }
        // The search text comes from app config, not from the address field.
        filter.setSearchText(Application.getComponent().getAppConfig().getSearchText());
        // Requests stores with the paging arguments 0 and 100. Results go to onStoresLoaded and
        // failures to onLoadError.
        transform(Application.getComponent().getStoreRepository().fetchFilteredStores(filter, 0, 100)
                .subscribe(result -> onStoresLoaded((List<StoreLessDto>) result), error -> onLoadError((Throwable) error)));
    }

    public void showLoading() {
        // Each state method keeps the swipe-refresh spinner in step with the loader, so the
        // spinner is on only while loading.
        refreshLayout.setRefreshing(true);
        loader.showLoading();
    }

    private void showStores() {
        refreshLayout.setRefreshing(false);
        loader.showContent();
    }

    private void showEmpty() {
        refreshLayout.setRefreshing(false);
        loader.showEmpty();
    }

    private void showError() {
        refreshLayout.setRefreshing(false);
        loader.showError();
    }

    @Override
    protected void onViewReady(View view) {
        storeList = (RecyclerView) findView(R.id.content_ui);

        TextView textView = (TextView) findView(R.id.empty_label);
        // Sets up the empty state with its own label, icon and a button that reloads the stores.
        textView.setText(R.string.stores_is_empty);

        AppCompatButton button = (AppCompatButton) findView(R.id.empty_button);
        button.setText(R.string.open_filters);
        button.setOnClickListener(this::onEmptyButtonClick);

        ImageView imageView = (ImageView) findView(R.id.empty_icon);
        imageView.setImageResource(R.drawable.ic_stores_empty);

        errorLabel = (TextView) findView(R.id.error_label);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);
        // The error view's try-again button reloads through onRetryClick, just as the empty-state
        // button does through onEmptyButtonClick.
        setClickListener(R.id.try_again_button, this::onRetryClick);
    }

    public StoreSelectionListener getListener() {
        return selectionListener;
    }

    public Address2 getSelectedLocation() {
        return selectedLocation;
    }
}
