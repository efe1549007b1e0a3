/*
 * Wraps a promo layout: a RelativeLayout root holding a required RecyclerView. inflate loads the
 * layout, optionally adds it to a parent, and hands it to bind. bind looks up the list by id and
 * builds the binding, or throws naming the missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.itsushi.customer.R;

public final class HomePromoBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout promoContainer;

  /**
   * Required. bind never returns a binding in which this is null.
   */
  public final RecyclerView promoView;

  private HomePromoBinding(RelativeLayout rootView,
      RelativeLayout promoContainer, RecyclerView promoView) {
    this.rootView = rootView;
    this.promoContainer = promoContainer;
    this.promoView = promoView;
  }

  public View getRootView() {
    return getRoot();
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HomePromoBinding inflate(LayoutInflater inflater) {
    // The no-parent overload passes null and false, so addView is skipped and no parent-derived
    // layout params are applied.
    return inflate(inflater, null, false);
  }

  public static HomePromoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomePromoBinding bind(View rootView) {
    int id;
    missingId: {
      RelativeLayout promoContainer = (RelativeLayout) rootView;

      id = R.id.promo_view;
      RecyclerView promoView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (promoView == null) {
        break missingId;
      }

      // The cast root fills both rootView and promoContainer, so the two fields refer to one view.
      return new HomePromoBinding(promoContainer, promoContainer, promoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
