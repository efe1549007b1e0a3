/*
 * Lists menu items that match a search query, across the menu of the store the hosting activity
 * provides. onViewReady finds the views, and onViewCreated uses them to build the loading state
 * manager, list and adapter before the first load. loadItems asks the activity's
 * StoreMenuPresenter for store data, and applyStore configures the QR button and fetches the store
 * menu filtered by searchQuery. Success and failure both refresh the cart button and then bind a
 * list, and setQuery and onResume trigger reloads. The host activity must implement
 * PresenterProvider<StoreMenuPresenter>.
 */
package com.mirotra.customer.core.store.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.store.adapters.MenuItemsAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import analytics.AnalyticsEvents;
import app.menu.modifier.CartState;
import app.menu2.MenuModel;
import app.host.PresenterProvider;
import rx.Single;

public class MenuItemsFragment2 extends BaseFragment {
    public static final String SCREEN_TAG = "MenuItemsFragment";
    private MenuItemsAdapter adapter;
    private String categoryId;
    /**
     * Starts empty and changes only through setQuery with two or more characters; onResume
     * re-applies it, so a fresh screen shows the empty state rather than loading.
     */
    private String searchQuery = "";
    private LoadingStateManager stateView;
    private Button cartButton;
    private RecyclerView itemsList;
    private MenuCategoryDto category;
    private FloatingActionButton qrFab;

    /**
     * Content view for a non-empty list, empty view otherwise, including the null that
     * onItemsError can pass.
     */
    private void bindItems(List<MenuItemDto> items) {
        adapter.setItems(items);
        if (!CodecUtils.isCollectionEmpty(items)) {
            stateView.showContent();
        } else {
            stateView.showEmpty();
        }
    }

    /**
     * Casts the host activity on each call; a host without PresenterProvider throws
     * ClassCastException, and a detached fragment throws from requireActivity.
     */
    private StoreMenuPresenter getPresenter() {
        return ((PresenterProvider<StoreMenuPresenter>) requireActivity()).getPresenter();
    }

    /**
     * The subscription is not kept, so results can arrive after the view is gone; both handlers
     * therefore check isViewAttached first.
     */
    private void loadItems() {
        getPresenter().loadStoreData(false)
                .flatMap(this::applyStore)
                .subscribe(this::onItemsLoaded, this::onItemsError);
    }

    private void openQr(StoreFullDto store, View view) {
        ActivityNavigator.openBarcodeScanner(getActivity(), store.id, null);
    }

    /**
     * Reads searchQuery when the menu emits, so it filters with the query current at that moment.
     */
    private List<MenuItemDto> filterItems(List<MenuCategoryDto> list) {
        return MenuCategoryDto.searchMenuItems(list, searchQuery);
    }

    /**
     * Before fetching the menu, this sets the adapter's tenant and shows the tinted QR button when
     * either scan flag is on, hiding it with GONE otherwise; the click listener captures this
     * store.
     */
    private Single<List<MenuItemDto>> applyStore(StoreFullDto store) {
        adapter.tenant = store.tenant;
        if (store.isItemSelfScanEnabled() || store.isScanButtonEnabled()) {
            qrFab.setVisibility(View.VISIBLE);
            qrFab.show();
            qrFab.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
            qrFab.setOnClickListener(view -> openQr(store, view));
        } else {
            qrFab.setVisibility(View.GONE);
        }
        return MenuModel.getInstance()
                .getMenu(store.id)
                .map(this::filterItems);
    }

    private void onItemsLoaded(List<MenuItemDto> items) {
        if (!isViewAttached()) {
            return;
        }
        // The cart button is refreshed before binding, so its visibility is settled when the list
        // appears.
        updateCart(getPresenter().getOrderSummary());
        bindItems(items);
    }

