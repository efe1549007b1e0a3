/*
 * Gives typed access to the delivery-zone balloon shown on the map: a ConstraintLayout root
 * holding a card, a close icon and five text fields for store name, price, note and the two sum
 * thresholds. The inflate overloads inflate yandex_map_balloon_delivery_zone and call bind. bind
 * resolves seven children in a fixed order and builds the instance only when all are present.
 * Otherwise it throws with the name of the first missing id. Filling the texts and handling the
 * close icon is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class YandexMapBalloonDeliveryZoneBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by id, not the root. In this layout the card sits inside the ConstraintLayout
   * root.
   */
  @NonNull
  public final CardView cardView;

  /**
   * An ImageView looked up like the others. The binding attaches no click handling to it.
   */
  @NonNull
  public final ImageView closeBalloon;

  @NonNull
  public final TextView deliveryNote;

  @NonNull
  public final TextView deliveryPrice;

  /**
   * Both sum fields are plain TextViews. Any number formatting or currency comes from the caller.
   */
  @NonNull
  public final TextView minSumForDelivery;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView sumForFreeDelivery;

  private YandexMapBalloonDeliveryZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView closeBalloon,
      @NonNull TextView deliveryNote, @NonNull TextView deliveryPrice,
      @NonNull TextView minSumForDelivery, @NonNull TextView storeName,
      @NonNull TextView sumForFreeDelivery) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeBalloon = closeBalloon;
    this.deliveryNote = deliveryNote;
    this.deliveryPrice = deliveryPrice;
    this.minSumForDelivery = minSumForDelivery;
    this.storeName = storeName;
    this.sumForFreeDelivery = sumForFreeDelivery;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static YandexMapBalloonDeliveryZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexMapBalloonDeliveryZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yandex_map_balloon_delivery_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexMapBalloonDeliveryZoneBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Seven lookups run in the order card, close, note, price, minimum sum, store name,
    // free-delivery sum. Example: if only sum_for_free_delivery is missing, the first six succeed,
    // and id holds R.id.sum_for_free_delivery at the break.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_balloon;
      ImageView closeBalloon = ViewBindings.findChildViewById(rootView, id);
      if (closeBalloon == null) {
        break missingId;
      }

      id = R.id.delivery_note;
      TextView deliveryNote = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNote == null) {
        break missingId;
      }

      id = R.id.delivery_price;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      // min_sum_for_delivery and sum_for_free_delivery are distinct ids. Mixing them up in the
      // layout swaps the texts without any error.
      id = R.id.min_sum_for_delivery;
      TextView minSumForDelivery = ViewBindings.findChildViewById(rootView, id);
      if (minSumForDelivery == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.sum_for_free_delivery;
      TextView sumForFreeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (sumForFreeDelivery == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new YandexMapBalloonDeliveryZoneBinding((ConstraintLayout) rootView, cardView,
          closeBalloon, deliveryNote, deliveryPrice, minSumForDelivery, storeName,
          sumForFreeDelivery);
    }
    // Runs only after a break, so id is the view that was not found, and getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
