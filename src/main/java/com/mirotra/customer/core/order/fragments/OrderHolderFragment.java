/*
 * Hosts the order flow. It reads its launch arguments, builds its presenter through an injected
 * component, and then acts as the view that the presenter drives. Child screens such as the order,
 * checkout, cart and editors live in this fragment's child fragments under fixed tags, and
 * presenter updates are routed to the order screen through findOrderFragment. A loading state
 * manager switches between the loading, content and error views. onCreate must run before
 * onViewCreated, because it sets vdId and orderViewType and injects the presenter, and
 * onViewCreated asks that presenter for the first screen.
 */
package com.mirotra.customer.core.order.fragments;

import static android.app.Activity.RESULT_OK;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cart.RefrigeratorOrders;
import app.host.PresenterProvider;
import app.menu.modifier.PriceInfo;
import app.presenter.order.PresenterFactory;
import com.mirotra.customer.core.order.view.OrderView;

import com.yumasoft.ypos.itsushi.customer.R;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.fragments.StoreListOnMapFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.CachedOrder;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.dialogs.ChooserBottomSheet;
import com.mirotra.customer.core.order.injection.components.OrderComponentImpl;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentBottomSheet;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.fragments.ModifiersFragment;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the callback target of ModifiersFragment, whose chosen
 * item goes straight to the presenter in onModifiersChosen.
 */
public class OrderHolderFragment extends NavigationFragment implements OrderView, PresenterProvider<OrderPresenterContract>, ModifiersFragment.ModifiersCallback {
    private static final String TAG = "OrderHolderFragment";

    /**
     * Argument key for the view type; the value 0 selects order-details mode, both in
     * showOrderScreen and in the flag passed to PresenterFactory.
     */
    private static final String ARG_ORDER_VIEW_TYPE = "orderViewType";
    /**
     * Null until injection at the end of onCreate; every later lifecycle call and presenter
     * callback relies on it.
     */
    @Inject
    OrderPresenterContract presenter;

    private Toolbar toolbar;
    private TextView errorLabel;
    private LoadingStateManager loadingController;
    /**
     * From the arguments, with a default of 1 when no arguments exist; only the value 0 counts as
     * details mode.
     */
    private int orderViewType;
    /**
     * When true, onViewCreated enables the drawer indicator, and the value is handed to
     * presenter.onSwitchChanged to pick the first screen.
     */
    private boolean openCheckout = false;
    /**
     * Comes from the arguments or, failing that, from the store's cached vending entry in
     * onCreate; it reaches the presenter factory and is passed on again by showAlert.
     */
    private String vdId;

