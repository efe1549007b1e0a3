/*
 * Maps allergen codes from server JSON to enum constants through Gson's @SerializedName, so the
 * string "1" becomes GLUTEN and "16" becomes TREENUT. Each constant carries a drawable resource ID
 * for its icon and a ready-made tooltip string for display.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

public enum Allergen {
    /**
     * Codes are JSON strings and do not equal ordinal(): ordinals start at 0 while codes start at
     * 1, so code "7" is MILK with ordinal 6.
     */
    @SerializedName("1")
    GLUTEN(R.drawable.ic_allg_gluten, ResourceUtils.getString(R.string.allergens_tooltip_gluten)),
    @SerializedName("2")
    CRUSTACEANS(R.drawable.ic_allg_crustaceans, ResourceUtils.getString(R.string.allergens_tooltip_crustaceans)),
    @SerializedName("3")
    EGG(R.drawable.ic_allg_eggs, ResourceUtils.getString(R.string.allergens_tooltip_eggs)),
    @SerializedName("4")
    FISH(R.drawable.ic_allg_fish, ResourceUtils.getString(R.string.allergens_tooltip_fish)),
    @SerializedName("5")
    PEANUTS(R.drawable.ic_allg_peanut, ResourceUtils.getString(R.string.allergens_tooltip_peanuts)),
    @SerializedName("6")
    SOYBEANS(R.drawable.ic_allg_soya, ResourceUtils.getString(R.string.allergens_tooltip_soya)),
    @SerializedName("7")
    MILK(R.drawable.ic_allg_dairy, ResourceUtils.getString(R.string.allergens_tooltip_milk)),
    /**
     * NUTS and TREENUT are separate codes, 8 and 16, with different icon resources, as are GLUTEN
     * (1) and WHEAT (15).
     */
    @SerializedName("8")
    NUTS(R.drawable.ic_allg_tree_nuts, ResourceUtils.getString(R.string.allergens_tooltip_nuts)),
    @SerializedName("9")
    CELERY(R.drawable.ic_allg_celery, ResourceUtils.getString(R.string.allergens_tooltip_celery)),
    @SerializedName("10")
    MUSTARD(R.drawable.ic_allg_mustard, ResourceUtils.getString(R.string.allergens_tooltip_mustard)),
    @SerializedName("11")
    SESAME(R.drawable.ic_allg_sesame, ResourceUtils.getString(R.string.allergens_tooltip_sesame)),
    @SerializedName("12")
    SULPHUR_DIOXIDE(R.drawable.ic_allg_sulphur_dioxide, ResourceUtils.getString(R.string.allergens_tooltip_sulphites)),
    @SerializedName("13")
    LUPIN(R.drawable.ic_allg_lupin, ResourceUtils.getString(R.string.allergens_tooltip_lupin)),
    @SerializedName("14")
    MOLLUSCS(R.drawable.ic_allg_molluscs, ResourceUtils.getString(R.string.allergens_tooltip_molluscs)),
    @SerializedName("15")
    WHEAT(R.drawable.ic_allg_wheat, ResourceUtils.getString(R.string.allergens_tooltip_wheat)),
    @SerializedName("16")
    TREENUT(R.drawable.ic_allg_tree_nut, ResourceUtils.getString(R.string.allergens_tooltip_treenut));

    public final int drawableRes;
    /**
     * Resolved through ResourceUtils.getString once, when the enum class initializes, and then
     * kept as plain text; the icon, by contrast, stays a resource ID.
     */
    public final String tooltip;

    Allergen(int res, String tooltip) {
        this.drawableRes = res;
        this.tooltip = tooltip;
    }
}
