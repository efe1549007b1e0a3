/*
 * Gives typed access to the five required views of the item_list layout: a CardView root with two
 * image views and three text views. The inflate overloads inflate the layout and pass the view to
 * bind. bind looks up each child, throws on the first missing one, and only then casts the root to
 * CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#item_list}.
 * Provides type-safe access to the views in that layout.
 */
public final class ItemListBinding {
    private final CardView rootView;

    public final ImageView itemImage;

    public final TextView itemPlaceholder;

    public final TextView priceItem;

    public final ImageView removeItem;

    public final TextView titleItem;

    /**
     * Private; only bind calls it, after every view has been found, so no field of a built binding
     * is null.
     */
    private ItemListBinding(CardView rootView, ImageView itemImage, TextView itemPlaceholder,
            TextView priceItem, ImageView removeItem, TextView titleItem) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemPlaceholder = itemPlaceholder;
        this.priceItem = priceItem;
        this.removeItem = removeItem;
        this.titleItem = titleItem;
    }

    public View getRoot() {
        return getRootView();
    }

    public CardView getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static ItemListBinding bind(final View rootView) {
        // Lookups follow the constructor's parameter order. If the image and placeholder are found
        // but price_item is absent, bind throws at that check, and removeItem and titleItem are
        // never searched.
        final ImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.item_image);
        if (itemImage == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.item_image);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView itemPlaceholder = ViewBindings.findChildViewById(rootView, R.id.item_placeholder);
        if (itemPlaceholder == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.item_placeholder);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView priceItem = ViewBindings.findChildViewById(rootView, R.id.price_item);
        if (priceItem == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.price_item);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final ImageView removeItem = ViewBindings.findChildViewById(rootView, R.id.remove_item);
        if (removeItem == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.remove_item);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView titleItem = ViewBindings.findChildViewById(rootView, R.id.title_item);
        if (titleItem == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.title_item);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Views are passed by position and several share a type, so two TextView arguments in the
        // wrong order would still compile yet bind each field to the other's view.
        return new ItemListBinding((CardView) rootView, itemImage, itemPlaceholder, priceItem, removeItem, titleItem);
    }

    /** Inflates the layout and binds a new instance. */
    public static ItemListBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no parent-based layout params.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is then called on it.
        View view = inflater.inflate(R.layout.item_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ItemListBinding.bind(view);
    }
}
