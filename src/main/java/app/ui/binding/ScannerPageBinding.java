/*
 * Binds the scanner_page layout, in which a cancel ImageView, a QR ImageView, a SurfaceView and a
 * TextView sit inside a ConstraintLayout root. bind looks up cancel_btn and image_qr, takes the
 * root as container, and then looks up surfaceView and text_tap_qr. It throws on the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class ScannerPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  /**
   * container is not a looked-up child. bind assigns the root itself, so this field is identical
   * to getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageQr;

  /**
   * surfaceView exposes the SurfaceView directly. The binding itself registers no surface
   * callbacks on it.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tapQrText;

  private ScannerPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ImageView imageQr, @NonNull ConstraintLayout container,
      @NonNull SurfaceView surfaceView, @NonNull TextView tapQrText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.imageQr = imageQr;
    this.container = container;
    this.surfaceView = surfaceView;
    this.tapQrText = tapQrText;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanner_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_btn;
      ImageView cancelButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.image_qr;
      ImageView imageQr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageQr == null) {
        break missingId;
      }

      // The root is taken between the lookups and never causes a break, so it does not change
      // which id is reported. A root that is not a ConstraintLayout throws ClassCastException
      // here, after cancel_btn and image_qr have already been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.surfaceView;
      SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.text_tap_qr;
      TextView tapQrText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tapQrText == null) {
        break missingId;
      }

      // rootView is cast a second time for the root argument, and it is the same object as
      // container.
      return new ScannerPageBinding((ConstraintLayout) rootView, cancelButton, imageQr, container,
          surfaceView, tapQrText);
    }
    // For example, if surfaceView is missing, id equals R.id.surfaceView, because image_qr was
    // found and id was reassigned before the surface lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
