/*
 * Binds a layout whose root view is itself the notes TextView, so bind does no child lookups. bind
 * checks for null, casts the root and stores the same object as both root and notes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderStatusNotesBinding {
  @NonNull
  private final TextView root;

  /**
   * Refers to the same TextView as root, so text set through either reference changes the same
   * view.
   */
  @NonNull
  public final TextView notes;

  private OrderStatusNotesBinding(@NonNull TextView root, @NonNull TextView notes) {
    this.root = root;
    this.notes = notes;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static OrderStatusNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_status_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusNotesBinding bind(@NonNull View rootView) {
    // This check turns a null argument into a NullPointerException with the message "rootView"
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView notes = (TextView) rootView;

    return new OrderStatusNotesBinding((TextView) rootView, notes);
  }
}
