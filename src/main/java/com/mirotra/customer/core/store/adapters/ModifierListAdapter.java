/*
 * Drives a RecyclerView of the modifier choices for one menu item, keeping the selection in a
 * ModifierCart that also tracks visited groups, a traversal position and listener lists joined by
 * bound view holders. The constructor builds the cart, optionally restores an earlier order item
 * into it, and shows the first group. Taps in the holders reach handleClick, selectModifier,
 * toggleGroupSelection or onModifierChanged, which ask the cart for a new item list and apply it
 * through DiffUtil. They then update the fragment's next and done controls, the scroll position
 * and the list end row's height. Order requests, JSON and the total price are read from the cart's
 * entries.
 */
package com.mirotra.customer.core.store.adapters;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ModifierCart;
import app.menu.modifier.ModifierSelection;
import app.menu.modifier.ModifierViewGroupKey;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ScalingButton;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.store.fragments.ModifiersFragment;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemAwardInfoDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action3;
import rx.functions.Action2;
import rx.functions.Action0;

/**
 * Shows the modifiers of the menu item being ordered and keeps track of their selection.
 */
public class ModifierListAdapter extends RecyclerView.Adapter<ModifierListAdapter.ModifierViewHolder> {
    public static final ModifierViewGroupKey HISTORY_ITEM = new ModifierViewGroupKey("historyItem", 0);
    /**
     * Row height in pixels, read from the modifier_height dimension. It sizes the list end padding
     * and gives the scroll offset of a quarter row; the row holders replace it with a measured
     * height, margins included, only while it is 0.
     */
    private int modifierHeight;
    /**
     * Used instead of modifierHeight as the per-entry height when the group being sized is the
     * history group.
     */
    private final int groupHeaderHeight;
    private final ModifiersFragment fragment;
    /**
     * Called with an adapter position and a pixel offset; every call here passes modifierHeight /
     * 4 as the offset.
     */
    private final Action2<Integer, Integer> scrollListener;
    Activity activity;
    /**
     * Last height given to the list end row, stored after clamping to the minimum. EndViewHolder
     * applies it on bind, so a height set while no listener is registered still reaches the row
     * later.
     */
    private int lastListHeight;
    /**
     * Title row height including vertical margins, measured by the first TitleViewHolder to be
     * laid out. Until then it is 0 and height calculations leave the header out.
     */
    private int headerHeight;
    /**
     * Holds all selection state. The constructor may replace it once when restoring an order item
     * fails; holders read it through their adapter reference.
     */
    private ModifierCart modifierTree;
    /**
     * The list currently shown, including the start and end marker rows. After construction it is
     * only replaced as a whole in updateItems, never edited in place.
     */
    private List<ModifierListItem> items;
    /**
     * Receives each new list end height. EndViewHolder installs its own setter here on bind, so
     * only the most recently bound end row follows later changes.
     */
    private Action1<Integer> heightListener;
    private final AvailableCurrency currency;

    public ModifierListAdapter(Activity activity,
                               List<MenuRelatedModifierResponseDto> selectedRelated,
                               List<MenuCommonModifierGroupResponseDto> commonModifiers,
                               Action2<Integer, Integer> scrollListener,
                               ModifiersFragment fragment,
                               AvailableCurrency currency,
                               OrderItem orderItem,
                               List<MenuItemAwardInfoDto> awardInfos) {
        this.scrollListener = scrollListener;
        this.fragment = fragment;
        modifierHeight = activity.getResources().getDimensionPixelSize(R.dimen.modifier_height);
        groupHeaderHeight = activity.getResources().getDimensionPixelSize(R.dimen.modifier_history_group_height);
        this.currency = currency;
        items = new ArrayList<>();
        this.activity = activity;
        modifierTree = new ModifierCart(selectedRelated, commonModifiers, awardInfos);

        // Without an earlier order item the list starts fresh, and initRoot may subtract one row
        // from the padding.
        if (orderItem == null) {
            buildItemList();
            initRoot(true);
        } else {
            // restoreOrderItem reports whether the earlier order item could be applied under the
            // root group's key.
            boolean applied = modifierTree.restoreOrderItem(orderItem, modifierTree.findKeyForGroup("rootKey"));
            if (!applied) {
                // On failure the cart is built again from the same inputs, and the list below is
                // then set up as for a new item, with initRoot told not to subtract a row.
                modifierTree = new ModifierCart(selectedRelated, commonModifiers, awardInfos);
            }
            buildItemList();
            if (!applied) {
                initRoot(false);
            } else {
                // Restored path: show the restored entries, size the padding for the root group,
                // and decide at once whether the done control is visible.
                removeEmptyRoot();
                setListHeightForKey("rootKey");
                boolean done = false;
                // Done is shown only when every visited group is valid and traversalIndex - 1 has
                // reached the number of keys. With three keys, traversalIndex 4 gives 3 >= 3, so
                // done; traversalIndex 3 does not. Unlike selectModifier, isOrderable is not
                // checked here.
                if (modifierTree.allVisitedGroupsValid()) {
                    if (modifierTree.traversalIndex - 1 >= modifierTree.getKeyOrder().size()) {
                        done = true;
                    }
                }
                updateFragmentFlag(done);
            }
        }

        // Stable ids come from getItemId, which returns each item's hashCode.
        setHasStableIds(true);
    }

