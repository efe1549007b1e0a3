/*
 * Binds the six child views of the order store layout, together with its FrameLayout root, to
 * public fields. inflate creates the layout and passes the root to bind. bind checks each child in
 * a fixed order and constructs the binding only when all six are found; otherwise it throws with
 * the first missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderStoreBinding {
  private final FrameLayout rootView;

  public final TextView details;

  public final ImageView icon;

  public final TextView storeLogoPlaceholder;

  public final LinearLayout selectableRow;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  public final View separator;

  public final TextView title;

  private OrderStoreBinding(final FrameLayout rootView, final TextView details,
      final ImageView icon, final TextView storeLogoPlaceholder,
      final LinearLayout selectableRow, final View separator, final TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.icon = icon;
    this.storeLogoPlaceholder = storeLogoPlaceholder;
    this.selectableRow = selectableRow;
    this.separator = separator;
    this.title = title;
  }

  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderStoreBinding bind(final View rootView) {
    int id;
    missingId:
    {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // This id, like the one for title, comes from the R class under com.yalantis.ucrop rather
      // than the app's own R. The layout's views must therefore carry those exact resource ids for
      // the lookups to succeed.
      id = com.yalantis.ucrop.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.order_storeLogoPlaceholder;
      TextView storeLogoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (storeLogoPlaceholder == null) {
        break missingId;
      }

      id = R.id.selectableRow;
      LinearLayout selectableRow = ViewBindings.findChildViewById(rootView, id);
      if (selectableRow == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups, so a root that is not a FrameLayout fails
      // with ClassCastException rather than the missing-view error.
      return new OrderStoreBinding((FrameLayout) rootView, details, icon, storeLogoPlaceholder,
          selectableRow, separator, title);
    }
    // id still holds the failed lookup's id; getResourceName turns it into a readable name for the
    // message.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderStoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root and uses parent only for layout
    // parameters. Attaching is done explicitly so bind always receives the root.
    final var root = inflater.inflate(R.layout.order_li_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
