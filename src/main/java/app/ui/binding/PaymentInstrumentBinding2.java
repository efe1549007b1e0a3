/*
 * Binds a payment-instrument screen: a RecyclerView list inside a FrameLayout root. inflate builds
 * the tree from its layout and hands it to bind. bind requires the list by id and exposes the root
 * both as container and through getRootView; either way it is the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class PaymentInstrumentBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView paymentInstrumentList;

  @NonNull
  public final FrameLayout container;

  private PaymentInstrumentBinding2(@NonNull FrameLayout rootView,
      @NonNull RecyclerView paymentInstrumentList, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.paymentInstrumentList = paymentInstrumentList;
    this.container = container;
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
  public static PaymentInstrumentBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInstrumentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false makes inflate return the new root for
    // bind rather than the parent.
    View root = inflater.inflate(R.layout.payment_f_payment_instrument, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInstrumentBinding2 bind(@NonNull View rootView) {
    // id holds the id under lookup, so after a break the message can name payment_instrumentList
    // as the missing view.
    int id;
    missingId: {
      id = R.id.payment_instrumentList;
      RecyclerView paymentInstrumentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstrumentList == null) {
        break missingId;
      }

      // container is the root cast, not a looked-up child. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      return new PaymentInstrumentBinding2((FrameLayout) rootView, paymentInstrumentList,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
