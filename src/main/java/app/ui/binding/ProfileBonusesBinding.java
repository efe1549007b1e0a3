/*
 * Binds a bonuses row whose LinearLayout root holds an icon and two text views identified by
 * platform ids. inflate loads the layout and hands it to bind. bind resolves each platform id
 * beneath the root, and either returns the binding or throws naming the first id not found.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ProfileBonusesBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  /**
   * Same object as rootView; bind passes the cast root for both the rootView and layout arguments.
   */
  public final LinearLayout layout;

  public final TextView primaryText;

  public final TextView title;

  private ProfileBonusesBinding(LinearLayout rootView, ImageView icon,
      LinearLayout layout, TextView primaryText, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.primaryText = primaryText;
    this.title = title;
  }

  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileBonusesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileBonusesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_li_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileBonusesBinding bind(View rootView) {
    int id;
    missingId: {
      // Uses the platform's android.R.id values, so the layout must declare these ids with the
      // android namespace for the lookup to succeed.
      id = android.R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a LinearLayout fails only after
      // the icon was found.
      LinearLayout layout = (LinearLayout) rootView;

      id = android.R.id.text1;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root appears twice because both rootView and layout refer to it.
      return new ProfileBonusesBinding(layout, icon, layout, primaryText, title);
    }
    // Works for platform ids too; the message then carries the platform resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
