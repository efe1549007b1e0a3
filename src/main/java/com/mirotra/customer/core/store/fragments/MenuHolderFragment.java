/*
 * Hosts the store menu screen: it reads store, category and visit ids from its arguments, injects
 * a presenter, loads store data and swaps child fragments (category list, item lists, search
 * results, item detail, modifiers) into its holder. The presenter calls back through the MenuView
 * methods to redraw the toolbar cart badge, open screens and show results, while a
 * LoadingStateManager switches between loading, content and error views. Toolbar search, the cart
 * button and back handling are wired in showCart and hasToolbar, and a counter tracks how deep the
 * user has gone into subcategories. onCreate must run setupDependencies before onViewCreated uses
 * the presenter, and showCart must run before anything touches searchView.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.store.injection.component.StoreMenuComponent;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu.MenuView;
import app.menu.modifier.CartState;
import app.menu.modifier.PriceInfo;
import app.menu2.MenuModel;
import menustate.MenuState;

import app.host.PresenterProvider;

import com.mirotra.customer.core.store.injection.modules.StoreMenuModule;

import java.math.BigDecimal;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.DynamicAnimation;

import io.jaldafen.android.Carrot;

import rx.functions.Action2;
import rx.functions.Action0;

public class MenuHolderFragment extends NavigationFragment implements PresenterProvider<StoreMenuPresenter>, MenuView, ModifiersFragment.ModifiersCallback {
    /**
     * Returned by getLogTag and used as the tag of every log call here, including from the static
     * helpers.
     */
    private static final String TAG = "MenuHolderFragment";

    /**
     * Injected by StoreMenuComponent inside setupDependencies, so it is null until onCreate has
     * run.
     */
    StoreMenuPresenter presenter;
    OrderModel cart;

    private String categoryId;
    private String storeId;
    TextView errorLabel;
    private LoadingStateManager stateController;
    /**
     * Set by showLoading when a reload is requested while the fragment is not resumed; onResume
     * consumes it and reloads once.
     */
    private boolean reloadPending;
    private Toolbar toolbar;
    private View cartButton;
    /**
     * Token handed to HandlerUtils.postDelayed together with each delayed search run.
     */
    private final Object searchLock = new Object();
    private SearchView searchView;
    /**
     * True while the search results list added on search focus is showing; onSearchClosed resets
     * it and hideLoading uses it to choose which list to return to.
     */
    private boolean menuItemsShown = false;
    /**
     * Read from the arguments and forwarded to the order and barcode scanner screens.
     */
    private String vdId = null;
    /**
     * Depth into nested categories: handleBack(false) raises it when a category with subcategories
     * opens, and handleBack(true) lowers it, hiding the back button once it reaches zero or below.
     */
    private int backStackCount = 0;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The marker "qr_saved_in_preferences" is swapped for the saved qr_store_id, or "" if none is
     * saved; for example a saved id "s1" makes store_id "s1". Null, empty or other ids are stored
     * unchanged.
     */
    public static MenuHolderFragment newInstance(String storeId) {
        if (!CodecUtils.isNullOrEmpty(storeId)) {
            if (storeId.equals("qr_saved_in_preferences")) {
                storeId = PreferenceStore.getPreferences().getString("qr_store_id", "");
            }
        }

        Bundle args = new Bundle();
        // The holder layout id travels in the arguments under layoutIdArg, alongside the store id.
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);

        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * No QR substitution happens here; a categoryId other than null or "open_menu" makes
     * setupDependencies open that category's item list at once.
     */
    public static MenuHolderFragment newInstanceForCategory(String storeId, String categoryId, String vdId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);
        args.putString("category_id", categoryId);
        args.putString("vd_id", vdId);

        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads the ids before building the component, because the module needs the store id; an empty
     * store id is passed to the module as null.
     */
    private void setupDependencies(AppComponent appComponent) {
        Bundle args = getArguments();
        if (args != null) {
            storeId = args.getString("store_id");
            categoryId = args.getString("category_id");
            vdId = args.getString("vd_id");
        }

        StoreMenuComponent.builder()
                .appComponent(appComponent)
                .storeModule(new StoreMenuModule(this, TextUtils.isEmpty(storeId) ? null : storeId))
                .build()
                .injectFragment(this);

        // Without a real category (null or the "open_menu" marker) the tenant is loaded to decide
        // whether to open store info; otherwise the category list is shown directly.
        if (categoryId == null || categoryId.equals("open_menu")) {
            transform(Application.getComponent().getTenantRepository().loadTenant()
                    .subscribe(this::onTenantLoaded, MenuHolderFragment::logTenantError));
        } else {
            //category passed as parameter, showing menu items fragment without async requests
            replaceFragmentWithTag(MenuItemsFragment.newInstanceForCategory(categoryId, null), "MenuItemsAndCategoriesFragment", true);
        }

    }

    private static void logTenantError(Throwable e) {
        Logger.debug(TAG, "get tenant model failed");
        Logger.logException(e);
    }

    private void onTenantLoaded(TenantFullDto model) {
        if (model != null && model.isActive()) {
            // For an active tenant this returns when the store id is null, a category is set, or
            // the store is the tenant's main store, as long as the category is null or
            // "open_menu". Example: main store "s1", storeId "s2", categoryId null: no condition
            // holds, so store info for "s2" opens; with storeId "s1" it returns.
            if (storeId == null || categoryId != null || Application.getComponent().getTenantRepository().getMainStoreId().equals(storeId)) {
                String category = categoryId;
                if (category == null || category.equals("open_menu")) {
                    return;
                }
            }
            // Opens the store info screen with the store id as title and an empty message.
            showDialog(storeId, "");
        }
    }

    @Override
    public StoreMenuPresenter getPresenter() {
        return presenter;
    }

    /**
     * Caches the toolbar and error label once the view exists; the try again button reloads the
     * store.
     */
    @Override
    protected void onViewReady(View view) {
        toolbar = findView(R.id.app_toolbar);
        errorLabel = findView(R.id.error_label);

        setClickListener(R.id.try_again_button, this::onTryAgainClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDependencies(Application.getComponent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards the log call in case the child manager reports no list.
        if (getChildFragmentManager().getFragments() != null) {
            Logger.log(TAG, "child fragments " + getChildFragmentManager().getFragments().size());
        }

        // Refreshes order info on every resume so the cart reflects changes made on other screens.
        presenter.updateOrderInfo();

        // Clears the flag before loading so the deferred reload happens only once.
        if (reloadPending) {
            reloadPending = false;
            loadStore();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's menu state is saved as Gson JSON under menu_state; onViewCreated reads
        // the same key back.
        outState.putString("menu_state", JsonUtils.getGson().toJson(presenter.getSavedState()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // Gson returns null for a null string, so a bundle without menu_state leaves the
            // presenter state untouched.
            MenuState state = JsonUtils.getGson().fromJson(savedInstanceState.getString("menu_state"), MenuState.class);
            if (state != null) {
                presenter.restoreState(state);
            }
        }

        // Built before loadStore, which calls showLoading on it; the holder is the content view
        // and the checkout overlay is the progress view.
        stateController = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.holder_loadingUi))
                .setContentView(view.findViewById(R.id.fragmentHolder))
                .setErrorView(view.findViewById(R.id.holder_errorUi))
                .setProgressOverlayView(view.findViewById(R.id.order_checkoutLoadingUi))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        // The toolbar is handed to the activity before showCart later inflates the search and cart
        // views into it.
        getMainActivity().setToolbar(toolbar);
        requireActivity().setTitle(ResourceHelper.getThemeString(requireContext(), R.attr.yp_app_name));
        loadStore();
        presenter.updateOrderInfo();
        // The support chat button is shown only when tracking is enabled; INVISIBLE hides it but
        // keeps its layout space.
        if (CarrotAnalytics.Companion.isTrackingEnabled()) {
            view.findViewById(R.id.cq_sdk_float_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cq_sdk_float_button).setOnClickListener(this::onSupportClicked);
        } else
            view.findViewById(R.id.cq_sdk_float_button).setVisibility(View.INVISIBLE);
    }

    public void reloadMenu() {
        loadStore();
    }

    @Override
    public void setCartCount(Integer numberOfItems) {
        // Only an item detail fragment that is on screen gets the new quantity; otherwise the
        // count is dropped.
        Fragment current = findFragmentByTag("MenuItemFragment");
        if (current instanceof MenuItemFragment && current.isVisible()) {
            MenuItemFragment fragment = (MenuItemFragment) current;
            fragment.updateQuantity(numberOfItems);
        }
    }

    @Override
    public void showCart(CartState state) {
        // Without a context the layout inflation below cannot run, so the whole redraw is skipped.
        if (getContext() == null) {
            Logger.error(TAG, "Context is null for order button drawing");
            return;
        }

        LinearLayout layout = toolbar.findViewById(R.id.toolbarArea);

        cartButton = toolbar.findViewById(R.id.toolbar_cartButton);

        searchView = toolbar.findViewById(R.id.searchView);
        // The search and cart views are inflated into the toolbar area only once; after that they
        // are found by id and reused, and the area is pinned to the top end.
        if (cartButton == null || searchView == null) { //inflate if not inflated yet
            layout.removeAllViews();

            Toolbar.LayoutParams llp = (Toolbar.LayoutParams) layout.getLayoutParams();
            llp.gravity = Gravity.END | Gravity.TOP;
            layout.setLayoutParams(llp);

            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_search_button, layout, true);
            searchView = toolbar.findViewById(R.id.searchView);

            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_cart_button, layout, true);
            cartButton = toolbar.findViewById(R.id.toolbar_cartButton);
        }

        cartButton.setVisibility(state.visible ? View.VISIBLE : View.GONE);

        // Listeners are bound again on every call, each one replacing the previous listener.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
        searchView.setOnCloseListener(() -> onSearchClosed());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            private void runSearch(String query) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof MenuItemsFragment2) {
                    ((MenuItemsFragment2) fragment).setQuery(query);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query is applied 700 ms later and only if the current child is
                // MenuItemsFragment2; returning false leaves the default SearchView handling in
                // place, and text changes are ignored.
                HandlerUtils.postDelayed(() -> runSearch(query), 700, searchLock);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        if (cartButton.getVisibility() == View.VISIBLE) {
            TextView cartTextView = toolbar.findViewById(R.id.toolbar_cartQuantity);

            String currentText = cartTextView.getText().toString();
            // A zero count clears the badge. Example: 0 to 3 scales the text in with an overshoot,
            // 3 to 4 bounces it, and 4 to 0 sets alpha 0, which is why the scale-in also animates
            // alpha back to 1.
            String newText = state.itemCount > 0 ? String.valueOf(state.itemCount) : "";

            if (!currentText.equals(newText)) {
                cartTextView.setText(newText);

                if (newText.isEmpty()) cartTextView.setAlpha(0);     // hide
                else if (currentText.isEmpty()) {
                    cartTextView.setScaleX(0);
                    cartTextView.setScaleY(0);

                    //super overshoot
                    ViewCompat.animate(cartTextView).scaleX(1)
                            .scaleY(1)
                            .alpha(1)
                            .setDuration(300)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                } else {                                // bounce
                    // A spring on translationY toward 0 that starts with an upward velocity,
                    // giving a short bounce.
                    SpringAnimation bounce = (SpringAnimation) new SpringAnimation(cartTextView, DynamicAnimation.TRANSLATION_Y, 0).setStartVelocity(-8);
                    bounce.getSpring().setStiffness(200);
                    bounce.start();
                }
            }
        }

        cartButton.setOnClickListener(view -> onCartClicked(view));

        // The visible list fragment gets the current order summary so its own cart button matches
        // the toolbar.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MenuItemsFragment2)
            ((MenuItemsFragment2) fragment).updateCart(presenter.getOrderSummary());
        else if (fragment instanceof MenuItemsFragment)
            ((MenuItemsFragment) fragment).updateCartButton(presenter.getOrderSummary());
    }

    @Override
    public void showOptions(String title, Action0 callback) {
        // The subtitle is set to the about us text and tapping the toolbar runs the presenter's
        // callback.
        toolbar.setTitle(title);
        toolbar.setSubtitle(R.string.about_us);
        toolbar.setOnClickListener(view -> runCallback(callback, view));
    }

    @Override
    public void showToast(String message) {
        // Opens the order screen, passing the message and the visit id.
        ActivityNavigator.openOrderWithFlags(requireActivity(), null, message, false, vdId, false);
    }

    @Override
    public void showCategoryItems(MenuCategoryDto category) {
        // A category with subcategories stays in the categories fragment: handleBack(false) raises
        // the depth and reloads it. A leaf category opens its item list instead, and the toolbar
        // tap action is cleared.
        if (!CodecUtils.isEmpty(category.menuCategories)) {
            handleBack(false);
            getMainActivity().showBackButton();
        } else {
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
            replaceTaggedFragmentAndNotify(MenuItemsFragment.newInstanceForCategory(category.id, category.parentId), "MenuItemsAndCategoriesFragment");
        }
    }

    @Override
    public void showMenuItem(MenuItemDto itemDto, StoreFullDto store) {
        // The item is passed as JSON and the fragment is added by tag without a container id;
        // setCartCount finds it by the same tag.
        MenuItemFragment fragment = MenuItemFragment.newInstance(JsonUtils.getGson().toJson(itemDto), store, null, null);
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
          .add(fragment, "MenuItemFragment")
          .commit();
    }

    @Override
    public void showItemTotal(MenuItemVo item, BigDecimal quantity, AvailableCurrency storeCurrency) {
        // The measure fragment is built from item.amount and the store currency.
        addFragment(MenuItemMeasureFragment.newInstance(item, item.amount, storeCurrency));
    }

    @Override
    public void showItemDiscount(MenuItemDto item, BigDecimal quantity, AvailableCurrency storeCurrency) {
        // The item goes to the modifiers screen as JSON together with the chosen quantity, and
        // replaces the current child under the ModifiersFragment tag.
        Fragment fragment = ModifiersFragment.newInstance(JsonUtils.getGson().toJson(item), storeCurrency, quantity);

        replaceTaggedFragmentAndNotify(fragment, "ModifiersFragment");
    }

    @Override
    public void showItemPrice(MenuItemVo item, AvailableCurrency storeCurrency) {
        addFragment(MenuItemMeasureFragment.newInstance(item, item.amount, storeCurrency));
    }

    @Override
    public void showItemsEmpty() {
        // The back stack is cleared first, so a categories fragment left on top reloads its top
        // level.
        clearBackStack();

        if (getCurrentFragment() instanceof MenuCategoriesFragment) {
            ((MenuCategoriesFragment) getCurrentFragment()).loadMenu(false);
        }
    }

    @Override
    public void onModifiersChosen(MenuItemVo itemVo, BigDecimal quantity, PriceInfo priceInfo, String modifiers, String itemNotes) {
        // Only weightable items get a measure label (the quantity formatted with its unit); for
        // other items the label is null.
        String measureName = itemVo.weightable ? DisplayFormatHelper.formatQuantityWithUnit(requireContext(), quantity, itemVo.uom) : null;
        presenter.addItemToOrder(itemVo, quantity, priceInfo, measureName);
    }

    @Override
    public void setItemCount(int size) {
        searchView.setVisibility(size);
    }

    @Override
    public void showDialog(String title, String msg) {
        ActivityNavigator.openStoreInfo(requireActivity(), title, msg, false);
    }

    /**
     * Works as the back press handler: an expanded search is cleared and collapsed first and the
     * press is consumed; otherwise category back navigation decides.
     */
    @Override
    public boolean hasToolbar() {
        if (!searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            return true;
        } else {
            return handleBack(true);
        }
    }

    /**
     * With true it steps back one category level, with false it records a step down. At the top
     * level (no parent category) going back hides the back button and returns false. Example:
     * backStackCount 1, back gives 0, hides the button, updates the parent id and reloads the
     * categories.
     */
    private boolean handleBack(boolean counterIncrement) {
        if (counterIncrement && getPresenter().getParentCategoryId() == null) {
            getMainActivity().hideBackButton();
            return false;
        }

        MenuCategoriesFragment fragment = (MenuCategoriesFragment) findFragmentByTag(ScreenType.MENU.tag);

        if (fragment != null && fragment.isVisible()) {
            if (counterIncrement) {
                backStackCount--;
                if (backStackCount <= 0)
                    getMainActivity().hideBackButton();

                getPresenter().updateParentCategoryId();
            } else {
                backStackCount++;
            }

            fragment.loadMenu(false);
            return true;
        }

        return false;
    }

    /**
     * Reloads at once when resumed; otherwise the reload waits for onResume through reloadPending.
     */
    @Override
    public void showLoading() {
        if (isResumed()) {
            loadStore();
        } else {
            reloadPending = true;
        }
    }

    /**
     * Refreshes the cart in whichever list is showing, popping back to it when needed, then shows
     * the back button.
     */
    @Override
    public void hideLoading() {
        FragmentManager fm = getChildFragmentManager();

        Fragment current = getCurrentFragment();
        if (current instanceof MenuItemsFragment) {
            ((MenuItemsFragment) current).updateCartButton(presenter.getOrderSummary());
        } else if (menuItemsShown) {
            Fragment fragment = fm.findFragmentByTag("MenuItemsFragment");
            if (fragment != null) {
                // Flag 0 pops every entry above the named search list entry and keeps that entry.
                fm.popBackStack("MenuItemsFragment", 0);
                ((MenuItemsFragment2) fragment).updateCart(presenter.getOrderSummary());
            }
        } else {
            Fragment fragment = fm.findFragmentByTag("MenuItemsAndCategoriesFragment");
            if (fragment != null) {
                fm.popBackStack();
                ((MenuItemsFragment) fragment).updateCartButton(presenter.getOrderSummary());
            }
        }

        getMainActivity().showBackButton();
    }

    /**
     * Ignored once the view is gone; otherwise switches to the error view and shows the message
     * ApiHelper builds for the error.
     */
    private void showStoreError(Throwable e) {
        if (getView() == null) return;

        Logger.logException(e);
        stateController.showError();

        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    /**
     * Shows the loading view before the request so the content or error view can replace it when
     * the result arrives.
     */
    private void loadStore() {
        stateController.showLoading();
        transform(presenter.loadStoreData(false)
                .subscribe(this::onStoreLoaded, this::showStoreError));
    }

    /**
     * After the menu is set up, stores with item self scan also open the barcode scanner, but only
     * while the fragment is attached to an activity.
     */
    private void onStoreLoaded(StoreFullDto menuModel) {
        handleStoreData(menuModel);

        if (menuModel.isItemSelfScanEnabled()) {
            FragmentActivity activity = getActivity();
            if (isAdded() && activity != null) {
                ActivityNavigator.openBarcodeScanner(requireActivity(), storeId, vdId);
            }
        }
    }

    /**
     * Stores that skip categories show the combined item list, or the item list of the passed
     * category; other stores show the categories fragment.
     */
    private void handleStoreData(StoreFullDto storeData) {
        stateController.showContent();

        if (storeData.isSkipCategories()) {
            if (CodecUtils.isNullOrEmpty(categoryId)) {
                showMenuItemsAndCategories();
            } else {
                replaceFragmentWithTag(MenuItemsFragment.newInstanceForCategory(categoryId, null), "MenuItemsAndCategoriesFragment", true);
            }
        } else {
            showCategoriesFragment();
        }
    }

    private void showMenuItemsAndCategories() {
        Fragment fragment = MenuItemsFragment.newInstance();
        // Existing children are removed first so the combined list becomes the only child.
        removeAllFragments();
        replaceFragmentSilently(fragment, "MenuItemsAndCategoriesFragment");

        getMainActivity().updateBackButton();
    }

    private void showCategoriesFragment() {
        // commitNowAllowingStateLoss runs the replace at once and does not fail if state was
        // already saved; nothing happens when a specific category was passed.
        if (!isAdded()) return;
        if (TextUtils.isEmpty(categoryId) || categoryId.equals("open_menu")) {
            Fragment fragment = MenuCategoriesFragment.newInstance();
            FragmentManager fm = getChildFragmentManager();
            removeAllFragments();
            fm.beginTransaction()
              .replace(R.id.fragmentHolder, fragment, ScreenType.MENU.tag)
              .commitNowAllowingStateLoss();

            getMainActivity().updateBackButton();
        }
    }

    /**
     * Closing search reloads store data without the loading view and rebuilds the children;
     * returning false keeps the default close behaviour.
     */
    private boolean onSearchClosed() {
        menuItemsShown = false;

        transform(presenter.loadStoreData(false)
                .subscribe(storeFullDto -> onStoreRefreshed(storeFullDto), this::showLoadError));

        return false;
    }

    private void onStoreRefreshed(StoreFullDto storeData) {
        handleStoreData(storeData);

        presenter.updateOrderInfo();
    }

    /**
     * Unlike showStoreError this only updates the label text and leaves the current view showing.
     */
    private void showLoadError(Throwable e) {
        if (getView() == null) return;

        Logger.logException(e);

        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    private void onTryAgainClicked(View view) {
        reloadMenu();
    }

    private void onSupportClicked(View view) {
        Carrot.openChat(requireContext());
    }

    private void onCartClicked(View button) {
        // A cart tap asks the presenter to subscribe to order updates.
        presenter.subscribeToOrderUpdates();
    }

    /**
     * Gaining focus adds the search results list under the MenuItemsFragment tag, which
     * hideLoading later pops back to, and clears the toolbar subtitle and tap action.
     */
    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            menuItemsShown = true;

            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);

            addFragmentAndNotify(MenuItemsFragment2.newInstance(), "MenuItemsFragment");
        }
    }

    @Override
    public void showSearchResult(String query) {
        toolbar.setTitle(query);
        toolbar.setSubtitle("");
        toolbar.setOnClickListener(null);
    }

    @Override
    public void showStoreMenu(ModifierListItem modifierList, Action2 cartController, StoreFullDto storeInfo, boolean displayPrices) {
        // The modifier list fragment is added by tag without a container id, carrying the cart
        // controller and price display flag.
        ModifierItemFragment modifierItemFragment = ModifierItemFragment.newInstance(modifierList, cartController, storeInfo, displayPrices);
        getChildFragmentManager().beginTransaction().add(modifierItemFragment, "ModifierItemFragment").commit();
    }

    /**
     * The clicked view is ignored; this only adapts the callback to a click listener.
     */
    private static void runCallback(Action0 callback, View view) {
        callback.call();
    }

    @Override
    public void showCategory(String url) {
        // Opens the time editor in the dialog container with the future menu date MenuModel gives
        // for the url, sliding in from the bottom and out to it.
        addFragmentWithAnimation(EditTimeFragment.newInstance(MenuModel.getInstance().getFutureMenuDate(url), getString(R.string.future_menu_date_label)), R.id.dialogContainer,
                R.anim.slide_from_bottom, R.anim.slide_to_bottom);

    }
}
