/*
 * Binds a contact row whose root is a LinearLayout holding a marker text view, an icon and a
 * title. The icon and title ids are the platform's android.R ids rather than app ones, so the
 * layout must declare them with the android: id prefix. bind finds all three in order and only
 * then constructs the binding. Every inflate call routes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ProfileContactItemBinding {
  private final LinearLayout rootLayout;

  public final TextView defaultMarker;

  public final ImageView icon;

  public final TextView title;

  private ProfileContactItemBinding(LinearLayout rootLayout, TextView defaultMarker, ImageView icon,
      TextView title) {
    this.rootLayout = rootLayout;
    this.defaultMarker = defaultMarker;
    this.icon = icon;
    this.title = title;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ProfileContactItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated view is attached only on request, and a null parent with attachToParent true
   * throws at addView.
   */
  public static ProfileContactItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_li_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileContactItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.defaultMarker;
      TextView defaultMarker = ViewBindings.findChildViewById(rootView, R.id.defaultMarker);
      if (defaultMarker == null) {
        break missingId;
      }

      // If this view is missing, getResourceName below resolves the id under the android package,
      // so the message names android:id/icon.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, android.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, android.R.id.title);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root element is not a LinearLayout.
      return new ProfileContactItemBinding((LinearLayout) rootView, defaultMarker, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
