/*
 * Describes a group of menu modifiers with its selection limits and the quantity chosen so far.
 * The methods that read the min and max limits treat null or zero differently, as noted at each
 * method.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class MenuCommonModifierGroupResponseDto
{
    @SerializedName("modifierGroupId")
    public String modifierGroupId;

    @SerializedName("name")
    public String name;

    @SerializedName("displayOrder")
    public Integer displayOrder;

    @SerializedName("children")
    public List<MenuCommonModifierResponseDto> children;

    @SerializedName("selected")
    public boolean selected;

    @SerializedName("image")
    public ImageDto image;

    /**
     * Running count of selections, compared against groupMaxQuantity by canAddQuantity.
     */
    @SerializedName("quantity")
    public int quantity = 0;

    @SerializedName("groupMaxQuantity")
    public Integer groupMaxQuantity;

    @SerializedName("groupMinQuantity")
    public Integer groupMinQuantity;

    @SerializedName("groupFreeQuantity")
    public Integer groupFreeQuantity;

    public MenuCommonModifierGroupResponseDto(String modifierGroupId, String name, Integer displayOrder, String imageId,
                                              List<MenuCommonModifierResponseDto> modifiers, Integer maxQuantity,
                                              Integer groupMinQuantity, Integer groupFreeQuantity) {
        // The image is always wrapped, so it is non-null even when imageId is null.
        this.image = new ImageDto(imageId);
        this.modifierGroupId = modifierGroupId;
        this.name = name;
        this.displayOrder = displayOrder;
        this.children = modifiers;
        this.groupMaxQuantity = maxQuantity;
        this.groupMinQuantity = groupMinQuantity;
        this.groupFreeQuantity = groupFreeQuantity;
    }

    /**
     * Shallow copy: the image and the children list are shared with the source. Quantity and
     * selected are not copied, so they start at 0 and false.
     */
    public MenuCommonModifierGroupResponseDto(MenuCommonModifierGroupResponseDto menuCommonModifierGroupResponseDto) {
        this.image = menuCommonModifierGroupResponseDto.image;
        this.modifierGroupId = menuCommonModifierGroupResponseDto.modifierGroupId;
        this.name = menuCommonModifierGroupResponseDto.name;
        this.displayOrder = menuCommonModifierGroupResponseDto.displayOrder;
        this.children = menuCommonModifierGroupResponseDto.children;
        this.groupMaxQuantity = menuCommonModifierGroupResponseDto.groupMaxQuantity;
        this.groupMinQuantity = menuCommonModifierGroupResponseDto.groupMinQuantity;
        this.groupFreeQuantity = menuCommonModifierGroupResponseDto.groupFreeQuantity;
    }

    /**
     * Returns the first child whose modifierId equals id. An empty id or no children gives null.
     */
    public MenuCommonModifierResponseDto findChildById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        if (this.children != null && !this.children.isEmpty()) {
            for (MenuCommonModifierResponseDto menuCommonModifierResponseDto : this.children) {
                if (Objects.equals(id, menuCommonModifierResponseDto.modifierId)) {
                    return menuCommonModifierResponseDto;
                }
            }
        }
        return null;
    }

    public boolean isOptional() {
        // Example: a min of null, 0 or -1 makes the group optional; a min of 1 makes it required.
        return groupMinQuantity == null || groupMinQuantity <= 0;
    }

    public Integer getGroupMaxQuantity() {
        return this.groupMaxQuantity;
    }

    public Integer getGroupMinQuantity() {
        return this.groupMinQuantity == null ? 0 : this.groupMinQuantity;
    }

    public boolean canAddQuantity() {
        // Example: a max of 3 allows adding at quantity 0, 1 or 2 and refuses at 3. A max of null
        // or 0 always allows adding.
        return this.groupMaxQuantity == null || this.groupMaxQuantity == 0 || this.quantity < this.groupMaxQuantity;
    }

    /**
     * A null min becomes 0 here, while getMaxSelections passes null through.
     */
    public Integer getMinSelections() {
        return getGroupMinQuantity();
    }

    /**
     * Null or 0 means no limit.
     */
    public Integer getMaxSelections() {
        return groupMaxQuantity;
    }
}
