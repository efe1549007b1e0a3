/*
 * View binding for a modifier item: a FrameLayout root holding a MaterialCardView, a CircleView
 * check, a SquareImageView, an ImageView for nutrition info and five TextViews. bind looks up the
 * nine children one by one and stops at the first missing id, throwing NullPointerException with
 * that id's resource name. If all nine are found, it wraps them together with the root. The
 * inflate overloads inflate the layout detached, add it to the parent if asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.mirotra.customer.core.common.views.CircleView;
import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class ModifierNonPluralBinding {
    public final CircleView check;
    public final SquareImageView image;
    public final TextView name;
    public final ImageView nutritionInfo;
    public final TextView outOfStock;
    public final TextView placeholder;
    public final TextView price;
    public final TextView quantityByStopList;
    /**
     * Taken from the id R.id.root_layout, but it is a child card; the binding's actual root is the
     * FrameLayout in rootLayout.
     */
    public final MaterialCardView rootCard;
    private final FrameLayout rootLayout;

    private ModifierNonPluralBinding(FrameLayout rootLayout, CircleView check, SquareImageView image, TextView placeholder, TextView price, TextView name, ImageView nutritionInfo, TextView outOfStock, TextView quantityByStopList, MaterialCardView rootCard) {
        this.rootLayout = rootLayout;
        this.check = check;
        this.image = image;
        this.placeholder = placeholder;
        this.price = price;
        this.name = name;
        this.nutritionInfo = nutritionInfo;
        this.outOfStock = outOfStock;
        this.quantityByStopList = quantityByStopList;
        this.rootCard = rootCard;
    }

    public static ModifierNonPluralBinding bind(View view) {
        // The lookup order is check, image, placeholder, price, name, nutrition_info,
        // out_of_stock, quantity_by_stop_list, root_layout. i always holds the id of the lookup in
        // progress.
        int i = R.id.modifier_check;
        CircleView check = (CircleView) ViewBindings.findChildViewById(view, R.id.modifier_check);
        if (check != null) {
            i = R.id.modifier_image;
            SquareImageView image = (SquareImageView) ViewBindings.findChildViewById(view, R.id.modifier_image);
            if (image != null) {
                i = R.id.modifier_placeholder;
                TextView placeholder = (TextView) ViewBindings.findChildViewById(view, R.id.modifier_placeholder);
                if (placeholder != null) {
                    i = R.id.modifier_price;
                    TextView price = (TextView) ViewBindings.findChildViewById(view, R.id.modifier_price);
                    if (price != null) {
                        i = R.id.name;
                        TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                        if (name != null) {
                            i = R.id.nutrition_info;
                            ImageView nutritionInfo = (ImageView) ViewBindings.findChildViewById(view, R.id.nutrition_info);
                            if (nutritionInfo != null) {
                                i = R.id.out_of_stock;
                                TextView outOfStock = (TextView) ViewBindings.findChildViewById(view, R.id.out_of_stock);
                                if (outOfStock != null) {
                                    i = R.id.quantity_by_stop_list;
                                    TextView quantityByStopList = (TextView) ViewBindings.findChildViewById(view, R.id.quantity_by_stop_list);
                                    if (quantityByStopList != null) {
                                        i = R.id.root_layout;
                                        // This is the last lookup; only when it succeeds is the
                                        // binding built.
                                        MaterialCardView rootCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.root_layout);
                                        if (rootCard != null) {
                                            // After the root, the constructor arguments follow the
                                            // lookup order. The root must be a FrameLayout, or the
                                            // cast throws ClassCastException.
                                            return new ModifierNonPluralBinding((FrameLayout) view, check, image, placeholder, price, name, nutritionInfo, outOfStock, quantityByStopList, rootCard);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout without out_of_stock fails after six successful lookups, and the
        // message names R.id.out_of_stock.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ModifierNonPluralBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ModifierNonPluralBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root that bind expects. When
        // attachToParent is true, viewGroup must not be null, because addView is called on it.
        View view = layoutInflater.inflate(R.layout.modifier_non_plural, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the FrameLayout root, not rootCard.
     */
    public View getRoot() {
        return this.rootLayout;
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }
}
