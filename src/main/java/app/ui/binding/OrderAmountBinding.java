/*
 * Binds order_li_amount_new: a LinearLayout root with three AppCompatTextView amounts for
 * discount, subtotal and taxes, plus a taxes LinearLayout. bind resolves the four ids in order,
 * discountAmount first and taxesLayout last, and throws a NullPointerException naming the first it
 * cannot find; otherwise the private constructor stores all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A class used to access your view bindings.
 */
public final class OrderAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView discountAmount;

  @NonNull
  public final AppCompatTextView subtotal;

  @NonNull
  public final AppCompatTextView taxesAmount;

  /**
   * Found by its own id under the root; this is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout taxesLayout;

  private OrderAmountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView discountAmount, @NonNull AppCompatTextView subtotal,
      @NonNull AppCompatTextView taxesAmount, @NonNull LinearLayout taxesLayout) {
    this.rootView = rootView;
    this.discountAmount = discountAmount;
    this.subtotal = subtotal;
    this.taxesAmount = taxesAmount;
    this.taxesLayout = taxesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; a true attachToParent adds the view afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.order_li_amount_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAmountBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, and getResourceName turns that integer into its full
    // resource name for the error message.
    int id;
    missingId: {
      id = R.id.discountAmount;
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

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new OrderAmountBinding((LinearLayout) rootView, discountAmount, subtotal, taxesAmount,
          taxesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
