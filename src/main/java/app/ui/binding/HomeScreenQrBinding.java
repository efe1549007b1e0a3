/*
 * Binds the home_screen_qr_li layout, a LinearLayout root that contains a SquareImageView found by
 * the id homescreen_barcode. Only that one child is looked up; the qrContainer field is the root
 * itself, so it and getRootView return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class HomeScreenQrBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView barcode;

  /**
   * Same instance as rootView, exposed under its own name.
   */
  @NonNull
  public final LinearLayout qrContainer;

  private HomeScreenQrBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView barcode,
      @NonNull LinearLayout qrContainer) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.qrContainer = qrContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static HomeScreenQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent decides attachment and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.home_screen_qr_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.homescreen_barcode;
      // The generic lookup result is assigned to SquareImageView, so a view of another class under
      // this id throws ClassCastException rather than being skipped.
      SquareImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      // The container is the root view, not one of its children, so it is taken by a cast instead
      // of a lookup; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout qrContainer = (LinearLayout) rootView;

      return new HomeScreenQrBinding((LinearLayout) rootView, barcode, qrContainer);
    }
    // Only the barcode lookup can break out, so the message here always names
    // R.id.homescreen_barcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
