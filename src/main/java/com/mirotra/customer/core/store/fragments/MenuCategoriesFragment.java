/*
 * Shows a store's menu as a two-column grid of categories, with an optional future-date row and a
 * QR scan button. loadMenu drives the flow: the parent's presenter resolves the store,
 * loadStoreData sets up the QR button and future row, then builds a StoreMenu from the menu and,
 * when enabled, the store's promotions. applyStoreData filters and displays the categories, checks
 * the draft order for unavailable items and picks which header or dialog the presenter shows. The
 * presenter always comes from the parent fragment, so this fragment only works inside a parent
 * implementing PresenterProvider, and loading needs the views and stateView prepared in
 * onViewReady and onViewCreated.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.adapters.MenuCategoryAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import analytics.AnalyticsEvents;
import com.mirotra.customer.core.store.misc.DisableDragCallback;
import app.menu2.MenuModel;
import promo.filter.PromoLessCallback;
import app.host.PresenterProvider;
import rx.Single;
import app.menu.modifier.StoreMenu;

public class MenuCategoriesFragment extends BaseFragment implements PromoLessCallback {
    private static final String SCREEN_TAG = "MenuCategoriesFragment";
    public static final String TAG = "MenuCategoriesFragment";
    private RecyclerView categoriesList;
    private TextView futureDateLabel;
    private View futureRow;
    private View futureShadow;
    private TextView errorLabel;
    private TextView emptyLabel;

    private LoadingStateManager stateView;

    private FloatingActionButton qrFab;

    /**
     * Package-visible; created in onViewCreated with this fragment and the parent's presenter,
     * then refilled by showMenuCategories.
     */
    MenuCategoryAdapter menuAdapter;

    //viewListeners

    private void onTryAgainClicked(View tryAgainButton) {
        reloadMenu();
    }

    private void onFutureRowClicked(View futureRow) {
        requestFutureMenu();
    }

    private static void onDialogConfirmed(DialogInterface dialog) {
    }

    // End Of viewListeners

    public static Fragment newInstance() {
        Fragment fragment = new MenuCategoriesFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_categories);
        fragment.setArguments(args);

        return fragment;
    }

    private void requestFutureMenu() {
        // Tapping the row does not choose a date here; the presenter's showStoreInfo handles it.
        getPresenter().showStoreInfo();
    }

    private void updateFutureRow(@NonNull StoreFullDto store) {
        // The row and its shadow are hidden together when the store turns off future menus or
        // allows only ASAP ordering.
        if (!store.showFutureMenu || store.isOnlyAsapOrderTime()) {
            futureRow.setVisibility(View.GONE);
            futureShadow.setVisibility(View.GONE);
            return;
        }

        Date futureDate = getFutureDate(store.id);
        futureRow.setVisibility(View.VISIBLE);
        futureShadow.setVisibility(View.VISIBLE);
        futureShadow.setMinimumHeight(0);

        // A null date means no future date is stored for this store, so the label shows the
        // current-time string.
        if (futureDate != null) {
            futureDateLabel.setText(DisplayFormatHelper.formatDateTime(futureDate));
        } else {
            futureDateLabel.setText(R.string.current_time);
        }
    }

    private Date getFutureDate(String storeId) {
        // The future date is kept per store id in the shared MenuModel singleton, not in this
        // fragment.
        MenuModel menuModel = MenuModel.getInstance();
        return menuModel.getFutureMenuDate(storeId);
    }

    private StoreMenuPresenter getPresenter() {
        // Unchecked cast: requireParentFragment throws IllegalStateException with no parent, and a
        // parent without PresenterProvider gives ClassCastException.
        return ((PresenterProvider<StoreMenuPresenter>) requireParentFragment()).getPresenter();
    }

    private void openStoreLink(String storeId, View view) {
        // Opens the barcode scanner for this store, passing null as the third argument.
        ActivityNavigator.openBarcodeScanner(getActivity(), storeId, null);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onPromoLessLoaded(PromoLessDto promoData) {
        // Opens the promo screen using the loaded coupon id and promo name.
        ActivityNavigator.openPromo(getActivity(), promoData.couponId, promoData.name);
    }

    @Override
    protected void onViewReady(View contentView) {
        // categoriesList is used in onViewCreated right after its super call, so it must be bound
        // by then.
        categoriesList = (RecyclerView) findView(R.id.restaurant_menu_categories_list);
        futureDateLabel = (TextView) findView(R.id.menu_futureDate);
        futureRow = findView(R.id.menu_futureRow);
        futureShadow = findView(R.id.menu_futureShadow);
        errorLabel = (TextView) findView(R.id.error_label);
        emptyLabel = (TextView) findView(R.id.empty_ui);
        emptyLabel.setText(R.string.menu_empty_label);
        qrFab = (FloatingActionButton) findView(R.id.qr_fab);

        setClickListener(R.id.try_again_button, v -> onTryAgainClicked(v));
        setClickListener(R.id.menu_futureRow, v -> onFutureRowClicked(v));

        // Reuses the app bar's existing behavior, or creates one, so the DisableDragCallback can
        // be attached; setLayoutParams is called again so the changed behavior is applied.
        View appBar = (AppBarLayout) findView(R.id.menu_futureDateAppBar);
        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams)appBar.getLayoutParams();
        AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior)appBarParams.getBehavior();
        if(appBarBehavior == null) {
            appBarBehavior = new AppBarLayout.Behavior();
        }
        appBarBehavior.setDragCallback(new DisableDragCallback());
        appBarParams.setBehavior(appBarBehavior);
        appBar.setLayoutParams(appBarParams);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on each resume without forcing; loadMenu skips the call if a load is already
        // running.
        loadMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.menuCategories.list.common");

        // stateView switches between the loading, list, error and empty views with fade
        // animations; loadMenu, showError and showMenuCategories all go through it.
        stateView = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.restaurant_menu_categories_list))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        categoriesList.setHasFixedSize(true);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        categoriesList.setItemAnimator(itemAnimator);

        // The adapter's span lookup decides per position how many of the 2 columns an item spans.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        categoriesList.setLayoutManager(mLayoutManager);

        menuAdapter = new MenuCategoryAdapter(getActivity(), this, getPresenter());

        mLayoutManager.setSpanSizeLookup(menuAdapter.createSpanSizeLookup());

        categoriesList.setAdapter(menuAdapter);

        // Resets the cart count shown by the presenter to 0 each time the view is created.
        getPresenter().showCartCount(0);
    }

    void onStoreReopened() {
        // Passed to showStoreDialog as the callback for when the store is reopened.
        getPresenter().showStoreName();
    }

    public void loadMenu(boolean forceUpdate) {
        // Prevents overlapping loads, e.g. onResume arriving while a forced reload is running.
        // stateView must exist, so calling this before onViewCreated throws NullPointerException.
        if(stateView.isLoading()) {
            // Already waiting for the menu
            return;
        }

        stateView.showLoading();

        // Presenter and component are read once so both async callbacks use the same instances.
        StoreMenuPresenter presenter = getPresenter();
        AppComponent component = Application.getComponent();
        // The store Single is chained into the menu Single; any error in either step ends in
        // showError.
        transform(presenter.loadStoreData(forceUpdate)
                .flatMap(store -> loadStoreData(component, (StoreFullDto) store))
                .subscribe(data -> applyStoreData(presenter, component, (StoreMenu) data),
                        throwable -> showError((Throwable) throwable)
                ));
    }

    private Single<StoreMenu> loadStoreData(AppComponent component, @Nullable StoreFullDto store) {
        // A null store and a store with a null id both fail as StoreNotFoundException.
        String storeId = store != null ? store.id : null;
        if (storeId == null) {
            return Single.error(new StoreNotFoundException());
        }
        // The FAB shows if either self-scan or the scan button is enabled; its icon is tinted with
        // MULTIPLY so the color blends with the drawable.
        if (store.isItemSelfScanEnabled() || store.isScanButtonEnabled()) {
            qrFab.setVisibility(View.VISIBLE);
            qrFab.show();
            qrFab.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
            qrFab.setOnClickListener(v -> openStoreLink(storeId, v));
        } else {
            qrFab.setVisibility(View.GONE);
        }
        updateFutureRow(store);

        // The recent draft order is found before the menu loads; only its id, or null, goes into
        // StoreMenu.
        OrderDto activeOrder = component.getOrderModel().findRecentDraftOrder(storeId, true);

        // Without promo campaigns the promos list is null; with them, zip waits for both sources
        // and fails if either fails.
        if (!store.showPromoCampaigns) {
            return MenuModel.getInstance().getMenu(storeId).map(menu -> new StoreMenu((List) menu, null, activeOrder == null ? null : activeOrder.getId(), store));
        } else {
            return Single.zip(MenuModel.getInstance().getMenu(storeId), component.getStoreRepository().getStorePromotions(storeId), (menu, promoLessDtos)
                    -> new StoreMenu((List) menu, (List) promoLessDtos, activeOrder == null ? null : activeOrder.getId(), store));
        }
    }

    private void applyStoreData(StoreMenuPresenter presenter, AppComponent component, StoreMenu data) {
        // Promos are passed only at the root level (no parent category); inside a sub-category
        // they are dropped.
        showMenuCategories(presenter.filterCategories(data.categories),
                presenter.getParentCategoryId() == null ? data.promos : null, data.store);

        // The draft order is checked against the loaded categories; a non-empty result shows a
        // dialog and asks the presenter to refresh order info.
        List<String> unavailableItems = component.getOrderModel()
                .validateOrderItems(data.categories, data.orderId);
        if (!unavailableItems.isEmpty()) {
            showUnavailableDialog(unavailableItems);
            presenter.updateOrderInfo();
        }

        // At the root the store dialog is shown; inside a category the presenter shows a result
        // titled with the category name.
        if (presenter.getParentCategoryId() == null) {
            presenter.showStoreDialog(data.store.name, this::onStoreReopened);
        } else {
            presenter.showSearchResult(presenter.getCategoryName());
        }
    }

    private void showError(Throwable e) {
        // The fragment's view may be gone before the async error arrives; then nothing is logged
        // or shown.
        if (getView() == null) {
            return;
        }

        Logger.logException(e);

        stateView.showError();
        // The shown text is the message ApiHelper builds from the throwable for this fragment.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    void reloadMenu() {
        loadMenu(true);
    }

    public void showMenuCategories(List<MenuCategoryDto> categories,
                                   List<PromoLessDto> promoLess,
                                   @NonNull StoreFullDto store) {
        if (getView() == null) {
            return;
        }

        // Only an explicit false removes the category; null keeps it. Matching is by name equal to
        // the localized string, and removal edits the passed list in place, so it must be
        // modifiable. Example: [New, Drinks] with showNewItems false becomes [Drinks].
        if (store.showNewItems != null && !store.showNewItems) {
            Iterator iter = categories.iterator();
            while (iter.hasNext()) {
                MenuCategoryDto category = (MenuCategoryDto) iter.next();
                if (category.name != null && category.name.equals(getString(R.string.new_menu_item))) {
                    iter.remove();
                }
            }
        }

        // Same rule as above for the popular-items category, applied after the new-items pass.
        if (store.showPopularItems != null && !store.showPopularItems) {
            Iterator iter = categories.iterator();
            while (iter.hasNext()) {
                MenuCategoryDto category = (MenuCategoryDto) iter.next();
                if (category.name != null && category.name.equals(getString(R.string.popular_menu_item))) {
                    iter.remove();
                }
            }
        }

        // If both filters empty the list, the empty view shows instead of the grid.
        if (!CodecUtils.isCollectionEmpty(categories)) {
            menuAdapter.updateData(categories, promoLess, store.tenant, store.subCategoriesEnabled);
            stateView.showContent();
        } else {
            stateView.showEmpty();
        }
    }

    public void showUnavailableDialog(List<String> items) {
        // No context means the fragment is detached, so the dialog is skipped.
        if (getContext() == null) {
            return;
        }

        // The dialog uses fixed title and detail strings; its dismiss listener is
        // onDialogConfirmed.
        Dialogs.createMessageDialogWithDismissListener(getContext(),
                getString(R.string.items_unavailable_title),
                getString(R.string.items_unavailable_details),
                MenuCategoriesFragment::onDialogConfirmed);
    }
}
