/*
 * Holds one modifier option from the menu: its price and promo price, nutrition values, stop-list
 * data and the quantity chosen. Pricing uses the promo price only when it is lower than the base
 * price. toOrderingModifierRequest passes the id and quantity on to an order request. equals and
 * hashCode compare identity, price, weight, nutrition basics, limits and quantity. They leave out
 * the promo price, stop-list info, the multiplied values, sugar, fiber, saturated fat, sodium,
 * unit and description.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;

import java.math.BigDecimal;
import java.util.Objects;

public class MenuCommonModifierResponseDto {
    @SerializedName("modifierId")
    public String modifierId;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("name")
    public String name;

    @SerializedName("firstFreeQuantity")
    public Integer firstFreeQuantity;

    @SerializedName("maxNumberSelections")
    public Integer maxNumberSelections;

    /**
     * Selected count. It is part of equals and hashCode, so changing it changes the equality and
     * hash of an instance already stored in a hash set.
     */
    @SerializedName("quantity")
    public int quantity = 0;

    @SerializedName("netWeight")
    public BigDecimal netWeight;

    @SerializedName("grossWeight")
    public BigDecimal grossWeight;

    @SerializedName("kiloCalories")
    public BigDecimal kiloCalories;

    @SerializedName("protein")
    public BigDecimal protein;

    @SerializedName("carbohydrate")
    public BigDecimal carbohydrate;

    @SerializedName("fat")
    public BigDecimal fat;

    @SerializedName("multipliedKiloCalories")
    public BigDecimal multipliedKiloCalories;

    @SerializedName("multipliedCarbohydrate")
    public BigDecimal multipliedCarbohydrate;

    @SerializedName("multipliedProtein")
    public BigDecimal multipliedProtein;

    @SerializedName("multipliedFat")
    public BigDecimal multipliedFat;

    /**
     * Used instead of price only when it is lower; see hasPromoPrice.
     */
    @SerializedName("priceWithPromo")
    public BigDecimal priceWithPromo;

    /**
     * Source of availableQuantity, and its presence alone decides isInStopList.
     */
    @SerializedName("stopListInfo")
    public StopListInfo stopListInfo;

    @SerializedName("sugar")
    public BigDecimal sugar;

    @SerializedName("fiber")
    public BigDecimal fiber;

    @SerializedName("saturatedFat")
    public BigDecimal saturatedFat;

    @SerializedName("sodium")
    public BigDecimal sodium;

    @SerializedName("uom")
    public UnitsOfMeasure uom;

    @SerializedName("description")
    public String description;

    public MenuCommonModifierResponseDto(String modifierId, String imageId, BigDecimal price, String name) {
        this.modifierId = modifierId;
        // The image is always wrapped, even for a null imageId, so image is non-null after this
        // constructor.
        this.image = new ImageDto(imageId);
        this.price = price;
        this.name = name;
    }

    public BigDecimal getEffectivePrice() {
        // Example: price 10 with promo 8 gives 8. A promo of 12 or 10 gives 10, since only a
        // strictly lower promo counts.
        return this.hasPromoPrice() ? this.priceWithPromo : this.price;
    }

    public int getAvailableQuantity() {
        // Returns 0 when no stop-list info is present, so a 0 alone does not tell whether the info
        // exists.
        return this.hasStopListInfo() ? this.stopListInfo.availableQuantity : 0;
    }

    public boolean hasPromoPrice() {
        // Requires price to be set whenever priceWithPromo is. A compareTo result above 0 means
        // the base price is higher.
        return this.priceWithPromo != null && this.price.compareTo(this.priceWithPromo) > 0;
    }

    public boolean hasStopListInfo() {
        return this.stopListInfo != null;
    }

    public OrderingModifierRequestDto toOrderingModifierRequest() {
        // Only the id and quantity reach the order request.
        return new OrderingModifierRequestDto(this.modifierId, this.quantity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuCommonModifierResponseDto that = (MenuCommonModifierResponseDto) o;

        // Compares the same fields that hashCode mixes, so equal objects have equal hashes.
        if (quantity != that.quantity) return false;
        if (!Objects.equals(modifierId, that.modifierId)) return false;
        if (!Objects.equals(image, that.image)) return false;
        // BigDecimal equality is scale-sensitive, so prices 1.0 and 1.00 make two modifiers
        // unequal.
        if (!Objects.equals(price, that.price)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(netWeight, that.netWeight)) return false;
        if (!Objects.equals(grossWeight, that.grossWeight)) return false;
        if (!Objects.equals(kiloCalories, that.kiloCalories)) return false;
        if (!Objects.equals(protein, that.protein)) return false;
        if (!Objects.equals(carbohydrate, that.carbohydrate)) return false;
        if (!Objects.equals(fat, that.fat)) return false;
        if (!Objects.equals(firstFreeQuantity, that.firstFreeQuantity))
            return false;
        return Objects.equals(maxNumberSelections, that.maxNumberSelections);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination, where null fields contribute 0.
        int result = modifierId != null ? modifierId.hashCode() : 0;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (firstFreeQuantity != null ? firstFreeQuantity.hashCode() : 0);
        result = 31 * result + (maxNumberSelections != null ? maxNumberSelections.hashCode() : 0);
        result = 31 * result + (netWeight != null ? netWeight.hashCode() : 0);
        result = 31 * result + (grossWeight != null ? grossWeight.hashCode() : 0);
        result = 31 * result + (kiloCalories != null ? kiloCalories.hashCode() : 0);
        result = 31 * result + (protein != null ? protein.hashCode() : 0);
        result = 31 * result + (carbohydrate != null ? carbohydrate.hashCode() : 0);
        result = 31 * result + (fat != null ? fat.hashCode() : 0);
        result = 31 * result + quantity;
        return result;
    }

    @Override
    public String toString() {
        // Prints only the id, image, price, name, limits and quantity, not nutrition or stop-list
        // data.
        return "MenuCommonModifierResponseDto{" +
                "modifierId='" + modifierId + '\'' +
                ", image=" + image +
                ", price=" + price +
                ", name='" + name + '\'' +
                ", firstFreeQuantity=" + firstFreeQuantity +
                ", maxNumberSelections=" + maxNumberSelections +
                ", quantity=" + quantity +
                '}';
    }

    public boolean isInStopList() {
        // Being in the stop list here means only that stopListInfo is present, whatever its
        // availableQuantity.
        return hasStopListInfo();
    }

    /**
     * Net weight of one portion.
     */
    public BigDecimal getWeight() {
        // Returns the net weight, not grossWeight, and the value may be null.
        return netWeight;
    }
}
