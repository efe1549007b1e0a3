/*
 * Binds a bottom panel for choosing an order time: an asap row with a switch, a date row, date and
 * time text views, and a done button. bind aliases the root RelativeLayout as rootContainer, then
 * looks up six children in order, throwing a NullPointerException that names the first missing
 * one. The inflate overloads only create the view tree and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderTimeBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; set by a cast in bind, not by a lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final FrameLayout asapRow;

  @NonNull
  public final SwitchCompat asapSwitch;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final LinearLayout dateRow;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final AppCompatButton timeDoneButton;

  private OrderTimeBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer, @NonNull FrameLayout asapRow,
      @NonNull SwitchCompat asapSwitch, @NonNull TextView orderDate,
      @NonNull LinearLayout dateRow, @NonNull TextView orderTime,
      @NonNull AppCompatButton timeDoneButton) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.asapRow = asapRow;
    this.asapSwitch = asapSwitch;
    this.orderDate = orderDate;
    this.dateRow = dateRow;
    this.orderTime = orderTime;
    this.timeDoneButton = timeDoneButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTimeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTimeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root for bind; the parent only
    // shapes layout params, and attaching with a null parent throws.
    View root = inflater.inflate(R.layout.order_f_time_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTimeBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.order_asapRow;
      FrameLayout asapRow = ViewBindings.findChildViewById(rootView, id);
      if (asapRow == null) {
        break missingId;
      }

      // The switch is looked up separately from its row, so a layout that has the row but lacks
      // the switch id still fails here.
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

      // Arguments follow the constructor's order; orderDate and orderTime are both TextViews with
      // dateRow between them, so a reordered call could still compile while binding the wrong
      // views.
      return new OrderTimeBottomBinding((RelativeLayout) rootView, rootContainer, asapRow, asapSwitch,
          orderDate, dateRow, orderTime, timeDoneButton);
    }
    // Reached only through a break, with id set to the view that was missing; for example, the
    // done button's id if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
