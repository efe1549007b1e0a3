/*
 * Binds the order_li_order_status row, which has history and details texts, an icon and a title
 * under a LinearLayout root exposed again as statusLayout. inflate produces the tree and defers to
 * bind. bind resolves each child in turn, casting the root partway through, and builds the holder
 * once every view is found.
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

public final class OrderStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickableHistory;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as the root. It is set by a cast, not found by a lookup.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView title;

  private OrderStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView clickableHistory,
      @NonNull TextView details, @NonNull ImageView icon, @NonNull LinearLayout statusLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.clickableHistory = clickableHistory;
    this.details = details;
    this.icon = icon;
    this.statusLayout = statusLayout;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params. The tree is attached only if
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.order_li_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView clickableHistory = ViewBindings.findChildViewById(rootView, R.id.clickableHistory);
      if (clickableHistory == null) {
        id = R.id.clickableHistory;
        break missingId;
      }

      TextView details = ViewBindings.findChildViewById(rootView, R.id.details);
      if (details == null) {
        id = R.id.details;
        break missingId;
      }

      // The icon id comes from another package's R class rather than the app's, so the layout must
      // use that exact id for this lookup to succeed.
      ImageView icon = ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.icon);
      if (icon == null) {
        id = com.yalantis.ucrop.R.id.icon;
        break missingId;
      }

      // The root is cast between lookups. A root that is not a LinearLayout throws
      // ClassCastException only if clickableHistory, details and icon were found, and before title
      // is checked.
      LinearLayout statusLayout = (LinearLayout) rootView;

      // The title id also comes from that other package's R class, not the app's.
      TextView title = ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.title);
      if (title == null) {
        id = com.yalantis.ucrop.R.id.title;
        break missingId;
      }

      return new OrderStatusBinding((LinearLayout) rootView, clickableHistory, details, icon,
          statusLayout, title);
    }
    // getResourceName resolves ids from either R class, because both are merged into the app's
    // resources. The message shows the package of whichever id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
