/*
 * Binds the order_li_service_charges layout: a LinearLayout root with two AppCompatTextView
 * children, serviceFee and surcharge. inflate creates the tree and delegates to bind. bind
 * requires both children, checking serviceFee before surcharge, and throws a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderServiceChargesItemBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView serviceFee;

  public final AppCompatTextView surcharge;

  private OrderServiceChargesItemBinding(LinearLayout rootView, AppCompatTextView serviceFee,
      AppCompatTextView surcharge) {
    this.rootView = rootView;
    this.serviceFee = serviceFee;
    this.surcharge = surcharge;
  }

  public View getView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrderServiceChargesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderServiceChargesItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.order_li_service_charges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderServiceChargesItemBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.serviceFee;
      // The local's type sets the cast applied to the lookup result, so an id attached to a view
      // that is not an AppCompatTextView throws ClassCastException here.
      AppCompatTextView serviceFee = ViewBindings.findChildViewById(rootView, id);
      if (serviceFee == null) {
        break missingId;
      }

      id = R.id.surcharge;
      AppCompatTextView surcharge = ViewBindings.findChildViewById(rootView, id);
      if (surcharge == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new OrderServiceChargesItemBinding((LinearLayout) rootView, serviceFee, surcharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
