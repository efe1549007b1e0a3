/*
 * View binding for a store card whose root is a CardView holding four TextViews and a
 * SixteenToNineImageView. bind looks up the five children in a fixed order and throws
 * NullPointerException naming the first id it cannot find. The inflate overloads inflate the
 * layout without attaching it, add it to the parent if asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class HomeScreenStoresItemBinding {
    public final TextView distance;
    public final TextView nearestStore;
    public final TextView openedStores;
    public final TextView ourAddress;
    private final CardView rootView;
    public final SixteenToNineImageView storesImage;

    private HomeScreenStoresItemBinding(CardView rootView, TextView distance, TextView nearestStore, TextView openedStores, TextView ourAddress, SixteenToNineImageView storesImage) {
        this.rootView = rootView;
        this.distance = distance;
        this.nearestStore = nearestStore;
        this.openedStores = openedStores;
        this.ourAddress = ourAddress;
        this.storesImage = storesImage;
    }

    public static HomeScreenStoresItemBinding bind(View view) {
        // i is updated before each lookup, so after a failed lookup it still holds that child's id
        // for the message.
        int i = R.id.homescreen_distance;
        TextView distance = (TextView) ViewBindings.findChildViewById(view, R.id.homescreen_distance);
        if (distance != null) {
            i = R.id.homescreen_nearest_store;
            TextView nearestStore = (TextView) ViewBindings.findChildViewById(view, R.id.homescreen_nearest_store);
            if (nearestStore != null) {
                i = R.id.homescreen_opened_stores;
                TextView openedStores = (TextView) ViewBindings.findChildViewById(view, R.id.homescreen_opened_stores);
                if (openedStores != null) {
                    i = R.id.homescreen_our_address;
                    TextView ourAddress = (TextView) ViewBindings.findChildViewById(view, R.id.homescreen_our_address);
                    if (ourAddress != null) {
                        i = R.id.homescreen_stores_image;
                        SixteenToNineImageView storesImage = (SixteenToNineImageView) ViewBindings.findChildViewById(view, R.id.homescreen_stores_image);
                        if (storesImage != null) {
                            // The root is cast to CardView only after all five children are found,
                            // so a root of another type fails here with ClassCastException.
                            return new HomeScreenStoresItemBinding((CardView) view, distance, nearestStore, openedStores, ourAddress, storesImage);
                        }
                    }
                }
            }
        }
        // Example: if homescreen_opened_stores is missing, the first two lookups succeed and the
        // message names R.id.homescreen_opened_stores.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HomeScreenStoresItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HomeScreenStoresItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the card itself. The parent is still used for
        // layout parameters and must not be null when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.home_screen_stores_li, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * getRoot and getRootView return the same card; getRoot exposes it as a plain View.
     */
    public View getRoot() {
        return this.rootView;
    }

    public CardView getRootView() {
        return this.rootView;
    }
}
