/*
 * Binds the personal promo section, a RelativeLayout root holding a RecyclerView of promos. bind
 * casts the root, checks for the list and returns a binding that stores the root both privately
 * and in the public root field. inflate creates the section and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the home_screen_pers_promo layout.
 */
public final class PersPromoBinding {
  /**
   * Same RelativeLayout as root; backs getRootLayout and getRoot.
   */
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView promoList;

  private PersPromoBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout root,
      @NonNull RecyclerView promoList) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.promoList = promoList;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PersPromoBinding bind(@NonNull View rootView) {
    RelativeLayout root;
    RecyclerView promoList;
    int id;
    
    // Casting before the lookup means a root that is not a RelativeLayout fails with
    // ClassCastException even if the list exists.
    root = (RelativeLayout) rootView;
    
    // The promo list is the only required child; without a pers_promo_view id under the root, bind
    // throws and no binding is created.
    id = R.id.pers_promo_view;
    promoList = ViewBindings.findChildViewById(rootView, id);
    if (promoList == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // root is passed twice, filling both the private and the public root field with the same view.
    return new PersPromoBinding(root, root, promoList);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static PersPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static PersPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params at inflation; addView attaches afterwards if
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_screen_pers_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
