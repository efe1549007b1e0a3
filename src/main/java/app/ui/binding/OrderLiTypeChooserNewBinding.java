/*
 * Binds the order_li_type_chooser_new layout: a LinearLayout root, also exposed as layout, with a
 * details text, an icon and a title found by id. bind checks details, icon and title in that order
 * and throws a NullPointerException naming the first absent one. inflate creates the view and
 * hands it to bind.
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

public final class OrderLiTypeChooserNewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  /**
   * This is the same view as the private root; it is the cast root, not a looked-up child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  private OrderLiTypeChooserNewBinding(@NonNull LinearLayout root, @NonNull TextView details,
      @NonNull ImageView icon, @NonNull LinearLayout layout, @NonNull TextView title) {
    this.root = root;
    this.details = details;
    this.icon = icon;
    this.layout = layout;
    this.title = title;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderLiTypeChooserNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLiTypeChooserNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, and the view is added below when attachToParent is true.
    // A null parent in that case throws.
    View root = inflater.inflate(R.layout.order_li_type_chooser_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLiTypeChooserNewBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // icon and title read their id constants from the uCrop library's R class rather than the
      // app's, so those are the ids searched for under the root.
      id = com.yalantis.ucrop.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException after details and icon are found but before title is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OrderLiTypeChooserNewBinding((LinearLayout) rootView, details, icon, layout, title);
    }
    // Example: with details present and icon absent, id holds the uCrop icon constant, and
    // getResourceName reports the name registered for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
