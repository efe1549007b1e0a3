/*
 * Binds the error_ui_without_button layout: a RelativeLayout root holding a text view with id
 * error_label. bind requires that one child and throws a NullPointerException with its resource
 * name if it is absent. The root is exposed twice, through getRoot and as the public rootLayout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ErrorUiBinding2 {
  private final RelativeLayout rootView;

  public final TextView errorLabel;

  /**
   * The same object as rootView; it is taken from the root in bind, not looked up by id.
   */
  public final RelativeLayout rootLayout;

  private ErrorUiBinding2(RelativeLayout rootView, TextView errorLabel,
      RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.rootLayout = rootLayout;
  }

  public View getView() {
    return getRoot();
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ErrorUiBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ErrorUiBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root that bind needs.
    View root = inflater.inflate(R.layout.error_ui_without_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorUiBinding2 bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      // Taken from the argument itself, so this step has no missing-view check and cannot reach
      // the error branch.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Both arguments are the same view, and a root that is not a RelativeLayout throws
      // ClassCastException.
      return new ErrorUiBinding2((RelativeLayout) rootView, errorLabel, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
