/*
 * Gives typed access to the three text views of the order_approximate_layout, whose root is a
 * LinearLayout. inflate builds the tree and hands it to bind. bind checks the date, time and
 * takeout label views in that order, and the first absent one ends the labeled block with its id
 * still held in id. That id turns into a NullPointerException naming the resource. Otherwise a new
 * instance holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ApproximateOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approximateDate;

  @NonNull
  public final TextView approximateTime;

  @NonNull
  public final TextView expectingTimeTakeoutLabel;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private ApproximateOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView approximateDate, @NonNull TextView approximateTime,
      @NonNull TextView expectingTimeTakeoutLabel) {
    this.rootView = rootView;
    this.approximateDate = approximateDate;
    this.approximateTime = approximateTime;
    this.expectingTimeTakeoutLabel = expectingTimeTakeoutLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApproximateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproximateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only supplies layout params here, and
    // the view is added below if the caller asks.
    View root = inflater.inflate(R.layout.order_approximate_layout, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproximateOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.approximate_date;
      // findChildViewById searches the views under the root rather than the root itself, and
      // returns null when nothing under it has this id.
      TextView approximateDate = ViewBindings.findChildViewById(rootView, id);
      if (approximateDate == null) {
        break missingId;
      }

      id = R.id.approximate_time;
      TextView approximateTime = ViewBindings.findChildViewById(rootView, id);
      if (approximateTime == null) {
        break missingId;
      }

      id = R.id.order_expecting_time_takeout_label;
      TextView expectingTimeTakeoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (expectingTimeTakeoutLabel == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a LinearLayout
      // surfaces as ClassCastException rather than the missing-view message.
      return new ApproximateOrderBinding((LinearLayout) rootView, approximateDate,
          approximateTime, expectingTimeTakeoutLabel);
    }
    // id still holds the last value assigned before the break, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
