/*
 * Gives typed access to the promo_li layout, a CardView root with a LinearLayout, a
 * SixteenToNineImageView and three text views. bind looks up each child in constructor order,
 * throws on the first absent one, and then casts the root. The inflate overloads inflate the
 * layout and hand the view to bind.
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

/**
 * Binding for {@link R.layout#promo_li}.
 * Provides type-safe access to the views in that layout.
 */
public final class PromoItemBinding {
    private final CardView rootView;

    public final LinearLayout layoutPromoTitle;

    /**
     * Typed as SixteenToNineImageView, so the layout must declare that class or a subclass under
     * promo_flier; a plain ImageView there throws ClassCastException in bind.
     */
    public final SixteenToNineImageView promoFlier;

    public final TextView promoStoreName;

    public final TextView promoTitle;

    public final TextView promoValidTo;

    /**
     * Private and reached only from bind, after all five lookups succeed, so every field is
     * non-null.
     */
    private PromoItemBinding(CardView rootView, LinearLayout layoutPromoTitle,
            SixteenToNineImageView promoFlier, TextView promoStoreName, TextView promoTitle,
            TextView promoValidTo) {
        this.rootView = rootView;
        this.layoutPromoTitle = layoutPromoTitle;
        this.promoFlier = promoFlier;
        this.promoStoreName = promoStoreName;
        this.promoTitle = promoTitle;
        this.promoValidTo = promoValidTo;
    }

    public View getRoot() {
        return getRootView();
    }

    public CardView getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static PromoItemBinding bind(final View rootView) {
        // Lookups follow constructor order. With promo_storeName absent, bind throws at that check
        // after finding the title layout and the flier, and promo_title and promo_validTo are
        // never searched.
        final LinearLayout layoutPromoTitle = ViewBindings.findChildViewById(rootView, R.id.layout_promo_title);
        if (layoutPromoTitle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.layout_promo_title);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final SixteenToNineImageView promoFlier = ViewBindings.findChildViewById(rootView, R.id.promo_flier);
        if (promoFlier == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.promo_flier);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView promoStoreName = ViewBindings.findChildViewById(rootView, R.id.promo_storeName);
        if (promoStoreName == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.promo_storeName);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView promoTitle = ViewBindings.findChildViewById(rootView, R.id.promo_title);
        if (promoTitle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.promo_title);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView promoValidTo = ViewBindings.findChildViewById(rootView, R.id.promo_validTo);
        if (promoValidTo == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.promo_validTo);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Three TextView arguments sit side by side, so swapping two still compiles yet binds each
        // field to the other's view. The CardView cast happens only here, after every lookup.
        return new PromoItemBinding((CardView) rootView, layoutPromoTitle, promoFlier, promoStoreName, promoTitle, promoValidTo);
    }

    /** Inflates the layout and binds a new instance. */
    public static PromoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static PromoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is then called on it.
        View view = inflater.inflate(R.layout.promo_li, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return PromoItemBinding.bind(view);
    }
}
