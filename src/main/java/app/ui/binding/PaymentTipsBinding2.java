/*
 * Binds the tip-option item layout: a FrameLayout root with an amount text, a percent text and a
 * selector image. bind looks up the three children in order and throws a NullPointerException
 * naming the first one missing. inflate creates the layout, optionally adds it to a parent, and
 * passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;


public final class PaymentTipsBinding2 {
  private final FrameLayout root;

  public final TextView tipsAmount;

  public final TextView tipsPercentValue;

  public final ImageView tipsSelector;

  private PaymentTipsBinding2(FrameLayout root, TextView tipsAmount, TextView tipsPercentValue,
      ImageView tipsSelector) {
    this.root = root;
    this.tipsAmount = tipsAmount;
    this.tipsPercentValue = tipsPercentValue;
    this.tipsSelector = tipsSelector;
  }

  /**
   * id follows each lookup, so if tipsAmount and tipsPercentValue are found but tipsSelector is
   * not, the message names payment_tipsSelector.
   */
  public static PaymentTipsBinding2 bind(View rootView) {
    int id = R.id.payment_tipsAmount;
    TextView tipsAmount = ViewBindings.findChildViewById(rootView, R.id.payment_tipsAmount);
    if (tipsAmount != null) {
      id = R.id.payment_tipsPercentValue;
      TextView tipsPercentValue = ViewBindings.findChildViewById(rootView, R.id.payment_tipsPercentValue);
      if (tipsPercentValue != null) {
        id = R.id.payment_tipsSelector;
        ImageView tipsSelector = ViewBindings.findChildViewById(rootView, R.id.payment_tipsSelector);
        if (tipsSelector != null) {
          // The root is cast to FrameLayout only after all three children resolve.
          return new PaymentTipsBinding2((FrameLayout) rootView, tipsAmount, tipsPercentValue, tipsSelector);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PaymentTipsBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentTipsBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps root as the inflated item. Attaching is done separately below, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_li_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public FrameLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }
}
