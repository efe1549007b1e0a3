/*
 * Binds one personal promotion row inside a LinearLayout root. The row holds the title, store
 * name, details, conditions and validity texts, a flier image and a gift section with its
 * container, icon and label. inflate builds the row from its layout and passes it to bind, and
 * bind also serves rows inflated elsewhere. bind requires all nine children and checks them in a
 * fixed order, stopping at the first missing one, so a layout lacking several views is reported
 * one id at a time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class PersonalPromoItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promoConditions;

  @NonNull
  public final TextView promoDetails;

  @NonNull
  public final SixteenToNineImageView promoFlier;

  /**
   * The gift container, icon and label are each required on their own; finding the container does
   * not excuse a missing icon or label.
   */
  @NonNull
  public final LinearLayout promoGiftContainer;

  @NonNull
  public final ImageView promoGiftIcon;

  @NonNull
  public final TextView promoGiftLabel;

  @NonNull
  public final TextView promoStoreName;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView promoValidTo;

  private PersonalPromoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView promoConditions, @NonNull TextView promoDetails,
      @NonNull SixteenToNineImageView promoFlier, @NonNull LinearLayout promoGiftContainer,
      @NonNull ImageView promoGiftIcon, @NonNull TextView promoGiftLabel,
      @NonNull TextView promoStoreName, @NonNull TextView promoTitle,
      @NonNull TextView promoValidTo) {
    this.rootView = rootView;
    this.promoConditions = promoConditions;
    this.promoDetails = promoDetails;
    this.promoFlier = promoFlier;
    this.promoGiftContainer = promoGiftContainer;
    this.promoGiftIcon = promoGiftIcon;
    this.promoGiftLabel = promoGiftLabel;
    this.promoStoreName = promoStoreName;
    this.promoTitle = promoTitle;
    this.promoValidTo = promoValidTo;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PersonalPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false makes inflate return the new row root
    // for bind.
    View root = inflater.inflate(R.layout.promo_li_personal, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalPromoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, which is what lets the code after the block name the
      // missing view. Any added check must set id first too.
      id = R.id.promo_conditions;
      TextView promoConditions = ViewBindings.findChildViewById(rootView, id);
      if (promoConditions == null) {
        break missingId;
      }

      id = R.id.promo_details;
      TextView promoDetails = ViewBindings.findChildViewById(rootView, id);
      if (promoDetails == null) {
        break missingId;
      }

      id = R.id.promo_flier;
      SixteenToNineImageView promoFlier = ViewBindings.findChildViewById(rootView, id);
      if (promoFlier == null) {
        break missingId;
      }

      id = R.id.promo_gift_container;
      LinearLayout promoGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoGiftContainer == null) {
        break missingId;
      }

      id = R.id.promo_gift_icon;
      ImageView promoGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoGiftIcon == null) {
        break missingId;
      }

      id = R.id.promo_gift_label;
      TextView promoGiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoGiftLabel == null) {
        break missingId;
      }

      id = R.id.promo_storeName;
      TextView promoStoreName = ViewBindings.findChildViewById(rootView, id);
      if (promoStoreName == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.promo_validTo;
      TextView promoValidTo = ViewBindings.findChildViewById(rootView, id);
      if (promoValidTo == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new PersonalPromoItemBinding((LinearLayout) rootView, promoConditions, promoDetails,
          promoFlier, promoGiftContainer, promoGiftIcon, promoGiftLabel, promoStoreName,
          promoTitle, promoValidTo);
    }
    // Example: a layout with everything but promo_validTo passes eight checks and breaks on the
    // last. The message then carries the full resource name of R.id.promo_validTo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
