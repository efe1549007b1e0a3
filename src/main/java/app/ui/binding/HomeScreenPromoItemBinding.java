/*
 * Binds a promo list item whose root is a CardView, exposing an image view, a title, the
 * LinearLayout around that title and a text view. An instance is only constructed through bind,
 * which finds the four children by id and throws NullPointerException naming the first one absent.
 * The inflate overloads inflate the promo layout and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class HomeScreenPromoItemBinding {
  private final CardView rootCard;

  public final SixteenToNineImageView promoImage;

  public final TextView promoTitle;

  public final LinearLayout promoTitleLayout;

  public final TextView promoText;

  private HomeScreenPromoItemBinding(CardView rootCard, SixteenToNineImageView promoImage,
      TextView promoTitle, LinearLayout promoTitleLayout, TextView promoText) {
    this.rootCard = rootCard;
    this.promoImage = promoImage;
    this.promoTitle = promoTitle;
    this.promoTitleLayout = promoTitleLayout;
    this.promoText = promoText;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public CardView getRoot() {
    return rootCard;
  }

  public static HomeScreenPromoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeScreenPromoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item itself rather than the
    // parent. The optional addView then attaches it, and it throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.home_screen_promo_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeScreenPromoItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step records the id before searching, so the break leaves id naming the view not
      // found. For example, if the title layout is absent, the message carries the full resource
      // name of layout_homescreen_promo_title.
      id = R.id.homescreen_promo_image;
      SixteenToNineImageView promoImage = ViewBindings.findChildViewById(rootView, R.id.homescreen_promo_image);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.homescreen_promo_title;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, R.id.homescreen_promo_title);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.layout_homescreen_promo_title;
      LinearLayout promoTitleLayout = ViewBindings.findChildViewById(rootView, R.id.layout_homescreen_promo_title);
      if (promoTitleLayout == null) {
        break missingId;
      }

      id = R.id.upr_promo_text;
      TextView promoText = ViewBindings.findChildViewById(rootView, R.id.upr_promo_text);
      if (promoText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CardView. Any other type throws
      // ClassCastException here, even after all four children were found.
      return new HomeScreenPromoItemBinding((CardView) rootView, promoImage, promoTitle,
          promoTitleLayout, promoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
