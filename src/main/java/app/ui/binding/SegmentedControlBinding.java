/*
 * Binds a three-segment control under a ConstraintLayout root: a RadioGroup with three
 * RadioButtons and two divider views. inflate builds the tree from its layout and passes it to
 * bind. bind requires all six children by id in a fixed order, dividers first, and throws a
 * NullPointerException naming the first missing one. The button fields reach each segment
 * directly, while the RadioGroup field is the handle for group-wide state such as which button is
 * checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class SegmentedControlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both dividers are typed as plain View, so a view of any class carrying the divider id
   * satisfies the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RadioButton segmentButton1;

  @NonNull
  public final RadioButton segmentButton2;

  @NonNull
  public final RadioButton segmentButton3;

  @NonNull
  public final RadioGroup segmentedControl;

  private SegmentedControlBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull RadioButton segmentButton1,
      @NonNull RadioButton segmentButton2, @NonNull RadioButton segmentButton3,
      @NonNull RadioGroup segmentedControl) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.segmentButton1 = segmentButton1;
    this.segmentButton2 = segmentButton2;
    this.segmentButton3 = segmentButton3;
    this.segmentedControl = segmentedControl;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SegmentedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false makes inflate return the root itself
    // for bind.
    View root = inflater.inflate(R.layout.segmented_control, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.segment_button1;
      RadioButton segmentButton1 = ViewBindings.findChildViewById(rootView, id);
      if (segmentButton1 == null) {
        break missingId;
      }

      id = R.id.segment_button2;
      RadioButton segmentButton2 = ViewBindings.findChildViewById(rootView, id);
      if (segmentButton2 == null) {
        break missingId;
      }

      id = R.id.segment_button3;
      RadioButton segmentButton3 = ViewBindings.findChildViewById(rootView, id);
      if (segmentButton3 == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      RadioGroup segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all six
      // lookups have passed.
      return new SegmentedControlBinding((ConstraintLayout) rootView, divider1, divider2,
          segmentButton1, segmentButton2, segmentButton3, segmentedControl);
    }
    // Example: a layout with only two segment buttons passes the checks through segment_button2
    // and breaks at segment_button3. The message then names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
