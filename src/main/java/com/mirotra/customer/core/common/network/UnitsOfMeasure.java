/*
 * Maps unit codes "1" to "31" from server JSON, through Gson's @SerializedName, to unit constants.
 * Each constant holds two string resource IDs: the unit's abbreviation and one of
 * measurement_weight, masurement_volume, measurement_length, measurement_square or
 * measurement_quantity.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

public enum UnitsOfMeasure {
    /**
     * Codes follow declaration order, so code n is the constant with ordinal n - 1; code "12"
     * gives GRM_GRAM, which reads uom_abreviation_g under measurement_weight.
     */
    @SerializedName("1")
    OZ_OUNCE(R.string.uom_abreviation_oz, R.string.measurement_weight),
    @SerializedName("2")
    CT_CARAT(R.string.uom_abreviation_ct, R.string.measurement_weight),
    @SerializedName("3")
    LB_POUND(R.string.uom_abreviation_lb, R.string.measurement_weight),
    @SerializedName("4")
    ML_MILLILITRES(R.string.uom_abreviation_ml, R.string.masurement_volume),
    /**
     * EA_EACH, DOZ_DOSE, PCS_PIECES, PCK_PACK, PRTN_PORTION, SET_SET, BTL_BTL and GLS_GLS all use
     * measurement_quantity.
     */
    @SerializedName("5")
    EA_EACH(R.string.uom_abreviation_ea, R.string.measurement_quantity),
    @SerializedName("6")
    GR_GRAIN(R.string.uom_abreviation_gr, R.string.measurement_weight),
    @SerializedName("7")
    LTR_LITRE(R.string.uom_abreviation_l, R.string.masurement_volume),
    @SerializedName("8")
    GAL_GALLON(R.string.uom_abreviation_gal, R.string.masurement_volume),
    @SerializedName("9")
    QT_QUART(R.string.uom_abreviation_qt, R.string.masurement_volume),
    @SerializedName("10")
    PT_PINT(R.string.uom_abreviation_pt, R.string.masurement_volume),
    @SerializedName("11")
    YD_YARD(R.string.uom_abreviation_yd, R.string.measurement_length),
    @SerializedName("12")
    GRM_GRAM(R.string.uom_abreviation_g, R.string.measurement_weight),
    @SerializedName("13")
    DOZ_DOSE(R.string.uom_abreviation_dose, R.string.measurement_quantity),
    @SerializedName("14")
    KG_KILOGRAM(R.string.uom_abreviation_kg, R.string.measurement_weight),
    /**
     * Codes 15 and 28, SQFT_SQUARE_FOOT and SQFT_SQUARE_FEET, use the same two resources, so both
     * display identically while remaining distinct constants.
     */
    @SerializedName("15")
    SQFT_SQUARE_FOOT(R.string.uom_abreviation_sqft, R.string.measurement_square),
    @SerializedName("16")
    SQYD_SQUARE_YARD(R.string.uom_abreviation_sqyd, R.string.measurement_square),
    @SerializedName("17")
    MM_MILIMETER(R.string.uom_abreviation_mm, R.string.measurement_length),
    @SerializedName("18")
    CM_CENTIMETER(R.string.uom_abreviation_cm, R.string.measurement_length),
    @SerializedName("19")
    IN_INCH(R.string.uom_abreviation_in, R.string.measurement_length),
    @SerializedName("20")
    FT_FOOT(R.string.uom_abreviation_ft, R.string.measurement_length),
    @SerializedName("21")
    PCS_PIECES(R.string.uom_abreviation_pcs, R.string.measurement_quantity),
    @SerializedName("22")
    MG_MILLIGRAM(R.string.uom_abreviation_mg, R.string.measurement_weight),
    @SerializedName("23")
    PCK_PACK(R.string.uom_abreviation_pck, R.string.measurement_quantity),
    @SerializedName("24")
    PRTN_PORTION(R.string.uom_abreviation_prtn, R.string.measurement_quantity),
    @SerializedName("25")
    SET_SET(R.string.uom_abreviation_set, R.string.measurement_quantity),
    @SerializedName("26")
    BTL_BTL(R.string.uom_abreviation_btl, R.string.measurement_quantity),
    @SerializedName("27")
    GLS_GLS(R.string.uom_abreviation_gls, R.string.measurement_quantity),
    @SerializedName("28")
    SQFT_SQUARE_FEET(R.string.uom_abreviation_sqft, R.string.measurement_square),
    @SerializedName("29")
    M_METER(R.string.uom_abreviation_m, R.string.measurement_length),
    @SerializedName("30")
    CBM_CUBIC_METER(R.string.uom_abreviation_cbm, R.string.masurement_volume),
    @SerializedName("31")
    T_TONNE(R.string.uom_abreviation_t, R.string.measurement_weight);

    /**
     * Both fields are string resource IDs rather than text, so no string is resolved when the enum
     * class loads.
     */
    public final int abbreviationRes;
    /**
     * Several units share one measurement resource; all weight units, from MG_MILLIGRAM to
     * T_TONNE, point at measurement_weight.
     */
    public final int measurementRes;

    UnitsOfMeasure(int resId, int typeId) {
        this.abbreviationRes = resId;
        this.measurementRes = typeId;
    }
}
