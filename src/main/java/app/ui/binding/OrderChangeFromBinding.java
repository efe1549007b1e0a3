/*
 * Binds the order_f_change_from layout: a FrameLayout root with a RelativeLayout content area, an
 * EditText and a button. inflate creates the tree, and bind finds the three children by ID in that
 * order. It either returns a binding holding them or throws naming the first missing ID. Nothing
 * is stored beyond the view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderChangeFromBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentUi;

  /**
   * Exposed directly, so callers read and set its text through the field; the binding does no
   * input handling.
   */
  @NonNull
  public final EditText orderChangeFrom;

  @NonNull
  public final AppCompatButton orderDone;

  private OrderChangeFromBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout contentUi,
      @NonNull EditText orderChangeFrom, @NonNull AppCompatButton orderDone) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.orderChangeFrom = orderChangeFrom;
    this.orderDone = orderDone;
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
  public static OrderChangeFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderChangeFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only provides layout params. The addView below
    // does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.order_f_change_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderChangeFromBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_ui;
      RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.order_changeFrom;
      EditText orderChangeFrom = ViewBindings.findChildViewById(rootView, id);
      if (orderChangeFrom == null) {
        break missingId;
      }

      id = R.id.order_done;
      AppCompatButton orderDone = ViewBindings.findChildViewById(rootView, id);
      if (orderDone == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the root to be a
      // FrameLayout.
      return new OrderChangeFromBinding((FrameLayout) rootView, contentUi, orderChangeFrom,
          orderDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
