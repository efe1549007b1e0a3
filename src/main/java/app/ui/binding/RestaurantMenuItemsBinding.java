/*
 * Binds the combined menu items and categories screen. Its RelativeLayout root holds a horizontal
 * scroll view, a chip group of categories, a cart button, a QR floating action button, the items
 * list and a separator. bind looks up the six children in a fixed order and builds the binding
 * only when all are present; otherwise it throws with the first missing ID's name. Both inflate
 * overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantMenuItemsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HorizontalScrollView categoryScrollView;

    @NonNull
    public final AppCompatButton cartButton;

    /**
     * A ChipGroup found through menu_categories_list. Despite the list-style ID, its type is
     * inferred as ChipGroup, and a view of another class throws ClassCastException.
     */
    @NonNull
    public final ChipGroup categoriesGroup;

    @NonNull
    public final FloatingActionButton qrFab;

    @NonNull
    public final RecyclerView itemsList;

    /**
     * Typed as a plain View, so the separator can be any view class with the separator ID.
     */
    @NonNull
    public final View separator;

    private RestaurantMenuItemsBinding(@NonNull RelativeLayout rootView,
                                       @NonNull HorizontalScrollView categoryScrollView,
                                       @NonNull AppCompatButton cartButton,
                                       @NonNull ChipGroup categoriesGroup,
                                       @NonNull FloatingActionButton qrFab,
                                       @NonNull RecyclerView itemsList,
                                       @NonNull View separator) {
        this.rootView = rootView;
        this.categoryScrollView = categoryScrollView;
        this.cartButton = cartButton;
        this.categoriesGroup = categoriesGroup;
        this.qrFab = qrFab;
        this.itemsList = itemsList;
        this.separator = separator;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantMenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RestaurantMenuItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. attachToRoot stays false so that bind receives
        // this layout's root instead of the parent.
        View root = inflater.inflate(R.layout.restaurants_f_menu_items_and_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RestaurantMenuItemsBinding bind(@NonNull View rootView) {
        // The six lookups run in the order category_scroll_view, menu_cartButton,
        // menu_categories_list, qr_fab, the items list, then separator. id holds whichever one
        // breaks out.
        int id;
        missingId:
        {
            id = R.id.category_scroll_view;
            HorizontalScrollView categoryScrollView = ViewBindings.findChildViewById(rootView, id);
            if (categoryScrollView == null) {
                break missingId;
            }

            id = R.id.menu_cartButton;
            AppCompatButton cartButton = ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }

            id = R.id.menu_categories_list;
            ChipGroup categoriesGroup = ViewBindings.findChildViewById(rootView, id);
            if (categoriesGroup == null) {
                break missingId;
            }

            id = R.id.qr_fab;
            // qr_fab is the same ID the categories binding uses for its FloatingActionButton.
            FloatingActionButton qrFab = ViewBindings.findChildViewById(rootView, id);
            if (qrFab == null) {
                break missingId;
            }

            id = R.id.restaurant_menu_items_and_categories_list;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The RelativeLayout cast of the root is
            // the last check.
            return new RestaurantMenuItemsBinding((RelativeLayout) rootView, categoryScrollView,
                                                  cartButton, categoriesGroup, qrFab, itemsList, separator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
