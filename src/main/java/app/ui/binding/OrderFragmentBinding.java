/*
 * Binds the order_f_new layout, exposing everything under its FrameLayout root. That includes the
 * button row, four AppCompatButtons (cancel, menu, pay and repeat order), a RelativeLayout content
 * area, a RecyclerView of order items and a total price TextView. Each inflate overload passes its
 * tree through bind, which can also be called on an existing tree. bind resolves eight ids in the
 * order the fields are declared and throws on the first one that is not present. Every public
 * field is therefore non-null once a binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class OrderFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * contentLayout is bound from the id content_ui, not from an id that matches the field name.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatButton menuButton;

  @NonNull
  public final RecyclerView orderItemsList;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final AppCompatButton repeatOrderButton;

  @NonNull
  public final TextView totalPrice;

  private OrderFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull AppCompatButton cancelButton, @NonNull RelativeLayout contentLayout,
      @NonNull AppCompatButton menuButton, @NonNull RecyclerView orderItemsList,
      @NonNull AppCompatButton payButton, @NonNull AppCompatButton repeatOrderButton,
      @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.menuButton = menuButton;
    this.orderItemsList = orderItemsList;
    this.payButton = payButton;
    this.repeatOrderButton = repeatOrderButton;
    this.totalPrice = totalPrice;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The inflater gets false, so the root is added once by
    // addView below, and only when requested.
    View root = inflater.inflate(R.layout.order_f_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so the throw after the block can report exactly
    // which view was missing.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatButton menuButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderItemsList;
      RecyclerView orderItemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (orderItemsList == null) {
        break missingId;
      }

      id = R.id.payButton;
      AppCompatButton payButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // Only presence in the tree is checked here. A view that exists but is set to GONE still
      // binds.
      id = R.id.repeat_order_button;
      AppCompatButton repeatOrderButton =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (repeatOrderButton == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // All eight lookups are complete at this point. The root cast to FrameLayout is the last
      // check, and it fails with ClassCastException if the layout's top element is another type.
      return new OrderFragmentBinding((FrameLayout) rootView, buttonLayout, cancelButton,
          contentLayout, menuButton, orderItemsList, payButton, repeatOrderButton, totalPrice);
    }
    // For example, if payButton is absent, the first five lookups succeed and id is
    // R.id.payButton. The thrown message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
