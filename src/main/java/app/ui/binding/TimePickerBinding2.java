/*
 * Binds a time choosing form rooted in a LinearLayout: an asapRow frame with asapSwitch, a dateRow
 * with a date text, a time text and a done button. inflate builds the form from its layout
 * resource and passes it to bind, which looks up the six children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Every looked-up id starts with order_,
 * while the field names drop that prefix. The private constructor only stores the views found, so
 * each instance has every field set and final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class TimePickerBinding2 {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout asapRow;

  @NonNull
  public final SwitchCompat asapSwitch;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateRow;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatButton timeDone;

  private TimePickerBinding2(@NonNull LinearLayout root, @NonNull FrameLayout asapRow,
      @NonNull SwitchCompat asapSwitch, @NonNull TextView date, @NonNull LinearLayout dateRow,
      @NonNull TextView time, @NonNull AppCompatButton timeDone) {
    this.root = root;
    this.asapRow = asapRow;
    this.asapSwitch = asapSwitch;
    this.date = date;
    this.dateRow = dateRow;
    this.time = time;
    this.timeDone = timeDone;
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
  public static TimePickerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the form itself; a true attachToParent then adds
   * it to the parent with addView and needs a non-null parent.
   */
  @NonNull
  public static TimePickerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_f_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Results are cast to their field types as they are found, so a child with a matching id but
   * another class throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static TimePickerBinding2 bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one reported when it is missing.
    int id;
    // A break skips the remaining lookups and the constructor, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.order_asapRow;
      FrameLayout asapRow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (asapRow == null) {
        break missingId;
      }

      // The switch is looked up on the whole tree rather than inside asapRow, so it is found
      // wherever it sits under the root.
      id = R.id.order_asapSwitch;
      SwitchCompat asapSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (asapSwitch == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.order_dateRow;
      LinearLayout dateRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.order_timeDone;
      AppCompatButton timeDone = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (timeDone == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must be a LinearLayout for this cast to succeed.
      return new TimePickerBinding2((LinearLayout) rootView, asapRow, asapSwitch, date, dateRow,
          time, timeDone);
    }
    // A layout without order_timeDone, for example, gives a message ending in
    // ":id/order_timeDone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
