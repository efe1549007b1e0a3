/*
 * Hosts a store browser that switches between a list child fragment and a map child fragment, both
 * found by tag, and passes what the presenter reports to whichever child has a view attached.
 * onCreate injects the presenter, onViewReady wires the toolbar, search field and buttons, and
 * onViewCreated installs the list child and the map/list toggle button. Search text, filter,
 * favorite and toolbar taps, permission results and activity results become presenter calls, which
 * use the map's visible region when the map mode is active. The stores list keeps the stores last
 * shown so that a new map fragment can be filled at once. The mapView flag records the active mode
 * and is saved across recreation.
 */
package com.mirotra.customer.core.browse.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.injection.components.BrowseFragmentComponentImpl;
import com.mirotra.customer.core.browse.injection.components.FragmentComponent;
import com.mirotra.customer.core.browse.injection.modules.PresenterModule;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.push.PushListenerRegistry;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.itsushi.customer.R;


import app.menu.modifier.StoreListPage;

import com.mirotra.customer.core.browse.fragments.StoreListPresenterHost;

import com.mirotra.customer.core.store.misc.DisableDragCallback;
import storelist.StoreListView;
import com.mirotra.customer.core.browse.injection.presenters.StoreService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class StoreListHolderFragment extends NavigationFragment implements app.store.StoreListView, StoreService, StoreListPresenterHost, PushListenerRegistry.PaymentListener {

    /**
     * Bundle key under which onSaveInstanceState writes mapView and onViewCreated reads it back.
     */
    public static final String MAP_VIEW_KEY = "is_map_view";
    private static final String TAG = "StoreListHolderFragment";
    /**
     * Stores received from the presenter: showDetails replaces the contents, showStores appends to
     * them, and onMapButtonClick hands them to a newly built map fragment.
     */
    private final List<StoreLessDto> stores = new ArrayList<>();
    /**
     * Token passed to HandlerUtils.postDelayed with each delayed search scheduled in
     * onQueryTextChange.
     */
    private final Object searchLock = new Object();
    /**
     * Package-private so StoreListHolderFragmentMembersInjector can set it during
     * holderComponent.inject in onCreate; it is null before that.
     */
    StoreListPresenter presenter;
    private Toolbar toolbar;
    private SearchView searchView;
    private AppBarLayout appBarLayout;
    private FragmentComponent holderComponent;
    /**
     * True while the map child is the active mode; only onMapButtonClick flips it, and
     * onViewCreated restores it from saved state.
     */
    private boolean mapView;
    private View searchPanel;
    private TextView filterCountView;
    private ImageView favoriteIcon;
    private ImageView filterIcon;
    private View favoriteButton;

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The absolute offset equals the total scroll range only when the app bar is fully
        // collapsed, e.g. offset -180 with range 180 gives 0, so the popup is dismissed only at
        // full collapse.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
            dismissPopup();
        }
    }

    private void onFilterClick(View view) {
        presenter.showSavedQuery();
    }

    private void onFavoriteClick(View view) {
        loadStoresInVisibleRegion();
    }

    private void onToolbarClick(View view) {
        if (!mapView) {
            presenter.showStoreCount();
        }
    }

    /**
     * Returning to the list shows the existing list child and refreshes the presenter. Going to
     * the map expands the app bar, reuses a map child if one is tagged, or else builds one chosen
     * by the Yandex config flag and seeds it with the stored stores. The flag, subtitle and button
     * icon are then updated for the new mode.
     */
    private void onMapButtonClick(ImageView buttonImage, View clickedView) {
        // Scroll the list to the top before switching views
        StoreListFragment storeListFragment = (StoreListFragment) this.findFragmentByTag("StoreListFragment");
        if (storeListFragment != null) {
            storeListFragment.scrollToTop();
        }

        if (mapView) {
            showFragmentByTag("StoreListFragment");
            getPresenter().refresh();
        } else {
            appBarLayout.setExpanded(true, true); // expand collapsed app bar
            if (findFragmentByTag("StoreListOnYandexMapFragment") != null) {
                replaceFragmentByTag("StoreListOnYandexMapFragment");
            } else if (findFragmentByTag("StoreListOnMapFragment") != null) {
                replaceFragmentByTag("StoreListOnMapFragment");
            } else {
                if (Application.getInstance().getConfig().isYandexMapsEnabled()) {
                    StoreListOnYandexMapFragment storeListOnMapFragment =
                          (StoreListOnYandexMapFragment) StoreListOnYandexMapFragment.newInstance();
                    storeListOnMapFragment.showStores(stores);

                    addTaggedFragment(storeListOnMapFragment, "StoreListOnMapFragment");
                } else {
                    StoreListOnMapFragment storeListOnYandexMapFragment =
                          StoreListOnMapFragment.newInstance();
                    storeListOnYandexMapFragment.showStores(stores);

                    addTaggedFragment(storeListOnYandexMapFragment, "StoreListOnMapFragment");
                }
            }
        }
        // Flipped only after the fragment work, so the branches above read the mode being left.
        mapView = !mapView;
        toolbar.setSubtitle(mapView ? null : getString(R.string.edit));
        // In map mode the button shows the list icon as the way back, and the map icon in list
        // mode.
        buttonImage.setImageDrawable(mapView ? DrawableUtils.getTintedDrawable(R.drawable.ic_list_black, R.color.icon_color_primary) : DrawableUtils.getTintedDrawable(R.drawable.ic_map_black, R.color.icon_color_primary));
    }

    /**
     * The layout id goes into the arguments under "layoutIdArg"; no "qr_alias" is set, so onCreate
     * passes a null alias to PresenterModule.
     */
    public static StoreListHolderFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);

        StoreListHolderFragment storeListHolderFragment = new StoreListHolderFragment();
        storeListHolderFragment.setArguments(args);

        return storeListHolderFragment;
    }

    /**
     * Same arguments as newInstance plus "qr_alias", which onCreate reads and passes to
     * PresenterModule.
     */
    public static StoreListHolderFragment newInstanceForQrAlias(String qrAlias) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);
        args.putString("qr_alias", qrAlias);

        StoreListHolderFragment storeListHolderFragment = new StoreListHolderFragment();
        storeListHolderFragment.setArguments(args);

        return storeListHolderFragment;
    }

    /**
     * Searches the map's visible region only in map mode with a child tagged
     * "StoreListOnMapFragment"; in any other case it reloads through refreshStores.
     */
    private void loadStoresInVisibleRegion() {
        StoreListView storeListView = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        if (mapView && storeListView != null) {
            presenter.searchNearby(storeListView.getVisibleRegion());
        } else {
            presenter.refreshStores();
        }
    }

    @Override
    public void showLocation(PosLocation location) {
        // Runs only with an attached view and a live activity, because the title is set on the
        // activity. The title is the address description when non-empty, otherwise formatted
        // coordinates, and the unspecified-address string when location is null.
        if (isViewAttached() && getActivity() != null) {
            //noinspection ConstantConditions
            toolbar.setSubtitle(mapView ? null : getString(R.string.edit));
            if (location != null) {
                if (!TextUtils.isEmpty(location.addressDescription)) {
                    getActivity().setTitle(location.addressDescription);
                } else {
                    String formattedCoords = DisplayFormatHelper.formatCoordinates(location.latitude, location.longitude);
                    getActivity().setTitle(formattedCoords);
                }
            } else {
                getActivity().setTitle(R.string.unspecified_address);
            }
        }
    }

    @Override
    public void showLocationPicker(PosLocation location) {
    }

    /**
     * Swaps whatever is in the toolbar area for the given view, aligned to the top end; does
     * nothing before onViewReady has bound the toolbar.
     */
    public void setToolbarAction(View view) {
        if (toolbar != null) {
            ViewGroup toolbarArea = toolbar.findViewById(R.id.toolbarArea);
            toolbarArea.removeAllViews();
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            toolbarArea.setLayoutParams(layoutParams);
            toolbarArea.addView(view);
        }
    }

    @Override
    public StoreListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setLoading(boolean value) {
        // The favorite icon is red while value is true and light grey otherwise, and is hidden
        // entirely when favorites are disabled in the config.
        Drawable favoriteIconDrawable = DrawableUtils.getTintedDrawable(R.drawable.ic_favorite_new, value ? android.R.color.holo_red_light : R.color.grey_light);
        favoriteIcon.setImageDrawable(favoriteIconDrawable);
        boolean isFavoritesEnabled = Application.getInstance().getConfig().isFavoritesEnabled();
        favoriteIcon.setVisibility(isFavoritesEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLoading() {
        return mapView;
    }

    @Override
    public int getStoreCount() {
        // Uses the list child's page size, falling back to 20 when no StoreListFragment is tagged
        // yet, e.g. before onViewCreated adds it.
        Fragment fragment = findFragmentByTag("StoreListFragment");
        if (fragment instanceof StoreListFragment) {
            return ((StoreListFragment) fragment).getPageSize();
        }
        return 20;
    }

    @Override
    public void setRefreshing(boolean value) {
        favoriteButton.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNearbyLocation(PosLocation nearbyLocation) {
        ActivityNavigator.openLocationPicker(getActivity(), nearbyLocation, AppConstants.code1410);
    }

    @Override
    public void showMessage(String message) {
        // Skipping identical text avoids a text change that would post another delayed search
        // through onQueryTextChange.
        if (!searchView.getQuery().toString().equals(message)) {
            searchView.setQuery(message, false);
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onPaymentCompleted() {
        if (isViewAttached()) {
            StoreListView storeListView = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
            // In map mode with a map child, the visible region goes to onOpenNowChanged; otherwise
            // null is passed.
            presenter.onOpenNowChanged(mapView && storeListView != null ? storeListView.getVisibleRegion() : null);
        }
    }

    @Override
    public void setSelectedTab(int count) {
        // A positive count shows as a badge; zero or less hides it by alpha, so the view keeps its
        // place in the layout.
        if (count > 0) {
            filterCountView.setAlpha(1f);
            filterCountView.setText(String.valueOf(count));
        } else {
            filterCountView.setAlpha(0f);
        }
    }

    @Override
    public void showError(Throwable e) {
        if (!isViewAttached()) return;

        // The map child is looked up under "StoreListOnYandexMapFragment" when Yandex maps are
        // enabled, else under "StoreListOnMapFragment"; each child gets the error only if its view
        // is attached.
        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");

        if (Application.getInstance().getConfig().isYandexMapsEnabled()) {
            mapFragment = (StoreListView) findFragmentByTag("StoreListOnYandexMapFragment");
        }

        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");

        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showError(e);
        }
        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.showError(e);
        }
    }

    @Override
    public void showEmpty() {
        if (!isViewAttached()) return;

        // Same lookup and forwarding as showError, so an empty result reaches each attached child.
        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");

        if (Application.getInstance().getConfig().isYandexMapsEnabled()) {
            mapFragment = (StoreListView) findFragmentByTag("StoreListOnYandexMapFragment");
        }

        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");

        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showEmpty();
        }
        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.showEmpty();
        }
    }

    @Override
    protected void onViewReady(View v) {
        // The toolbar, filter badge and icon fields are first assigned here, so setLoading,
        // setRefreshing, setSelectedTab and onViewCreated rely on this having run.
        searchPanel = findView(R.id.searchPanelView);
        appBarLayout = (AppBarLayout) findView(R.id.searchPanelParent);
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

        // Installs DisableDragCallback on the app bar's behavior, creating a default behavior when
        // the layout has none, then sets the params back so the change takes effect.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
        }
        behavior.setDragCallback(new DisableDragCallback());
        params.setBehavior(behavior);
        appBarLayout.setLayoutParams(params);

        searchView = (SearchView) findView(R.id.searchView);
        // The search field's internal close button and text view are found by ids from
        // com.yalantis.ucrop.R and recolored.
        ImageView closeButton = searchView.findViewById(com.yalantis.ucrop.R.id.search_close_btn);
        Drawable drawable = closeButton.getDrawable();
        drawable.setColorFilter(getResources().getColor(R.color.search_color), PorterDuff.Mode.MULTIPLY);

        EditText searchTextView = searchView.findViewById(com.yalantis.ucrop.R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.text_color));
        searchTextView.setHintTextColor(getResources().getColor(R.color.search_color));

        searchView.setOnQueryTextListener(
              new SearchView.OnQueryTextListener() {
                  // In map mode with a visible region, the name search is limited to that area;
                  // otherwise a plain name search runs.
                  private void submitSearch(String s) {
                      StoreListView storeListView = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
                      if (mapView && storeListView != null && storeListView.getVisibleRegion() != null) {
                          presenter.searchByNameInArea(s, storeListView.getVisibleRegion());
                      } else {
                          presenter.searchByName(s);
                      }
                  }

                  @Override
                  public boolean onQueryTextChange(String query) {
                      // debounce the search by 700 ms
                      HandlerUtils.postDelayed(() -> submitSearch(query), 700, searchLock);
                      return true;
                  }

                  @Override
                  public boolean onQueryTextSubmit(String query) {
                      return false;
                  }
              }
        );

        toolbar = (Toolbar) findView(R.id.app_toolbar);
        filterCountView = (TextView) findView(R.id.toolbar_filterCount);
        filterIcon = (ImageView) findView(R.id.toolbar_filter);
        filterIcon.setImageDrawable(DrawableUtils.getTintedDrawable(2131231076, R.color.icon_color_primary));
        favoriteIcon = (ImageView) findView(R.id.favoriteButtonIcon);
        favoriteButton = findView(R.id.favoriteButton);

        // Clicks on filter, favorite and the toolbar are routed to the private handlers above.
        setClickListener(R.id.filterButton, view -> onFilterClick(view));
        setClickListener(R.id.favoriteButton, view -> onFavoriteClick(view));
        setClickListener(R.id.app_toolbar, view -> onToolbarClick(view));
    }

    @Override
    public void showStores(List<StoreLessDto> stores) {
        // Unlike showDetails, this appends to the stored stores, then forwards the same batch to
        // each attached child.
        if (!isViewAttached()) return;

        this.stores.addAll(stores);

        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showStores(stores);
        }

        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");
        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.showStores(stores);
        }
    }

    @Override
    public void showLoadError(Throwable e) {
        // Shows the message that ApiHelper builds from the throwable as a long toast.
        ToastUtils.showLongToast(getContext(), ApiHelper.buildErrorInfo(e, getContext()).getMessage());
    }

    @Override
    public void showStore(StoreLessDto store) {
        StoreListView storeListOnMapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        if (storeListOnMapFragment != null && storeListOnMapFragment.isViewAttached()) {
            storeListOnMapFragment.showStore(store);
        }

        StoreListView storeListFragment = (StoreListView) findFragmentByTag("StoreListFragment");
        if (storeListFragment != null && storeListFragment.isViewAttached()) {
            storeListFragment.showStore(store);
        }
    }

    @Override
    public void clearStores() {
        if (!isViewAttached()) return;

        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.clearStores();
        }

        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");
        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.clearStores();
        }
    }

    @Override
    public Observable getLocationProvider() {
        // Location stream from GeoUtils, with each value built through the PosLocation
        // constructor.
        return Application.getComponent().getGeoUtils().observeLocation(getActivity(), PosLocation::new);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.code1417) {
            StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
            if (mapView && mapFragment != null) {
                presenter.restoreStateAndArea(data.getStringExtra("extra_search_filter"), mapFragment.getVisibleRegion());
            } else {
                presenter.restoreState(data.getStringExtra("extra_search_filter"));
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.code1409) {
            presenter.restoreLocationLegacy(data.getStringExtra("extra_chosen_location"));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.code1410) {
            presenter.restoreLocation(data.getStringExtra("extra_chosen_location"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // qrAlias stays null when there are no arguments, as with newInstance.
        String qrAlias = null;
        Bundle args = this.getArguments();
        if (args != null) {
            qrAlias = args.getString("qr_alias", null);
        }
        // The component is built once per instance and reused on later calls. This fragment is
        // passed to PresenterModule in two roles, together with the configured region id and
        // PosAccountSession::isLoggedIn.
        if (holderComponent == null) {
            holderComponent =
                  BrowseFragmentComponentImpl.builder()
                        .setModule(new PresenterModule(this, qrAlias, Application.getComponent().getAppConfig().getRegionId(),
                              this, PosAccountSession::isLoggedIn))
                        .build();
        }

        // Sets presenter; every presenter call elsewhere depends on this running first.
        holderComponent.inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only for code1415 when the first result is granted; an empty result array is
        // ignored. It prompts to enable location and then asks the presenter for the location.
        if (requestCode == AppConstants.code1415 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getComponent().getGeoUtils().promptEnableLocation(getActivity(), false, true);
            presenter.requestLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The mode is written before super so it is saved together with the base state.
        outState.putBoolean(MAP_VIEW_KEY, mapView);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The mode is restored before the button icon below is chosen, so the icon matches the
        // restored mode.
        if (savedInstanceState != null) {
            mapView = savedInstanceState.getBoolean(MAP_VIEW_KEY, false);
        }

        getMainActivity().setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_color));

        // The list child is added only when none is tagged, so a child the fragment manager
        // restores after recreation is not added a second time.
        if (findFragmentByTag("StoreListFragment") == null) {
            replaceFragmentSilently(StoreListFragment.newInstance(), "StoreListFragment");
        }

        // Inflated with the root view as parent for its layout params but not attached;
        // setToolbarAction attaches it.
        final View mapButtonView = LayoutInflater.from(getContext()).inflate(R.layout.browse_v_map_button, (ViewGroup) view, false);
        ImageView buttonImage = mapButtonView.findViewById(R.id.toolbar_buttonImage);
        buttonImage.setImageDrawable(mapView ? DrawableUtils.getTintedDrawable(R.drawable.ic_list_black, R.color.icon_color_primary) : DrawableUtils.getTintedDrawable(R.drawable.ic_map_black, R.color.icon_color_primary));
        mapButtonView.setOnClickListener(view1 -> onMapButtonClick(buttonImage, view1));

        setToolbarAction(mapButtonView);

        // Registers for payment callbacks, which arrive in onPaymentCompleted.
        PushListenerRegistry.getInstance().addPaymentListener(this);
    }

    @Override
    public void showDetails(StoreListPage storeListPage) {
        if (!isViewAttached()) return;

        // The stored stores are replaced with the page's stores, so a later map fragment is seeded
        // with this page.
        stores.clear();
        stores.addAll(storeListPage.stores);

        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");
        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showDetails(storeListPage);
        }

        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.showDetails(storeListPage);
        }
    }

    @Override
    public void showStoreFull(StoreQuery storeQuery) {
        // The popup is dismissed first, then a store filter fragment slides up from the bottom
        // into fullScreenHolder.
        dismissPopup();
        addFragmentWithAnimation(
              StoreListFilterFragment.newStoreInstance(storeQuery),
              R.id.fullScreenHolder,
              R.anim.slide_from_bottom,
              R.anim.slide_to_bottom);
    }
}
