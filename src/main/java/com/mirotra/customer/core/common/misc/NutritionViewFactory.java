/*
 * Inflates a nutrition panel for either a menu item or a modifier and fills it with weight,
 * description and nutrient values. The two public inflate methods choose a NutritionDisplayMode
 * from the item's availability flags and pass it to applyNutritionVisibility. That method formats
 * eight nutrient values from whichever source is non-null, writes them into the panel and hides
 * the group of rows the mode names. Only one source is read per call: a menu item wins over a
 * modifier, and a modifier's commonModifier wins over its relatedModifier.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu.modifier.ModifierItem;

public class NutritionViewFactory
{
    /**
     * Weight and description come from commonModifier when it is present, otherwise from
     * relatedModifier. If both are null, the panel is returned as inflated, with no text set, no
     * margins and no rows hidden.
     */
    public static View inflateForModifier(Context context, ModifierItem modifier)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.nutrition_layout, null, false);
        TextView tvModifierWeight = view.findViewById(R.id.modifier_weight);
        TextView tvModifierDescription = view.findViewById(R.id.modifier_description);

        if (modifier.commonModifier != null)
        {
            // Weight and description views are only made visible here, never hidden, so when data
            // is missing they keep whatever visibility the layout gives them.
            if (modifier.hasNetWeight())
            {
                tvModifierWeight.setVisibility(View.VISIBLE);
                tvModifierWeight.setText(DisplayFormatHelper.formatWeightWithUnit(context, modifier.commonModifier.netWeight, modifier.commonModifier.uom));
            }

            if (!CodecUtils.isNullOrEmpty(modifier.commonModifier.description))
            {
                tvModifierDescription.setVisibility(View.VISIBLE);
                tvModifierDescription.setText(modifier.commonModifier.description);
            }

            // Both flags true shows every row. Only hasNutritionInfo hides the energy rows, and
            // only hasNutrition hides the nutrient rows. The last branch is reached only when both
            // flags are false, and it hides the whole energy-value grid.
            if (modifier.hasNutritionInfo() && modifier.hasNutrition())
                applyNutritionVisibility(NutritionDisplayMode.DO_NOT_HIDE, view, null, modifier);

            else if (modifier.hasNutritionInfo())
                applyNutritionVisibility(NutritionDisplayMode.HIDE_ENERGY_PART, view, null, modifier);

            else if (modifier.hasNutrition())
                applyNutritionVisibility(NutritionDisplayMode.HIDE_NUTRITION_PART, view, null, modifier);

            else if (!modifier.hasNutritionInfo() && !modifier.hasNutrition())
                applyNutritionVisibility(NutritionDisplayMode.HIDE_ENERGY_AND_NUTRITION_PART, view, null, modifier);
        }
        else if (modifier.relatedModifier != null)
        {
            // Same steps as the commonModifier branch but reading relatedModifier.
            // applyNutritionVisibility uses the same precedence, so nutrient values come from the
            // same object as weight and description.
            if (modifier.hasNetWeight())
            {
                tvModifierWeight.setVisibility(View.VISIBLE);
                tvModifierWeight.setText(DisplayFormatHelper.formatWeightWithUnit(context, modifier.relatedModifier.netWeight, modifier.relatedModifier.uom));
            }

            if (!CodecUtils.isNullOrEmpty(modifier.relatedModifier.description))
            {
                tvModifierDescription.setVisibility(View.VISIBLE);
                tvModifierDescription.setText(modifier.relatedModifier.description);
            }

            if (modifier.hasNutritionInfo() && modifier.hasNutrition())
                applyNutritionVisibility(NutritionDisplayMode.DO_NOT_HIDE, view, null, modifier);

            else if (modifier.hasNutritionInfo())
                applyNutritionVisibility(NutritionDisplayMode.HIDE_ENERGY_PART, view, null, modifier);

            else if (modifier.hasNutrition())
                applyNutritionVisibility(NutritionDisplayMode.HIDE_NUTRITION_PART, view, null, modifier);

            else if (!modifier.hasNutritionInfo() && !modifier.hasNutrition())
                applyNutritionVisibility(NutritionDisplayMode.HIDE_ENERGY_AND_NUTRITION_PART, view, null, modifier);
        }

        return view;
    }

    /**
     * Here hasExtendedNutrition alone hides the energy rows and hasNutritionInfo alone hides the
     * nutrient rows. There is no case for both flags false: no mode is applied, so the panel keeps
     * its layout's default texts and visibility and gets no margins.
     */
    public static View inflateForMenuItem(Context context, MenuItemVo menuItemVo)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.nutrition_layout, null, false);
        if (menuItemVo.hasExtendedNutrition() && menuItemVo.hasNutritionInfo())
            applyNutritionVisibility(NutritionDisplayMode.DO_NOT_HIDE, view, menuItemVo, null);

        else if (menuItemVo.hasExtendedNutrition())
            applyNutritionVisibility(NutritionDisplayMode.HIDE_ENERGY_PART, view, menuItemVo, null);

        else if (menuItemVo.hasNutritionInfo())
            applyNutritionVisibility(NutritionDisplayMode.HIDE_NUTRITION_PART, view, menuItemVo, null);

        return view;
    }

    /**
     * Always sets MATCH_PARENT width (-1), WRAP_CONTENT height (-2) and 12 px margins on every
     * side, since setMargins takes pixels. This replaces any layout params the panel had.
     */
    private static void applyNutritionVisibility(NutritionDisplayMode nutritionDisplayMode, View view, MenuItemVo menuItemVo, ModifierItem modifierItem)
    {
        LinearLayout.LayoutParams sv = new LinearLayout.LayoutParams(-1, -2);
        sv.setMargins(12, 12, 12, 12);
        view.setLayoutParams(sv);
        GridLayout energyValueLayout = view.findViewById(R.id.energy_value_layout);

        TextView kilocaloriesQty = view.findViewById(R.id.kilocalories_qty);
        TextView kilocaloriesName = view.findViewById(R.id.kilocalories_name);
        TextView proteinWeight = view.findViewById(R.id.protein_weight);
        TextView proteinName = view.findViewById(R.id.protein_name);
        TextView carbohydrateWeight = view.findViewById(R.id.carbohydrate_weight);
        TextView carbohydrateName = view.findViewById(R.id.carbohydrate_name);
        TextView fatWeight = view.findViewById(R.id.fat_weight);
        TextView fatName = view.findViewById(R.id.fat_name);
        TextView sugarWeight = view.findViewById(R.id.sugar_weight);
        TextView sugarName = view.findViewById(R.id.sugar_name);
        TextView sodiumWeight = view.findViewById(R.id.sodium_weight);
        TextView sodiumName = view.findViewById(R.id.sodium_name);
        TextView fiberWeight = view.findViewById(R.id.fiber_weight);
        TextView fiberName = view.findViewById(R.id.fiber_name);
        TextView saturatedFatWeight = view.findViewById(R.id.saturated_fat_weight);
        TextView saturatedFatName = view.findViewById(R.id.saturated_fat_name);

        // Every value starts as an empty string. When neither source is given, or a modifier has
        // neither sub-object, the rows are cleared rather than left with layout text.
        String kilocaloriesWeightText = "";
        String proteinWeightText = "";
        String fatWeightText = "";
        String carbohydrateWeightText = "";
        String sugarWeightText = "";
        String sodiumWeightText = "";
        String fiberWeightText = "";
        String saturatedFatWeightText = "";

        if (menuItemVo != null)
        {
            // Energy, protein, fat and carbohydrate use the multiplied fields with true as the
            // second formatter argument. Sugar, sodium, fiber and saturated fat use the raw fields
            // with false.
            kilocaloriesWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.multipliedKiloCalories, true);
            proteinWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.multipliedProtein, true);
            fatWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.multipliedFat, true);
            carbohydrateWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.multipliedCarbohydrate, true);
            sugarWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.sugar, false);
            sodiumWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.sodium, false);
            fiberWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.fiber, false);
            saturatedFatWeightText = DisplayFormatHelper.formatPriceRounded(menuItemVo.saturatedFat, false);
        }
        else if (modifierItem != null)
        {
            // Checked in the same order as in inflateForModifier, so commonModifier takes
            // precedence.
            if (modifierItem.commonModifier != null)
            {
                kilocaloriesWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.multipliedKiloCalories, true);
                proteinWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.multipliedProtein, true);
                carbohydrateWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.multipliedCarbohydrate, true);
                fatWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.multipliedFat, true);
                sugarWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.sugar, false);
                sodiumWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.sodium, false);
                fiberWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.fiber, false);
                saturatedFatWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.commonModifier.saturatedFat, false);
            }
            else if (modifierItem.relatedModifier != null)
            {
                kilocaloriesWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.multipliedKiloCalories, true);
                proteinWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.multipliedProtein, true);
                carbohydrateWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.multipliedCarbohydrate, true);
                fatWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.multipliedFat, true);
                sugarWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.sugar, false);
                sodiumWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.sodium, false);
                fiberWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.fiber, false);
                saturatedFatWeightText = DisplayFormatHelper.formatPriceRounded(modifierItem.relatedModifier.saturatedFat, false);
            }
        }

        // Texts are written before any visibility change, so hidden rows still hold their values.
        kilocaloriesQty.setText(kilocaloriesWeightText);
        proteinWeight.setText(proteinWeightText);
        fatWeight.setText(fatWeightText);
        carbohydrateWeight.setText(carbohydrateWeightText);
        sugarWeight.setText(sugarWeightText);
        sodiumWeight.setText(sodiumWeightText);
        fiberWeight.setText(fiberWeightText);
        saturatedFatWeight.setText(saturatedFatWeightText);

        // HIDE_ENERGY_PART and HIDE_NUTRITION_PART each hide both the value and the name view of
        // four rows. HIDE_ENERGY_AND_NUTRITION_PART hides the whole grid instead, and DO_NOT_HIDE
        // changes nothing. Views are only set GONE here, never made visible again, so each call
        // needs a freshly inflated panel.
        switch (nutritionDisplayMode)
        {
            case HIDE_ENERGY_PART:
                kilocaloriesQty.setVisibility(View.GONE);
                proteinWeight.setVisibility(View.GONE);
                fatWeight.setVisibility(View.GONE);
                carbohydrateWeight.setVisibility(View.GONE);
                kilocaloriesName.setVisibility(View.GONE);
                proteinName.setVisibility(View.GONE);
                fatName.setVisibility(View.GONE);
                carbohydrateName.setVisibility(View.GONE);
                break;

            case HIDE_NUTRITION_PART:
                sugarWeight.setVisibility(View.GONE);
                sodiumWeight.setVisibility(View.GONE);
                fiberWeight.setVisibility(View.GONE);
                saturatedFatWeight.setVisibility(View.GONE);
                sugarName.setVisibility(View.GONE);
                sodiumName.setVisibility(View.GONE);
                fiberName.setVisibility(View.GONE);
                saturatedFatName.setVisibility(View.GONE);
                break;

            case HIDE_ENERGY_AND_NUTRITION_PART:
                energyValueLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Names the group of rows applyNutritionVisibility hides. The inflate methods pick it from the
     * source's availability flags.
     */
    enum NutritionDisplayMode
    {
        DO_NOT_HIDE,
        HIDE_ENERGY_PART,
        HIDE_NUTRITION_PART,
        HIDE_ENERGY_AND_NUTRITION_PART
    }
}
