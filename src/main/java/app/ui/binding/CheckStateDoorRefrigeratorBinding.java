/*
 * Binds the check_state_door_refrigerator layout: a LinearLayout root with one progress bar.
 * inflate creates the tree and delegates to bind. bind requires the child with id
 * scanner_progress_bar and otherwise throws a NullPointerException carrying that id's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class CheckStateDoorRefrigeratorBinding {
  private final LinearLayout rootView;

  /**
   * Looked up under the id scanner_progress_bar, so the field name and the layout id differ, and
   * renaming the id in the layout must be matched in bind.
   */
  public final ProgressBar progressBar;

  private CheckStateDoorRefrigeratorBinding(LinearLayout rootView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  public View getView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CheckStateDoorRefrigeratorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CheckStateDoorRefrigeratorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.check_state_door_refrigerator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckStateDoorRefrigeratorBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.scanner_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CheckStateDoorRefrigeratorBinding((LinearLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
