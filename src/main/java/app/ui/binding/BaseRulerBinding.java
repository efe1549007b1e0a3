/*
 * Wraps the view inflated from the base_ruler layout, which exposes no child views, so the binding
 * only holds and returns the root. Both inflate overloads end in bind, which rejects a null root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

public final class BaseRulerBinding {
  @NonNull
  private final View rootView;

  private BaseRulerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_ruler, parent, false);
    // Inflation never attaches on its own, and the parent, when given, only supplies layout
    // parameters. Attaching with a null parent throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRulerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseRulerBinding(rootView);
  }
}
