/*
 * Binds the restaurant_li_modifier layout to typed fields: a RelativeLayout root holding an image
 * card, an icon, label, placeholder, price and weight texts, a selection indicator and a
 * separator. inflate creates the tree and delegates to bind, which searches for eight children by
 * id in a fixed order and throws a NullPointerException naming the first absent one. The ninth
 * child field, contentLayout, is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.ScalingImageButton;
import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantModifierBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView itemImageLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView modifierIcon;

  @NonNull
  public final TextView modifierLabel;

  @NonNull
  public final TextView modifierPlaceholder;

  @NonNull
  public final TextView modifierPrice;

  @NonNull
  public final ScalingImageButton selectedIndicator;

  @NonNull
  public final TextView modifierWeight;

  @NonNull
  public final View separator;

  /**
   * Called only from bind once every lookup has succeeded; rootView and contentLayout receive the
   * same object.
   */
  private RestaurantModifierBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView itemImageLayout, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView modifierIcon, @NonNull TextView modifierLabel,
      @NonNull TextView modifierPlaceholder, @NonNull TextView modifierPrice,
      @NonNull ScalingImageButton selectedIndicator, @NonNull TextView modifierWeight,
      @NonNull View separator) {
    this.rootView = rootView;
    this.itemImageLayout = itemImageLayout;
    this.contentLayout = contentLayout;
    this.modifierIcon = modifierIcon;
    this.modifierLabel = modifierLabel;
    this.modifierPlaceholder = modifierPlaceholder;
    this.modifierPrice = modifierPrice;
    this.selectedIndicator = selectedIndicator;
    this.modifierWeight = modifierWeight;
    this.separator = separator;
  }

  /**
   * Returns the same root as getRoot, typed as View.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantModifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters. A true
    // attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.restaurant_li_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantModifierBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each id is assigned before its lookup. If item_imageLayout, modifier_icon and modifier_label
    // exist but modifier_placeholder does not, the block exits with id set to
    // R.id.modifier_placeholder, and price, indicator, weight and separator are never searched.
    missingId: {
      id = R.id.item_imageLayout;
      CardView itemImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemImageLayout == null) {
        break missingId;
      }

      // The content layout is the root cast to RelativeLayout, so it cannot be missing; this step
      // sits between lookups without changing id.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.modifier_icon;
      ImageView modifierIcon = ViewBindings.findChildViewById(rootView, id);
      if (modifierIcon == null) {
        break missingId;
      }

      id = R.id.modifier_label;
      TextView modifierLabel = ViewBindings.findChildViewById(rootView, id);
      if (modifierLabel == null) {
        break missingId;
      }

      id = R.id.modifier_placeholder;
      TextView modifierPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (modifierPlaceholder == null) {
        break missingId;
      }

      id = R.id.modifier_price;
      TextView modifierPrice = ViewBindings.findChildViewById(rootView, id);
      if (modifierPrice == null) {
        break missingId;
      }

      // Stored under the field name selectedIndicator; a view with this id of another type fails
      // the assignment with ClassCastException.
      id = R.id.modifier_selectedIndicator;
      ScalingImageButton selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.modifier_weight;
      TextView modifierWeight = ViewBindings.findChildViewById(rootView, id);
      if (modifierWeight == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new RestaurantModifierBinding((RelativeLayout) rootView, itemImageLayout, contentLayout,
          modifierIcon, modifierLabel, modifierPlaceholder, modifierPrice, selectedIndicator,
          modifierWeight, separator);
    }
    // Reached only through a break; getResourceName turns the saved id into package:type/name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
