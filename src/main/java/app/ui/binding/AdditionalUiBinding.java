/*
 * Wraps a view tree inflated from the additional_ui_with_button layout and exposes its button, its
 * label and its RelativeLayout root as typed final fields. Each inflate overload inflates the
 * layout and passes the root to bind. bind finds the children, casts the root and builds the
 * holder through the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. An instance holds only these view references.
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

public final class AdditionalUiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton additionalButton;

  @NonNull
  public final TextView additionalLabel;

  @NonNull
  public final RelativeLayout contentLayout;

  private AdditionalUiBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton additionalButton, @NonNull TextView additionalLabel,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.additionalButton = additionalButton;
    this.additionalLabel = additionalLabel;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    // Returns the same object as getRoot, which is also the object held in contentLayout.
    return getRoot();
  }

  @NonNull
  public static AdditionalUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params for
    // the root while attaching stays under this method's control. When attachToParent is true,
    // parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.additional_ui_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalUiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      AppCompatButton additionalButton = ViewBindings.findChildViewById(rootView, R.id.additional_button);
      if (additionalButton == null) {
        id = R.id.additional_button;
        break missingId;
      }

      TextView additionalLabel = ViewBindings.findChildViewById(rootView, R.id.additional_label);
      if (additionalLabel == null) {
        id = R.id.additional_label;
        break missingId;
      }

      // The root serves as contentLayout, so bind needs a RelativeLayout root. Any other root type
      // throws ClassCastException, but only after both children were found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new AdditionalUiBinding((RelativeLayout) rootView, additionalButton, additionalLabel,
          contentLayout);
    }
    // This line is reached only through a break. For example, if the button is present and the
    // label is absent, id holds additional_label, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
