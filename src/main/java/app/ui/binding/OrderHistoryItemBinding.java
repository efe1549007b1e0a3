/*
 * Binds an order history row: store name, order number, address and status texts, plus an icon
 * image and a text placeholder for that icon, under a FrameLayout root. inflate creates the row
 * from its layout resource and bind resolves the six children in a fixed order, throwing a
 * NullPointerException that names the first id it cannot find. The private constructor only stores
 * the views found, so each instance has every field set and final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class OrderHistoryItemBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView iconPlaceholder;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView orderStatus;

  private OrderHistoryItemBinding(@NonNull FrameLayout root, @NonNull TextView address,
      @NonNull ImageView icon, @NonNull TextView iconPlaceholder, @NonNull TextView orderNumber,
      @NonNull TextView storeName, @NonNull TextView orderStatus) {
    this.root = root;
    this.address = address;
    this.icon = icon;
    this.iconPlaceholder = iconPlaceholder;
    this.orderNumber = orderNumber;
    this.storeName = storeName;
    this.orderStatus = orderStatus;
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
  public static OrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is inflated unattached so the returned view is the row and not the parent; attaching
   * is done afterwards by addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static OrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_li_order_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast straight to its field type, so a view with a matching id but
   * another class throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static OrderHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one reported when it is missing.
    int id;
    // A break leaves id holding the id just tried, and only that id ends up in the message;
    // children after it are not checked.
    missingId: {
      id = R.id.history_address;
      TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.history_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Both the icon and its placeholder are required, so a layout that drops either one fails in
      // bind rather than later when a caller touches the field.
      id = R.id.history_iconPlaceholder;
      TextView iconPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceholder == null) {
        break missingId;
      }

      id = R.id.history_orderNumber;
      TextView orderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.history_storeName;
      TextView storeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.orderStatus;
      TextView orderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      // All six children were found; the root must still be a FrameLayout for this cast to
      // succeed.
      return new OrderHistoryItemBinding((FrameLayout) rootView, address, icon, iconPlaceholder,
          orderNumber, storeName, orderStatus);
    }
    // A layout without orderStatus, for example, gives a message ending in ":id/orderStatus", the
    // entry name in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
