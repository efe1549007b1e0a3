/*
 * Binds a three-column menu item card: a CardView root plus 22 child views. These cover the item
 * image and its placeholder, name, description, weight, price and promo price, attribute and
 * allergen blocks, tag grid, stock labels and the add-to-cart button. inflate builds the tree from
 * the layout resource and passes it to bind. bind resolves every child by id in a fixed order and
 * either constructs the holder with all fields non-null or throws naming the first id that could
 * not be found. Callers then reach each view through the public final fields without further
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class MenuItemThreeColumnBinding {
  /**
   * The root card itself; bind does not look it up by id but casts the view it was given.
   */
  private final CardView rootView;

  public final LinearLayout allergensAndAttrBlock;

  public final ImageView attrHit;

  public final ImageView attrNew;

  public final ImageButton addToCartButton;

  public final AppCompatTextView itemDescription;

  public final SquareImageView itemImage;

  /**
   * A second CardView found by id below the root card, separate from the root.
   */
  public final CardView itemImageLayout;

  public final AppCompatTextView itemLabel;

  public final TextView itemPlaceholder;

  public final ImageView itemPointsApplyable;

  public final AppCompatTextView itemPrice;

  public final AppCompatTextView itemPriceWithPromo;

  public final ConstraintLayout itemSelectionView;

  public final TextView itemWeight;

  public final LinearLayout nameAllergenBlock;

  public final ImageView nutritionInfo;

  public final TextView outOfStock;

  public final LinearLayout priceLayout;

  public final TextView quantityByStopList;

  /**
   * Typed only as View because bind applies no cast to it, so any view class in the layout
   * satisfies this field.
   */
  public final View separator;

  public final GridLayout tagsLayout;

  public final LinearLayout weightAllergensAttrBlock;

  /**
   * Only bind calls this. Arguments are positional and several share a type: attrHit and attrNew,
   * itemPrice and itemPriceWithPromo, and the four LinearLayout blocks. Swapping two of them still
   * compiles but binds the wrong views, so keep this order in step with the call at the end of
   * bind.
   */
  private MenuItemThreeColumnBinding(CardView rootView, LinearLayout allergensAndAttrBlock,
      ImageView attrHit, ImageView attrNew, ImageButton addToCartButton,
      AppCompatTextView itemDescription, SquareImageView itemImage, CardView itemImageLayout,
      AppCompatTextView itemLabel, TextView itemPlaceholder, ImageView itemPointsApplyable,
      AppCompatTextView itemPrice, AppCompatTextView itemPriceWithPromo,
      ConstraintLayout itemSelectionView, TextView itemWeight, LinearLayout nameAllergenBlock,
      ImageView nutritionInfo, TextView outOfStock, LinearLayout priceLayout,
      TextView quantityByStopList, View separator, GridLayout tagsLayout,
      LinearLayout weightAllergensAttrBlock) {
    this.rootView = rootView;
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

  public View getRoot() {
    return getRootView();
  }

  public CardView getRootView() {
    return rootView;
  }

  /**
   * id is overwritten before each lookup, so a break leaves the failing id for the message. For
   * example, if item_price is absent, the ten lookups before it succeed and the exception names
   * item_price even when later ids are missing too. Lookups run in the order the fields are
   * declared, so a new view needs a matching step, field and constructor argument.
   */
  public static MenuItemThreeColumnBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.allergens_and_attr_block;
      // The cast follows each lookup at once, so a view of the wrong class under a known id throws
      // ClassCastException at that step instead of taking the missing-id path.
      LinearLayout allergensAndAttrBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (allergensAndAttrBlock == null) {
        break missingId;
      }

      id = R.id.attr_hit;
      ImageView attrHit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (attrHit == null) {
        break missingId;
      }

      id = R.id.attr_new;
      ImageView attrNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (attrNew == null) {
        break missingId;
      }

      id = R.id.item_addToCartButton;
      ImageButton addToCartButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.item_description;
      AppCompatTextView itemDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      // The cast needs the layout to use the SquareImageView class under this id; a plain
      // ImageView there would fail the cast.
      SquareImageView itemImage = (SquareImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_imageLayout;
      CardView itemImageLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (itemImageLayout == null) {
        break missingId;
      }

      id = R.id.item_label;
      AppCompatTextView itemLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_placeholder;
      TextView itemPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPlaceholder == null) {
        break missingId;
      }

      id = R.id.item_points_applyable;
      ImageView itemPointsApplyable = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemPointsApplyable == null) {
        break missingId;
      }

      id = R.id.item_price;
      AppCompatTextView itemPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_priceWithPromo;
      AppCompatTextView itemPriceWithPromo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPriceWithPromo == null) {
        break missingId;
      }

      id = R.id.item_selectionView;
      ConstraintLayout itemSelectionView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemSelectionView == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView itemWeight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.nameAllergenBlock;
      LinearLayout nameAllergenBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameAllergenBlock == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      ImageView nutritionInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.out_of_stock;
      TextView outOfStock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.quantity_by_stop_list;
      TextView quantityByStopList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantityByStopList == null) {
        break missingId;
      }

      id = R.id.separator;
      // This is the only lookup with no cast, which matches the View-typed field.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      GridLayout tagsLayout = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.weight_allergens_attr_block;
      LinearLayout weightAllergensAttrBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightAllergensAttrBlock == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned views. The root must itself be a CardView or
      // this cast throws.
      return new MenuItemThreeColumnBinding((CardView) rootView, allergensAndAttrBlock, attrHit,
          attrNew, addToCartButton, itemDescription, itemImage, itemImageLayout, itemLabel,
          itemPlaceholder, itemPointsApplyable, itemPrice, itemPriceWithPromo, itemSelectionView,
          itemWeight, nameAllergenBlock, nutritionInfo, outOfStock, priceLayout, quantityByStopList,
          separator, tagsLayout, weightAllergensAttrBlock);
    }
    // The name comes from the last id assigned, in the form package:type/entry, so the message
    // points at the exact layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MenuItemThreeColumnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuItemThreeColumnBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params for the
    // card. It is added by hand only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.restaurants_li_menu_item_three_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
