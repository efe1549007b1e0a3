/*
 * Wraps the common_ui_edit_button layout, whose root view is itself the ImageView, so root and
 * image always refer to the same object. inflate creates the view from the layout and hands it to
 * bind, which checks for null and casts it. getRootView and getRoot both return that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

public final class CommonUiEditButtonBinding {
  @NonNull
  private final ImageView root;

  @NonNull
  public final ImageView image;

  private CommonUiEditButtonBinding(@NonNull ImageView root, @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static CommonUiEditButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUiEditButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent provides only layout params. The view joins parent below
    // when attachToParent is true, so a null parent with true throws.
    View root = inflater.inflate(R.layout.common_ui_edit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUiEditButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's top element is not an ImageView, this cast throws ClassCastException.
    ImageView image = (ImageView) rootView;

    return new CommonUiEditButtonBinding((ImageView) rootView, image);
  }
}
