/*
 * Binds order_promo_header, a LinearLayout root carrying two TextViews for the promo name and
 * maximum quantity. The root doubles as the promoLayout field, so only the two text views are
 * looked up by id. inflate builds the tree and calls bind, which returns the holder when both text
 * views exist and otherwise throws a NullPointerException with the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class OrderPromoHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout itself, not a separate child.
   */
  @NonNull
  public final LinearLayout promoLayout;

  @NonNull
  public final TextView maxQuantity;

  @NonNull
  public final TextView promoName;

  private OrderPromoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout promoLayout, @NonNull TextView maxQuantity,
      @NonNull TextView promoName) {
    this.rootView = rootView;
    this.promoLayout = promoLayout;
    this.maxQuantity = maxQuantity;
    this.promoName = promoName;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OrderPromoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPromoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attachToParent decides attachment and then needs a non-null parent.
    View root = inflater.inflate(R.layout.order_promo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPromoHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before id is first assigned, so a root of the wrong class throws
      // ClassCastException before any lookup and before any missing-id message could be built.
      LinearLayout promoLayout = (LinearLayout) rootView;

      // promo_max_quantity is checked before promo_name_text_view, so it is the name reported when
      // both are absent.
      id = R.id.promo_max_quantity;
      TextView maxQuantity = ViewBindings.findChildViewById(rootView, id);
      if (maxQuantity == null) {
        break missingId;
      }

      id = R.id.promo_name_text_view;
      TextView promoName = ViewBindings.findChildViewById(rootView, id);
      if (promoName == null) {
        break missingId;
      }

      // promoLayout and the cast root are the same object, passed twice.
      return new OrderPromoHeaderBinding((LinearLayout) rootView, promoLayout, maxQuantity,
          promoName);
    }
    // Only the two text view lookups can break out, so id is always one of their ids here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
