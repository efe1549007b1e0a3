/*
 * Gives typed access to a measure-entry layout: a RelativeLayout root with a title, an amount
 * field and a done button. The inflate overloads inflate store_f_menu_measure and delegate to
 * bind. bind resolves the three children in order, amount first, and throws naming the first
 * missing id. Reading or checking the entered amount happens outside this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreMenuMeasureBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain EditText. The binding applies no input type or limits; any such rules come from the
   * layout or the caller.
   */
  @NonNull
  public final EditText measureAmount;

  @NonNull
  public final AppCompatButton measureDone;

  @NonNull
  public final TextView measureTitle;

  private StoreMenuMeasureBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText measureAmount, @NonNull AppCompatButton measureDone,
      @NonNull TextView measureTitle) {
    this.rootView = rootView;
    this.measureAmount = measureAmount;
    this.measureDone = measureDone;
    this.measureTitle = measureTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static StoreMenuMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMenuMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching is done explicitly below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_f_menu_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMenuMeasureBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Order matters for the error only: with every child missing, the message names measureAmount,
    // because that lookup fails first.
    missingId: {
      id = R.id.measureAmount;
      EditText measureAmount = ViewBindings.findChildViewById(rootView, id);
      if (measureAmount == null) {
        break missingId;
      }

      // Typed as AppCompatButton. If the view with this id has another, incompatible class, the
      // assignment fails instead of returning null.
      id = R.id.measureDone;
      AppCompatButton measureDone = ViewBindings.findChildViewById(rootView, id);
      if (measureDone == null) {
        break missingId;
      }

      id = R.id.measureTitle;
      TextView measureTitle = ViewBindings.findChildViewById(rootView, id);
      if (measureTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A non-RelativeLayout root throws
      // ClassCastException.
      return new StoreMenuMeasureBinding((RelativeLayout) rootView, measureAmount, measureDone,
          measureTitle);
    }
    // Converts the id left at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
