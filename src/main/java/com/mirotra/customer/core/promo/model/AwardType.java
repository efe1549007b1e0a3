/*
 * Maps the award type codes "1" to "6" that Gson reads onto enum constants, each carrying its code
 * as filterValue and two string resource ids, one for a name and one for a template.
 */
package com.mirotra.customer.core.promo.model;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Типы вознаграждений по акции
 */

public enum AwardType {

    /** Конкретное значение скидки */
    @SerializedName("1") PRICE_REDUCTION("1", R.string.award_price_discount, R.string.award_price_discount_templ),
    /** Процент скидки */
    @SerializedName("2") PERCENT_REDUCTION("2", R.string.award_price_discount, R.string.award_price_discount_templ),
    /** Конкретная цена */
    @SerializedName("3") SPECIFIER_PRICE("3", R.string.award_specifier_price, R.string.award_specifier_price),
    /** Поинты/бонусы*/
    @SerializedName("4") POINTS("4", R.string.award_points, R.string.award_points),
    /** Фри айтемы */
    @SerializedName("5") FREE_ITEMS("5", R.string.award_free_items, R.string.award_free_items_templ),
    /** Фри айтемы на выбор */
    @SerializedName("6") FREE_ITEMS_TO_CHOOSE("6", R.string.award_free_items, R.string.award_free_items_templ)
    ;


    public final String filterValue;
    public final int nameRes, templateRes;
    /**
     * Types 1 and 2 share both resources, as do 5 and 6, and types 3 and 4 use one resource for
     * both name and template, so these resources alone cannot tell such types apart.
     */
    AwardType(String filterValue, int nameRes, int templateRes) {
        this.filterValue = filterValue;
        this.templateRes = templateRes;
        this.nameRes = nameRes;
    }
}
