/*
 * Binds the store_li_order_amount layout: a FrameLayout root with two text views, totalItems and
 * totalPrice, found by id. bind checks totalItems before totalPrice and throws a
 * NullPointerException naming whichever is absent first; the root is cast last. inflate creates
 * the view and hands it to bind, adding it to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreLiOrderAmountBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView totalItems;

  @NonNull
  public final TextView totalPrice;

  private StoreLiOrderAmountBinding(@NonNull FrameLayout root, @NonNull TextView totalItems,
      @NonNull TextView totalPrice) {
    this.root = root;
    this.totalItems = totalItems;
    this.totalPrice = totalPrice;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoreLiOrderAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreLiOrderAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent's layout params without adding the view. addView
    // follows when attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.store_li_order_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreLiOrderAmountBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.totalItems;
      TextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      // This lookup is reached only when totalItems was found, so if both views are absent the
      // error names totalItems.
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      return new StoreLiOrderAmountBinding((FrameLayout) rootView, totalItems, totalPrice);
    }
    // getResourceName turns the kept int id into a name such as package:id/totalPrice for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
