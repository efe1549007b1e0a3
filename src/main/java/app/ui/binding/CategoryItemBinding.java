/*
 * Wraps the category_li layout, whose root is itself a Chip, so there are no children to look up
 * and the binding holds only the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.yumasoft.ypos.itsushi.customer.R;

public final class CategoryItemBinding {
  private final Chip rootView;

  private CategoryItemBinding(Chip rootView) {
    this.rootView = rootView;
  }

  public View getView() {
    return getRoot();
  }

  public Chip getRoot() {
    return rootView;
  }

  public static CategoryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryItemBinding bind(View rootView) {
    // A cast lets null through, so without this check a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a Chip throws ClassCastException here.
    return new CategoryItemBinding((Chip) rootView);
  }
}
