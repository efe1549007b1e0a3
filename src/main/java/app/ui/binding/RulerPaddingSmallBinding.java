/*
 * Wraps the base_ruler_padding_small layout, whose root is a plain View with no bound children.
 * inflate creates it and bind wraps it after a single null check, so any root type is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RulerPaddingSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RulerPaddingSmallBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RulerPaddingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulerPaddingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.base_ruler_padding_small, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulerPaddingSmallBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message "rootView"; nothing else is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RulerPaddingSmallBinding(rootView);
  }
}
