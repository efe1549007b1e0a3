/*
 * Binds profile_li_qr, a LinearLayout root holding a SquareImageView and a TextView resolved by
 * the ids profile_barcode and profile_cardNumber. inflate creates the tree and defers to bind,
 * which checks both ids in that order and returns a holder only when both views exist, otherwise
 * throwing a NullPointerException that names the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileQrBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView barcode;

  @NonNull
  public final TextView cardNumber;

  /**
   * Private; instances come only from bind after both lookups succeed.
   */
  private ProfileQrBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView barcode,
      @NonNull TextView cardNumber) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.cardNumber = cardNumber;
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
  public static ProfileQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_li_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profile_barcode;
      // A view under profile_barcode that is not a SquareImageView throws ClassCastException at
      // this assignment.
      SquareImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.profile_cardNumber;
      // Reached only after the barcode was found, so a missing card number view is reported as
      // R.id.profile_cardNumber.
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ProfileQrBinding((LinearLayout) rootView, barcode, cardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName rather than the raw integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
