/*
 * Wraps one row of a modifier list: a start or end marker, a section label, a related modifier, a
 * common modifier with or without its group, or a ModifierSelection, and each constructor sets the
 * matching ItemType. When a related or common modifier DTO is wrapped, selection and quantity are
 * read from and written into that DTO, so changes made here show up in the DTO itself. Otherwise
 * the local selected flag holds selection. Listeners set with setListener or
 * setQuantityChangedListener are called at once with the current value, and again from setSelected
 * or setQuantity.
 */
package com.mirotra.customer.core.store.misc;

import com.mirotra.customer.core.store.adapters.ModifierListAdapter;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import rx.functions.Action1;
import app.menu.modifier.ModifierSelection;

public class ModifierListItem {

    /**
     * Set by every constructor, and compared in isSameItem, equals and hashCode.
     */
    public ModifierListAdapter.ItemType type;
    public MenuRelatedModifierResponseDto relatedModifier;
    public MenuCommonModifierResponseDto commonModifier;
    public MenuCommonModifierGroupResponseDto commonModifierGroup;
    public ModifierSelection orderItemModifier;

    public String sectionLabel;
    //related or common modifier id, or the group key for modifier groups
    public final String modifierId;
    /**
     * Null for marker and section rows, 0 for common modifier rows, the DTO's own value for
     * related rows, and HISTORY_ITEM's value for ModifierSelection rows.
     */
    public Integer viewNumber;
    /**
     * Read by isSelected only when no related, common or group DTO is present, and written by
     * setSelected only when neither a related nor a common modifier is present.
     */
    boolean selected;


    /**
     * Receives the new selection from setSelected, and the current one as soon as it is
     * registered.
     */
    Action1<Boolean> listener;
    Action1<Integer> quantityChangedListener;

    public ModifierListItem(boolean forStart) {
        type = forStart ? ModifierListAdapter.ItemType.ITEM_LIST_START : ModifierListAdapter.ItemType.ITEM_LIST_END;
        modifierId = null;
    }

    /**
     * Reads relatedModifierId and viewNumber from the DTO, so modifier must be non-null; first
     * picks the PLURAL item type.
     */
    public ModifierListItem(MenuRelatedModifierResponseDto modifier, boolean first) {
        type = first ? ModifierListAdapter.ItemType.ITEM_RELATED_MODIFIER_PLURAL : ModifierListAdapter.ItemType.ITEM_RELATED_MODIFIER;
        relatedModifier = modifier;
        modifierId = relatedModifier.relatedModifierId;
        viewNumber = relatedModifier.viewNumber;
    }

    /**
     * Same type as a first row of a group, but with no group attached, so isSelected depends only
     * on the DTO quantity.
     */
    public ModifierListItem(MenuCommonModifierResponseDto modifier) {
        type = ModifierListAdapter.ItemType.ITEM_COMMON_MODIFIER_PLURAL;
        commonModifier = modifier;
        modifierId = commonModifier.modifierId;
        viewNumber = 0;
    }

    public ModifierListItem(MenuCommonModifierResponseDto modifier, MenuCommonModifierGroupResponseDto group, boolean first) {
        type = first ? ModifierListAdapter.ItemType.ITEM_COMMON_MODIFIER_PLURAL : ModifierListAdapter.ItemType.ITEM_COMMON_MODIFIER;
        commonModifier = modifier;
        commonModifierGroup = group;
        modifierId = commonModifier.modifierId;
        viewNumber = 0;
    }

    public ModifierListItem(String sectionLabel) {
        type = ModifierListAdapter.ItemType.ITEM_SECTION;
        this.sectionLabel = sectionLabel;
        modifierId = null;
    }

    /**
     * Every such row gets the same modifierId and viewNumber from HISTORY_ITEM, so in isSameItem
     * and equals these rows differ only by orderItemModifier.
     */
    public ModifierListItem(ModifierSelection modifier) {
        modifierId = ModifierListAdapter.HISTORY_ITEM.groupKey;
        viewNumber = ModifierListAdapter.HISTORY_ITEM.viewNumber;
        type = ModifierListAdapter.ItemType.ITEM_MODIFIER_GROUP;
        orderItemModifier = modifier;
    }

    /**
     * Compares the row's content (type, label, DTOs, id, viewNumber) but not selection, listeners
     * or commonModifierGroup, so a row whose selection toggled still matches its earlier copy.
     */
    public boolean isSameItem(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModifierListItem that = (ModifierListItem) o;

        if (type != that.type) return false;
        if (sectionLabel != null ? !sectionLabel.equals(that.sectionLabel) : that.sectionLabel != null)
            return false;
        if (relatedModifier != null ? !relatedModifier.equals(that.relatedModifier) : that.relatedModifier != null)
            return false;
        if (commonModifier != null ? !commonModifier.equals(that.commonModifier) : that.commonModifier != null)
            return false;
        if (orderItemModifier != null ? !orderItemModifier.equals(that.orderItemModifier) : that.orderItemModifier != null)
            return false;
        if (modifierId != null ? !modifierId.equals(that.modifierId) : that.modifierId != null)
            return false;
        return viewNumber != null ? viewNumber.equals(that.viewNumber) : that.viewNumber == null;

    }

