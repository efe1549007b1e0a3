/*
 * Binds the six child views of the order time layout, plus its RelativeLayout root, to public
 * fields. inflate creates the layout and hands its root to bind. bind looks up each child in a
 * fixed order, building the binding only if all are present, and throws naming the first missing
 * resource otherwise. The field names drop the order_ prefix that the ids carry.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderTimeBinding {
  private final RelativeLayout rootView;

  public final FrameLayout asapRow;

  public final SwitchCompat asapSwitch;

  public final TextView orderDate;

  public final LinearLayout dateRow;

  public final TextView orderTime;

  /**
   * Filled from the id order_timeDone; the field name adds Button.
   */
  public final AppCompatButton timeDoneButton;

  private OrderTimeBinding(final RelativeLayout rootView, final FrameLayout asapRow,
      final SwitchCompat asapSwitch, final TextView orderDate, final LinearLayout dateRow,
      final TextView orderTime, final AppCompatButton timeDoneButton) {
    this.rootView = rootView;
    this.asapRow = asapRow;
    this.asapSwitch = asapSwitch;
    this.orderDate = orderDate;
    this.dateRow = dateRow;
    this.orderTime = orderTime;
    this.timeDoneButton = timeDoneButton;
  }

  public View getRootView() {
    return getRoot();
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OrderTimeBinding bind(final View rootView) {
    // Set just before each lookup so that a break leaves the failing id here. For example, if
    // order_time is absent, the four earlier lookups succeed, the break skips the order_timeDone
    // lookup, and the message names order_time.
    int id;
    missingId:
    {
      id = R.id.order_asapRow;
      FrameLayout asapRow = ViewBindings.findChildViewById(rootView, id);
      if (asapRow == null) {
        break missingId;
      }

      id = R.id.order_asapSwitch;
      SwitchCompat asapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (asapSwitch == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_dateRow;
      LinearLayout dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.order_timeDone;
      AppCompatButton timeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (timeDoneButton == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a non-RelativeLayout root throws
      // ClassCastException, not the missing-view error.
      return new OrderTimeBinding((RelativeLayout) rootView, asapRow, asapSwitch, orderDate,
          dateRow, orderTime, timeDoneButton);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderTimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the root rather than parent, while parent
    // still supplies layout parameters. The manual addView attaches it only on request.
    final var root = inflater.inflate(R.layout.order_f_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
