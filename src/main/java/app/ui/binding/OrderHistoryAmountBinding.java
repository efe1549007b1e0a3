/*
 * Binds the order_li_history_amount layout, a LinearLayout root holding the amount views of an
 * order: subtotal, discount, taxes, tips, points and total. inflate builds the tree, and bind
 * resolves nine child views by ID. It fails on the first missing one with a NullPointerException
 * that names it. Two of the children, pointsLayout and tipsLayout, are LinearLayouts rather than
 * text views.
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

public final class OrderHistoryAmountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView discountAmount;

  /**
   * Typed as LinearLayout, unlike most fields here, so it gives access to the layout itself rather
   * than a text value.
   */
  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final AppCompatTextView pointsQuantity;

  @NonNull
  public final AppCompatTextView pointsSpentAmount;

  @NonNull
  public final AppCompatTextView subtotal;

  @NonNull
  public final AppCompatTextView taxesAmount;

  @NonNull
  public final AppCompatTextView tipsAmount;

  @NonNull
  public final LinearLayout tipsLayout;

  /**
   * The only field typed as plain TextView; the other text fields are AppCompatTextView. Each
   * lookup's type must match the layout's view class, or the assignment cast fails.
   */
  @NonNull
  public final TextView totalAmount;

  private OrderHistoryAmountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView discountAmount, @NonNull LinearLayout pointsLayout,
      @NonNull AppCompatTextView pointsQuantity, @NonNull AppCompatTextView pointsSpentAmount,
      @NonNull AppCompatTextView subtotal, @NonNull AppCompatTextView taxesAmount,
      @NonNull AppCompatTextView tipsAmount, @NonNull LinearLayout tipsLayout,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.discountAmount = discountAmount;
    this.pointsLayout = pointsLayout;
    this.pointsQuantity = pointsQuantity;
    this.pointsSpentAmount = pointsSpentAmount;
    this.subtotal = subtotal;
    this.taxesAmount = taxesAmount;
    this.tipsAmount = tipsAmount;
    this.tipsLayout = tipsLayout;
    this.totalAmount = totalAmount;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, for callers that add the root themselves.
   */
  @NonNull
  public static OrderHistoryAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. Attaching then happens at most
    // once, in the addView call below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.order_li_history_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryAmountBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the nine lookups, so at the throw it holds the ID that came
    // back null.
    int id;
    missingId: {
      id = R.id.discountAmount;
      AppCompatTextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.pointsLayout;
      LinearLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.pointsQuantity;
      AppCompatTextView pointsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (pointsQuantity == null) {
        break missingId;
      }

      id = R.id.pointsSpentAmount;
      AppCompatTextView pointsSpentAmount = ViewBindings.findChildViewById(rootView, id);
      if (pointsSpentAmount == null) {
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

      id = R.id.tipsAmount;
      AppCompatTextView tipsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tipsAmount == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // The last check; reaching the constructor means all nine views exist.
      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      return new OrderHistoryAmountBinding((LinearLayout) rootView, discountAmount, pointsLayout,
          pointsQuantity, pointsSpentAmount, subtotal, taxesAmount, tipsAmount, tipsLayout,
          totalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the resource name from
    // getResourceName, e.g. one ending in id/tipsAmount if only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