    private void onItemsError(Throwable t) {
        if (!isViewAttached()) {
            return;
        }
        updateCart(getPresenter().getOrderSummary());
        // On failure this falls back to the category's own items when it has any; otherwise null
        // puts the list in the empty state.
        bindItems(category != null && !CodecUtils.isCollectionEmpty(category.menuItems) ? category.menuItems : null);
    }

    private void onCartClicked(View v) {
        getPresenter().subscribeToOrderUpdates();
    }

    // When the last item is visible, scroll by the cart button's height so it is not covered.
    private void scrollAboveCart() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) itemsList.getLayoutManager();
        if (layoutManager != null && itemsList.getAdapter() != null) {
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // With 12 items this passes only when position 11 is the last visible row, partly
            // visible included, so shorter scroll positions are left alone.
            if (lastVisible == itemsList.getAdapter().getItemCount() - 1) {
                itemsList.smoothScrollBy(0, cartButton.getMeasuredHeight());
            }
        }
    }

    private void postScrollToCart() {
        // A Handler created without a looper posts to the current thread's looper; the scroll runs
        // 20 ms later.
        new Handler().postDelayed(this::scrollAboveCart, 20);
    }

    public static Fragment newInstance() {
        Fragment fragment = new MenuItemsFragment2();
        Bundle args = new Bundle();
        // The layout id goes in the arguments under layoutIdArg rather than being inflated here.
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items);
        args.putBoolean("start_search", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Visible state sets the label with the item count and animates in only when the button is not
     * already visible, so repeated updates do not replay the slide; the scroll runs after the
     * animation. Hiding uses INVISIBLE, which keeps the button's layout space.
     */
    public void updateCart(CartState state) {
        if (!isViewAttached()) {
            return;
        }
        if (state.visible) {
            cartButton.setText(getString(R.string.menu_button_cart_label, state.itemCount));
            if (cartButton.getVisibility() != View.VISIBLE) {
                AnimationHelper.fadeInWithAnimation(cartButton, this::postScrollToCart, R.anim.slide_from_bottom);
            }
        } else {
            cartButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected String getLogTag() {
        return SCREEN_TAG;
    }

    @Override
    protected void onViewReady(View v) {
        cartButton = (Button) findView(R.id.menu_cartButton);
        itemsList = (RecyclerView) findView(R.id.restaurantMenuItemsList);
        qrFab = (FloatingActionButton) findView(R.id.qr_fab);
        setClickListener(R.id.menu_cartButton, this::onCartClicked);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is restored only when the fragment is shown again and a category is set.
        if (!hidden && getActivity() != null && category != null) {
            getActivity().setTitle(category.name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the cart count to zero, then re-runs the current query, which reloads only when
        // it has at least two characters.
        getPresenter().showCartCount(0);
        setQuery(searchQuery);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.menuItem.list");
        stateView = new LoadingStateManager.Builder()
                .setContentView(view.findViewById(R.id.restaurantMenuItemsList))
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .build();

        Bundle arguments = getArguments();
        // Absent keys give null here; the title set from categoryName is replaced by the search
        // title below.
        categoryId = arguments.getString("category_id");
        String categoryName = arguments.getString("category_name");

        requireActivity().setTitle(categoryName);
        // itemsList is assigned in onViewReady, so that must have run before this point or this
        // throws.
        itemsList.setHasFixedSize(true);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemsList.setItemAnimator(itemAnimator);

        LinearLayoutManager categoriesLayoutManager = new LinearLayoutManager(requireActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        categoriesLayoutManager.setOrientation(1);

        itemsList.setLayoutManager(categoriesLayoutManager);
        adapter = new MenuItemsAdapter(requireActivity(), getPresenter(), 1);
        itemsList.setAdapter(adapter);
        requireActivity().setTitle(R.string.search);
        loadItems();
    }

    public void setQuery(String query) {
        // "a" shows the empty state and keeps the previous searchQuery; "ab" replaces it and
        // reloads.
        if (query.length() >= 2) {
            this.searchQuery = query;
            loadItems();
        } else {
            stateView.showEmpty();
        }
    }
}
