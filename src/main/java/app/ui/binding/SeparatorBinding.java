/*
 * Wraps the separator layout, whose root is a plain View with no children, so the binding only
 * checks for null and stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yumasoft.ypos.itsushi.customer.R;

public final class SeparatorBinding {
  private final View rootView;

  private SeparatorBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * There is no getView here, unlike the other bindings in this package, because getRoot already
   * returns the base View type.
   */
  public View getRoot() {
    return rootView;
  }

  public static SeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeparatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SeparatorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is needed, so any non-null view is accepted.
    return new SeparatorBinding(rootView);
  }
}
