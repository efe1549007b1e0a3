/*
 * Binds the order status-change row layout: a LinearLayout root holding three TextViews for name,
 * reason and time. Instances are built only by bind, which inflate also calls after inflating the
 * layout. If any of the three views is missing, bind throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;


public final class OrderStatusChangeBinding {
  private final LinearLayout root;

  public final TextView statusName;

  public final TextView statusReason;

  public final TextView statusTime;

  public final LinearLayout rootLayout;

  private OrderStatusChangeBinding(LinearLayout root, TextView statusName, TextView statusReason,
      TextView statusTime, LinearLayout rootLayout) {
    this.root = root;
    this.statusName = statusName;
    this.statusReason = statusReason;
    this.statusTime = statusTime;
    this.rootLayout = rootLayout;
  }

  /**
   * Only the three text views are searched for, because rootLayout is the root view itself. Both
   * root and rootLayout refer to that same LinearLayout, so changing one changes what the other
   * shows.
   */
  public static OrderStatusChangeBinding bind(View rootView) {
    LinearLayout rootLayout;
    int id = R.id.order_statusName;
    TextView statusName = ViewBindings.findChildViewById(rootView, R.id.order_statusName);
    if (statusName != null) {
      id = R.id.order_statusReason;
      TextView statusReason = ViewBindings.findChildViewById(rootView, R.id.order_statusReason);
      if (statusReason != null) {
        id = R.id.order_statusTime;
        TextView statusTime = ViewBindings.findChildViewById(rootView, R.id.order_statusTime);
        if (statusTime != null) {
          // The cast happens only after all three lookups succeed. A root that is not a
          // LinearLayout fails here with a ClassCastException, not with the missing-view message.
          rootLayout = (LinearLayout) rootView;
          return new OrderStatusChangeBinding(rootLayout, statusName, statusReason, statusTime, rootLayout);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderStatusChangeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderStatusChangeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so root is the inflated row and not the parent. It is added to
    // the parent by hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.order_li_status_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }
}
