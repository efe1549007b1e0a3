/*
 * Binds the one-column menu item layout: a FrameLayout root and twenty-two required descendant
 * views, made up of text views, image views, an image button, a card, a grid, nested linear and
 * relative layouts, and one plain View. Both inflate overloads inflate the layout and hand its
 * root to bind. bind looks up every id in a fixed order, passes them positionally to the private
 * constructor, and fails with a NullPointerException naming the first id it cannot find. The
 * binding only stores references; setting text, images or visibility is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class MenuItemOneColumnBinding {
  private final FrameLayout rootFrame;

  public final LinearLayout allergensAndAttrBlock;

  public final ImageView attrHit;

  public final ImageView attrNew;

  public final ImageButton addToCartButton;

  public final AppCompatTextView itemDescription;

  public final ImageView itemImage;

  public final CardView itemImageLayout;

  public final AppCompatTextView itemLabel;

  public final TextView itemPlaceholder;

  public final ImageView itemPointsApplyable;

  public final AppCompatTextView itemPrice;

  public final AppCompatTextView itemPriceWithPromo;

  public final RelativeLayout itemSelectionView;

  public final TextView itemWeight;

  public final LinearLayout nameAllergenBlock;

  public final ImageView nutritionInfo;

  public final TextView outOfStock;

  public final LinearLayout priceLayout;

  public final TextView quantityByStopList;

  /**
   * Typed as a plain View because bind requests it as View, so any view class under that id is
   * accepted.
   */
  public final View separator;

  public final GridLayout tagsLayout;

  public final LinearLayout weightAllergensAttrBlock;

  /**
   * Arguments are positional, and many share a type: five ImageViews, four LinearLayouts, four
   * AppCompatTextViews and four TextViews. Swapping two of the same type still compiles, so any
   * change here must keep the call in bind aligned field by field.
   */
  private MenuItemOneColumnBinding(FrameLayout rootFrame, LinearLayout allergensAndAttrBlock,
      ImageView attrHit, ImageView attrNew, ImageButton addToCartButton,
      AppCompatTextView itemDescription, ImageView itemImage, CardView itemImageLayout,
      AppCompatTextView itemLabel, TextView itemPlaceholder, ImageView itemPointsApplyable,
      AppCompatTextView itemPrice, AppCompatTextView itemPriceWithPromo,
      RelativeLayout itemSelectionView, TextView itemWeight, LinearLayout nameAllergenBlock,
      ImageView nutritionInfo, TextView outOfStock, LinearLayout priceLayout,
      TextView quantityByStopList, View separator, GridLayout tagsLayout,
      LinearLayout weightAllergensAttrBlock) {
    this.rootFrame = rootFrame;
    this.allergensAndAttrBlock = allergensAndAttrBlock;
    this.attrHit = attrHit;
    this.attrNew = attrNew;
    this.addToCartButton = addToCartButton;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemImageLayout = itemImageLayout;
    this.itemLabel = itemLabel;
    this.itemPlaceholder = itemPlaceholder;
    this.itemPointsApplyable = itemPointsApplyable;
    this.itemPrice = itemPrice;
    this.itemPriceWithPromo = itemPriceWithPromo;
    this.itemSelectionView = itemSelectionView;
    this.itemWeight = itemWeight;
    this.nameAllergenBlock = nameAllergenBlock;
    this.nutritionInfo = nutritionInfo;
    this.outOfStock = outOfStock;
    this.priceLayout = priceLayout;
    this.quantityByStopList = quantityByStopList;
    this.separator = separator;
    this.tagsLayout = tagsLayout;
    this.weightAllergensAttrBlock = weightAllergensAttrBlock;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootFrame;
  }

  public static MenuItemOneColumnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuItemOneColumnBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false. addView runs only when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.restaurants_li_menu_item_one_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order listed and stop at the first absent id, so only the earliest missing
   * view is reported. For example, if both attr_new and separator are missing, the message names
   * attr_new.
   */
  public static MenuItemOneColumnBinding bind(View rootView) {
    int id;
    // The labeled block gives every null check one shared exit. Each check breaks to the single
    // error path after the block instead of repeating the throw twenty-two times.
    missingId: {
      id = R.id.allergens_and_attr_block;
      LinearLayout allergensAndAttrBlock = ViewBindings.findChildViewById(rootView, R.id.allergens_and_attr_block);
      if (allergensAndAttrBlock == null) {
        break missingId;
      }

      id = R.id.attr_hit;
      ImageView attrHit = ViewBindings.findChildViewById(rootView, R.id.attr_hit);
      if (attrHit == null) {
        break missingId;
      }

      id = R.id.attr_new;
      ImageView attrNew = ViewBindings.findChildViewById(rootView, R.id.attr_new);
      if (attrNew == null) {
        break missingId;
      }

      id = R.id.item_addToCartButton;
      // findChildViewById returns whatever view is registered under the id. A view of another
      // class fails at this typed assignment with ClassCastException, not with the missing-view
      // exception.
      ImageButton addToCartButton = ViewBindings.findChildViewById(rootView, R.id.item_addToCartButton);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.item_description;
      AppCompatTextView itemDescription = ViewBindings.findChildViewById(rootView, R.id.item_description);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.item_image);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_imageLayout;
      CardView itemImageLayout = ViewBindings.findChildViewById(rootView, R.id.item_imageLayout);
      if (itemImageLayout == null) {
        break missingId;
      }

      id = R.id.item_label;
      AppCompatTextView itemLabel = ViewBindings.findChildViewById(rootView, R.id.item_label);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_placeholder;
      TextView itemPlaceholder = ViewBindings.findChildViewById(rootView, R.id.item_placeholder);
      if (itemPlaceholder == null) {
        break missingId;
      }

      id = R.id.item_points_applyable;
      ImageView itemPointsApplyable = ViewBindings.findChildViewById(rootView, R.id.item_points_applyable);
      if (itemPointsApplyable == null) {
        break missingId;
      }

      id = R.id.item_price;
      AppCompatTextView itemPrice = ViewBindings.findChildViewById(rootView, R.id.item_price);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_priceWithPromo;
      AppCompatTextView itemPriceWithPromo = ViewBindings.findChildViewById(rootView, R.id.item_priceWithPromo);
      if (itemPriceWithPromo == null) {
        break missingId;
      }

      id = R.id.item_selectionView;
      RelativeLayout itemSelectionView = ViewBindings.findChildViewById(rootView, R.id.item_selectionView);
      if (itemSelectionView == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView itemWeight = ViewBindings.findChildViewById(rootView, R.id.item_weight);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.nameAllergenBlock;
      LinearLayout nameAllergenBlock = ViewBindings.findChildViewById(rootView, R.id.nameAllergenBlock);
      if (nameAllergenBlock == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      ImageView nutritionInfo = ViewBindings.findChildViewById(rootView, R.id.nutrition_info);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.out_of_stock;
      TextView outOfStock = ViewBindings.findChildViewById(rootView, R.id.out_of_stock);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, R.id.price_layout);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.quantity_by_stop_list;
      TextView quantityByStopList = ViewBindings.findChildViewById(rootView, R.id.quantity_by_stop_list);
      if (quantityByStopList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      // This is the platform android.widget.GridLayout, not an androidx class. The XML element
      // under tags_layout must be compatible with it or the assignment throws.
      GridLayout tagsLayout = ViewBindings.findChildViewById(rootView, R.id.tags_layout);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.weight_allergens_attr_block;
      LinearLayout weightAllergensAttrBlock = ViewBindings.findChildViewById(rootView, R.id.weight_allergens_attr_block);
      if (weightAllergensAttrBlock == null) {
        break missingId;
      }

      // The argument list mirrors the constructor order. rootView becomes rootFrame through a cast
      // that throws ClassCastException if the root is not a FrameLayout.
      return new MenuItemOneColumnBinding((FrameLayout) rootView, allergensAndAttrBlock, attrHit,
          attrNew, addToCartButton, itemDescription, itemImage, itemImageLayout, itemLabel,
          itemPlaceholder, itemPointsApplyable, itemPrice, itemPriceWithPromo, itemSelectionView,
          itemWeight, nameAllergenBlock, nutritionInfo, outOfStock, priceLayout, quantityByStopList,
          separator, tagsLayout, weightAllergensAttrBlock);
    }
    // id holds the last identifier assigned before the break. getResourceName maps it to its
    // package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
