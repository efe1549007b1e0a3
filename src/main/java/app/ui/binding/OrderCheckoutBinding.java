/*
 * Binds the checkout layout: a FrameLayout root, one nested binding for an included block, and
 * eight required child views. inflate loads the layout, optionally attaches it, and calls bind.
 * bind looks up each id in a fixed order, binding the included block as soon as it is found. The
 * first lookup that returns null stops the work, and its id becomes the exception message.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderCheckoutBinding {
  private final FrameLayout rootView;

  /**
   * A nested binding object rather than a view; it is built by ApproximateOrderBinding.bind from
   * the included child.
   */
  public final ApproximateOrderBinding approximate;

  public final RelativeLayout contentUi;

  public final TextView checkoutDetails;

  public final ImageView checkoutLoader;

  public final LinearLayout checkoutLoadingUi;

  public final TextView checkoutPrice;

  public final TextView checkoutTitle;

  public final TextView timeCustomText;

  public final AppCompatButton payButton;

  private OrderCheckoutBinding(FrameLayout rootView,
      ApproximateOrderBinding approximate, RelativeLayout contentUi,
      TextView checkoutDetails, ImageView checkoutLoader,
      LinearLayout checkoutLoadingUi, TextView checkoutPrice,
      TextView checkoutTitle, TextView timeCustomText,
      AppCompatButton payButton) {
    this.rootView = rootView;
    this.approximate = approximate;
    this.contentUi = contentUi;
    this.checkoutDetails = checkoutDetails;
    this.checkoutLoader = checkoutLoader;
    this.checkoutLoadingUi = checkoutLoadingUi;
    this.checkoutPrice = checkoutPrice;
    this.checkoutTitle = checkoutTitle;
    this.timeCustomText = timeCustomText;
    this.payButton = payButton;
  }

  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderCheckoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderCheckoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_f_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderCheckoutBinding bind(View rootView) {
    // Reassigned before every lookup, so after a break it identifies the first missing child. For
    // example, a layout lacking order_checkoutPrice exits with id equal to
    // R.id.order_checkoutPrice, and the later ids are never tried.
    int id;
    missingId: {
      id = R.id.approximate;
      View approximate = ViewBindings.findChildViewById(rootView, id);
      if (approximate == null) {
        break missingId;
      }
      // Runs before the remaining seven lookups, so any exception thrown by the nested bind
      // surfaces ahead of a missing later child.
      ApproximateOrderBinding binding_approximate = ApproximateOrderBinding.bind(approximate);

      id = R.id.content_ui;
      RelativeLayout contentUi = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.order_checkoutDetails;
      TextView checkoutDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutDetails == null) {
        break missingId;
      }

      id = R.id.order_checkoutLoader;
      ImageView checkoutLoader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutLoader == null) {
        break missingId;
      }

      id = R.id.order_checkoutLoadingUi;
      LinearLayout checkoutLoadingUi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkoutLoadingUi == null) {
        break missingId;
      }

      id = R.id.order_checkoutPrice;
      TextView checkoutPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutPrice == null) {
        break missingId;
      }

      id = R.id.order_checkoutTitle;
      TextView checkoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutTitle == null) {
        break missingId;
      }

      id = R.id.order_timeCustomText;
      TextView timeCustomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeCustomText == null) {
        break missingId;
      }

      id = R.id.payButton;
      // The cast requires the view to be an AppCompatButton; a different view type with this id
      // raises ClassCastException instead of the missing-id exception.
      AppCompatButton payButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout fails only after all nine
      // children were found.
      return new OrderCheckoutBinding((FrameLayout) rootView, binding_approximate, contentUi,
          checkoutDetails, checkoutLoader, checkoutLoadingUi, checkoutPrice, checkoutTitle,
          timeCustomText, payButton);
    }
    // getResourceName turns the int id back into a resource name for the message. Control reaches
    // this line only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
