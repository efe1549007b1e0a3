/*
 * Binds the menu categories screen. Its FrameLayout root holds a content area, a future-date bar
 * made of an app bar, a row, a date label and a shadow view, a QR floating action button, and the
 * list of categories. The inflate overloads produce the hierarchy and call bind. bind resolves the
 * seven children one by one in a fixed order and either returns a binding with every field set or
 * throws naming the first ID it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantMenuCategoriesBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found through content_ui as a RelativeLayout. The profile edit binding uses the same ID as a
     * ScrollView, so each layout must keep the type that its own binding expects.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView futureDate;

    @NonNull
    public final AppBarLayout futureDateAppBar;

    @NonNull
    public final LinearLayout futureRow;

    /**
     * Typed as a plain View, so any view class with the menu_futureShadow ID satisfies the lookup.
     */
    @NonNull
    public final View futureShadow;

    /**
     * Found through qr_fab. The menu items binding looks up the same ID as a FloatingActionButton
     * too.
     */
    @NonNull
    public final FloatingActionButton qrFab;

    @NonNull
    public final RecyclerView categoriesList;

    private RestaurantMenuCategoriesBinding(@NonNull FrameLayout rootView,
                                            @NonNull RelativeLayout contentLayout,
                                            @NonNull TextView futureDate,
                                            @NonNull AppBarLayout futureDateAppBar,
                                            @NonNull LinearLayout futureRow,
                                            @NonNull View futureShadow,
                                            @NonNull FloatingActionButton qrFab,
                                            @NonNull RecyclerView categoriesList) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.futureDate = futureDate;
        this.futureDateAppBar = futureDateAppBar;
        this.futureRow = futureRow;
        this.futureShadow = futureShadow;
        this.qrFab = qrFab;
        this.categoriesList = categoriesList;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantMenuCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RestaurantMenuCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's FrameLayout root. Attaching,
        // when requested, happens through addView on a parent that must not be null.
        View root = inflater.inflate(R.layout.restaurants_f_menu_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RestaurantMenuCategoriesBinding bind(@NonNull View rootView) {
        // id is set before each of the seven lookups. A break leaves it on the failing ID; for
        // example, a layout without menu_futureRow breaks after three successful lookups with id
        // equal to R.id.menu_futureRow.
        int id;
        missingId:
        {
            id = R.id.content_ui;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.menu_futureDate;
            TextView futureDate = ViewBindings.findChildViewById(rootView, id);
            if (futureDate == null) {
                break missingId;
            }

            id = R.id.menu_futureDateAppBar;
            AppBarLayout futureDateAppBar = ViewBindings.findChildViewById(rootView, id);
            if (futureDateAppBar == null) {
                break missingId;
            }

            id = R.id.menu_futureRow;
            LinearLayout futureRow = ViewBindings.findChildViewById(rootView, id);
            if (futureRow == null) {
                break missingId;
            }

            id = R.id.menu_futureShadow;
            // findChildViewById returns the View as found, with no narrowing cast, so only absence
            // can make this step fail.
            View futureShadow = ViewBindings.findChildViewById(rootView, id);
            if (futureShadow == null) {
                break missingId;
            }

            id = R.id.qr_fab;
            FloatingActionButton qrFab = ViewBindings.findChildViewById(rootView, id);
            if (qrFab == null) {
                break missingId;
            }

            id = R.id.restaurant_menu_categories_list;
            RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
            if (categoriesList == null) {
                break missingId;
            }

            // Every child has been found by now. The root is cast to FrameLayout last, and a root
            // of another type throws ClassCastException here.
            return new RestaurantMenuCategoriesBinding((FrameLayout) rootView, contentLayout, futureDate,
                                                       futureDateAppBar, futureRow, futureShadow, qrFab,
                                                       categoriesList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name of the failing ID, so the
        // error tells which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
