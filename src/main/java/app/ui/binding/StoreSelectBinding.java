/*
 * Binds a store selection row: a FrameLayout root holding an info icon and a store name text view.
 * inflate loads the layout, optionally attaches it, and passes it to bind. bind finds both
 * children by id, and returns the binding or throws naming the first one that was not found.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreSelectBinding {
  private final FrameLayout rootView;

  /**
   * Required; a layout without R.id.info_icon under the root makes bind throw before store_name is
   * checked.
   */
  public final ImageView infoIcon;

  public final TextView storeName;

  private StoreSelectBinding(FrameLayout rootView, ImageView infoIcon,
      TextView storeName) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.storeName = storeName;
  }

  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static StoreSelectBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static StoreSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_li_store_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreSelectBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup break out to the single shared throw below, with
    // id still set to the failing resource.
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a FrameLayout fails with
      // ClassCastException only once both children exist.
      return new StoreSelectBinding((FrameLayout) rootView, infoIcon, storeName);
    }
    // Reached only through a break. If info_icon is missing, the message names it, even when
    // store_name is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
