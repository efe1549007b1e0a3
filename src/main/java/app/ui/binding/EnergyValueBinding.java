/*
 * Binds the energy_value_layout view tree, exposing four TextViews for carbohydrate, fat,
 * kilocalories and protein under a LinearLayout root. bind resolves them one at a time in that
 * order and stops at the first one missing. A binding therefore exists only when all four are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class EnergyValueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carbohydrate;

  @NonNull
  public final TextView fat;

  @NonNull
  public final TextView kilocalories;

  @NonNull
  public final TextView protein;

  private EnergyValueBinding(@NonNull LinearLayout rootView, @NonNull TextView carbohydrate,
      @NonNull TextView fat, @NonNull TextView kilocalories, @NonNull TextView protein) {
    this.rootView = rootView;
    this.carbohydrate = carbohydrate;
    this.fat = fat;
    this.kilocalories = kilocalories;
    this.protein = protein;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnergyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnergyValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.energy_value_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnergyValueBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that failed.
    int id;
    // Any break in this labeled block jumps past the return to the throw below. For example, if
    // carbohydrate is found but fat is not, id equals R.id.fat and the message ends with the
    // resource name for fat. In that case kilocalories and protein are never looked up.
    missingId: {
      id = R.id.carbohydrate;
      TextView carbohydrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (carbohydrate == null) {
        break missingId;
      }

      id = R.id.fat;
      TextView fat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fat == null) {
        break missingId;
      }

      id = R.id.kilocalories;
      TextView kilocalories = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kilocalories == null) {
        break missingId;
      }

      id = R.id.protein;
      TextView protein = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (protein == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. If it is not, a
      // ClassCastException is thrown instead of the missing-view error.
      return new EnergyValueBinding((LinearLayout) rootView, carbohydrate, fat, kilocalories,
          protein);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
