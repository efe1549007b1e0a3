/*
 * Wraps the base_ruler_padding_large layout, whose root is a plain View with no children bound.
 * inflate builds the view and bind only checks that it is non-null before wrapping it, so no
 * lookup or cast can fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RulerPaddingLargeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RulerPaddingLargeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RulerPaddingLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulerPaddingLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.base_ruler_padding_large, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulerPaddingLargeBinding bind(@NonNull View rootView) {
    // The one check bind makes: a null root throws with the message "rootView" rather than being
    // wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RulerPaddingLargeBinding(rootView);
  }
}
