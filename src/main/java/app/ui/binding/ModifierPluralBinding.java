/*
 * Binds the modifier_plural layout to thirteen typed child views under a FrameLayout root: count
 * and price texts, increment and decrement buttons, an image, a nutrition icon, stock labels and
 * their layouts. inflate creates the tree and passes the root to bind. bind finds each child under
 * the root in a fixed order and stops at the first one missing. Only after all thirteen children
 * are found is the root cast and the private constructor called. The constructor stores each
 * reference unchanged, so the fields point at the live views of the inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class ModifierPluralBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView modifierCount;

  @NonNull
  public final AppCompatButton modifierDecrement;

  @NonNull
  public final SquareImageView modifierImage;

  @NonNull
  public final AppCompatButton modifierIncrement;

  /**
   * A ConstraintLayout found as a descendant; it is not the root, which is a FrameLayout.
   */
  @NonNull
  public final ConstraintLayout modifierLayout;

  @NonNull
  public final TextView modifierPlaceholder;

  @NonNull
  public final TextView modifierPrice;

  @NonNull
  public final LinearLayout modifierPriceLayout;

  /**
   * Bound to the child whose id is name, so the field name and the resource id differ. Renaming
   * either one means updating the lookup.
   */
  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView nutritionInfo;

  @NonNull
  public final TextView outOfStock;

  @NonNull
  public final LinearLayout quantityBlock;

  /**
   * Bound to quantity_by_stop_list and set to a TextView, separate from the outOfStock label.
   */
  @NonNull
  public final TextView quantityByStopList;

  /**
   * Several parameters share the types TextView, AppCompatButton or LinearLayout. Swapping two
   * arguments of the same type in the call below still compiles and silently binds the wrong
   * views, so the argument order must match the field order.
   */
  private ModifierPluralBinding(@NonNull FrameLayout rootView, @NonNull TextView modifierCount,
      @NonNull AppCompatButton modifierDecrement, @NonNull SquareImageView modifierImage,
      @NonNull AppCompatButton modifierIncrement, @NonNull ConstraintLayout modifierLayout,
      @NonNull TextView modifierPlaceholder, @NonNull TextView modifierPrice,
      @NonNull LinearLayout modifierPriceLayout, @NonNull TextView itemName,
      @NonNull ImageView nutritionInfo, @NonNull TextView outOfStock,
      @NonNull LinearLayout quantityBlock, @NonNull TextView quantityByStopList) {
    this.rootView = rootView;
    this.modifierCount = modifierCount;
    this.modifierDecrement = modifierDecrement;
    this.modifierImage = modifierImage;
    this.modifierIncrement = modifierIncrement;
    this.modifierLayout = modifierLayout;
    this.modifierPlaceholder = modifierPlaceholder;
    this.modifierPrice = modifierPrice;
    this.modifierPriceLayout = modifierPriceLayout;
    this.itemName = itemName;
    this.nutritionInfo = nutritionInfo;
    this.outOfStock = outOfStock;
    this.quantityBlock = quantityBlock;
    this.quantityByStopList = quantityByStopList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static ModifierPluralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifierPluralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. When it is false, a non-null parent is
    // used only for inflating, and the row is left unattached.
    View root = inflater.inflate(R.layout.modifier_plural, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierPluralBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The thirteen checks run in the order shown. For example, if both modifier_price and
    // out_of_stock are missing, only modifier_price is reported, because it is checked first and
    // the break skips the rest.
    missingId: {
      TextView modifierCount = ViewBindings.findChildViewById(rootView, R.id.modifier_count);
      if (modifierCount == null) {
        id = R.id.modifier_count;
        break missingId;
      }

      AppCompatButton modifierDecrement = ViewBindings.findChildViewById(rootView, R.id.modifier_decrement);
      if (modifierDecrement == null) {
        id = R.id.modifier_decrement;
        break missingId;
      }

      SquareImageView modifierImage = ViewBindings.findChildViewById(rootView, R.id.modifier_image);
      if (modifierImage == null) {
        id = R.id.modifier_image;
        break missingId;
      }

      AppCompatButton modifierIncrement = ViewBindings.findChildViewById(rootView, R.id.modifier_increment);
      if (modifierIncrement == null) {
        id = R.id.modifier_increment;
        break missingId;
      }

      // This ConstraintLayout is searched for under the root, so the root itself does not count
      // even if it carries this id.
      ConstraintLayout modifierLayout = ViewBindings.findChildViewById(rootView, R.id.modifier_layout);
      if (modifierLayout == null) {
        id = R.id.modifier_layout;
        break missingId;
      }

      TextView modifierPlaceholder = ViewBindings.findChildViewById(rootView, R.id.modifier_placeholder);
      if (modifierPlaceholder == null) {
        id = R.id.modifier_placeholder;
        break missingId;
      }

      TextView modifierPrice = ViewBindings.findChildViewById(rootView, R.id.modifier_price);
      if (modifierPrice == null) {
        id = R.id.modifier_price;
        break missingId;
      }

      LinearLayout modifierPriceLayout = ViewBindings.findChildViewById(rootView, R.id.modifier_price_layout);
      if (modifierPriceLayout == null) {
        id = R.id.modifier_price_layout;
        break missingId;
      }

      // The id here is the plain name id, not one with a modifier prefix like its neighbours.
      TextView itemName = ViewBindings.findChildViewById(rootView, R.id.name);
      if (itemName == null) {
        id = R.id.name;
        break missingId;
      }

      // Expected to be an ImageView. A view of another type with this id would fail when assigned
      // here, not with the missing-view message.
      ImageView nutritionInfo = ViewBindings.findChildViewById(rootView, R.id.nutrition_info);
      if (nutritionInfo == null) {
        id = R.id.nutrition_info;
        break missingId;
      }

      TextView outOfStock = ViewBindings.findChildViewById(rootView, R.id.out_of_stock);
      if (outOfStock == null) {
        id = R.id.out_of_stock;
        break missingId;
      }

      LinearLayout quantityBlock = ViewBindings.findChildViewById(rootView, R.id.quantityBlock);
      if (quantityBlock == null) {
        id = R.id.quantityBlock;
        break missingId;
      }

      TextView quantityByStopList = ViewBindings.findChildViewById(rootView, R.id.quantity_by_stop_list);
      if (quantityByStopList == null) {
        id = R.id.quantity_by_stop_list;
        break missingId;
      }

      // The root cast to FrameLayout happens only here, after all thirteen lookups succeed. A
      // wrong root type with a missing child therefore gives the missing-view error first.
      return new ModifierPluralBinding((FrameLayout) rootView, modifierCount, modifierDecrement,
          modifierImage, modifierIncrement, modifierLayout, modifierPlaceholder, modifierPrice,
          modifierPriceLayout, itemName, nutritionInfo, outOfStock, quantityBlock,
          quantityByStopList);
    }
    // id is definitely assigned on every path that reaches this line, because each break is
    // preceded by an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
