/*
 * Binds an unavailable-item row: a FrameLayout root with name and description text, an icon, and a
 * cart icon placeholder text. inflate builds the tree from the layout and passes it to bind. bind
 * finds the four children by id in order and returns a holder with every field non-null, or throws
 * naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class UnavailableItemBinding {
  private final FrameLayout rootView;

  public final TextView cartIconPlaceholder;

  public final TextView description;

  public final ImageView icon;

  public final TextView name;

  private UnavailableItemBinding(FrameLayout rootView, TextView cartIconPlaceholder,
      TextView description, ImageView icon, TextView name) {
    this.rootView = rootView;
    this.cartIconPlaceholder = cartIconPlaceholder;
    this.description = description;
    this.icon = icon;
    this.name = name;
  }

  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * If description is absent, cart_iconPlaceholder is found first and the message names
   * description, even when later ids are missing as well.
   */
  public static UnavailableItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cart_iconPlaceholder;
      TextView cartIconPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The icon id comes from a library's R class, not the app's. Only the integer value matters
      // to the lookup below rootView.
      id = com.yalantis.ucrop.R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws after all four lookups have passed.
      return new UnavailableItemBinding((FrameLayout) rootView, cartIconPlaceholder, description,
          icon, name);
    }
    // id still holds the last id tried, so getResourceName names the first missing view in the
    // form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UnavailableItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UnavailableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent for its layout params but not attached. It is added by
    // hand only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.store_li_unavailable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
