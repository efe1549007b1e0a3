/*
 * Binds the order_f_fragments_holder layout: a LinearLayout root with three FrameLayout holders,
 * for fragments, error UI and loading UI, plus an error RelativeLayout with its label and retry
 * button. inflate builds the tree and calls bind. bind finds the six children in order and throws,
 * naming the first one that is absent. After a successful bind, every field refers to a view in
 * the inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderFragmentsHolderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorLabel;

  /**
   * A RelativeLayout found by the error_ui id, distinct from the errorHolder frame.
   */
  @NonNull
  public final RelativeLayout errorUi;

  @NonNull
  public final FrameLayout fragmentHolder;

  /**
   * Bound to holder_errorUi, so the field name does not match the resource id.
   */
  @NonNull
  public final FrameLayout errorHolder;

  /**
   * Bound to holder_loadingUi, also under a field name that differs from its id.
   */
  @NonNull
  public final FrameLayout loadingHolder;

  @NonNull
  public final AppCompatButton tryAgainButton;

  /**
   * Three FrameLayout parameters in a row, fragmentHolder, errorHolder and loadingHolder, can be
   * swapped without a compile error, so the call in bind must keep this order.
   */
  private OrderFragmentsHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorLabel, @NonNull RelativeLayout errorUi,
      @NonNull FrameLayout fragmentHolder, @NonNull FrameLayout errorHolder,
      @NonNull FrameLayout loadingHolder, @NonNull AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.errorUi = errorUi;
    this.fragmentHolder = fragmentHolder;
    this.errorHolder = errorHolder;
    this.loadingHolder = loadingHolder;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static OrderFragmentsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the inflated tree is added as the parent's last child. Passing
    // null as parent in that case fails at addView.
    View root = inflater.inflate(R.layout.order_f_fragments_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentsHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run as label, error UI, fragment holder, error holder, loading holder, retry
    // button. For example, if both holders are absent, holder_errorUi is the one reported.
    missingId: {
      TextView errorLabel = ViewBindings.findChildViewById(rootView, R.id.error_label);
      if (errorLabel == null) {
        id = R.id.error_label;
        break missingId;
      }

      RelativeLayout errorUi = ViewBindings.findChildViewById(rootView, R.id.error_ui);
      if (errorUi == null) {
        id = R.id.error_ui;
        break missingId;
      }

      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, R.id.fragmentHolder);
      if (fragmentHolder == null) {
        id = R.id.fragmentHolder;
        break missingId;
      }

      FrameLayout errorHolder = ViewBindings.findChildViewById(rootView, R.id.holder_errorUi);
      if (errorHolder == null) {
        id = R.id.holder_errorUi;
        break missingId;
      }

      FrameLayout loadingHolder = ViewBindings.findChildViewById(rootView, R.id.holder_loadingUi);
      if (loadingHolder == null) {
        id = R.id.holder_loadingUi;
        break missingId;
      }

      // The retry button is checked last, so its absence is reported only when the other five
      // views exist.
      AppCompatButton tryAgainButton = ViewBindings.findChildViewById(rootView, R.id.try_again_button);
      if (tryAgainButton == null) {
        id = R.id.try_again_button;
        break missingId;
      }

      // The root must be a LinearLayout. The cast is reached only after all six lookups succeed,
      // and otherwise throws ClassCastException.
      return new OrderFragmentsHolderBinding((LinearLayout) rootView, errorLabel, errorUi,
          fragmentHolder, errorHolder, loadingHolder, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
