/*
 * Binds the order_li_payment_instrument layout, exposing a card name text, a card number text and
 * an ImageView inside a LinearLayout root. bind first takes the root itself as cardInfoContainer.
 * It then looks up the three children in order and throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentInstrumentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cardInfoContainer is the same object as the root returned by getRoot(). bind passes the root
   * for both constructor arguments.
   */
  @NonNull
  public final LinearLayout cardInfoContainer;

  @NonNull
  public final TextView cardNameText;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final ImageView rowImage;

  private PaymentInstrumentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardInfoContainer, @NonNull TextView cardNameText,
      @NonNull TextView cardNumberText, @NonNull ImageView rowImage) {
    this.rootView = rootView;
    this.cardInfoContainer = cardInfoContainer;
    this.cardNameText = cardNameText;
    this.cardNumberText = cardNumberText;
    this.rowImage = rowImage;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_payment_instrument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInstrumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any id is assigned. If it fails, ClassCastException is thrown
      // from here rather than the missing-view error, since id is only read after a break.
      LinearLayout cardInfoContainer = (LinearLayout) rootView;

      id = R.id.rowCardName_text;
      TextView cardNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNameText == null) {
        break missingId;
      }

      id = R.id.rowCardNumber_text;
      TextView cardNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      // row_image is looked up last. A layout missing both text views therefore reports
      // rowCardName_text, not this id.
      id = R.id.row_image;
      ImageView rowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      // cardInfoContainer is passed twice, once as rootView and once as the public field.
      return new PaymentInstrumentBinding(cardInfoContainer, cardInfoContainer, cardNameText,
          cardNumberText, rowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
