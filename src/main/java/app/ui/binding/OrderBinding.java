/*
 * Binds the order screen layout: a drawer root containing a linear root layout, three frame
 * containers and a passcode container. bind checks the checkout container, the general container,
 * the passcode container, the order container and the linear layout, in that order. Between the
 * first and second lookups it aliases the drawer root as drawerRoot. Any missing child ends
 * binding with a NullPointerException naming its resource, so the finished binding holds only
 * non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout checkoutContainer;

  /**
   * Same object as rootView, exposed as a typed public field.
   */
  @NonNull
  public final DrawerLayout drawerRoot;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final InsetsFrameLayout passcodeContainer;

  @NonNull
  public final FrameLayout orderFragmentContainer;

  @NonNull
  public final LinearLayout rootLayout;

  private OrderBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout checkoutContainer,
      @NonNull DrawerLayout drawerRoot, @NonNull FrameLayout fragmentContainer,
      @NonNull InsetsFrameLayout passcodeContainer, @NonNull FrameLayout orderFragmentContainer,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.checkoutContainer = checkoutContainer;
    this.drawerRoot = drawerRoot;
    this.fragmentContainer = fragmentContainer;
    this.passcodeContainer = passcodeContainer;
    this.orderFragmentContainer = orderFragmentContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.order_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checkout container is checked first, so a layout lacking it fails before the root cast
      // below is attempted.
      id = R.id.checkoutFragmentContainer;
      FrameLayout checkoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutContainer == null) {
        break missingId;
      }

      // The drawer cast happens mid-sequence; a wrong root type raises ClassCastException, which
      // bypasses the missing-view message.
      DrawerLayout drawerRoot = (DrawerLayout) rootView;

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This passcode id differs from the one BaseNoNavBinding looks up, so the two layouts do not
      // share a passcode container id.
      id = R.id.nav_passcodeContainer;
      InsetsFrameLayout passcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (passcodeContainer == null) {
        break missingId;
      }

      id = R.id.order_fragmentContainer;
      FrameLayout orderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // rootView and drawerRoot receive the same DrawerLayout.
      return new OrderBinding((DrawerLayout) rootView, checkoutContainer, drawerRoot,
          fragmentContainer, passcodeContainer, orderFragmentContainer, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
