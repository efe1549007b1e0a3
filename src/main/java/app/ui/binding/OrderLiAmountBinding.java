/*
 * Binds the order_li_amount layout: a LinearLayout root holding discount, subtotal and tax text
 * views, the tax row layout and a total text view, each found by id. bind looks them up in a fixed
 * order, stops at the first absent id, and throws a NullPointerException carrying that id's
 * resource name. The root is cast only after every lookup succeeds. Both inflate overloads create
 * the view and hand it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderLiAmountBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Three amount fields are typed AppCompatTextView, so the layout must put that class, or a
   * subclass, under these ids.
   */
  @NonNull
  public final AppCompatTextView discountAmount;

  @NonNull
  public final AppCompatTextView subtotal;

  @NonNull
  public final AppCompatTextView taxesAmount;

  @NonNull
  public final LinearLayout taxesLayout;

  /**
   * totalAmount needs only a TextView, so any TextView subclass fits under that id.
   */
  @NonNull
  public final TextView totalAmount;

  private OrderLiAmountBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView discountAmount, @NonNull AppCompatTextView subtotal,
      @NonNull AppCompatTextView taxesAmount, @NonNull LinearLayout taxesLayout,
      @NonNull TextView totalAmount) {
    this.root = root;
    this.discountAmount = discountAmount;
    this.subtotal = subtotal;
    this.taxesAmount = taxesAmount;
    this.taxesLayout = taxesLayout;
    this.totalAmount = totalAmount;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderLiAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLiAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached with parent's layout params. It is added to parent below
    // only on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.order_li_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLiAmountBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.discountAmount;
      // The generic lookup casts to the variable's type. A plain TextView under discountAmount
      // therefore throws ClassCastException here instead of the missing-view error.
      AppCompatTextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.subtotal;
      AppCompatTextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.taxesAmount;
      AppCompatTextView taxesAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxesAmount == null) {
        break missingId;
      }

      id = R.id.taxesLayout;
      LinearLayout taxesLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxesLayout == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces only after all five children are
      // found.
      return new OrderLiAmountBinding((LinearLayout) rootView, discountAmount, subtotal,
          taxesAmount, taxesLayout, totalAmount);
    }
    // Example: if taxesAmount and totalAmount are both absent, id holds taxesAmount when the block
    // exits, so only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
