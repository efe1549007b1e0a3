/*
 * Binds the qr_offline layout: a ConstraintLayout root with an error title and label, an image
 * view for a barcode, a card number text and a retry button. inflate creates the tree and hands
 * the root to bind. bind finds the five children by id in a fixed order. The first absent one
 * stops the search and its resource name goes into a NullPointerException, so every field of a
 * returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class QrOfflineBinding {
  private final ConstraintLayout rootView;

  public final TextView errorLabel;

  public final TextView errorTitle;

  /**
   * The lookup result is assigned to this custom type, so the view with id profile_barcode must be
   * a SquareImageView or a subclass.
   */
  public final SquareImageView profileBarcode;

  public final TextView profileCardNumber;

  public final AppCompatButton tryAgainButton;

  private QrOfflineBinding(ConstraintLayout rootView, TextView errorLabel, TextView errorTitle,
      SquareImageView profileBarcode, TextView profileCardNumber, AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.errorTitle = errorTitle;
    this.profileBarcode = profileBarcode;
    this.profileCardNumber = profileCardNumber;
    this.tryAgainButton = tryAgainButton;
  }

  public View getView() {
    return getRoot();
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QrOfflineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QrOfflineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.qr_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrOfflineBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // error_label is the same id constant that ErrorUiBinding2 looks up. Each lookup searches
      // only under the root given to bind, so the two layouts do not interfere.
      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.profile_barcode;
      SquareImageView profileBarcode = ViewBindings.findChildViewById(rootView, id);
      if (profileBarcode == null) {
        break missingId;
      }

      id = R.id.profile_cardNumber;
      TextView profileCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (profileCardNumber == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The order of the checks decides which id is reported: if error_title and try_again_button
      // are both missing, the message names error_title.
      return new QrOfflineBinding((ConstraintLayout) rootView, errorLabel, errorTitle,
          profileBarcode, profileCardNumber, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
