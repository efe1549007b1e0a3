/*
 * Binds the views of a modifier row rooted in a ScrollView: an image inside a card, name,
 * description, placeholder, price and weight texts, an add and remove block with a count, a
 * selection indicator, a nutrition icon and a nested energy value block. inflate builds the view
 * tree from its layout resource, and bind fills the binding by looking up fifteen children in a
 * fixed order, stopping at the first missing one with an exception that names it. The energy value
 * child is not kept as a plain view but wrapped through EnergyValueBinding.bind, so callers reach
 * its inner views through energyValueBlock.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.ScalingImageButton;
import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class ModifierItemBinding {
  @NonNull
  private final ScrollView root;

  /**
   * Nested binding over the energy_value_block child; bind creates it before any other child is
   * looked up.
   */
  @NonNull
  public final EnergyValueBinding energyValueBlock;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView weight;

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final TextView count;

  @NonNull
  public final AppCompatButton removeButton;

  @NonNull
  public final ScalingImageButton selectedIndicator;

  @NonNull
  public final ImageView nutritionInfo;

  @NonNull
  public final LinearLayout quantityBlock;

  @NonNull
  public final LinearLayout textLayout;

  private ModifierItemBinding(@NonNull ScrollView root,
      @NonNull EnergyValueBinding energyValueBlock, @NonNull CardView imageLayout,
      @NonNull TextView description, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView placeholderText, @NonNull TextView price, @NonNull TextView weight,
      @NonNull AppCompatButton addButton, @NonNull TextView count,
      @NonNull AppCompatButton removeButton, @NonNull ScalingImageButton selectedIndicator,
      @NonNull ImageView nutritionInfo, @NonNull LinearLayout quantityBlock,
      @NonNull LinearLayout textLayout) {
    this.root = root;
    this.energyValueBlock = energyValueBlock;
    this.imageLayout = imageLayout;
    this.description = description;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.placeholderText = placeholderText;
    this.price = price;
    this.weight = weight;
    this.addButton = addButton;
    this.count = count;
    this.removeButton = removeButton;
    this.selectedIndicator = selectedIndicator;
    this.nutritionInfo = nutritionInfo;
    this.quantityBlock = quantityBlock;
    this.textLayout = textLayout;
  }

  /**
   * Returns the same object as getRoot, widened to View.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ModifierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the ScrollView itself instead of the parent, and the
   * parent, if any, only provides layout parameters until addView attaches the row. A true
   * attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ModifierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_f_modifier_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The casts are not checked before they run: a child that has the right id but another class
   * throws ClassCastException instead of the missing-view exception, and the root must be a
   * ScrollView.
   */
  @NonNull
  public static ModifierItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one reported when it is missing.
    int id;
    // Each break lands after this block, where id names the first child that was not found; later
    // children are then never looked up.
    missingId: {
      id = R.id.energy_value_block;
      // The energy block is fetched as a plain View because only EnergyValueBinding.bind needs it,
      // and the null check comes first so that bind never receives a null view.
      View energyValueBlock = ViewBindings.findChildViewById(rootView, id);
      if (energyValueBlock == null) {
        break missingId;
      }
      // Wrapping happens here, before imageLayout is looked up, so the nested binding exists only
      // when its own root view was found.
      EnergyValueBinding binding_energyValueBlock = EnergyValueBinding.bind(energyValueBlock);

      id = R.id.imageLayout;
      CardView imageLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_placeholderText;
      TextView placeholderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView weight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.menuItemAdd;
      AppCompatButton addButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.menuItemCount;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.menuItemRemove;
      AppCompatButton removeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.modifier_selectedIndicator;
      ScalingImageButton selectedIndicator = (ScalingImageButton) ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      ImageView nutritionInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.quantityBlock;
      LinearLayout quantityBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (quantityBlock == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Reaching this line means all fifteen lookups succeeded; the root cast to ScrollView is the
      // last step that can still fail.
      return new ModifierItemBinding((ScrollView) rootView, binding_energyValueBlock, imageLayout,
          description, itemImage, itemName, placeholderText, price, weight, addButton, count,
          removeButton, selectedIndicator, nutritionInfo, quantityBlock, textLayout);
    }
    // For example, a layout without menuItemCount reports "Missing required view with ID: "
    // followed by the package name and ":id/menuItemCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
