/*
 * Binds one personal promo card: a CardView root with a colour image, a grey image, a promo text,
 * a subtitle and a title. inflate builds the card and passes it to bind. bind requires all five
 * children and casts the root only when it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the home_screen_pers_promo_li layout.
 */
public final class PersPromoItemBinding {
  /**
   * The card root, not exposed as a public field and reached only through getRootLayout and
   * getRoot.
   */
  private final CardView rootLayout;

  @NonNull
  public final ImageView colorImage;

  @NonNull
  public final ImageView greyImage;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView promoSubtitle;

  @NonNull
  public final TextView title;

  private PersPromoItemBinding(@NonNull CardView rootLayout, @NonNull ImageView colorImage,
      @NonNull ImageView greyImage, @NonNull TextView promoText,
      @NonNull TextView promoSubtitle, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.colorImage = colorImage;
    this.greyImage = greyImage;
    this.promoText = promoText;
    this.promoSubtitle = promoSubtitle;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PersPromoItemBinding bind(@NonNull View rootView) {
    ImageView colorImage;
    ImageView greyImage;
    TextView promoText;
    TextView promoSubtitle;
    TextView title;
    int id;
    
    // Both images are required, since this binding has no optional views. Any absent id among the
    // five ends bind with a NullPointerException, the colour image being checked first.
    id = R.id.image_promo_pic_color;
    colorImage = ViewBindings.findChildViewById(rootView, id);
    if (colorImage == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.image_promo_pic_grey;
    greyImage = ViewBindings.findChildViewById(rootView, id);
    if (greyImage == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The promo text comes from text_pers_promo and the subtitle below from text_pers_promo2.
    id = R.id.text_pers_promo;
    promoText = ViewBindings.findChildViewById(rootView, id);
    if (promoText == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // Swapping these two ids would swap what callers write into promoText and promoSubtitle, as
    // the field names are not tied to the ids in any other way.
    id = R.id.text_pers_promo2;
    promoSubtitle = ViewBindings.findChildViewById(rootView, id);
    if (promoSubtitle == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The title is checked last, so its absence is reported only when the other four children
    // exist.
    id = R.id.text_pers_title;
    title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // A root that is not a CardView fails here with ClassCastException, and only after all five
    // children were found.
    return new PersPromoItemBinding((CardView) rootView, colorImage, greyImage, promoText,
        promoSubtitle, title);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static PersPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static PersPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflated card gets layout params of the parent's type; attaching
    // is a separate addView step. With attachToParent true the parent must be non-null, and a
    // missing child then throws after the card was already added.
    View root = inflater.inflate(R.layout.home_screen_pers_promo_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
