/*
 * Binds the order_li_type_order_type layout, a LinearLayout root with one included segmented
 * control. bind finds the control's container by ID and wraps it in a SegmentedControlBinding, so
 * callers reach the control through that nested binding. inflate creates the tree and hands it to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its contents are reached through its own fields.
   */
  @NonNull
  public final SegmentedControlBinding segmentedControlContainer;

  private OrderTypeBinding(@NonNull LinearLayout rootView,
      @NonNull SegmentedControlBinding segmentedControlContainer) {
    this.rootView = rootView;
    this.segmentedControlContainer = segmentedControlContainer;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_type_order_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.segmented_control_container;
      // Fetched as a plain View because it is only passed on to SegmentedControlBinding.bind,
      // which builds the nested binding from it.
      View segmentedControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlContainer == null) {
        break missingId;
      }
      SegmentedControlBinding _segmentedControlContainer = SegmentedControlBinding.bind(segmentedControlContainer);

      return new OrderTypeBinding((LinearLayout) rootView, _segmentedControlContainer);
    }
    // Reached only when segmented_control_container is absent, so that is the ID named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
