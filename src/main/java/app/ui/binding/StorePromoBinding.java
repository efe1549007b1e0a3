/*
 * Gives typed access to the promotions screen: a FrameLayout root holding one list of promos. The
 * inflate overloads inflate store_f_promo and pass the root to bind. bind finds the list under the
 * store_promoList id or throws naming that id, and then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StorePromoBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named promoList in code but store_promoList in the layout. Both names must be changed together
   * only if the binding is updated by hand.
   */
  @NonNull
  public final RecyclerView promoList;

  private StorePromoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView promoList) {
    this.rootView = rootView;
    this.promoList = promoList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static StorePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater. The parent supplies layout params, and addView
    // attaches when asked.
    View root = inflater.inflate(R.layout.store_f_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorePromoBinding bind(@NonNull View rootView) {
    // The lookup comes before the cast, so a missing list is reported even if the root is not a
    // FrameLayout.
    RecyclerView promoList = ViewBindings.findChildViewById(rootView, R.id.store_promoList);
    if (promoList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.store_promoList);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a FrameLayout root and throws ClassCastException for other types.
    return new StorePromoBinding((FrameLayout) rootView, promoList);
  }
}
