/*
 * Wraps the modifier_simple layout, whose only view is a Material Chip root. No child lookups are
 * made, so bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.yumasoft.ypos.itsushi.customer.R;

public final class ModifierSimpleBinding {
  @NonNull
  private final Chip rootView;

  private ModifierSimpleBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifierSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifierSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modifier_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierSimpleBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message "rootView". A non-null root that is not a Chip
    // fails instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ModifierSimpleBinding((Chip) rootView);
  }
}
