/*
 * Shows the gifts a customer can pick for an order. Each promo becomes a header row followed by
 * one counter row per available gift item, all in a single flat list. A plus or minus tap runs
 * changeQuantity. It passes the new quantity to the promo's setGiftItemQuantity, keeps freeItems
 * (the chosen gifts) in step and notifies OnGiftsChangedListener. Items with modifiers open a
 * MenuItemFragment instead, and its result is appended to freeItems through onItemAdded.
 */
package com.mirotra.customer.core.order.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.fragments.OrderFreeItemsFragment;
import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> implements MenuItemFragment.ItemAddedListener {
    /**
     * Flat row list built by setAvailableGifts. Header entries carry only a gift; item entries
     * carry a gift and one of its available items.
     */
    private List<GiftItem> items = new ArrayList<>();
    /**
     * Chosen gifts, which may contain null entries; the loops in changeQuantity skip those. The
     * decrease path swaps in a new list, so a reference taken earlier stops tracking later
     * changes.
     */
    public List<GiftItemResponseDto> freeItems;
    private final StoreFullDto store;
    /**
     * Cap on the total selected quantity across every promo. It is used only to enable the add
     * button in bind.
     */
    public int maxItems;
    /**
     * Supplies the inflation context, the label resources and the child fragment manager that
     * hosts MenuItemFragment.
     */
    OrderFreeItemsFragment fragment;
    public OnGiftsChangedListener listener;

    public interface OnGiftsChangedListener {
        void onGiftsChanged();
    }

    public GiftAdapter(List<AvailableGiftsResponseDto> allGifts, OrderFreeItemsFragment fragment, StoreFullDto store, List<GiftItemResponseDto> freeItems, int maxItems) {
        this.fragment = fragment;
        this.store = store;
        this.freeItems = freeItems;
        this.maxItems = maxItems;

        setAvailableGifts(allGifts);
    }

    /**
     * Called with the row's quantity plus or minus one. A larger quantity disables this row's add
     * button. Anything else re-enables it and takes one unit of this menu item out of freeItems.
     * Example: [A×2, B×1] minus A gives [A×1, B×1]; a second minus gives [B×1], because an entry
     * that reaches zero is dropped.
     */
    private void changeQuantity(FreeItemViewHolder holder, GiftItem giftItem, int quantity) {
        boolean needOpenModifiers = false;
        // Index of the decremented entry, or -1 if none was decremented. A value of -1 later means
        // an addition to freeItems is still due.
        int freeItemToRemove = -1;
        if (giftItem.item.quantity < quantity) {
            holder.addButton.setEnabled(false);
        } else {
            holder.addButton.setEnabled(true);
            List<GiftItemResponseDto> tempList = new ArrayList<>();
            for (int i = 0; freeItems.size() > i; i++) {
                // After one unit has been taken, and for null, id-less or other entries, the entry
                // is kept unchanged. A matching entry whose quantity is already zero or below is
                // left out of the new list.
                if (freeItemToRemove != -1 || freeItems.get(i) == null || CodecUtils.isNullOrEmpty(freeItems.get(i).menuItemId) || !freeItems.get(i).menuItemId.equals(giftItem.item.menuItemId)) {
                    tempList.add(freeItems.get(i));
                } else if (freeItems.get(i).quantity > 0) {
                    freeItemToRemove = i;
                    freeItems.get(i).quantity--;
                    if (freeItems.get(i).quantity > 0)
                        tempList.add(freeItems.get(i));
                }
            }
            freeItems = tempList;
        }

        // Totals before and after setGiftItemQuantity. Their difference shows whether this call
        // grew the selection.
        int totalQuantity = totalSelectedQuantity();
        giftItem.gift.setGiftItemQuantity(giftItem.item.menuItemId, quantity);
        // The label and remove button read the item after setGiftItemQuantity, so they show the
        // quantity it holds now.
        holder.quantityView.setText(String.valueOf(giftItem.item.quantity));
        holder.removeButton.setEnabled(giftItem.item.quantity > 0);
        int currentTotal = totalSelectedQuantity();

        // Opens modifier selection only when three conditions hold: the item has related modifiers
        // or modifier groups, the total grew, and the earlier total was below this promo's
        // maxItemsQty, even though the totals span all promos. Example: cap 2, total 1 before and
        // 2 after opens it; a total of 2 before does not.
        if ((!CodecUtils.isCollectionEmpty(giftItem.item.relatedModifiers) || !CodecUtils.isCollectionEmpty(giftItem.item.modifierGroups)) && currentTotal > totalQuantity && totalQuantity < giftItem.gift.maxItemsQty) {
            needOpenModifiers = true;
        }
        // Without a listener the call stops here. Any removal from freeItems has already happened,
        // but no modifier screen opens and nothing is added.
        if (listener != null) {
            if (needOpenModifiers) {
                // The adapter is passed as the fragment's ItemAddedListener, so the configured
                // item reaches freeItems through onItemAdded.
                MenuItemFragment menuItemFragment = MenuItemFragment.newInstance(JsonUtils.getGson().toJson(giftItem.item), store, null, this);

                fragment.getChildFragmentManager().beginTransaction()
                        .add(menuItemFragment, "MenuItemFragment")
                        .commit();
            } else if (freeItemToRemove == -1) {
                // Reached when the decrease loop took nothing, which includes every increase.
                // Every entry with this menu item id gains one unit. If none matches, a new entry
                // with quantity 1 is built from the promo id and the item, then appended.
                boolean newFreeItem = true;
                for (GiftItemResponseDto freeGift : freeItems) {
                    if (freeGift != null && freeGift.menuItemId.equals(giftItem.item.menuItemId)) {
                        newFreeItem = false;
                        freeGift.quantity++;
                    }
                }
                if (newFreeItem) {
                    GiftItemResponseDto addFreeItem = GiftItemResponseDto.fromAvailableGift(giftItem.gift.promoId, giftItem.item);

                    if (addFreeItem != null) {
                        addFreeItem.quantity = 1;
                    }

                    freeItems.add(addFreeItem);
                }
            }

            listener.onGiftsChanged();
        }
    }

    /**
     * Sums quantities over the item rows of all promos. Header rows have a null item and are
     * skipped.
     */
    private int totalSelectedQuantity() {
        int total = 0;
        for (GiftItem item : items) {
            if (item.item == null)
                continue;
            total += item.item.quantity;
        }
        return total;
    }

    /**
     * MenuItemFragment's callback with the configured item. The last row whose menu item id
     * matches supplies the promo id for fromMenuItem; if no row matches, the empty
     * GiftItemResponseDto made first is kept. The entry gets quantity 1 when it is non-null and is
     * then appended.
     */
    @Override
    public void onItemAdded(MenuItemVo itemVo) {

        if (items != null) {
            GiftItemResponseDto giftItemResponseDto = new GiftItemResponseDto();

            for (GiftItem item : items) {
                if (item.item != null && item.item.menuItemId.equals(itemVo.menuItemId)) {
                    giftItemResponseDto = GiftItemResponseDto.fromMenuItem(item.gift.promoId, itemVo);
                }
            }

            if (giftItemResponseDto != null)
                giftItemResponseDto.quantity = 1;

            freeItems.add(giftItemResponseDto);
        }
    }

    static class FreeItemViewHolder extends GiftViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView auxLabelView;
        View counterView;
        Button removeButton;
        Button addButton;
        TextView quantityView;
        TextView placeholderView;
        /**
         * The row bound most recently. The add and remove clicks take its quantity from here.
         */
        private GiftItem item;
        GiftAdapter adapter2;

        FreeItemViewHolder(View itemView, GiftAdapter adapter) {
            super(itemView, adapter);
            adapter2 = adapter;
        }

        @Override
        protected void onInitViews() {
            iconView = (ImageView) findView(R.id.modifier_icon);
            addButton = (Button) findView(R.id.commonModifierAdd);
            removeButton = (Button) findView(R.id.commonModifierRemove);
            quantityView = (TextView) findView(R.id.modifiersCount);
            nameView = (TextView) findView(R.id.item_name);
            auxLabelView = (TextView) findView(R.id.aux_label);
            placeholderView = (TextView) findView(R.id.modifier_placeholder);
            counterView = findView(R.id.counter);
            addButton.setOnClickListener(this::onAddClick);
            removeButton.setOnClickListener(this::onRemoveClick);
        }

        private void onAddClick(View v) {
            adapter2.changeQuantity(this, item, item.item.quantity + 1);
        }

        private void onRemoveClick(View v) {
            adapter2.changeQuantity(this, item, item.item.quantity - 1);
        }

        @Override
        public void bind(GiftItem item) {
            // A null row leaves the views showing whatever was bound before.
            if (item == null) return;

            int totalQuantity = adapter2.totalSelectedQuantity();

            this.item = item;

            String name = item.item.name;
            nameView.setText(name);
            // A null or empty name gives an empty placeholder; otherwise the placeholder is the
            // name's first character.
            String placeholder = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
            placeholderView.setText(placeholder);
            quantityView.setText(String.valueOf(item.item.quantity));
            // The adapter-wide cap counts only when availableItemsQty is null. Otherwise the
            // branch below replaces it, enabling add while the quantity is below the available
            // count.
            addButton.setEnabled(totalQuantity < adapter2.maxItems);
            if (item.item.availableItemsQty != null) {
                auxLabelView.setVisibility(View.VISIBLE);
                if (item.item.availableItemsQty == 0) {
                    counterView.setVisibility(View.GONE);
                    auxLabelView.setText(adapter2.fragment.getResources().getString(R.string.not_available));
                } else {
                    counterView.setVisibility(View.VISIBLE);
                    auxLabelView.setText(auxLabelView.getResources().getString(R.string.max_items, item.item.availableItemsQty));
                }
                addButton.setEnabled(item.item.availableItemsQty > item.item.quantity);
            } else {
                counterView.setVisibility(View.VISIBLE);
                auxLabelView.setVisibility(View.INVISIBLE);
            }
            removeButton.setEnabled(item.item.quantity > 0);
            if (iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            // Without an image id the icon is cleared, so a recycled row does not keep another
            // item's picture.
            if (item.item.image != null && item.item.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.item.image.imageId, 70, true)
                        .placeholder(R.color.transparent)
                        .into(iconView, new ImageTarget(placeholderView));
            } else {
                iconView.setImageDrawable(null);
            }
        }
    }

    public static class PromoHeaderViewHolder extends GiftViewHolder {
        TextView promoNameView;
        GiftAdapter adapter3;
        TextView maxQuantityView;

        PromoHeaderViewHolder(View itemView, GiftAdapter adapter) {
            super(itemView, adapter);
            adapter3 = adapter;
        }

        @Override
        protected void onInitViews() {
            promoNameView = (TextView) findView(R.id.promo_name_text_view);
            maxQuantityView = (TextView) findView(R.id.promo_max_quantity);
        }

        @Override
        public void bind(GiftItem item) {
            promoNameView.setText(item.gift.promoName);
            maxQuantityView.setText(Application.getInstance().getResources().getString(R.string.max_items, item.gift.maxItemsQty));
        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only the ids of the two constants, so getById finds a match here.
        // requireContext needs the fragment to be attached.
        GiftItemType type = GiftItemType.getById(viewType);
        LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
        View view = inflater.inflate(type.layoutRes, parent, false);

        return type.getViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.id;
    }

    static abstract class GiftViewHolder extends BaseViewHolder {
        protected final GiftAdapter adapter;

        public GiftViewHolder(View itemView, GiftAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        public abstract void bind(GiftItem item);
    }

    /**
     * Flattens the promos into rows, placing each header directly before its items. Example: promo
     * P with items a and b, and promo Q with item c, give [P, a, b, Q, c]. Each promo needs a
     * non-null availableGiftItemDtos. freeItems is not touched.
     */
    public void setAvailableGifts(List<AvailableGiftsResponseDto> allGifts) {
        List<GiftItem> data = new ArrayList<>();
        for (AvailableGiftsResponseDto promo : allGifts) {
            data.add(new GiftItem(promo));
            for (AvailableGiftItemResponseDto item : promo.availableGiftItemDtos) {
                data.add(new GiftItem(promo, item));
            }
        }
        this.items = data;
    }

    private static class GiftItem {
        public GiftItemType type;
        public AvailableGiftsResponseDto gift;
        public AvailableGiftItemResponseDto item;

        GiftItem(AvailableGiftsResponseDto gift, AvailableGiftItemResponseDto item) {
            this.gift = gift;
            this.item = item;
            this.type = GiftItemType.FREE_ITEM;
        }

        /**
         * Header row. Its item stays null, which totalSelectedQuantity relies on to skip it.
         */
        GiftItem(AvailableGiftsResponseDto gift) {
            this.gift = gift;
            this.type = GiftItemType.PROMO_NAME;
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    enum GiftItemType {
        PROMO_NAME(0, R.layout.order_promo_header) {
            @Override
            GiftViewHolder getViewHolder(View view, GiftAdapter adapter) {
                return new PromoHeaderViewHolder(view, adapter);
            }
        },
        FREE_ITEM(1, R.layout.order_add_free_item) {
            @Override
            GiftViewHolder getViewHolder(View view, GiftAdapter adapter) {
                return new FreeItemViewHolder(view, adapter);
            }
        };

        public final int id;
        private final int layoutRes;

        GiftItemType(int id, int layoutRes) {
            this.id = id;
            this.layoutRes = layoutRes;
        }

        /**
         * values() returns a new array on every call, so it is cached once for getById.
         */
        private static final GiftItemType[] cValues = values();

        public static GiftItemType getById(int id) {
            for (GiftItemType type : cValues) {
                if (id == type.id)
                    return type;
            }
            return null;
        }

        abstract GiftViewHolder getViewHolder(View view, GiftAdapter adapter);
    }
}
