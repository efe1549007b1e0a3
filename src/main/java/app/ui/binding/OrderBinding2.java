/*
 * Binds the order_f layout: a FrameLayout root holding a button row, four buttons (cancel, menu,
 * pay, repeat order), a RelativeLayout content area and a RecyclerView of order items. inflate
 * builds the tree, and bind resolves the seven children by ID in a fixed order, stopping at the
 * first one absent. The returned object just exposes the found views as final fields for the
 * screen code to configure.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderBinding2 {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field below is non-null once construction succeeds, because bind calls the constructor
   * only after all seven lookups return a view.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final AppCompatButton menuButton;

  @NonNull
  public final RecyclerView orderItemsList;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final AppCompatButton repeatOrderButton;

  private OrderBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull AppCompatButton cancelButton, @NonNull RelativeLayout contentUi,
      @NonNull AppCompatButton menuButton, @NonNull RecyclerView orderItemsList,
      @NonNull AppCompatButton payButton, @NonNull AppCompatButton repeatOrderButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.contentUi = contentUi;
    this.menuButton = menuButton;
    this.orderItemsList = orderItemsList;
    this.payButton = payButton;
    this.repeatOrderButton = repeatOrderButton;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the returned root carries no
   * parent-derived layout params.
   */
  @NonNull
  public static OrderBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor's parameters. The first null breaks out and
    // the later lookups are never attempted, so only one missing ID is ever reported.
    missingId: {
      id = R.id.buttonLayout;
      // findChildViewById searches the views under the root, not just its direct children.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderItemsList;
      RecyclerView orderItemsList = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsList == null) {
        break missingId;
      }

      id = R.id.payButton;
      AppCompatButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.repeat_order_button;
      AppCompatButton repeatOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatOrderButton == null) {
        break missingId;
      }

      return new OrderBinding2((FrameLayout) rootView, buttonLayout, cancelButton, contentUi,
          menuButton, orderItemsList, payButton, repeatOrderButton);
    }
    // For example, if the layout lacked repeat_order_button, all six earlier lookups pass and the
    // message ends with id/repeat_order_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