    /**
     * Applies a new item list with animations. areItemsTheSame uses isSameItem to match rows
     * across the two lists, and areContentsTheSame uses equals to decide whether a matched row
     * must be rebound.
     */
    private void updateItems(final List<ModifierListItem> oldItems, final List<ModifierListItem> newItems) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).isSameItem(newItems.get(newItemPosition));
            }
        });

        // items is replaced before the updates are dispatched, because the notifications lead
        // RecyclerView to call getItemCount and onBindViewHolder, which must see the new list.
        items = newItems;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Runs when a modifier group row is tapped. The cart opens that group and returns the list to
     * show; next is enabled if the cart was already modified or the group has a required entry.
     * The padding is then sized for the opened group with one row fewer, and the list scrolls to
     * the cart's next insert index.
     */
    private void onModifierChanged(ModifierViewGroupKey groupKey, ModifierListItem item) {
        List<ModifierListItem> newItems = modifierTree.openGroup(groupKey, item, items);
        notifyButtonEnabled(modifierTree.modified || modifierTree.hasRequiredEntry(groupKey));

        updateItems(items, newItems);
        updateHeightForGroup(groupKey, true);
        scrollToPosition(modifierTree.nextInsertIndex());
    }

    /**
     * Stretches the end row to the whole fragment view height, then one second later recomputes it
     * for the history group through refreshRootHeight. Nothing happens while the fragment has no
     * view.
     */
    private void applyDelayedHeight() {
        if (fragment.getView() != null) {
            setListHeight(fragment.getView().getHeight());

            // The no-argument Handler posts to the looper of the thread that calls this, so the
            // delayed refresh runs on that same thread.
            final Handler handler = new Handler();
            handler.postDelayed(ModifierListAdapter.this::refreshRootHeight, 1000);
        }
    }

    /**
     * Sets the end padding so the named group plus the header fill the fragment view: view height
     * minus (headerHeight + entries × row height). With a 1600 px view, a 100 px header and 5
     * entries of 150 px the padding is 1600 - 850 = 750 px. A group without an entry list falls
     * back to applyDelayedHeight.
     */
    private void setListHeightForKey(String groupKey) {
        List<ModifierListItem> entries = modifierTree.getEntriesForGroup(groupKey);
        if (entries == null) {
            applyDelayedHeight();
            return;
        }
        int count = entries.size();
        if (fragment.getView() != null) {
            int listHeight = fragment.getView().getHeight();
            // Groups whose key string equals the history key use the history group height per
            // entry; all others use modifierHeight.
            listHeight -= headerHeight + (count * (groupKey.equals(ModifierCart.HISTORY_KEY.groupKey) ? groupHeaderHeight : modifierHeight));

            setListHeight(listHeight);
            Logger.debug("list height to set: " + listHeight);
        }
    }

    /**
     * Same calculation as setListHeightForKey but for a key object, and getEntries must return a
     * list for it. When shouldScroll is true one entry is left out: with 4 entries, a 1600 px
     * view, a 100 px header and 150 px rows, count becomes 3 and the padding is 1600 - (100 + 450)
     * = 1050 px.
     */
    private void updateHeightForGroup(ModifierViewGroupKey groupKey, boolean shouldScroll) {
        int count = modifierTree.getEntries(groupKey).size();
        if (shouldScroll) {
            count -= 1;
        }
        if (fragment.getView() != null) {
            int listHeight = fragment.getView().getHeight();
            listHeight -= headerHeight + (count * (groupKey.equals(ModifierCart.HISTORY_KEY) ? groupHeaderHeight : modifierHeight));

            setListHeight(listHeight);
            Logger.debug("list height to set: " + listHeight);
        }
    }

    /**
     * Valid positions are passed on directly. Otherwise the list scrolls to the first row of the
     * group holding the row just before the list end: with 12 rows and a last group of 4 entries
     * at positions 7 to 10, it scrolls to 12 - 4 - 1 = 7. The fallback reads items.size() - 2, so
     * it needs at least two rows, which the start and end markers provide.
     */
    private void scrollToPosition(int index) {
        if (index < getItemCount() && index >= 0) {
            scrollListener.call(index, modifierHeight / 4);
        } else {
            // Out of range: scroll to the start of the group holding the last entry before the list end
            ModifierListItem last = items.get(items.size() - 2);
            ModifierViewGroupKey key = modifierTree.getParentKey(new ModifierViewGroupKey(last.modifierId, last.viewNumber));
            int groupSize = modifierTree.getEntries(key).size();
            scrollListener.call(getItemCount() - groupSize - 1, modifierHeight / 4);
        }
    }

    /**
     * Asks the cart to show its next common group and enables next only if the entries of the
     * resulting list are valid.
     */
    private void rebuildList() {
        List<ModifierListItem> newItems = modifierTree.showNextCommonGroup(items);

        notifyButtonEnabled(modifierTree.areEntriesValid(newItems));
        updateItems(items, newItems);
    }

    /**
     * The fragment shows its done control only when the passed flag is true.
     */
    private void updateFragmentFlag(boolean hasOrderItems) {
        fragment.setDoneVisible(hasOrderItems);
    }

    /**
     * When the history group has entries, restoreEntries gives the list that shows the restored
     * selection and it is applied through the diff; otherwise the list stays as it is.
     */
    private void removeEmptyRoot() {
        if (modifierTree.getEntries(ModifierCart.HISTORY_KEY) != null) {
            List<ModifierListItem> newItems = modifierTree.restoreEntries(items);
            updateItems(items, newItems);
        }
    }

    /**
     * If the root group has no entries, the key at the current traversal index is sized and the
     * next common group is shown; otherwise the root group itself is shown and sized. shouldScroll
     * only matters in the first branch, where it removes one row from the padding.
     */
    private void initRoot(boolean shouldScroll) {
        if (modifierTree.getEntriesForGroup("rootKey") == null || modifierTree.getEntriesForGroup("rootKey").isEmpty()) {
            ModifierViewGroupKey key = modifierTree.getKeyOrder().get(modifierTree.traversalIndex);
            updateHeightForGroup(key, shouldScroll);
            rebuildList();
        } else {
            rebuildRoot("rootKey");
            setListHeightForKey("rootKey");
        }
    }

    /**
     * Shows the group with the given key string and enables next when that group has a required
     * entry. Does nothing when the group has no entry list.
     */
    private void rebuildRoot(String groupKey) {
        if (modifierTree.getEntriesForGroup(groupKey) != null) {
            List<ModifierListItem> newItems = modifierTree.showGroupById(groupKey, items);
            updateItems(items, newItems);
            notifyButtonEnabled(modifierTree.hasRequiredEntryForGroup(groupKey));
        }
    }

    private void notifyButtonEnabled(boolean isButtonEnabled) {
        fragment.setNextVisible(isButtonEnabled);
    }

    /**
     * Puts only the start marker (true) and the end marker (false) into items; group rows are
     * inserted later by the cart's show methods. Each group list the cart hands back is sorted in
     * place first, and since Collections.sort is stable, rows the comparator ranks equal keep
     * their existing order.
     */
    private void buildItemList() {
        ModifierListItem listEnd = new ModifierListItem(false);
        items.add(new ModifierListItem(true));

        for (List<ModifierListItem> group : modifierTree.getAllGroupEntries()) {
            Collections.sort(group, ModifierListAdapter::compareItems);
        }

        items.add(listEnd);
    }

    private AvailableCurrency getCurrency() {
        return currency;
    }

    /**
     * Orders two related modifiers by displayOrder; every other pairing of types compares as
     * equal.
     */
    private static int compareItems(ModifierListItem one, ModifierListItem two) {
        if (one.type == ModifierListAdapter.ItemType.ITEM_RELATED_MODIFIER && one.type == two.type) {
            return one.relatedModifier.displayOrder.compareTo(two.relatedModifier.displayOrder);
        } else {
            return 0;
        }
    }

    /**
     * Handed to the cart as the group-change callback; sizes the padding for the changed group
     * with one row removed.
     */
    private void onGroupChanged(ModifierViewGroupKey groupKey) {
        updateHeightForGroup(groupKey, true);
    }

    /**
     * Delayed follow-up of applyDelayedHeight: resizes the padding for the history group, counting
     * all its entries, if that group has any.
     */
    private void refreshRootHeight() {
        if (modifierTree.getEntries(ModifierCart.HISTORY_KEY) != null) {
            updateHeightForGroup(ModifierCart.HISTORY_KEY, false);
        }
    }

    public void bindItem(ModifierViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ModifierViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is an ItemType id from getItemViewType; the matching constant inflates its
        // layout into parent without attaching it and builds its holder.
        ItemType type = ItemType.getById(viewType);
        return type.getViewHolder(LayoutInflater.from(activity).inflate(type.layoutId, parent, false), this);
    }

    /**
     * Fires the cart's finish listeners. Each bound CommonModifierViewHolder registers one that
     * clears its indicator and sets its modifier quantity to 0.
     */
    public void clearAll() {
        modifierTree.notifyFinishListeners();
    }

    /**
     * Advances the cart with the chosen row; node is null when refreshSelection re-runs the
     * pending group. The cart gets callbacks to enable next and to resize for a changed group
     * while it works; afterwards next reflects the validity of the whole new list.
     */
    public void selectModifier(ModifierListItem node, ModifierViewGroupKey groupKey) {
        List<ModifierListItem> newItems = modifierTree.onModifierSelected(node, groupKey, items,
                ModifierListAdapter.this::notifyButtonEnabled,
                ModifierListAdapter.this::onGroupChanged);

        notifyButtonEnabled(modifierTree.areEntriesValid(newItems));

        updateItems(items, newItems);
        // Done is shown when all visited groups are valid, the traversal has passed the last key
        // (traversalIndex - 1 >= key count) and the cart reports the item as orderable.
        boolean done = false;
        if (modifierTree.allVisitedGroupsValid()) {
            if (modifierTree.traversalIndex - 1 >= modifierTree.getKeyOrder().size()) {
                if(modifierTree.isOrderable()){
                    done = true;
                }
            }
        }
        updateFragmentFlag(done);

        // Once the traversal is past the last key with all visited groups valid, the padding is
        // set to the whole view height and corrected a second later, whether or not the item is
        // orderable.
        if (modifierTree.allVisitedGroupsValid()) {
            if (modifierTree.traversalIndex - 1 >= modifierTree.getKeyOrder().size()) {
                applyDelayedHeight();
            }
        }

        // With a group still pending the list scrolls to where the cart inserts next; otherwise it
        // returns to the top.
        if (modifierTree.getPendingKey() != null) {
            scrollToPosition(modifierTree.nextInsertIndex());
        } else {
            scrollToPosition(0);
        }
    }

    /**
     * The item's state is read before clearSelection, which runs for groups without quantities and
     * may change it. The tapped item then takes the opposite of that earlier state: tapping a
     * selected item in such a group leaves it unselected, tapping an unselected one selects it. A
     * null item only clears the group.
     */
    public void toggleGroupSelection(ModifierListItem item, ModifierViewGroupKey groupKey) {
        boolean state = false;
        if (item != null) {
            state = item.isSelected();
        }
        if (!modifierTree.hasQuantitativeEntry(groupKey)) {
            modifierTree.clearSelection(groupKey);
        }
        if (item != null) {
            item.setSelected(!state);
            // Next is enabled if the group has a required entry or the tapped item ended up
            // selected.
            notifyButtonEnabled(modifierTree.hasRequiredEntry(groupKey) || item.isSelected());
        }
    }

    /**
     * Re-applies the pending group through selectModifier with no chosen row, which recomputes the
     * list, the flags and the scroll position.
     */
    public void refreshSelection() {
        selectModifier(null, modifierTree.getPendingKey());
    }

    /**
     * Enables next from the pending key's validity, then fires the refresh listeners so every
     * bound holder re-checks its add, remove or indicator enablement.
     */
    public void updateButtonsState() {
        notifyButtonEnabled(modifierTree.isKeyValid(modifierTree.getPendingKey()));
        modifierTree.notifyRefreshListeners();
    }

    /**
     * Routes a tap on a selectable row. In a group with quantities the cart's count for the item's
     * own key is raised or lowered and the row flips; once the cart is modified the tap toggles
     * within the group; otherwise it advances the cart. Returns true only in that last case, and
     * RelatedModifierViewHolder passes the result on to its presenter callback.
     */
    public boolean handleClick(ModifierListItem item, ModifierViewGroupKey key) {
        if (modifierTree.hasQuantitativeEntry(key)) {
            boolean state = item.isSelected();
            if (state) {
                modifierTree.decrementSelectionCount(new ModifierViewGroupKey(item.modifierId, item.viewNumber));
            } else {
                modifierTree.incrementSelectionCount(new ModifierViewGroupKey(item.modifierId, item.viewNumber));
            }
            item.setSelected(!state);
            updateButtonsState();
            return false;
        } else if (modifierTree.modified) {
            toggleGroupSelection(item, key);
            return false;
        } else {
            selectModifier(item, key);
            return true;
        }
    }

    public void clearHeightListener() {
        // After this, height changes are only stored in lastListHeight until an end row binds
        // again.
        heightListener = null;
    }

    /**
     * Clamps the end padding to at least the confirm button height. The new value is compared with
     * the stored, already clamped one: with a 120 px minimum, setting 50 stores 120 and reports
     * 120; setting 50 again still differs from 120 and reports 120 once more, while setting 300
     * twice reports only the first time.
     */
    public void setListHeight(int listHeight) {
        final int MIN_HEIGHT = activity.getResources().getDimensionPixelSize(R.dimen.confirm_modifiers_choice_button_height);
        if (lastListHeight != listHeight) {
            if (listHeight > MIN_HEIGHT) {
                if (heightListener != null) {
                    Logger.debug("list height was set: " + listHeight);
                    heightListener.call(listHeight);
                }
                lastListHeight = listHeight;
            } else {
                if (heightListener != null) {
                    heightListener.call(MIN_HEIGHT);
                    Logger.debug("list height was set: " + MIN_HEIGHT);
                }
                lastListHeight = MIN_HEIGHT;
            }
        }
    }

    public void setHeightListener(Action1<Integer> heightListener) {
        this.heightListener = heightListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so ModifierListItem.hashCode decides which rows
        // RecyclerView treats as the same one across updates.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the id of the item's ItemType, which onCreateViewHolder maps back
        // through getById.
        return items.get(position).type.id;
    }

    @Override
    public void onBindViewHolder(@NonNull ModifierViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public String getSelectionJson() {
        // Returns the cart's description of the selection, asked for with a null argument.
        return modifierTree.describeSelection(null);
    }

    /**
     * @return An order item JSON string holding the selected related modifiers and common modifiers
     */
    public String getOrderItemJson() {
        // Only the two modifier lists are filled in; the object is serialized with the shared Gson
        // from JsonUtils.
        OrderItem orderItem = new OrderItem();
        orderItem.relatedModifiers = getRelatedModifierRequests();
        orderItem.commonModifiers = getCommonModifierRequests();
        return JsonUtils.getGson().toJson(orderItem);
    }

    /**
     * @return Ordering modifier request DTOs for all common modifiers with a positive quantity
     */
    public List<OrderingModifierRequestDto> getCommonModifierRequests() {
        List<OrderingModifierRequestDto> productModifier = new ArrayList<>();

        // Every key in key order is scanned, visited or not, and a common modifier counts whenever
        // its quantity is above 0, regardless of its selected flag.
        for (ModifierViewGroupKey key : modifierTree.getKeyOrder()) {
            for (ModifierListItem item : modifierTree.getEntries(key)) {
                if (item.type == ItemType.ITEM_COMMON_MODIFIER_PLURAL || item.type == ItemType.ITEM_COMMON_MODIFIER) {
                    if (item.commonModifier.quantity > 0) {
                        productModifier.add(item.commonModifier.toOrderingModifierRequest());
                    }
                }
            }
        }
        return productModifier;
    }

    /**
     * @return total price of all selected related modifiers and of all common modifiers with a positive quantity
     */
    public BigDecimal calculateTotalPrice() {
        // Two passes. Related modifiers count only in visited groups not yet ordered, and only
        // when selected; each adds effective price times quantity, so 1.50 at quantity 2 adds
        // 3.00. Common modifiers count in every group whenever their quantity is positive.
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (ModifierViewGroupKey key : modifierTree.getVisitedKeys()) {
            if (modifierTree.isKeyOrdered(key)) {
                continue;
            }
            List<ModifierListItem> entries = modifierTree.getEntries(key);
            if (entries != null) {
                for (ModifierListItem entry : entries) {
                    if (!entry.isSelected() || entry.relatedModifier == null) {
                        continue;
                    }

                    MenuRelatedModifierResponseDto item = entry.relatedModifier;
                    totalPrice = totalPrice.add(item.getEffectivePrice().multiply(BigDecimal.valueOf(item.quantity)));
                }
            }
        }

        for (ModifierViewGroupKey key : modifierTree.getKeyOrder()) {
            for (ModifierListItem item : modifierTree.getEntries(key)) {
                if (item.type == ItemType.ITEM_COMMON_MODIFIER_PLURAL || item.type == ItemType.ITEM_COMMON_MODIFIER) {
                    int quantity = item.commonModifier.quantity;
                    if (quantity > 0) {
                        totalPrice = totalPrice.add(item.commonModifier.getEffectivePrice().multiply(BigDecimal.valueOf(quantity)));
                    }
                }
            }
        }

        return totalPrice;
    }

    /**
     * @return Ordering modifier request DTOs for all selected related modifiers
     */
    public List<OrderingModifierRequestDto> getRelatedModifierRequests() {
        List<OrderingModifierRequestDto> relatedModifiers = new ArrayList<>();
        // Uses the same filter as the related pass of calculateTotalPrice, so the requests and the
        // price cover the same related modifiers; each request carries the row's modifierId and
        // the DTO's quantity.
        for (ModifierViewGroupKey groupKey : modifierTree.getVisitedKeys()) {
            if(modifierTree.isKeyOrdered(groupKey)){
                continue;
            }
            List<ModifierListItem> entries = modifierTree.getEntries(groupKey);

            if (entries != null) {
                for (ModifierListItem entry : entries) {
                    if(entry.isSelected() && entry.relatedModifier != null) {
                        relatedModifiers.add(new OrderingModifierRequestDto(entry.modifierId, entry.relatedModifier.quantity));
                    }
                }
            }
        }
        return relatedModifiers;
    }

    /**
     * Row kinds. Each constant names its layout and creates its holder; ids follow declaration
     * order from 0, so ITEM_SECTION is 0 and ITEM_MODIFIER_GROUP is 7. Some constants share a
     * layout but still get distinct ids and holders.
     */
    public enum ItemType {
        ITEM_SECTION(R.layout.restaurant_li_modifier_title) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new TitleViewHolder(view, adapter);
            }
        },
        ITEM_RELATED_MODIFIER(R.layout.restaurant_li_modifier) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new RelatedModifierViewHolder(view, adapter);
            }
        },
        ITEM_RELATED_MODIFIER_PLURAL(R.layout.restaurant_li_common_modifier) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new RelatedPluralViewHolder(view, adapter);
            }
        },
        ITEM_COMMON_MODIFIER_PLURAL(R.layout.restaurant_li_common_modifier) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new CommonPluralViewHolder(view, adapter);
            }
        },
        ITEM_COMMON_MODIFIER(R.layout.restaurant_li_modifier) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new CommonModifierViewHolder(view, adapter);
            }
        },
        ITEM_LIST_END(R.layout.restaurant_li_end) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new EndViewHolder(view, adapter);
            }
        },
        ITEM_LIST_START(R.layout.restaurant_li_end) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new StartViewHolder(view, adapter);
            }
        },
        ITEM_MODIFIER_GROUP(R.layout.restaurant_li_modifier_group) {
            @Override
            public ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter) {
                return new ModifierGroupViewHolder(view, adapter);
            }
        };

        public int layoutId;
        public int id;

        ItemType(int layoutId) {
            this.layoutId = layoutId;
            // Enum constructors may not read the enum's own non-constant static fields, so the
            // running counter lives in the nested IdCounter class.
            this.id = IdCounter.nextId++;
        }

        /**
         * Linear scan over the constants; returns null for an id no constant carries.
         */
        public static ItemType getById(int id) {
            for (ItemType t : ItemType.values()) {
                if (id == t.id) {
                    return t;
                }
            }
            return null;
        }

        public abstract ModifierViewHolder getViewHolder(View view, ModifierListAdapter adapter);

        private static class IdCounter {
            public static int nextId = 0;
        }
    }

    /**
     * Base for every row holder. The adapter argument is not kept here; subclasses that need it
     * store their own reference.
     */
    abstract static class ModifierViewHolder extends BaseViewHolder {
        public ModifierViewHolder(View itemView, ModifierListAdapter adapter) {
            super(itemView);
        }

        public abstract void bind(ModifierListItem item);
    }

    /**
     * List end row. Its minimum height is the padding that, added to the header and the current
     * group's rows, makes up the fragment view height.
     */
    private static class EndViewHolder extends ModifierViewHolder {
        View view;
        ModifierListAdapter adapter;

        EndViewHolder(View itemView, ModifierListAdapter adapter) {
            super(itemView, adapter);

            this.view = itemView;
            this.adapter = adapter;
        }

        @Override
        public void bind(ModifierListItem item) {
            // Registering here makes later setListHeight calls resize this row directly, and the
            // stored height is applied at once for any value set before binding.
            adapter.setHeightListener(view::setMinimumHeight);
            view.setMinimumHeight(adapter.lastListHeight);
        }
    }

    private static class StartViewHolder extends ModifierViewHolder {
        StartViewHolder(View itemView, ModifierListAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bind(ModifierListItem item) {
            //Do nothing
        }
    }

    /**
     * Row for a modifier group entry carried in the item's ModifierSelection; a tap opens that
     * group through onModifierChanged.
     */
    public static class ModifierGroupViewHolder extends ModifierViewHolder {
        ImageView icon;
        TextView nameView;
        TextView quantityView;
        TextView priceView;
        TextView selectedLabel;

        private final ModifierListAdapter adapter;

        public ModifierGroupViewHolder(View view, ModifierListAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;
        }

        private void onItemClick(ModifierSelection orderItemModifier, ModifierListItem item, View view) {
            adapter.onModifierChanged(orderItemModifier.modifier, item);
        }

        /**
         * A disabled group's icon is hidden and ignores selection changes.
         */
        private void setSelectedState(ModifierSelection orderModifier, Boolean aBoolean) {
            if (orderModifier.enabled) {
                icon.setSelected(aBoolean);
            }
        }

        @Override
        protected void onInitViews() {
            icon = findView(R.id.modifierGroupIcon);
            nameView = findView(R.id.modifierName);
            quantityView = findView(R.id.modifierQuantity);
            priceView = findView(R.id.modifierPrice);
            selectedLabel = findView(R.id.selectedLabel);
        }

        @Override
        public void bind(final ModifierListItem item) {
            final ModifierSelection orderItemModifier = item.orderItemModifier;
            icon.setVisibility(orderItemModifier.enabled ? View.VISIBLE : View.INVISIBLE);

            // hidePrice swaps quantity and price for the selected label. The null checks further
            // down set the quantity and price visibility again, and theirs is the state that
            // remains.
            if (orderItemModifier.hidePrice) {
                selectedLabel.setVisibility(View.VISIBLE);
                quantityView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
            } else {
                selectedLabel.setVisibility(View.GONE);
                quantityView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
            }

            // Listeners are set on every bind because holders are reused for different items.
            itemView.setOnClickListener(view -> onItemClick(orderItemModifier, item, view));

            // The item pushes its selection changes to this holder's icon.
            item.setListener(aBoolean -> setSelectedState(orderItemModifier, aBoolean));

            if (orderItemModifier.name != null) {
                nameView.setText(item.orderItemModifier.name);
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }

            if (orderItemModifier.quantity != null) {
                quantityView.setText(DisplayFormatHelper.formatQuantityMultiplier(item.orderItemModifier.quantity));
                quantityView.setVisibility(View.VISIBLE);
            } else {
                quantityView.setVisibility(View.GONE);
            }

            if (orderItemModifier.price != null) {
                priceView.setText(DisplayFormatHelper.formatPriceWithCurrency(item.orderItemModifier.price, adapter.getCurrency(), true));
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single-choice row for a related modifier; taps on the indicator go straight to handleClick,
     * taps on the row go through the fragment's presenter first.
     */
    public static class RelatedModifierViewHolder extends ModifierViewHolder {
        ImageView icon;
        TextView priceView;
        TextView nameView;
        TextView weightView;
        TextView placeholderView;
        View selectionIndicator;
        RelativeLayout selectionView;
        ModifierListAdapter adapter;
        View itemView;

        private Action0 observer;
        private ModifierListItem boundItem;

        public RelatedModifierViewHolder(@NonNull View itemView, ModifierListAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
            this.itemView = itemView;

            // Measures the first layout of this row once, margins included, and the listener
            // removes itself on its first call. It writes modifierHeight only while that is 0,
            // which after the constructor reads the dimension resource happens only when the
            // resource is zero.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (adapter.modifierHeight == 0) {
                        adapter.modifierHeight = itemView.getHeight() + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin;
                    }
                }
            });
        }

        /**
         * More can be added when the cart allows another selection under the group maximum for
         * this item's key and the DTO reports remaining quantity.
         */
        private boolean isAddable(ModifierListItem item) {
            return adapter.modifierTree.canSelectMore(new ModifierViewGroupKey(item.modifierId, item.viewNumber), item.relatedModifier.getGroupMaxQuantity()) && item.relatedModifier.hasRemainingQuantity();
        }

        private boolean hasQuantity(ModifierListItem item) {
            return item.relatedModifier.quantity > 0;
        }

        private void setChecked(Boolean isChecked) {
            selectionIndicator.setSelected(isChecked);
        }

        private void onIndicatorClick(ModifierListItem item, View view) {
            toggleSelection(item);
        }

        /**
         * A selected row stays enabled while its quantity is above 0 so it can be deselected; an
         * unselected row is enabled only while it can be added.
         */
        private void updateEnabled(ModifierListItem item) {
            selectionIndicator.setEnabled(item.isSelected() ? hasQuantity(item) : isAddable(item));
        }

        /**
         * The presenter callback receives the new quantity, whether more can be added, and
         * handleClick's result.
         */
        private void onSelectionChanged(ModifierListItem item, Boolean result, Action3 callback) {
            boolean state = toggleSelection(item);
            callback.call(item.relatedModifier.quantity, isAddable(item), state);
        }

        private void onSelectionViewClick(ModifierListItem item, View view) {
            // The fragment receives the item and a callback that performs the toggle; the last
            // argument is false here and true in the two plural holders.
            adapter.fragment.notifyPresenter(item, (result, shouldUpdate) -> onSelectionChanged(item, (Boolean) result, (Action3) shouldUpdate), false);
        }

        private boolean toggleSelection(final ModifierListItem item) {
            // The cart finds the group that owns this row from the row's own key, which
            // handleClick needs.
            final ModifierViewGroupKey key = adapter.modifierTree.getParentKey(new ModifierViewGroupKey(item.modifierId, item.viewNumber));
            return adapter.handleClick(item, key);
        }

        @Override
        protected void onInitViews() {
            icon = findView(R.id.modifier_icon);
            priceView = findView(R.id.modifier_price);
            placeholderView = findView(R.id.modifier_placeholder);
            nameView = findView(R.id.modifier_label);
            weightView = findView(R.id.modifier_weight);
            selectionIndicator = findView(R.id.modifier_selectedIndicator);
            selectionView = findView(R.id.item_selectionView);
        }

        @Override
        public void bind(final ModifierListItem item) {
            // Clears the listener the item may still hold from another holder. An old item's
            // listener only updates this holder while that item is still the one bound here.
            item.clearListener();

            boundItem = item;
            item.setListener(isChecked -> {
                if (boundItem == item) {
                    setChecked(isChecked);
                }
            });

            selectionIndicator.setOnClickListener(item1 -> onIndicatorClick(item, item1));

            // The previous refresh observer captured the previous item, so it is removed before
            // one for the new item is added; otherwise every rebind would leave another listener
            // in the cart.
            if (observer != null) {
                adapter.modifierTree.removeRefreshListener(observer);
            }

            observer = () -> updateEnabled(item);

            adapter.modifierTree.addRefreshListener(observer);

            // The indicator is set directly as well, since the observer only runs on the next
            // refresh.
            selectionIndicator.setEnabled(item.isSelected() ? hasQuantity(item) : isAddable(item));

            nameView.setText(item.relatedModifier.name);
            weightView.setVisibility(item.relatedModifier.netWeight != null ? View.VISIBLE : View.GONE);

            BigDecimal weight = item.relatedModifier.netWeight;
            if (weight != null) {
                weightView.setText(DisplayFormatHelper.formatWeightWithUnit(adapter.activity, weight, item.relatedModifier.uom));
            }

            // Placeholder text is the first character of the name, or "M" when there is no name.
            placeholderView.setText(item.relatedModifier.name != null ? item.relatedModifier.name.substring(0, 1) : "M");

            // If the icon still shows a bitmap from an earlier bind, the placeholder is made
            // visible before the new request. The request hands placeholderView to ImageTarget,
            // and rows without an image id get an empty icon.
            if (icon.getDrawable() != null && icon.getDrawable() instanceof BitmapDrawable) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            if (item.relatedModifier.image != null && item.relatedModifier.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.relatedModifier.image.imageId, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.menu_list_image_size), true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(icon, new ImageTarget(placeholderView));
            } else {
                icon.setImageDrawable(null);
            }

            // Promo prices are drawn in their own color; the text always shows the effective
            // price.
            priceView.setTextColor(itemView.getContext().getResources().getColor(item.relatedModifier.hasPromoPrice() ? R.color.price_with_promo : R.color.text_color));

            priceView.setText(DisplayFormatHelper.formatPriceWithCurrency(item.relatedModifier.getEffectivePrice(), adapter.getCurrency(), true));

            selectionView.setOnClickListener(item1 -> onSelectionViewClick(item, item1));
        }
    }

    /**
     * Section title row; the first one laid out also sets the header height used in the padding
     * calculations.
     */
    public static class TitleViewHolder extends ModifierViewHolder {
        TextView titleView;
        View view;
        ModifierListAdapter adapter;

        public TitleViewHolder(View itemView, ModifierListAdapter adapter) {
            super(itemView, adapter);
            view = itemView;
            this.adapter = adapter;
            // Runs once per holder; headerHeight starts at 0, so the first title to be laid out
            // sets it and later ones leave it.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (adapter.headerHeight == 0) {
                        adapter.headerHeight = itemView.getHeight() + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin;
                    }
                }
            });
        }

        @Override
        protected void onInitViews() {
            titleView = findView(R.id.modifiersTitle);
        }

        @Override
        public void bind(ModifierListItem item) {
            titleView.setText(item.sectionLabel);
        }
    }



    /**
     * Counter row for a common modifier with add and remove buttons. In this holder the modifier's
     * quantity and the group's running quantity always change together, by one per tap.
     */
    public static class CommonPluralViewHolder extends ModifierViewHolder {
        ImageView icon;
        TextView priceView;
        TextView nameView;
        TextView weightView;
        TextView placeholderView;
        TextView countView;
        ScalingButton addButton;
        ScalingButton removeButton;
        RelativeLayout selectionView;
        ModifierListAdapter adapter;
        View itemView;
        private Action0 observer;

        public CommonPluralViewHolder(View itemView, ModifierListAdapter adapter) {
            super(itemView, adapter);
            this.itemView = itemView;
            this.adapter = adapter;
        }

        private boolean isAddable(ModifierListItem item) {
            // A maxNumberSelections of 0 means no per-modifier cap; otherwise the quantity must be
            // below it, so a maximum of 3 allows adding at 2 but not at 3. The group must also
            // accept more.
            boolean countCheck = item.commonModifier.quantity < item.commonModifier.maxNumberSelections || item.commonModifier.maxNumberSelections == 0;
            boolean groupCheck = item.commonModifierGroup.canAddQuantity();
            return countCheck && groupCheck;
        }

        private boolean isRemovable(ModifierListItem item) {
            // Both the group total and this modifier's own quantity must be above 0.
            return item.commonModifierGroup.quantity > 0 && item.commonModifier.quantity > 0;
        }

        /**
         * Example: a group total of 1 and an own quantity of 1 become 0 and 0, and the group is
         * marked unselected. updateButtonsState then lets every bound row re-check its buttons
         * against the new totals.
         */
        private void decrement(ModifierListItem item) {
            if (!isRemovable(item)) {
                return;
            }
            item.commonModifier.quantity -= 1;
            item.commonModifierGroup.quantity -= 1;
            if (item.commonModifierGroup.quantity == 0) {
                item.commonModifierGroup.selected = false;
            }
            countView.setText(String.valueOf(item.commonModifier.quantity));
            adapter.updateButtonsState();
        }

        /**
         * Adds one to both counts and marks the group selected; does nothing when isAddable fails.
         */
        private void increment(ModifierListItem item) {
            if (isAddable(item)) {
                item.commonModifier.quantity += 1;
                item.commonModifierGroup.quantity += 1;
                item.commonModifierGroup.selected = true;
                countView.setText(String.valueOf(item.commonModifier.quantity));
                adapter.updateButtonsState();
            }
        }

        private void updateButtons(ModifierListItem item) {
            addButton.setEnabled(isAddable(item));
            removeButton.setEnabled(isRemovable(item));
        }

        private void onAddClick(ModifierListItem item, View view) {
            increment(item);
        }

        private void onRemoveClick(ModifierListItem item, View view) {
            decrement(item);
        }

        /**
         * The presenter's result decides the direction: true adds, false removes. The callback
         * then receives the quantity, whether more can be added, and false.
         */
        private void onQuantityCallback(ModifierListItem item, Boolean result, Action3 callback) {
            if (result) {
                increment(item);
            } else {
                decrement(item);
            }
            callback.call(item.commonModifier.quantity, isAddable(item), false);
        }

        private void onSelectionClick(ModifierListItem item, View view) {
            adapter.fragment.notifyPresenter(item, (result, shouldUpdate) -> onQuantityCallback(item, (Boolean) result, (Action3) shouldUpdate), true);
        }

        @Override
        protected void onInitViews() {
            icon = findView(R.id.modifier_icon);
            priceView = findView(R.id.modifier_price);
            nameView = findView(R.id.modifier_label);
            weightView = findView(R.id.modifier_weight);
            placeholderView = findView(R.id.modifier_placeholder);
            countView = findView(R.id.modifiersCount);
            addButton = findView(R.id.commonModifierAdd);
            removeButton = findView(R.id.commonModifierRemove);
            selectionView = findView(R.id.item_selectionView);
        }

        @Override
        public void bind(ModifierListItem item) {
            nameView.setText(item.commonModifier.name);
            weightView.setVisibility(item.commonModifier.netWeight != null ? View.VISIBLE : View.GONE);

            BigDecimal weight = item.commonModifier.netWeight;
            if (weight != null) {
                weightView.setText(DisplayFormatHelper.formatWeightWithUnit(adapter.activity, weight, item.commonModifier.uom));
            }

            placeholderView.setText(item.commonModifier.name.substring(0, 1));

            priceView.setTextColor(itemView.getContext().getResources().getColor(item.commonModifier.hasPromoPrice() ? R.color.price_with_promo : R.color.text_color));

            priceView.setText(DisplayFormatHelper.formatPriceWithCurrency(item.commonModifier.getEffectivePrice(), adapter.getCurrency(), true));

            countView.setText(String.valueOf(item.commonModifier.quantity));

            // This fires every registered refresh observer and updates next; the holder's own
            // buttons are set directly below because its new observer is registered only
            // afterwards.
            adapter.updateButtonsState();

            // Replacing the observer keeps one refresh listener per holder, tied to the item now
            // bound.
            if (observer != null) {
                adapter.modifierTree.removeRefreshListener(observer);
            }

            addButton.setEnabled(isAddable(item));
            removeButton.setEnabled(isRemovable(item));

            observer = () -> updateButtons(item);

            adapter.modifierTree.addRefreshListener(observer);

            addButton.setOnClickListener(item1 -> onAddClick(item, item1));
            removeButton.setOnClickListener(item1 -> onRemoveClick(item, item1));

            if (icon.getDrawable() != null && icon.getDrawable() instanceof BitmapDrawable) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            if (item.commonModifier.image != null && item.commonModifier.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.commonModifier.image.imageId, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.menu_list_image_size), true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(icon, new ImageTarget(placeholderView));
            } else {
                icon.setImageDrawable(null);
            }

            selectionView.setOnClickListener(item1 -> onSelectionClick(item, item1));
        }
    }

    /**
     * Single-choice row for a common modifier. Selection is counted on the group's quantity, and a
     * group whose minimum is 1 switches its choice by clearing every bound row of this kind first.
     */
    public static class CommonModifierViewHolder extends ModifierViewHolder {
        ImageView icon;
        TextView priceView;
        TextView nameView;
        TextView weightView;
        TextView placeholderView;
        View selectionIndicator;
        RelativeLayout selectionView;
        ModifierListAdapter adapter;
        View itemView;

        Action0 observer;

        public CommonModifierViewHolder(View itemView, ModifierListAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
            this.itemView = itemView;

            // Same one-time measurement as in RelatedModifierViewHolder, writing modifierHeight
            // only while it is still 0.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (adapter.modifierHeight == 0) {
                        adapter.modifierHeight = itemView.getHeight() + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin;
                    }
                }
            });
        }

        /**
         * Finish listener body: unchecks the indicator and zeroes the quantity, so after clearAll
         * every bound row of this kind reads as unselected.
         */
        private void clearSelection(ModifierListItem item) {
            selectionIndicator.setSelected(false);
            item.commonModifier.quantity = 0;
        }

        private void onIndicatorClick(ModifierListItem item, View view) {
            toggleSelection(item);
        }

        /**
         * The callback always toggles, whatever the result, and reports the quantity with false
         * for both flags.
         */
        private void onQuantityCallback(ModifierListItem item, Boolean result, Action3 shouldUpdate) {
            toggleSelection(item);
            shouldUpdate.call(item.commonModifier.quantity, false, false);
        }

        private void onSelectionViewClick(ModifierListItem item, View view) {
            adapter.fragment.notifyPresenter(item, (result, shouldUpdate) -> onQuantityCallback(item, (Boolean) result, (Action3) shouldUpdate), false);
        }

        /**
         * Whether the row counts as selected is judged from commonModifier.quantity, not from the
         * indicator or item.isSelected().
         */
        private void toggleSelection(ModifierListItem item) {
            if (item.commonModifier.quantity > 0) {
                item.setSelected(false);
                selectionIndicator.setSelected(false);
                // Deselecting in a group with minimum 1 resets the group total to 0; in other
                // groups it drops by one.
                if (item.commonModifierGroup.getGroupMinQuantity() != null && item.commonModifierGroup.getGroupMinQuantity() == 1) {
                    item.commonModifierGroup.quantity = 0;
                } else {
                    item.commonModifierGroup.quantity -= 1;
                }
            } else {
                // In a group with minimum 1 that already holds its maximum, all bound common rows
                // are cleared first. With minimum 1 and maximum 1, tapping a second option clears
                // the first, resets the total to 0, and the check below then selects the new one.
                if (item.commonModifierGroup.getGroupMinQuantity() != null && item.commonModifierGroup.getGroupMinQuantity() == 1 && item.commonModifierGroup.quantity >= item.commonModifierGroup.groupMaxQuantity) {
                        adapter.clearAll();
                        item.setSelected(false);
                        item.commonModifierGroup.quantity = 0;
                }
                // Reads as (minimum set and total below it) or minimum null or 0. With minimum 2
                // and total 1 the row is selected; with total 2 the tap changes nothing apart from
                // the button refresh below.
                if (item.commonModifierGroup.getGroupMinQuantity() != null && item.commonModifierGroup.quantity < item.commonModifierGroup.getGroupMinQuantity() || (item.commonModifierGroup.getGroupMinQuantity() == null || item.commonModifierGroup.getGroupMinQuantity() == 0)) {
                    item.setSelected(true);
                    selectionIndicator.setSelected(true);
                    item.commonModifierGroup.quantity += 1;
                }
            }

            adapter.updateButtonsState();
        }

        @Override
        protected void onInitViews() {
            icon = findView(R.id.modifier_icon);
            priceView = findView(R.id.modifier_price);
            placeholderView = findView(R.id.modifier_placeholder);
            nameView = findView(R.id.modifier_label);
            weightView = findView(R.id.modifier_weight);
            selectionIndicator = findView(R.id.modifier_selectedIndicator);
            selectionView = findView(R.id.item_selectionView);
        }

        @Override
        public void bind(ModifierListItem item) {
            // The item drops any listener left by a holder it was bound to before; this holder
            // sets none and drives the indicator directly.
            item.clearListener();

            // The finish observer is replaced so clearAll only clears the item now bound here.
            if (observer != null) {
                adapter.modifierTree.removeFinishListener(observer);
            }

            observer = () -> clearSelection(item);

            selectionIndicator.setSelected(item.isSelected());

            adapter.modifierTree.addFinishListener(observer);

            selectionIndicator.setOnClickListener(item1 -> onIndicatorClick(item, item1));

            nameView.setText(item.commonModifier.name);
            weightView.setVisibility(item.commonModifier.netWeight != null ? View.VISIBLE : View.GONE);

            BigDecimal weight = item.commonModifier.netWeight;
            if (weight != null) {
                weightView.setText(DisplayFormatHelper.formatWeightWithUnit(adapter.activity, weight, item.commonModifier.uom));
            }

            placeholderView.setText(item.commonModifier.name.substring(0, 1));

            if (icon.getDrawable() != null && icon.getDrawable() instanceof BitmapDrawable) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            if (item.commonModifier.image != null && item.commonModifier.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.commonModifier.image.imageId, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.menu_list_image_size), true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(icon, new ImageTarget(placeholderView));
            } else {
                icon.setImageDrawable(null);
            }

            priceView.setTextColor(itemView.getContext().getResources().getColor(item.commonModifier.hasPromoPrice() ? R.color.price_with_promo : R.color.text_color));

            priceView.setText(DisplayFormatHelper.formatPriceWithCurrency(item.commonModifier.getEffectivePrice(), adapter.getCurrency(), true));

            selectionView.setOnClickListener(item1 -> onSelectionViewClick(item, item1));
        }
    }

    /**
     * Counter row for a related modifier; each add or remove also moves the cart's selection count
     * for this row's key, and isAddable asks the cart's canSelectMore before each add.
     */
    public static class RelatedPluralViewHolder extends ModifierViewHolder {
        ImageView icon;
        TextView priceView;
        TextView nameView;
        TextView weightView;
        TextView placeholderView;
        TextView countView;
        ScalingButton addButton;
        ScalingButton removeButton;
        RelativeLayout selectionView;
        ModifierListAdapter adapter;
        View itemView;
        private Action0 observer;

        public RelatedPluralViewHolder(View itemView, ModifierListAdapter adapter) {
            super(itemView, adapter);
            this.itemView = itemView;
            this.adapter = adapter;
        }

        private boolean isAddable(ModifierListItem item) {
            return adapter.modifierTree.canSelectMore(new ModifierViewGroupKey(item.modifierId, item.viewNumber), item.relatedModifier.getGroupMaxQuantity()) && item.relatedModifier.hasRemainingQuantity();
        }

        private boolean isRemovable(ModifierListItem item) {
            return item.relatedModifier.quantity > 0;
        }

        /**
         * Example: quantity 1 becomes 0, the cart count for the key drops by one, and the modifier
         * is marked unselected.
         */
        private void decrement(ModifierListItem item) {
            if (!isRemovable(item)) {
                return;
            }
            item.relatedModifier.quantity -= 1;
            countView.setText(String.valueOf(item.relatedModifier.quantity));
            adapter.modifierTree.decrementSelectionCount(new ModifierViewGroupKey(item.modifierId, item.viewNumber));
            if (item.relatedModifier.quantity == 0) {
                item.relatedModifier.selected = false;
            }
            adapter.updateButtonsState();
        }

        /**
         * Raises the quantity and the cart count together and marks the modifier selected; does
         * nothing when isAddable fails.
         */
        private void increment(ModifierListItem item) {
            if (isAddable(item)) {
                item.relatedModifier.quantity += 1;
                countView.setText(String.valueOf(item.relatedModifier.quantity));
                adapter.modifierTree.incrementSelectionCount(new ModifierViewGroupKey(item.modifierId, item.viewNumber));
                item.relatedModifier.selected = true;
                adapter.updateButtonsState();
            }
        }

        private void setCount(Integer count) {
            countView.setText(String.valueOf(count));
        }

        private void updateEnabled(ModifierListItem item) {
            addButton.setEnabled(isAddable(item));
            removeButton.setEnabled(isRemovable(item));
        }

        private void onAddClick(ModifierListItem item, View view) {
            increment(item);
        }

        private void onRemoveClick(ModifierListItem item, View view) {
            decrement(item);
        }

        /**
         * Same direction rule as the common counter: true adds, false removes, then the callback
         * gets the quantity, addability and false.
         */
        private void onQuantityChanged(ModifierListItem item, Boolean result, Action3 shouldUpdate) {
            if (result) {
                increment(item);
            } else {
                decrement(item);
            }
            shouldUpdate.call(item.relatedModifier.quantity, isAddable(item), false);
        }

        private void onSelectionClick(ModifierListItem item, View view) {
            adapter.fragment.notifyPresenter(item, (result, shouldUpdate) -> onQuantityChanged(item, (Boolean) result, (Action3) shouldUpdate), true);
        }

        @Override
        protected void onInitViews() {
            icon = findView(R.id.modifier_icon);
            priceView = findView(R.id.modifier_price);
            nameView = findView(R.id.modifier_label);
            weightView = findView(R.id.modifier_weight);
            placeholderView = findView(R.id.modifier_placeholder);
            countView = findView(R.id.modifiersCount);
            addButton = findView(R.id.commonModifierAdd);
            removeButton = findView(R.id.commonModifierRemove);
            selectionView = findView(R.id.item_selectionView);
        }

        @Override
        public void bind(ModifierListItem item) {
            // Replaces the item's quantity listener so count changes made elsewhere show in this
            // holder's counter.
            item.clearQuantityChangedListener();

            item.setQuantityChangedListener(this::setCount);

            nameView.setText(item.relatedModifier.name);
            weightView.setVisibility(item.relatedModifier.netWeight != null ? View.VISIBLE : View.GONE);

            BigDecimal weight = item.relatedModifier.netWeight;
            if (weight != null) {
                weightView.setText(DisplayFormatHelper.formatWeightWithUnit(adapter.activity, weight, item.relatedModifier.uom));
            }

            placeholderView.setText(item.relatedModifier.name.substring(0, 1));

            priceView.setTextColor(itemView.getContext().getResources().getColor(item.relatedModifier.hasPromoPrice() ? R.color.price_with_promo : R.color.text_color));

            priceView.setText(DisplayFormatHelper.formatPriceWithCurrency(item.relatedModifier.getEffectivePrice(), adapter.getCurrency(), true));

            countView.setText(String.valueOf(item.relatedModifier.quantity));

            // As in the other holders, the old refresh observer is swapped for one bound to the
            // current item, and the buttons are also set directly because the observer only runs
            // on the next refresh.
            if (observer != null) {
                adapter.modifierTree.removeRefreshListener(observer);
            }

            observer = () -> updateEnabled(item);

            adapter.modifierTree.addRefreshListener(observer);

            addButton.setEnabled(isAddable(item));
            removeButton.setEnabled(isRemovable(item));

            addButton.setOnClickListener(item1 -> onAddClick(item, item1));
            removeButton.setOnClickListener(item1 -> onRemoveClick(item, item1));

            if (icon.getDrawable() != null && icon.getDrawable() instanceof BitmapDrawable) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            if (item.relatedModifier.image != null && item.relatedModifier.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.relatedModifier.image.imageId, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.menu_list_image_size), true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(icon, new ImageTarget(placeholderView));
            } else {
                icon.setImageDrawable(null);
            }

            selectionView.setOnClickListener(item1 -> onSelectionClick(item, item1));
        }
    }
}
