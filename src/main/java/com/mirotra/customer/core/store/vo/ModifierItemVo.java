/*
 * Holds one modifier option for display, filled by either of two constructors that copy the same
 * fields from a related-modifier DTO or a common-modifier DTO. Gson names map each field for JSON,
 * and modifierId is written under relatedModifierId whichever DTO supplied it. getNetWeightText
 * formats the net weight with a unit label from string resources. hasNutritionValues reports
 * whether any base nutrition figure is non-zero.
 */
package com.mirotra.customer.core.store.vo;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import java.math.BigDecimal;

public class ModifierItemVo {
    /**
     * The JSON name stays relatedModifierId even when the value came from a common modifier's
     * modifierId.
     */
    @SerializedName("relatedModifierId")
    public String modifierId;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("image")
    public ImageDto image;
    @SerializedName("uom")
    public UnitsOfMeasure uom;
    @SerializedName("netWeight")
    public BigDecimal netWeight;
    @SerializedName("grossWeight")
    public BigDecimal grossWeight;
    /**
     * The JSON key kiloCalories maps to this differently capitalized field.
     */
    @SerializedName("kiloCalories")
    public BigDecimal kilocalories;
    @SerializedName("protein")
    public BigDecimal protein;
    @SerializedName("carbohydrate")
    public BigDecimal carbohydrate;
    @SerializedName("fat")
    public BigDecimal fat;
    /**
     * The multiplied values are copied from the DTO, but hasNutritionValues does not read them; it
     * uses the base figures above.
     */
    @SerializedName("multipliedKiloCalories")
    public BigDecimal multipliedKiloCalories;
    @SerializedName("multipliedProtein")
    public BigDecimal multipliedProtein;
    @SerializedName("multipliedCarbohydrate")
    public BigDecimal multipliedCarbohydrate;
    @SerializedName("multipliedFat")
    public BigDecimal multipliedFat;
    @SerializedName("quantity")
    public int quantity;

    /**
     * Copies from a related modifier, taking the id from its relatedModifierId.
     */
    public ModifierItemVo(MenuRelatedModifierResponseDto modifierDto) {
        this.modifierId = modifierDto.relatedModifierId;
        this.name = modifierDto.name;
        this.description = modifierDto.description;
        this.price = modifierDto.price;
        this.image = modifierDto.image;
        this.uom = modifierDto.uom;
        this.netWeight = modifierDto.netWeight;
        this.grossWeight = modifierDto.grossWeight;
        this.kilocalories = modifierDto.kiloCalories;
        this.protein = modifierDto.protein;
        this.carbohydrate = modifierDto.carbohydrate;
        this.fat = modifierDto.fat;
        this.multipliedKiloCalories = modifierDto.multipliedKiloCalories;
        this.multipliedProtein = modifierDto.multipliedProtein;
        this.multipliedCarbohydrate = modifierDto.multipliedCarbohydrate;
        this.multipliedFat = modifierDto.multipliedFat;
        this.quantity = modifierDto.quantity;
    }

    /**
     * Copies the same fields from a common modifier, with the id taken from its modifierId. Both
     * constructors must list the same fields, or one source will leave a field null.
     */
    public ModifierItemVo(MenuCommonModifierResponseDto commonModifierDto) {
        this.modifierId = commonModifierDto.modifierId;
        this.name = commonModifierDto.name;
        this.description = commonModifierDto.description;
        this.price = commonModifierDto.price;
        this.image = commonModifierDto.image;
        this.uom = commonModifierDto.uom;
        this.netWeight = commonModifierDto.netWeight;
        this.grossWeight = commonModifierDto.grossWeight;
        this.kilocalories = commonModifierDto.kiloCalories;
        this.protein = commonModifierDto.protein;
        this.carbohydrate = commonModifierDto.carbohydrate;
        this.fat = commonModifierDto.fat;
        this.multipliedKiloCalories = commonModifierDto.multipliedKiloCalories;
        this.multipliedProtein = commonModifierDto.multipliedProtein;
        this.multipliedCarbohydrate = commonModifierDto.multipliedCarbohydrate;
        this.multipliedFat = commonModifierDto.multipliedFat;
        this.quantity = commonModifierDto.quantity;
    }

    /**
     * Returns an empty string for a missing or zero weight; compareTo treats any scale of zero,
     * such as 0.000, as zero.
     */
    public String getNetWeightText(Context c) {
        if (netWeight == null || netWeight.compareTo(BigDecimal.ZERO) == 0) {
            return "";
        } else if (uom == UnitsOfMeasure.GRM_GRAM) {
            if (netWeight.compareTo(DisplayFormatHelper.THOUSAND) <= 0) {
                return String.format("%s %s", DisplayFormatHelper.formatDecimalPlain(netWeight), c.getString(UnitsOfMeasure.GRM_GRAM.abbreviationRes));
            }
            // The divide call has no MathContext, so BigDecimal needs an exact decimal quotient
            // here and throws ArithmeticException otherwise.
            return String.format("%s %s", DisplayFormatHelper.formatDecimalPlain(netWeight.divide(DisplayFormatHelper.THOUSAND)), c.getString(UnitsOfMeasure.KG_KILOGRAM.abbreviationRes));
        } else {
            // Any other unit is shown as kilograms without conversion
            return String.format("%s %s", DisplayFormatHelper.formatDecimalPlain(netWeight), c.getString(UnitsOfMeasure.KG_KILOGRAM.abbreviationRes));
        }
    }

    /**
     * Reads the per-unit figures, not the multiplied ones. A null or zero value at any scale
     * counts as absent, so the result is false only when all four are missing or zero.
     */
    public boolean hasNutritionValues() {
        return (kilocalories != null && kilocalories.compareTo(BigDecimal.ZERO) != 0)
                || (protein != null && protein.compareTo(BigDecimal.ZERO) != 0)
                || (carbohydrate != null && carbohydrate.compareTo(BigDecimal.ZERO) != 0)
                || (fat != null && fat.compareTo(BigDecimal.ZERO) != 0);
    }
}
