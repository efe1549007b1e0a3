/*
 * Screen where the customer chooses free gifts for an order. The order and store arrive as JSON
 * arguments, are parsed when the view is created, and the host presenter is asked to load gifts
 * for the order's store while a loading view shows. When gifts arrive, earlier selections from the
 * order are applied, modifiers are copied from the cached menu and a GiftAdapter renders them;
 * every adapter change re-evaluates the accept button. Accept hands the presenter the non-null
 * selected items, cancel hands it null.
 */
package com.mirotra.customer.core.order.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.adapters.GiftAdapter;
import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu2.MenuModel;
import analytics.AnalyticsEvents;
import rx.Single;
import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderFreeItemsFragment extends BaseFragment implements GiftAdapter.OnGiftsChangedListener {

    private static final String TAG = "OrderFreeItemsFragment";

    RecyclerView itemsRecycler;
    GiftAdapter adapter;
    Button cancelButton;
    Button acceptButton;

    /**
     * Parsed in onViewCreated; stays null without arguments, and then no gifts are loaded.
     */
    private OrderDto order;
    /**
     * Set by showGifts and scanned by onGiftsChanged, so onGiftsChanged must not run before gifts
     * are shown.
     */
    private List<AvailableGiftsResponseDto> availableGifts;
    private StoreFullDto store;

    private LoadingStateManager loadingSwitcher;

    /**
     * Implemented by the host's presenter. loadGifts returns a raw Single expected to emit a list
     * of AvailableGiftsResponseDto; acceptGifts receives null on cancel.
     */
    public interface FreeItemsHost {
        Single loadGifts(String storeId);

        void acceptGifts(List<GiftItemResponseDto> selection);
    }

    private FreeItemsHost getListener(){
        if (getActivity() instanceof PresenterProvider) {
            return ((PresenterProvider<OrderPresenterContract>)getActivity()).getPresenter();
        }

        return null;
    }

    /**
     * Copies the adapter's freeItems without null entries, so the presenter gets a possibly empty
     * list; nothing happens without a host listener.
     */
    private void onAcceptClick(View view) {
        FreeItemsHost listener = getListener();
        if (listener != null){
            List<GiftItemResponseDto> transferedList = new ArrayList<>();
            for (GiftItemResponseDto gift : adapter.freeItems) {
                if (gift != null)
                    transferedList.add(gift);
            }
            listener.acceptGifts(transferedList);
        }
    }

    /**
     * Null tells the presenter that no gifts were chosen.
     */
    private void onCancelClick(View view) {
        FreeItemsHost listener = getListener();
        if (listener != null){
            listener.acceptGifts(null);
        }
    }

    /**
     * The result can arrive after the view is gone, hence the attachment check. Gifts already in
     * order.selectedGifts are preselected before the accept state is computed.
     */
    private void onGiftsLoaded(List<AvailableGiftsResponseDto> gift) {
        if (!isViewAttached())
            return;
        loadingSwitcher.showContent();

        showGifts(gift, order.selectedGifts);
        onGiftsChanged();
    }

    /**
     * The exception is always logged; the content view and error dialog appear only while the view
     * is attached.
     */
    private void onGiftsError(Throwable e) {
        Logger.logException(e);
        if (isViewAttached()) {
            loadingSwitcher.showContent();

            showDialog(ApiHelper.showErrorDialogForFragment(e, this));
        }
    }

    /**
     * Sets the holder's quantity for this menu item to what countPromoItems reports for the
     * holder's promoId and the item's menuItemId within the earlier selection.
     */
    private static void applyGiftChoice(List<GiftItemResponseDto> gifts, AvailableGiftItemResponseDto item, AvailableGiftsResponseDto holder) {
        int qty = GiftItemResponseDto.countPromoItems(gifts, holder.promoId, item.menuItemId);
        holder.setGiftItemQuantity(item.menuItemId, qty);
    }

    /**
     * Order and store are serialized with the shared Gson instance because the arguments carry
     * them as strings.
     */
    public static OrderFreeItemsFragment newInstance(OrderDto order, StoreFullDto store) {
        Bundle arg = new Bundle();
        arg.putInt("layoutIdArg", R.layout.order_free_items);

        arg.putString("order", JsonUtils.getGson().toJson(order));
        arg.putString("store_dto", JsonUtils.getGson().toJson(store));

        OrderFreeItemsFragment fragment = new OrderFreeItemsFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Returns without doing anything when the view is detached. The largest maxItemsQty among the
     * holders is used as the overall limit. Modifiers are attached whether or not there is an
     * earlier selection.
     */
    private void showGifts(List<AvailableGiftsResponseDto> gift, List<GiftItemResponseDto> selection) {
        if (!isViewAttached())
            return;

        // Kept for onGiftsChanged, which scans it for any selected quantity.
        availableGifts = gift;

        int maxTotalItemsQuantity = 0;
        if (selection != null) {
            // select already chosen gift
            AvailableGiftsResponseDto.forEachGiftItem(gift, (item, option) -> applyGiftChoice(selection , item, option));
        }

        for (AvailableGiftsResponseDto holder : availableGifts) {
            // Holders without items are skipped, so their maxItemsQty does not count; holders
            // allowing 2 and 3 with items give a limit of 3.
            if (holder.availableGiftItemDtos == null)
                continue;
            if (holder.maxItemsQty > maxTotalItemsQuantity)
                maxTotalItemsQuantity = holder.maxItemsQty;
            for (AvailableGiftItemResponseDto item : holder.availableGiftItemDtos) {
                attachModifiers(order.getStoreId(), item);
            }
        }

        // With no earlier selection the adapter starts from an empty list; the layout is a
        // one-column vertical grid.
        adapter = new GiftAdapter(availableGifts, this, store, selection != null ? selection : new ArrayList<>(), maxTotalItemsQuantity);
        adapter.listener = this;
        GridLayoutManager layoutManager = new GridLayoutManager(Application.getInstance().getCurrentActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);

        itemsRecycler.setLayoutManager(layoutManager);
        itemsRecycler.setAdapter(adapter);

    }

    /**
     * Copies modifier groups and related modifiers from the menu item cached for this store; an
     * item absent from the menu keeps its own values.
     */
    private void attachModifiers(String storeId, AvailableGiftItemResponseDto gifItem) {
        final MenuItemDto menuItem = MenuModel.getInstance().getMenuItem(storeId, gifItem.menuItemId);
        if (menuItem == null)
            return;

        gifItem.modifierGroups = menuItem.modifierGroups;
        gifItem.relatedModifiers = menuItem.relatedModifiers;
    }

    @Override
    @NonNull
    protected String getLogTag() { return TAG; }

    @Override
    protected void onViewReady(@NonNull View view) {

        itemsRecycler = view.findViewById(R.id.free_items_recycler_view);

        acceptButton = view.findViewById(R.id.accept_free_choose_button);
        acceptButton.setOnClickListener(this::onAcceptClick);

        cancelButton = view.findViewById(R.id.cancel_free_choose_button);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onGiftsChanged(){
        boolean enabled = false;
        for (AvailableGiftsResponseDto available : availableGifts) {
            if (available.selectedItemsQty > 0) {
                enabled = true;
                break;
            }
        }
        acceptButton.setEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_GIFT);

        Bundle args = getArguments();
        if (args != null){
            String orderStr = args.getString("order");
            String storeStr = args.getString("store_dto");

            order = JsonUtils.getGson().fromJson(orderStr, OrderDto.class);
            store = JsonUtils.getGson().fromJson(storeStr, StoreFullDto.class);
        }

        // Swaps between the loading and content views with fade animations.
        loadingSwitcher = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out).build();

        requireActivity().setTitle(requireActivity().getResources().getString(R.string.select_gifts));
        FreeItemsHost listener = getListener();
        // Without a host listener or an order the loading view is never shown and the list gets no
        // adapter.
        if (listener != null && order != null) {
            loadingSwitcher.showLoading();
            // Results come back on the main thread; the raw Single forces casts of the emitted
            // list and error.
            listener.loadGifts(order.getStoreId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gifts -> onGiftsLoaded((List) gifts), error -> onGiftsError((Throwable) error));
        }
    }
}
