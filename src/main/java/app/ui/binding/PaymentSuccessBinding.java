/*
 * Binds a payment result screen under a FrameLayout root: a loading part and a content part, a
 * title, price, custom text, status icon and button, plus a nested ApproximateOrderBinding.
 * inflate builds the tree from its layout and calls bind, which looks up eight ids in a fixed
 * order and stops at the first one missing. The nested binding is built as soon as its view is
 * found, so anything ApproximateOrderBinding.bind throws comes before the checks for the later
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class PaymentSuccessBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ApproximateOrderBinding approximate;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final TextView customText;

  @NonNull
  public final LinearLayout loadingUi;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView statusOk;

  @NonNull
  public final TextView title;

  private PaymentSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ApproximateOrderBinding approximate, @NonNull AppCompatButton button,
      @NonNull RelativeLayout contentUi, @NonNull TextView customText,
      @NonNull LinearLayout loadingUi, @NonNull TextView price, @NonNull ImageView statusOk,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.approximate = approximate;
    this.button = button;
    this.contentUi = contentUi;
    this.customText = customText;
    this.loadingUi = loadingUi;
    this.price = price;
    this.statusOk = statusOk;
    this.title = title;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Passing false makes inflate return the root itself,
    // which bind needs.
    View root = inflater.inflate(R.layout.order_f_payment_success, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.approximate;
      // Looked up as a plain View because typed access to its contents goes through the nested
      // binding built from it.
      View approximate = ViewBindings.findChildViewById(rootView, id);
      if (approximate == null) {
        break missingId;
      }
      // The found view is handed on whole, and its children are resolved by
      // ApproximateOrderBinding.bind. Only the returned binding is kept, in the approximate field.
      ApproximateOrderBinding approximateBinding = ApproximateOrderBinding.bind(approximate);

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.custom_text;
      TextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.loading_ui;
      LinearLayout loadingUi = ViewBindings.findChildViewById(rootView, id);
      if (loadingUi == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.status_ok;
      ImageView statusOk = ViewBindings.findChildViewById(rootView, id);
      if (statusOk == null) {
        break missingId;
      }

      // title's id comes from a different package's R class, unlike the other seven, but the
      // lookup still searches this root.
      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after all eight
      // lookups succeed.
      return new PaymentSuccessBinding((FrameLayout) rootView, approximateBinding, button,
          contentUi, customText, loadingUi, price, statusOk, title);
    }
    // Example: if approximate, button, content_ui, custom_text and loading_ui are found but price
    // is absent, id is R.id.price and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
