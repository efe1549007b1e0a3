/*
 * Binds an order line item layout with a LinearLayout root and six required children covering
 * name, description, prices, note and quantity. inflate loads the layout and passes it to bind.
 * bind resolves each id in turn and either returns a fully populated binding or throws on the
 * first absent child.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderItemBinding {
  private final LinearLayout rootView;

  public final TextView itemDescription;

  public final TextView itemName;

  /**
   * Must be an AppCompatTextView in the layout; the cast in bind fails for a plain TextView.
   */
  public final AppCompatTextView itemTotalPrice;

  public final AppCompatTextView itemZeroPrice;

  public final TextView note;

  public final TextView quantity;

  private OrderItemBinding(LinearLayout rootView, TextView itemDescription,
      TextView itemName, AppCompatTextView itemTotalPrice,
      AppCompatTextView itemZeroPrice, TextView note, TextView quantity) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.itemTotalPrice = itemTotalPrice;
    this.itemZeroPrice = itemZeroPrice;
    this.note = note;
    this.quantity = quantity;
  }

  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderItemBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null result breaks out with id still set to that
    // lookup's resource.
    missingId: {
      id = R.id.item_description;
      TextView itemDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemTotalPrice;
      AppCompatTextView itemTotalPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTotalPrice == null) {
        break missingId;
      }

      id = R.id.item_zero_price;
      AppCompatTextView itemZeroPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemZeroPrice == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after every child lookup succeeded, so a root of another
      // type fails with ClassCastException.
      return new OrderItemBinding((LinearLayout) rootView, itemDescription, itemName, itemTotalPrice,
          itemZeroPrice, note, quantity);
    }
    // Reached only by a break. For example, if the note view is missing, id equals R.id.note and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
