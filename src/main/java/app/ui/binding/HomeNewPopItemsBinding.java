/*
 * Binds the home_sreen_new_and_pop_items layout, which has two cards with a square image in each
 * under a LinearLayout root. The root is also exposed as itemsLayout. inflate produces the tree
 * and calls bind. bind casts the root first and then looks up the cards and images in turn,
 * throwing on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class HomeNewPopItemsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, and set by a cast rather than found by a lookup.
   */
  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final CardView newCard;

  @NonNull
  public final SquareImageView newImage;

  @NonNull
  public final CardView popCard;

  @NonNull
  public final SquareImageView popImage;

  private HomeNewPopItemsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemsLayout, @NonNull CardView newCard,
      @NonNull SquareImageView newImage, @NonNull CardView popCard,
      @NonNull SquareImageView popImage) {
    this.rootView = rootView;
    this.itemsLayout = itemsLayout;
    this.newCard = newCard;
    this.newImage = newImage;
    this.popCard = popCard;
    this.popImage = popImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static HomeNewPopItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNewPopItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name is used as it stands in the resources, so renaming the layout file means
    // changing this reference too.
    View root = inflater.inflate(R.layout.home_sreen_new_and_pop_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNewPopItemsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout therefore fails with
      // ClassCastException, even when children are also missing.
      LinearLayout itemsLayout = (LinearLayout) rootView;

      // The lookups run as new card, new image, pop card, pop image. For example, with both images
      // missing, the message names new_image.
      CardView newCard = ViewBindings.findChildViewById(rootView, R.id.new_card_view_item);
      if (newCard == null) {
        id = R.id.new_card_view_item;
        break missingId;
      }

      SquareImageView newImage = ViewBindings.findChildViewById(rootView, R.id.new_image);
      if (newImage == null) {
        id = R.id.new_image;
        break missingId;
      }

      CardView popCard = ViewBindings.findChildViewById(rootView, R.id.pop_card_view_item);
      if (popCard == null) {
        id = R.id.pop_card_view_item;
        break missingId;
      }

      SquareImageView popImage = ViewBindings.findChildViewById(rootView, R.id.pop_image);
      if (popImage == null) {
        id = R.id.pop_image;
        break missingId;
      }

      // The root is cast a second time here, but it was already checked at the start of the block,
      // so this cast cannot fail.
      return new HomeNewPopItemsBinding((LinearLayout) rootView, itemsLayout, newCard, newImage,
          popCard, popImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
