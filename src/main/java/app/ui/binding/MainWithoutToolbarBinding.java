/*
 * Binds the main_a_without_toolbar layout, whose root is a DrawerLayout containing two
 * InsetsFrameLayout containers. bind casts the root first, then looks up the fragment and pin
 * containers by ID, throwing with the resource name of the first one missing. inflate just creates
 * the tree and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class MainWithoutToolbarBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same object as rootView, since bind uses the root itself as the drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final InsetsFrameLayout fragmentContainer;

  @NonNull
  public final InsetsFrameLayout pinContainer;

  private MainWithoutToolbarBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull InsetsFrameLayout fragmentContainer,
      @NonNull InsetsFrameLayout pinContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.pinContainer = pinContainer;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWithoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWithoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the optional parent only provides layout params. Adding the
    // view to the parent happens next, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.main_a_without_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWithoutToolbarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
    // ClassCastException before the ID checks run.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragmentContainer;
      InsetsFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.pin_container;
      InsetsFrameLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      return new MainWithoutToolbarBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer,
          pinContainer);
    }
    // id still holds the last ID tried, e.g. R.id.pin_container when the fragment container was
    // found but the pin container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
