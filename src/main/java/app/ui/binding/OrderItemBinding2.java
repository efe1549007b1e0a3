/*
 * Binds an order line item: a LinearLayout root with text views for the item name, description,
 * quantity and note, plus two price views for the total and for a zero price. inflate builds the
 * tree from the layout and passes it to bind. bind finds each child by id in order and returns a
 * holder with all six fields non-null, or throws naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class OrderItemBinding2 {
  private final LinearLayout rootView;

  public final TextView description;

  public final TextView itemName;

  public final AppCompatTextView totalPrice;

  /**
   * zeroPrice has its own id, item_zero_price, separate from totalPrice, and bind requires both
   * views to exist.
   */
  public final AppCompatTextView zeroPrice;

  public final TextView note;

  public final TextView quantity;

  private OrderItemBinding2(LinearLayout rootView, TextView description, TextView itemName,
      AppCompatTextView totalPrice, AppCompatTextView zeroPrice, TextView note, TextView quantity) {
    this.rootView = rootView;
    this.description = description;
    this.itemName = itemName;
    this.totalPrice = totalPrice;
    this.zeroPrice = zeroPrice;
    this.note = note;
    this.quantity = quantity;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Lookups are confined to views below rootView, so the same id name used in another layout does
   * not interfere. If itemTotalPrice is missing, description and itemName are found first and the
   * message names itemTotalPrice.
   */
  public static OrderItemBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemTotalPrice;
      AppCompatTextView totalPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.item_zero_price;
      AppCompatTextView zeroPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (zeroPrice == null) {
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

      // Four TextView parameters sit side by side in the constructor, so the argument order here
      // must match it exactly. The root must be a LinearLayout for this cast to succeed.
      return new OrderItemBinding2((LinearLayout) rootView, description, itemName, totalPrice,
          zeroPrice, note, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderItemBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand after inflating, and only when asked for. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.order_li_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
