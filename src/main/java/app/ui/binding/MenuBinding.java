/*
 * Binds the menu_a layout, a DrawerLayout root holding a dialog container, a fragment container
 * and an InsetsFrameLayout for the passcode. bind checks the three child IDs in order and takes
 * the root itself as the drawer. inflate builds the tree, optionally adds it to a parent, then
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class MenuBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  /**
   * The same object as the root. It is not looked up by ID, so it can never be reported missing.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final InsetsFrameLayout passcodeContainer;

  private MenuBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout dialogContainer,
      @NonNull DrawerLayout drawer, @NonNull FrameLayout fragmentContainer,
      @NonNull InsetsFrameLayout passcodeContainer) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.drawer = drawer;
    this.fragmentContainer = fragmentContainer;
    this.passcodeContainer = passcodeContainer;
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
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here regardless of the flag. When attachToParent is true and the
    // parent is null, the addView call throws.
    View root = inflater.inflate(R.layout.menu_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogContainer;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // This cast runs only after dialogContainer was found, so a layout missing that view reports
      // the missing ID before any type mismatch of the root shows.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_passcodeContainer;
      InsetsFrameLayout passcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (passcodeContainer == null) {
        break missingId;
      }

      return new MenuBinding((DrawerLayout) rootView, dialogContainer, drawer, fragmentContainer,
          passcodeContainer);
    }
    // Reached only by a break, with id naming the first missing view among dialogContainer,
    // fragmentContainer and nav_passcodeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
