/*
 * Binds the navdrawer_li_logout layout: a LinearLayout root with an icon image and a label. Two R
 * classes are in play. The imported one from the ucrop library supplies the icon id, while the
 * layout and the label id come from the fully qualified app R class. bind checks the icon first,
 * then the label, and throws a NullPointerException naming whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yalantis.ucrop.R;

public final class NavDrawerLogoutItemBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView itemLabel;

  private NavDrawerLogoutItemBinding(LinearLayout rootView, ImageView icon, TextView itemLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLabel = itemLabel;
  }

  public View getView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NavDrawerLogoutItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavDrawerLogoutItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout id is written with the app's full R class because the short name R refers to the
    // ucrop import.
    View root = inflater.inflate(com.yumasoft.ypos.itsushi.customer.R.layout.navdrawer_li_logout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavDrawerLogoutItemBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Resolved through the imported ucrop R class, so the view in the layout must carry the id
      // defined there.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The label id comes from the app's own R class, written out in full for the same reason as
      // the layout id.
      id = com.yumasoft.ypos.itsushi.customer.R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException even after both children were
      // found.
      return new NavDrawerLogoutItemBinding((LinearLayout) rootView, icon, itemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
