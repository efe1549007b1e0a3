/*
 * Binds store_v_cart_button, a FrameLayout root holding a TextView found by toolbar_cartQuantity.
 * The root doubles as the cartRoot field, so only the quantity text is looked up. inflate builds
 * the tree and calls bind, which returns the holder when the text view exists and otherwise throws
 * a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class StoreCartButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, exposed under its own name.
   */
  @NonNull
  public final FrameLayout cartRoot;

  @NonNull
  public final TextView cartQuantity;

  private StoreCartButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cartRoot,
      @NonNull TextView cartQuantity) {
    this.rootView = rootView;
    this.cartRoot = cartRoot;
    this.cartQuantity = cartQuantity;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static StoreCartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreCartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.store_v_cart_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreCartButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the quantity view is searched for.
      FrameLayout cartRoot = (FrameLayout) rootView;

      id = R.id.toolbar_cartQuantity;
      // The quantity view must be a TextView or a subclass, or a ClassCastException is thrown
      // here.
      TextView cartQuantity = ViewBindings.findChildViewById(rootView, id);
      if (cartQuantity == null) {
        break missingId;
      }

      // cartRoot and the cast root are the same object, passed twice.
      return new StoreCartButtonBinding((FrameLayout) rootView, cartRoot, cartQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the quantity lookup can break out, so this always reports R.id.toolbar_cartQuantity.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
