/*
 * Binds a navigation drawer login row: an icon and a label inside a LinearLayout root. inflate
 * builds the tree from its layout and calls bind. bind finds both children by id, icon first, and
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class NavDrawerLoginItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemLabel;

  private NavDrawerLoginItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLabel = itemLabel;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NavDrawerLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerLoginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Passing false makes inflate return the root that bind
    // needs.
    View root = inflater.inflate(R.layout.navdrawer_li_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerLoginItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The icon id comes from a different package's R class than the label id. Both are still
      // searched for under this root, so the row's views must carry exactly these ids.
      id = com.yalantis.ucrop.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A root that is not a LinearLayout throws
      // ClassCastException.
      return new NavDrawerLoginItemBinding((LinearLayout) rootView, icon, itemLabel);
    }
    // Example: a row with an icon but no item_label leaves id at R.id.item_label, whose full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
