/*
 * Binds the restaurants_li_promos layout, a CardView root holding one FakeDraggedViewPager for
 * promos. inflate builds the tree and calls bind. bind finds the pager under the root, throws if
 * it is absent, and otherwise casts the root and creates the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.FakeDraggedViewPager;
import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantPromosBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only child reference, so a successful bind always has a non-null pager.
   */
  @NonNull
  public final FakeDraggedViewPager promoPager;

  private RestaurantPromosBinding(@NonNull CardView rootView,
      @NonNull FakeDraggedViewPager promoPager) {
    this.rootView = rootView;
    this.promoPager = promoPager;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static RestaurantPromosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantPromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.restaurants_li_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantPromosBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With one child, id is assigned only on the single missing-pager path, which is the only way
    // to reach the throw.
    missingId: {
      FakeDraggedViewPager promoPager = ViewBindings.findChildViewById(rootView, R.id.promo_pager);
      if (promoPager == null) {
        id = R.id.promo_pager;
        break missingId;
      }

      // The root must be a CardView. The cast runs only after the pager was found, and otherwise
      // throws ClassCastException.
      return new RestaurantPromosBinding((CardView) rootView, promoPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