    /**
     * Checked in order related, common, group, local flag; a common modifier counts as selected
     * when its quantity is above zero, e.g. quantity 2 gives true.
     */
    public boolean isSelected() {
        if (relatedModifier != null)
            return relatedModifier.selected;
        else if (commonModifier != null)
            return commonModifier.quantity > 0;
        else if (commonModifierGroup != null)
            return commonModifierGroup.selected;
        else
            return selected;
    }

    public void clearQuantityChangedListener() {
        this.quantityChangedListener = null;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Selecting keeps an existing quantity (3 stays 3) or raises 0 to 1; deselecting sets quantity
     * to 0. Rows with a common modifier do not call the listener; the other branches call it
     * before the state changes.
     */
    public void setSelected(boolean selected) {
        if (relatedModifier != null) {
            if (listener != null)
                listener.call(selected);
            relatedModifier.selected = selected;
            if (selected) {
                int selectedCount = relatedModifier.quantity;
                relatedModifier.quantity = selectedCount != 0 ? selectedCount : 1;
            } else {
                relatedModifier.quantity = 0;
            }
        } else if (commonModifier != null) {
            if (selected) {
                int selectedCount = commonModifier.quantity;
                commonModifier.quantity = selectedCount != 0 ? selectedCount : 1;
            } else {
                commonModifier.quantity = 0;
            }
        } else {
            if (listener != null)
                listener.call(selected);
            this.selected = selected;
        }
    }

    /**
     * Unlike isSameItem, also compares the local selected flag and both listener references.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModifierListItem that = (ModifierListItem) o;

        if (selected != that.selected) return false;
        if (type != that.type) return false;
        if (relatedModifier != null ? !relatedModifier.equals(that.relatedModifier) : that.relatedModifier != null)
            return false;
        if (commonModifier != null ? !commonModifier.equals(that.commonModifier) : that.commonModifier != null)
            return false;
        if (orderItemModifier != null ? !orderItemModifier.equals(that.orderItemModifier) : that.orderItemModifier != null)
            return false;
        if (modifierId != null ? !modifierId.equals(that.modifierId) : that.modifierId != null)
            return false;
        if (viewNumber != null ? !viewNumber.equals(that.viewNumber) : that.viewNumber != null)
            return false;
        if (listener != null ? !listener.equals(that.listener) : that.listener != null)
            return false;
        return quantityChangedListener != null ? quantityChangedListener.equals(that.quantityChangedListener) : that.quantityChangedListener == null;

    }

    /**
     * Reads relatedModifier.quantity to call the new listener at once, so it applies to rows built
     * from a related modifier and needs a non-null listener.
     */
    public void setQuantityChangedListener(Action1<Integer> listener) {
        quantityChangedListener = listener;
        quantityChangedListener.call(relatedModifier.quantity);
    }


    /**
     * The listener must be non-null, since it is called straight away with isSelected().
     */
    public void setListener(Action1<Boolean> listener) {
        this.listener = listener;
        this.listener.call(isSelected());
    }

    /**
     * Has no effect unless a related modifier is wrapped; the listener sees the new value before
     * the DTO is updated.
     */
    public void setQuantity(Integer quantity) {
        if (relatedModifier != null) {
            if (quantityChangedListener != null)
                quantityChangedListener.call(quantity);
            relatedModifier.quantity = quantity;
        }
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (relatedModifier != null ? relatedModifier.hashCode() : 0);
        result = 31 * result + (commonModifier != null ? commonModifier.hashCode() : 0);
        result = 31 * result + (orderItemModifier != null ? orderItemModifier.hashCode() : 0);
        result = 31 * result + (sectionLabel != null ? sectionLabel.hashCode() : 0);
        result = 31 * result + (modifierId != null ? modifierId.hashCode() : 0);
        result = 31 * result + (viewNumber != null ? viewNumber.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (quantityChangedListener != null ? quantityChangedListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the local selected field, not isSelected(), so DTO-backed selection does not show
        // here.
        return "ModifierListItem{" +
                "type=" + type +
                ", relatedModifier=" + relatedModifier +
                ", commonModifier=" + commonModifier +
                ", orderItemModifier=" + orderItemModifier +
                ", sectionLabel='" + sectionLabel + '\'' +
                ", modifiersId='" + modifierId + '\'' +
                ", viewNumber=" + viewNumber +
                ", isSelected=" + selected +
                ", listener=" + listener +
                ", quantityChangedListener=" + quantityChangedListener +
                '}';
    }
}
