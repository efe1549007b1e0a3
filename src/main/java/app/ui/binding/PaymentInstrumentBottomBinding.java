/*
 * Binds the payment_f_payment_instrument_bottom layout: a FrameLayout root holding a RecyclerView.
 * bind requires the list under the id payment_instrumentList and throws a NullPointerException
 * naming that id if it is absent. The root is stored twice, as the private field behind getRoot
 * and as the public rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class PaymentInstrumentBottomBinding {
  private final FrameLayout rootView;

  public final RecyclerView paymentInstrumentList;

  /**
   * The same instance as rootView, taken from bind's argument rather than found by id.
   */
  public final FrameLayout rootLayout;

  private PaymentInstrumentBottomBinding(FrameLayout rootView,
      RecyclerView paymentInstrumentList, FrameLayout rootLayout) {
    this.rootView = rootView;
    this.paymentInstrumentList = paymentInstrumentList;
    this.rootLayout = rootLayout;
  }

  public View getView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PaymentInstrumentBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentInstrumentBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root, which is what bind casts and
    // searches.
    View root = inflater.inflate(R.layout.payment_f_payment_instrument_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentInstrumentBottomBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.payment_instrumentList;
      RecyclerView paymentInstrumentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstrumentList == null) {
        break missingId;
      }

      // Cast without a lookup, so this step cannot reach the missing-view branch; only a wrong
      // root type fails here, with ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new PaymentInstrumentBottomBinding((FrameLayout) rootView, paymentInstrumentList,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
