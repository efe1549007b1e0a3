/*
 * Holds typed references to a contact row's views: a marker text, an icon and a title under a
 * LinearLayout root. inflate builds the tree from the row layout and passes it to bind. bind looks
 * up each child by id and either returns a holder whose fields are all non-null or throws naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class ContactRowBinding {
  private final LinearLayout rootView;

  public final TextView defaultMarker;

  public final ImageView icon;

  public final TextView title;

  private ContactRowBinding(LinearLayout rootView, TextView defaultMarker, ImageView icon,
      TextView title) {
    this.rootView = rootView;
    this.defaultMarker = defaultMarker;
    this.icon = icon;
    this.title = title;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout, or the final cast throws ClassCastException.
   * The icon and title use the platform ids from android.R rather than the app's own ids.
   */
  public static ContactRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.defaultMarker;
      TextView defaultMarker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultMarker == null) {
        break missingId;
      }

      id = android.R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContactRowBinding((LinearLayout) rootView, defaultMarker, icon, title);
    }
    // id still holds the last id tried, so if both icon and title are absent the message names the
    // icon, the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ContactRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent but not attached, so the parent can still supply layout
    // params. It is added by hand only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.profile_li_contact_rtl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
