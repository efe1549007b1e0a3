/*
 * Binds the order_d_chooser layout: a LinearLayout root holding a ListView found by id. Both
 * inflate overloads pass the new view to bind, which finds optionsList first and casts the root
 * only after the list is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderDChooserBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ListView optionsList;

  private OrderDChooserBinding(@NonNull LinearLayout root, @NonNull ListView optionsList) {
    this.root = root;
    this.optionsList = optionsList;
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
  public static OrderDChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent's layout params without adding the view. addView
    // follows only on request, and a null parent there throws.
    View root = inflater.inflate(R.layout.order_d_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDChooserBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.optionsList;
      ListView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      // Because the cast comes after the lookup, a root that is not a LinearLayout throws
      // ClassCastException only when optionsList exists. Otherwise the missing-view error is
      // raised first.
      return new OrderDChooserBinding((LinearLayout) rootView, optionsList);
    }
    // Only optionsList can be missing here, so the message names it in the package:id/optionsList
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
