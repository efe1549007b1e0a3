/*
 * Binds the nutrition layout's nineteen child views (one GridLayout and eighteen TextViews) plus
 * its LinearLayout root to public fields. Callers either inflate the layout through an overload
 * that hands the new root to bind, or call bind on an existing root. bind resolves the children
 * one at a time in a fixed sequence and builds the binding only when all are present. The first
 * missing child aborts the search with an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class NutritionLayoutBinding {
  private final LinearLayout rootView;

  /**
   * Most TextView fields come in pairs by name, one ending in Name and one ending in Weight or
   * Qty, and each is filled from the matching id in bind.
   */
  public final TextView carbohydrateName;

  public final TextView carbohydrateWeight;

  /**
   * The only child that is not a TextView; its id is checked third, between the carbohydrate pair
   * and the fat pair.
   */
  public final GridLayout energyValueLayout;

  public final TextView fatName;

  public final TextView fatWeight;

  public final TextView fiberName;

  public final TextView fiberWeight;

  /**
   * The field is kilocalorieName, while the id looked up for it is kilocalories_name.
   */
  public final TextView kilocalorieName;

  public final TextView kilocaloriesQty;

  public final TextView modifierDescription;

  public final TextView modifierWeight;

  public final TextView proteinName;

  public final TextView proteinWeight;

  public final TextView saturatedFatName;

  public final TextView saturatedFatWeight;

  public final TextView sodiumName;

  public final TextView sodiumWeight;

  public final TextView sugarName;

  public final TextView sugarWeight;

  /**
   * Eighteen parameters share the TextView type, so the compiler cannot catch two swapped
   * arguments. The call in bind must keep exactly this order.
   */
  private NutritionLayoutBinding(final LinearLayout rootView,
      final TextView carbohydrateName, final TextView carbohydrateWeight,
      final GridLayout energyValueLayout, final TextView fatName, final TextView fatWeight,
      final TextView fiberName, final TextView fiberWeight, final TextView kilocalorieName,
      final TextView kilocaloriesQty, final TextView modifierDescription,
      final TextView modifierWeight, final TextView proteinName, final TextView proteinWeight,
      final TextView saturatedFatName, final TextView saturatedFatWeight,
      final TextView sodiumName, final TextView sodiumWeight, final TextView sugarName,
      final TextView sugarWeight) {
    this.rootView = rootView;
    this.carbohydrateName = carbohydrateName;
    this.carbohydrateWeight = carbohydrateWeight;
    this.energyValueLayout = energyValueLayout;
    this.fatName = fatName;
    this.fatWeight = fatWeight;
    this.fiberName = fiberName;
    this.fiberWeight = fiberWeight;
    this.kilocalorieName = kilocalorieName;
    this.kilocaloriesQty = kilocaloriesQty;
    this.modifierDescription = modifierDescription;
    this.modifierWeight = modifierWeight;
    this.proteinName = proteinName;
    this.proteinWeight = proteinWeight;
    this.saturatedFatName = saturatedFatName;
    this.saturatedFatWeight = saturatedFatWeight;
    this.sodiumName = sodiumName;
    this.sodiumWeight = sodiumWeight;
    this.sugarName = sugarName;
    this.sugarWeight = sugarWeight;
  }

  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NutritionLayoutBinding bind(final View rootView) {
    int id;
    // Each of the nineteen lookups below breaks here on null, so id at the break is the one that
    // failed. For example, if sodium_weight is absent, the first sixteen lookups succeed, id
    // becomes R.id.sodium_weight, that lookup returns null, and the two sugar lookups never run.
    missingId:
    {
      id = R.id.carbohydrate_name;
      // findChildViewById is generic, so the returned view is cast to the declared type on
      // assignment. A view with this id but of another class fails with ClassCastException rather
      // than reaching the missing-view path.
      TextView carbohydrateName = ViewBindings.findChildViewById(rootView, id);
      if (carbohydrateName == null) {
        break missingId;
      }

      id = R.id.carbohydrate_weight;
      TextView carbohydrateWeight = ViewBindings.findChildViewById(rootView, id);
      if (carbohydrateWeight == null) {
        break missingId;
      }

      id = R.id.energy_value_layout;
      GridLayout energyValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (energyValueLayout == null) {
        break missingId;
      }

      id = R.id.fat_name;
      TextView fatName = ViewBindings.findChildViewById(rootView, id);
      if (fatName == null) {
        break missingId;
      }

      id = R.id.fat_weight;
      TextView fatWeight = ViewBindings.findChildViewById(rootView, id);
      if (fatWeight == null) {
        break missingId;
      }

      id = R.id.fiber_name;
      TextView fiberName = ViewBindings.findChildViewById(rootView, id);
      if (fiberName == null) {
        break missingId;
      }

      id = R.id.fiber_weight;
      TextView fiberWeight = ViewBindings.findChildViewById(rootView, id);
      if (fiberWeight == null) {
        break missingId;
      }

      id = R.id.kilocalories_name;
      TextView kilocalorieName = ViewBindings.findChildViewById(rootView, id);
      if (kilocalorieName == null) {
        break missingId;
      }

      id = R.id.kilocalories_qty;
      TextView kilocaloriesQty = ViewBindings.findChildViewById(rootView, id);
      if (kilocaloriesQty == null) {
        break missingId;
      }

      id = R.id.modifier_description;
      TextView modifierDescription = ViewBindings.findChildViewById(rootView, id);
      if (modifierDescription == null) {
        break missingId;
      }

      id = R.id.modifier_weight;
      TextView modifierWeight = ViewBindings.findChildViewById(rootView, id);
      if (modifierWeight == null) {
        break missingId;
      }

      id = R.id.protein_name;
      TextView proteinName = ViewBindings.findChildViewById(rootView, id);
      if (proteinName == null) {
        break missingId;
      }

      id = R.id.protein_weight;
      TextView proteinWeight = ViewBindings.findChildViewById(rootView, id);
      if (proteinWeight == null) {
        break missingId;
      }

      id = R.id.saturated_fat_name;
      TextView saturatedFatName = ViewBindings.findChildViewById(rootView, id);
      if (saturatedFatName == null) {
        break missingId;
      }

      id = R.id.saturated_fat_weight;
      TextView saturatedFatWeight = ViewBindings.findChildViewById(rootView, id);
      if (saturatedFatWeight == null) {
        break missingId;
      }

      id = R.id.sodium_name;
      TextView sodiumName = ViewBindings.findChildViewById(rootView, id);
      if (sodiumName == null) {
        break missingId;
      }

      id = R.id.sodium_weight;
      TextView sodiumWeight = ViewBindings.findChildViewById(rootView, id);
      if (sodiumWeight == null) {
        break missingId;
      }

      id = R.id.sugar_name;
      TextView sugarName = ViewBindings.findChildViewById(rootView, id);
      if (sugarName == null) {
        break missingId;
      }

      id = R.id.sugar_weight;
      TextView sugarWeight = ViewBindings.findChildViewById(rootView, id);
      if (sugarWeight == null) {
        break missingId;
      }

      // The root cast runs only after all nineteen lookups, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new NutritionLayoutBinding((LinearLayout) rootView,
          carbohydrateName, carbohydrateWeight, energyValueLayout, fatName, fatWeight, fiberName,
          fiberWeight, kilocalorieName, kilocaloriesQty, modifierDescription, modifierWeight,
          proteinName, proteinWeight, saturatedFatName, saturatedFatWeight, sodiumName,
          sodiumWeight, sugarName, sugarWeight);
    }
    // Converts the failed int id into its "package:type/entry" name for the exception message.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NutritionLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NutritionLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the root itself while parent still supplies
    // layout parameters. The explicit addView attaches it only when requested.
    final var root = inflater.inflate(R.layout.nutrition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
