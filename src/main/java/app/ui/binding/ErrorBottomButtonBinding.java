/*
 * Holds typed references to an error screen's label and OK button, plus its RelativeLayout root.
 * inflate builds the view tree from the error layout and hands it to bind. bind looks up each
 * child by id and throws a NullPointerException naming the first id it cannot find. container and
 * the private root are the same RelativeLayout instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ErrorBottomButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final RelativeLayout container;

  private ErrorBottomButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorLabel,
      @NonNull AppCompatButton okButton, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.okButton = okButton;
    this.container = container;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ErrorBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false makes inflate return the new root, not
    // the parent, and bind must receive that root.
    View root = inflater.inflate(R.layout.error_ui_with_bottom_button, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBottomButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // container has no lookup of its own: it is the root cast. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ErrorBottomButtonBinding((RelativeLayout) rootView, errorLabel, okButton,
          container);
    }
    // Example: error_label is found but error_okButton is absent. id still holds
    // R.id.error_okButton, so the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
