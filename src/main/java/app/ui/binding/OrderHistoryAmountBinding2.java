/*
 * Binds an order amounts layout: a LinearLayout root holding nine required children, split between
 * container LinearLayouts and text views for the amounts. inflate loads the layout, optionally
 * adds it to a parent, and calls bind. bind looks up each child by id in declaration order. It
 * stops at the first one missing, and the thrown message carries that id's resource name.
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

public final class OrderHistoryAmountBinding2 {
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatTextView, so bind casts to that class; a plain TextView with this id would
   * throw ClassCastException.
   */
  public final AppCompatTextView discountAmount;

  public final LinearLayout discountLayout;

  public final LinearLayout pointsLayout;

  public final AppCompatTextView pointsQuantity;

  public final AppCompatTextView pointsSpentAmount;

  public final AppCompatTextView subtotal;

  public final AppCompatTextView tipsAmount;

  public final LinearLayout tipsLayout;

  /**
   * Unlike the other amount fields this is typed as TextView, so any TextView subclass with this
   * id is accepted.
   */
  public final TextView totalAmount;

  private OrderHistoryAmountBinding2(LinearLayout rootView,
      AppCompatTextView discountAmount, LinearLayout discountLayout,
      LinearLayout pointsLayout, AppCompatTextView pointsQuantity,
      AppCompatTextView pointsSpentAmount, AppCompatTextView subtotal,
      AppCompatTextView tipsAmount, LinearLayout tipsLayout,
      TextView totalAmount) {
    this.rootView = rootView;
    this.discountAmount = discountAmount;
    this.discountLayout = discountLayout;
    this.pointsLayout = pointsLayout;
    this.pointsQuantity = pointsQuantity;
    this.pointsSpentAmount = pointsSpentAmount;
    this.subtotal = subtotal;
    this.tipsAmount = tipsAmount;
    this.tipsLayout = tipsLayout;
    this.totalAmount = totalAmount;
  }

  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent-derived layout params and is never
   * attached.
   */
  public static OrderHistoryAmountBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderHistoryAmountBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_history_amount_without_taxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderHistoryAmountBinding2 bind(View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.discountAmount;
      // Returns null when no descendant of rootView has this id, which sends control past the
      // block to the exception.
      AppCompatTextView discountAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.pointsLayout;
      LinearLayout pointsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.pointsQuantity;
      AppCompatTextView pointsQuantity = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsQuantity == null) {
        break missingId;
      }

      id = R.id.pointsSpentAmount;
      AppCompatTextView pointsSpentAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsSpentAmount == null) {
        break missingId;
      }

      id = R.id.subtotal;
      AppCompatTextView subtotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.tipsAmount;
      AppCompatTextView tipsAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tipsAmount == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all nine lookups succeeded; a wrong root
      // type therefore raises ClassCastException, not the missing-id exception.
      return new OrderHistoryAmountBinding2((LinearLayout) rootView, discountAmount,
          discountLayout, pointsLayout, pointsQuantity, pointsSpentAmount, subtotal, tipsAmount,
          tipsLayout, totalAmount);
    }
    // Converts the failing id into its resource name. A layout missing both subtotal and
    // tipsAmount reports only subtotal, because subtotal is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
