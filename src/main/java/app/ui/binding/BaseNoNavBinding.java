/*
 * Binds a base layout whose drawer root holds a passcode container and a fragment container.
 * inflate produces the view tree and bind looks up both children, throwing a NullPointerException
 * named after the first one missing. Once both are found, the root is cast to DrawerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class BaseNoNavBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final InsetsFrameLayout passcodeContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  private BaseNoNavBinding(@NonNull DrawerLayout rootView,
      @NonNull InsetsFrameLayout passcodeContainer, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.passcodeContainer = passcodeContainer;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNoNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNoNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot stays false so the returned view is
    // the layout root that bind expects, and a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.base_no_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNoNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_passcodeContainer;
      InsetsFrameLayout passcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (passcodeContainer == null) {
        break missingId;
      }

      // OrderBinding looks up the same id, and each binding resolves it only within its own root.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a DrawerLayout.
      return new BaseNoNavBinding((DrawerLayout) rootView, passcodeContainer, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
