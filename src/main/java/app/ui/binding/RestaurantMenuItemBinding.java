/*
 * Gives typed access to every view of the restaurants_li_menu_item_two_column layout, a CardView
 * root with twenty-two required children such as images, text views, nested layouts and an
 * add-to-cart button. inflate produces the tree and calls bind, which resolves the children one id
 * at a time in a fixed order and stops at the first one that is absent. Only when all twenty-two
 * are found does it call the private constructor, which copies each view into a public final
 * field; otherwise a NullPointerException names the missing id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class RestaurantMenuItemBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by the id allergens_and_attr_block and must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout allergensAndAttrBlock;

  @NonNull
  public final ImageView attrHit;

  @NonNull
  public final ImageView attrNew;

  /**
   * Found by the id item_addToCartButton; must be an ImageButton.
   */
  @NonNull
  public final ImageButton addToCartButton;

  @NonNull
  public final AppCompatTextView description;

  /**
   * Found by item_image; the lookup result is assigned to SquareImageView, so another view class
   * there throws ClassCastException.
   */
  @NonNull
  public final SquareImageView image;

  /**
   * A CardView nested inside the CardView root, found by item_imageLayout.
   */
  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final AppCompatTextView label;

  /**
   * Found by item_placeholder.
   */
  @NonNull
  public final TextView placeholder;

  /**
   * Found by item_points_applyable; the field keeps the name pointsApplyable as it stands.
   */
  @NonNull
  public final ImageView pointsApplyable;

  @NonNull
  public final AppCompatTextView price;

  /**
   * Shares the AppCompatTextView type with price, description and label.
   */
  @NonNull
  public final AppCompatTextView priceWithPromo;

  /**
   * A ConstraintLayout found by item_selectionView.
   */
  @NonNull
  public final ConstraintLayout selectionView;

  @NonNull
  public final TextView weight;

  @NonNull
  public final LinearLayout nameAllergenBlock;

  @NonNull
  public final ImageView nutritionInfo;

  @NonNull
  public final TextView outOfStock;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView quantityByStopList;

  /**
   * Typed only as View, so any widget class under R.id.separator satisfies the lookup.
   */
  @NonNull
  public final View separator;

  /**
   * This is android.widget.GridLayout, so the view under tags_layout must be that class; the
   * AndroidX GridLayout is a different class and would fail the assignment.
   */
  @NonNull
  public final GridLayout tagsLayout;

  @NonNull
  public final LinearLayout weightAllergensAttrBlock;

  /**
   * Parameter order must match the argument order in bind; several neighbours share a type, e.g.
   * price and priceWithPromo, so a swap would still compile and cross the fields.
   */
  private RestaurantMenuItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout allergensAndAttrBlock, @NonNull ImageView attrHit,
      @NonNull ImageView attrNew, @NonNull ImageButton addToCartButton,
      @NonNull AppCompatTextView description, @NonNull SquareImageView image,
      @NonNull CardView imageLayout, @NonNull AppCompatTextView label,
      @NonNull TextView placeholder, @NonNull ImageView pointsApplyable,
      @NonNull AppCompatTextView price, @NonNull AppCompatTextView priceWithPromo,
      @NonNull ConstraintLayout selectionView, @NonNull TextView weight,
      @NonNull LinearLayout nameAllergenBlock, @NonNull ImageView nutritionInfo,
      @NonNull TextView outOfStock, @NonNull LinearLayout priceLayout,
      @NonNull TextView quantityByStopList, @NonNull View separator,
      @NonNull GridLayout tagsLayout, @NonNull LinearLayout weightAllergensAttrBlock) {
    this.rootView = rootView;
    this.allergensAndAttrBlock = allergensAndAttrBlock;
    this.attrHit = attrHit;
    this.attrNew = attrNew;
    this.addToCartButton = addToCartButton;
    this.description = description;
    this.image = image;
    this.imageLayout = imageLayout;
    this.label = label;
    this.placeholder = placeholder;
    this.pointsApplyable = pointsApplyable;
    this.price = price;
    this.priceWithPromo = priceWithPromo;
    this.selectionView = selectionView;
    this.weight = weight;
    this.nameAllergenBlock = nameAllergenBlock;
    this.nutritionInfo = nutritionInfo;
    this.outOfStock = outOfStock;
    this.priceLayout = priceLayout;
    this.quantityByStopList = quantityByStopList;
    this.separator = separator;
    this.tagsLayout = tagsLayout;
    this.weightAllergensAttrBlock = weightAllergensAttrBlock;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static RestaurantMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.restaurants_li_menu_item_two_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null ends the block, e.g. when both item_price
      // and tags_layout are missing the exception names item_price and the later lookups are never
      // made.
      id = R.id.allergens_and_attr_block;
      // Each assignment narrows the generic lookup result, so a view of the wrong class under an
      // id throws ClassCastException instead of the missing-id error.
      LinearLayout allergensAndAttrBlock = ViewBindings.findChildViewById(rootView, id);
      if (allergensAndAttrBlock == null) {
        break missingId;
      }

      id = R.id.attr_hit;
      ImageView attrHit = ViewBindings.findChildViewById(rootView, id);
      if (attrHit == null) {
        break missingId;
      }

      id = R.id.attr_new;
      ImageView attrNew = ViewBindings.findChildViewById(rootView, id);
      if (attrNew == null) {
        break missingId;
      }

      id = R.id.item_addToCartButton;
      ImageButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.item_description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_image;
      // SquareImageView is the custom class the layout must use under item_image.
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_imageLayout;
      // This nested CardView is found among the root's descendants; the root CardView itself is
      // not a candidate.
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.item_placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.item_points_applyable;
      ImageView pointsApplyable = ViewBindings.findChildViewById(rootView, id);
      if (pointsApplyable == null) {
        break missingId;
      }

      id = R.id.item_price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.item_priceWithPromo;
      AppCompatTextView priceWithPromo = ViewBindings.findChildViewById(rootView, id);
      if (priceWithPromo == null) {
        break missingId;
      }

      id = R.id.item_selectionView;
      // Must be a ConstraintLayout or a subclass.
      ConstraintLayout selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.nameAllergenBlock;
      LinearLayout nameAllergenBlock = ViewBindings.findChildViewById(rootView, id);
      if (nameAllergenBlock == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      ImageView nutritionInfo = ViewBindings.findChildViewById(rootView, id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.out_of_stock;
      TextView outOfStock = ViewBindings.findChildViewById(rootView, id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.quantity_by_stop_list;
      TextView quantityByStopList = ViewBindings.findChildViewById(rootView, id);
      if (quantityByStopList == null) {
        break missingId;
      }

      id = R.id.separator;
      // Accepts any View class, so only absence can fail this lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      // Must be android.widget.GridLayout or a subclass.
      GridLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.weight_allergens_attr_block;
      // The last of the twenty-two lookups; reaching the next line means every required view was
      // found.
      LinearLayout weightAllergensAttrBlock = ViewBindings.findChildViewById(rootView, id);
      if (weightAllergensAttrBlock == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups succeed, so a wrong root class
      // surfaces as ClassCastException only in a layout that has every child.
      return new RestaurantMenuItemBinding((CardView) rootView, allergensAndAttrBlock, attrHit,
          attrNew, addToCartButton, description, image, imageLayout, label, placeholder,
          pointsApplyable, price, priceWithPromo, selectionView, weight, nameAllergenBlock,
          nutritionInfo, outOfStock, priceLayout, quantityByStopList, separator, tagsLayout,
          weightAllergensAttrBlock);
    }
    // id holds the id set just before the failing lookup, so the message names exactly one missing
    // view even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
