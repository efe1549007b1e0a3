/*
 * Binds the order_li_address layout: a LinearLayout root, exposed again as rootLayout, with two
 * text views and an image found by id. bind casts the root first, then checks rowCardName_text,
 * rowCardNumber_text and row_image in that order. It stops at the first missing one and names it
 * in a NullPointerException. inflate creates the view and passes it to bind, adding it to the
 * parent only when asked.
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

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderLiAddressBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This is the same object as the private root, since bind passes the one cast view for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView image;

  private OrderLiAddressBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout,
      @NonNull TextView cardName, @NonNull TextView cardNumber, @NonNull ImageView image) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.image = image;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderLiAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLiAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params but does not receive the view unless attachToParent is true. A
    // null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.order_li_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLiAddressBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      // The cast runs before the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException even when all children exist.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rowCardName_text;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.rowCardNumber_text;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new OrderLiAddressBinding((LinearLayout) rootView, rootLayout, cardName, cardNumber,
          image);
    }
    // Example: with rowCardNumber_text absent, id still holds that value and row_image is never
    // looked up, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