    /**
     * Packs every launch value into the arguments bundle together with the layout id. No
     * "order_number" entry is stored, so with these arguments showOrderScreen keeps the plain
     * details title.
     */
    public static OrderHolderFragment newInstance(String orderId, String storeId, int orderViewType, boolean isRepeatOrder, String vdId, boolean openCheckout) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_fragments_holder);
        bundle.putString("order_id", orderId);
        bundle.putString("store_id", storeId);
        bundle.putInt(ARG_ORDER_VIEW_TYPE, orderViewType);
        bundle.putBoolean("repeat_order", isRepeatOrder);
        bundle.putString("vd_id", vdId);
        bundle.putBoolean("open_checkout", openCheckout);
        OrderHolderFragment fragment = new OrderHolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * The instanceof test also rejects a null lookup, so callers only need one null check; each
     * caller that forwards to the order screen does nothing when it is absent.
     */
    @Nullable
    private OrderFragment findOrderFragment() {
        Fragment fragment = findFragmentByTag("OrderFragment");
        if (fragment instanceof OrderFragment) {
            return (OrderFragment) fragment;
        } else {
            return null;
        }
    }

    @Override
    public void openHistoryOrder(HistoryOrderVo orderVo) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.onHistoryOrderChanged(orderVo);
        }
    }

    /**
     * Clears the area first so it holds only the given view, then anchors the area to the end and
     * top of the toolbar.
     */
    public void setToolbarView(ImageView view) {
        ViewGroup toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        toolbarArea.removeAllViews();

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        toolbarArea.setLayoutParams(layoutParams);

        toolbarArea.addView(view);
    }

    public void clearToolbarView() {
        ViewGroup toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        toolbarArea.removeAllViews();
    }

    /**
     * The dialog is registered under the tag "VerifyContactFragment" in the child manager;
     * onActivityResult looks it up by that tag to forward request code 4000.
     */
    @Override
    public void showVerifyContact() {
        VerifyContactFragment fragment = VerifyContactFragment.newInstance(false, true);
        fragment.show(getChildFragmentManager(), "VerifyContactFragment");

        showChildDialog(fragment);
    }

    /**
     * Does nothing when the view is detached or there are no arguments. Otherwise it sets the
     * title, brings the order screen forward in one of three ways, and shows the content view.
     */
    @Override
    public void showOrderScreen() {
        if (!isViewAttached()) return;

        Bundle args = getArguments();
        if (args == null) return;

        boolean isOrderDetails = args.getInt(ARG_ORDER_VIEW_TYPE) == 0;
        String title = getString(R.string.orderDetailsTitle);
        // Example: in details mode with an order_number of 42, the title becomes the
        // order_details_with_number string formatted with 42; otherwise it stays
        // orderDetailsTitle.
        long orderNumber = args.getLong("order_number", -1);
        String storeId = args.getString("store_id", "");

        if (isOrderDetails && orderNumber != -1) {
            title = getString(R.string.order_details_with_number, orderNumber);
        }

        setToolbarTitle(title);

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            // First screen of the holder: the order screen goes in under its tag, and false is
            // passed, so it is the base screen.
            replaceFragmentWithTag(OrderFragment.newInstance(isOrderDetails), "OrderFragment", false);
        } else if (!(currentFragment instanceof OrderFragment)) {
            OrderFragment orderFragment = findOrderFragment();
            if (orderFragment == null) {
                // Some other screen is on top and no order screen exists, so a store-bound order
                // screen replaces it under the same tag.
                replaceTaggedFragmentAndUpdate(OrderFragment.newStoreInstance(storeId, isOrderDetails),
                        "OrderFragment");
            } else {
                // return to the order screen that is already on the back stack
                getChildFragmentManager().popBackStack("OrderFragment", 0);
            }
        } else {
            // The order screen is already on top, so it only reloads its order.
            OrderFragment orderFragment = (OrderFragment) currentFragment;
            orderFragment.loadOrder();
        }

        loadingController.showContent();
    }

    /**
     * Clears the cached vending preferences first, so a later onCreate cannot reuse a stored
     * vending id. The order reaches only a checkout screen that is currently on top; in any other
     * state it is not delivered.
     */
    @Override
    public void showOrderEditor(@Nullable OrderVo current) {
        RefrigeratorOrders.clearVendingPreferences();

        BaseFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.dismissAll();
        }

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof CheckoutFragment) {
            CheckoutFragment checkoutFragment = (CheckoutFragment) currentFragment;
            checkoutFragment.onOrderReceived(current);
        }
    }

    @Override
    public void showPointsDialog(Integer minimum, @Nullable final String storeId) {
        addFragment(EditPointsAmountFragment.newInstance(minimum, storeId));
    }

    @Override
    public void showAmountDialog(BigDecimal change) {
        addFragment(EditChangeFromFragment.newInstance(change));
    }

    @Override
    public void showPrivacyPolicy() {
        showDialog(Dialogs.createMessageDialogWithDismissListener(requireContext(), getString(R.string.legal_privacy_policy_title),
                getString(R.string.legal_privacy_policy_alert_dialog), null));
    }

    @Override
    public void showEditOrderTime(Date date, String restriction, boolean asSoonAsPossible) {
        // Shown through requireFragmentManager, the manager that holds this fragment, so it sits
        // outside the child back stack that dismissAll and handleBack inspect.
        EditOrderTimeFragment.newInstance(date, restriction, asSoonAsPossible)
                .show(requireFragmentManager(), "EditOrderTimeBottomSheet");
    }

    @Override
    public void showStoreListOnMap(Address2 address) {
        ToastUtils.showTodoToast();

        // Reuses the existing map screen by tag instead of adding a second instance.
        if (findFragmentByTag("StoreListOnMapFragment") != null) {
            replaceFragmentByTag("StoreListOnMapFragment");
        } else {
            addTaggedFragment(StoreListOnMapFragment.newInstance(), "StoreListOnMapFragment");
        }
    }

    public void setToolbarTitleRes(int titleRes) {
        toolbar.setTitle(titleRes);
    }

    /**
     * Drives the order screen's total visibility; setRefreshing below drives its progress instead.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.setTotalVisible(visible);
        }
    }

    @Override
    public void showMenu() {
        // getHost is null when the fragment is not attached, and the transaction needs a host.
        if (getHost() == null) return;

        // Replaces the holder content with a fresh cart under the menu tag, without a back-stack
        // entry. commitAllowingStateLoss lets this run even after state is saved, at the cost of
        // losing the change if state is later restored.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentHolder, ShoppingCartFragment.newInstance(), ScreenType.MENU.tag)
                .commitAllowingStateLoss();
        loadingController.showContent();
    }

    @Override
    public void showPromoCodes(List<String> codes, boolean allowRemoval) {
        // If the list already exists, popBackStack with flag 0 removes only the entries above the
        // one named "PromoCodesListFragment", so that list shows again with its old codes instead
        // of the new ones.
        if (findFragmentByTag("PromoCodesListFragment") != null) {
            getChildFragmentManager().popBackStack("PromoCodesListFragment", 0);
        } else {
            addTaggedFragment(PromoCodesListFragment.newInstance(codes, allowRemoval), "PromoCodesListFragment");
        }
    }

    @Override
    public void showAddPromoCode() {
        clearToolbarView();
        setToolbarTitleRes(R.string.promo_code_add_title);

        addFragment(AddPromoCodeFragment.newInstance());
    }

    @Override
    public void showItemModifiers(OrderItem orderItem, StoreFullDto store, MenuItemDto product) {
        // With inline weight and modifiers turned off, the product travels as Gson JSON into a
        // ModifiersFragment that replaces the current screen. With them on, a MenuItemFragment is
        // added with no container and no back-stack entry; handleBack checks its visibility by
        // tag.
        if (!AppSettings.isInlineWeightAndModifiers()) {
            ModifiersFragment fragment = (ModifiersFragment) ModifiersFragment.newInstanceWithItem(JsonUtils.getGson().toJson(product),
                    store.tenant.currency, orderItem.weight, orderItem);
            replaceFragmentAndNotify(fragment, "ModifiersFragment");
        } else {
            MenuItemFragment fragment = MenuItemFragment.newInstance(JsonUtils.getGson().toJson(product), store, orderItem, null);
            FragmentManager fm = getChildFragmentManager();
            fm.beginTransaction().add(fragment, "MenuItemFragment").commit();
        }
    }

    @Override
    public void showStoreClosed(StoreFullDto store) {
        // The title names the store's type through its string resource.
        Dialog dialog = Dialogs.createMessageDialogForFragment(this, getString(R.string.store_with_type_closed_title, getString(store.type.getNameRes())), getString(R.string.store_with_type_closed_details));
        showDialog(dialog);
    }

    @Override
    public void showMessageDialog(List<ItemRecord> elements) {
        Dialog dialog = Dialogs.createSelectDialog(elements, getContext());
        showDialog(dialog);
    }

    @Override
    public void showChooser(List<OrderListItem> items) {
        // Uses the same parent-level manager as the time editor, not the child stack.
        ChooserBottomSheet.newInstance(items).show(requireFragmentManager(), "ChooserBottomSheetDialog");
    }

    @Override
    public void showScheduleSelector(String storeId, String tenantId, Date orderTime) {
        addFragment(StoreListSelectionFragment.newInstance(storeId, tenantId, orderTime));
    }

    /**
     * The same editor class serves notes, as a replacing screen bound to an order, and
     * showTextContent below, as an added screen with a null order id.
     */
    @Override
    public void showEditNotes(String orderId, @Nullable String current, boolean allowEditing) {
        replaceFragmentAndNotify(EditNotesFragment.newInstance(current, allowEditing, orderId), "EditNotesFragment");
    }

    @Override
    public void showPaymentInstruments() {
        PaymentInstrumentBottomSheet.newInstance()
                .show(requireFragmentManager(), "PaymentInstrumentBottomSheet");
    }

    @Override
    public void openOrderHistory() {
        ActivityNavigator.openMainWithDrawer(getActivity(), ScreenType.HISTORY);
    }

    @Override
    public void openDirections(String storeId, String orderId) {
        ActivityNavigator.openStoreInfo(getActivity(), storeId, "", true);
    }

    @Override
    public void openAddNewAddress(AddNewAddressParams params) {
        ActivityNavigator.openAddAddress(getBaseActivity(), params);
    }

    @Override
    public void startPayment(String orderId, PaymentInstrument paymentInstrument) {
        // Without a navigation activity nothing is launched. After the payment intent starts, the
        // drawer state is refreshed.
        NavigationActivity activity = getMainActivity();
        if (activity == null) return;

        startActivity(ActivityNavigator.createPaymentIntent(activity, orderId, paymentInstrument));
        activity.refreshDrawerState();
    }

    @Override
    public void openExternalLink(String externalLink, boolean authenticationRequired) {
        ActivityNavigator.openOrderReview(getActivity(), externalLink, authenticationRequired);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void openHelp() {
        ActivityNavigator.openAuth(getActivity());
    }

    @Override
    public void onModifiersChosen(MenuItemVo vo, BigDecimal price, PriceInfo info, String weight, String currency) {
        presenter.onMenuItemAdded(vo, price, info, weight, currency);
    }

    @Override
    public void openSupport() {
        ActivityNavigator.restartMain(getActivity());
    }

    @Override
    public void showGuestCountPicker(Integer maxParties) {
        addFragment(EditPartySizeFragment.newInstance(maxParties));
    }

    @Override
    public void showFloorPlan(String storeId, boolean thirdPartyConfigured) {
        addTaggedFragment(FloorPlanFragment.newInstance(storeId, thirdPartyConfigured), "FloorPlanFragment");
    }

    @Override
    public void showTextContent(String phoneNumber, boolean allowEdit) {
        addFragment(EditNotesFragment.newInstance(phoneNumber, allowEdit, null));
    }

    @Override
    public void showErrorDialog(Throwable t) {
        showDialog(ApiHelper.showErrorDialogForFragment(t, this));
    }

    /**
     * Delegates to the order screen's showVerifyContactDialog and is a no-op when the order screen
     * is absent.
     */
    @Override
    public void refreshOrder() {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.showVerifyContactDialog();
        }
    }

    @Override
    public void onHistoryOrderLoaded(HistoryOrderVo orderVo) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.updateHistoryOrder(orderVo);
        }
    }

    @Override
    public void onOrderLoaded(OrderVo order) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.onOrderUpdated(order);
        }
    }

    @Override
    public void showFeedback(String storeId) {
        addFragment(EditThirdPartyPointsFragment.newInstance(storeId));
    }

    /**
     * Switches to the error view and fills its label with the message ApiHelper builds for this
     * fragment.
     */
    @Override
    public void showError(Throwable t) {
        loadingController.showError();
        String errorMessage = ApiHelper.buildErrorInfoForFragment(t, this).getMessage();
        errorLabel.setText(errorMessage);
    }

    @Override
    public void showLoadingIndicator() {
        loadingController.showLoading();
    }

    /**
     * Unlike the child-screen helpers, this uses the activity's fragment manager and its
     * fragmentContainer, so the whole host is replaced. The four animations cover enter, exit,
     * pop-enter and pop-exit, and the unnamed back-stack entry lets back return here.
     */
    @Override
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right);
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void hideLoadingIndicator() {
        loadingController.showContent();
    }

    @Override
    public void showAlert(String msg) {
        // An empty or null message is ignored; any other message reopens the order through the
        // navigator with the current vdId.
        if (CodecUtils.isNullOrEmpty(msg)) return;
        ActivityNavigator.openOrderWithFlags(requireActivity(), null, msg, true, vdId, false);
    }

    @Override
    public void showOrderCart() {
        addFragmentToBackStack(CheckoutFragment.newInstance());
    }

    @Override
    public void showOrderConfirmation(OrderDto orderDto, StoreFullDto store) {
        addFragment(OrderFreeItemsFragment.newInstance(orderDto, store));
    }

    @Override
    public OrderPresenterContract getPresenter() {
        return presenter;
    }

    /**
     * The presenter calls this once a step screen has its choice: besides the dialogs, the step
     * screen on top of the order screen closes, so the order screen shows again.
     */
    @Override
    public void dismissAll() {
        super.dismissAll();
        Fragment current = getCurrentFragment();
        // Example: with the notes editor on top and the order screen on the stack, the stack pops
        // back to "OrderFragment"; with checkout or the order screen itself on top, nothing is
        // popped.
        if (findOrderFragment() != null && !(current instanceof OrderFragment) && !(current instanceof CheckoutFragment)) {
            getChildFragmentManager().popBackStack("OrderFragment", 0);
        }
    }

    @Override
    public void handleBack() {
        Fragment current = getCurrentFragment();
        // Leaving the time editor while a floor plan exists reloads that floor plan before the
        // back press is handled.
        if (current instanceof EditOrderTimeFragment2) {
            Fragment floorPlanFragment = findFragmentByTag("FloorPlanFragment");
            if (floorPlanFragment instanceof FloorPlanFragment) {
                ((FloorPlanFragment) floorPlanFragment).reload();
            }
        }

        // While the inline item fragment is visible, the back press never reaches the activity. If
        // the cart is on top, it is replaced silently with a fresh cart; any other top screen
        // leaves the back press without effect.
        Fragment itemFragment = findFragmentByTag("MenuItemFragment");
        if (itemFragment != null && itemFragment.isVisible()) {
            if (current instanceof ShoppingCartFragment) {
                replaceFragmentSilently(ShoppingCartFragment.newInstance(), ScreenType.MENU.tag);
            }
        } else {
            requireActivity().onBackPressed();
        }
    }

    /**
     * Retrying only rebinds the order screen's proceed button; there is no reload here.
     */
    @Override
    public void onRetry() {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.bindProceedButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave the ids null, repeat off, the view type at its field default and
        // checkout closed.
        Bundle args = getArguments();
        String orderId = null;
        String storeId = null;
        boolean isRepeatOrder = false;

        if (args != null) {
            orderId = args.getString("order_id", null);
            storeId = args.getString("store_id", null);
            orderViewType = args.getInt("orderViewType", 1);
            isRepeatOrder = args.getBoolean("repeat_order", false);
            vdId = args.getString("vd_id", null);
            openCheckout = args.getBoolean("open_checkout", false);
        }

        // a cached vending id for the store is reused for up to 24 hours
        if (CodecUtils.isNullOrEmpty(vdId) && !CodecUtils.isNullOrEmpty(storeId)) {
            String vendingJson = RefrigeratorOrders.getVendingPreferences().getString(storeId, "");
            if (!CodecUtils.isNullOrEmpty(vendingJson)) {
                CachedOrder cachedOrder = JsonUtils.fromJson(vendingJson, CachedOrder.class);
                Date now = new Date();
                // Both times are truncated to whole hours since the epoch. Example: cached at hour
                // 1000, now hour 1023 gives 1024 > 1023, so the id is kept; at hour 1024 the test
                // fails and the cache is cleared.
                if (TimeUnit.MILLISECONDS.toHours(cachedOrder.getDateTime().getTime()) + 24 > TimeUnit.MILLISECONDS.toHours(now.getTime()))
                    vdId = cachedOrder.getVendingDeviceId();
                else
                    RefrigeratorOrders.clearVendingPreferences();
            }
        }

        // The factory receives this fragment as the view and orderViewType == 0 as the details
        // flag. Injection must finish here, because onViewCreated calls the presenter.
        OrderComponentImpl.builder().appDependencies(Application.getComponent()).orderModule(new PresenterFactory(this, orderId, storeId, orderViewType == 0, isRepeatOrder, vdId))
                .build().injectFragment(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.app_toolbar);
        errorLabel = view.findViewById(R.id.error_label);
        // Maps the four UI states to the views: loading, the child holder as content, error, and
        // the checkout progress overlay, with fade animations between them.
        loadingController = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.holder_loadingUi))
                .setContentView(view.findViewById(R.id.fragmentHolder))
                .setErrorView(view.findViewById(R.id.holder_errorUi))
                .setProgressOverlayView(view.findViewById(R.id.order_checkoutLoadingUi))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // Installs this fragment's own toolbar on the hosting activity, which must be the
        // navigation activity.
        getMainActivity().setToolbar(toolbar);
        //if activity started with check out then enable drawer indicator
        if (openCheckout) {
            getMainActivity().enableDrawerIndicator();
        }
        // The activity title is always set to the cart string, whatever child screen follows.
        requireActivity().setTitle(R.string.shopping_cart);

        // No child screens yet: let the presenter pick the first one.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            // After recreation the child manager restores the old screens, so the presenter is not
            // asked again and only the drawer indicator is adjusted.
            presenter.onSwitchChanged(openCheckout);
        }
        // the shopping cart is not the current screen: disable drawer indicator
        else if (!(getCurrentFragment() instanceof ShoppingCartFragment)) {
            getMainActivity().disableDrawerIndicator();
        }
    }

    @Override
    public void setRefreshing(boolean visible) {
        // Refresh state becomes the order screen's progress indicator and is dropped when there is
        // no order screen.
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.setProgressVisible(visible);
        }
    }

    @Override
    public void closeOrder() {
        requireActivity().finish();
    }

    /**
     * A visible back arrow replaces the drawer indicator, as on every screen above the cart.
     */
    @Override
    public void setBackPressVisible(boolean visible) {
        // Called with false, it restores the drawer indicator for the cart-level screen.
        if (visible) {
            getMainActivity().disableDrawerIndicator();
        } else {
            getMainActivity().enableDrawerIndicator();
        }
    }

    @Override
    public void openStoreSelection(String storeId, String storeName) {
        ActivityNavigator.openStoreInfo(getActivity(), storeId, storeName, true);
    }

    @Override
    public void setFavorite(String storeId, boolean favorite) {
        // Errors only leave the favourite as it was.
        if (favorite) {
            // Each request is subscribed to and then left running. A success response is ignored,
            // and a failure is only logged.
            Application.getComponent().getStoreNetworkApi().addFavorite(storeId)
                    .subscribe(response -> {}, error -> Logger.logException((Throwable) error));
        } else {
            Application.getComponent().getStoreNetworkApi().removeFavorite(storeId)
                    .subscribe(response -> {}, error -> Logger.logException((Throwable) error));
        }
    }

    @Override
    public void openAddressDetails(Address2 address) {
        ActivityNavigator.openAddAddressWithAddress(getBaseActivity(), address);
    }

    /**
     * The checked-out order is no longer a draft, so the drawer indicator is brought back in line
     * with the screens left on the stack.
     */
    @Override
    public void onOrderCheckedOut() {
        NavigationActivity activity = getMainActivity();
        if (activity != null) {
            activity.refreshDrawerState();
        }
    }

    /**
     * The checkout notice reuses the privacy policy message dialog.
     */
    @Override
    public void showCheckoutNotice() {
        showPrivacyPolicy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own, and apart from the pass to super, only
        // RESULT_OK results are acted on.
        super.onActivityResult(requestCode, resultCode, data);

        // A successful dispose result tears down the presenter through onDestroy.
        if (requestCode == AppConstants.REQUEST_CODE_DISPOSE && resultCode == RESULT_OK) {
            presenter.onDestroy();
        }

        // Request code 4000 is handed to the verify-contact dialog registered by
        // showVerifyContact, if it still exists.
        if (requestCode == 4000 && resultCode == RESULT_OK) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // The remaining branches need the injected presenter, so they are skipped while it is
        // null.
        if (presenter != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == AppConstants.code1405) {
                    // The returned address goes to the presenter as a dialog result; with no
                    // address extra, the presenter refreshes instead.
                    Address2 address = data.getParcelableExtra("extra_profile_address");
                    if (address == null) {
                        presenter.onRefresh();
                    } else {
                        presenter.onDialogResult(address);
                    }
                } else if (requestCode == AppConstants.REQUEST_CODE_TIMEOUT) {
                    // A successful timeout result is forwarded to the presenter's timeout
                    // handling.
                    presenter.onTimeout();
                }
            }
        }
    }
}
