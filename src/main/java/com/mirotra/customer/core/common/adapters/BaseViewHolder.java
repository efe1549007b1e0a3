package com.mirotra.customer.core.common.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Base class for view holders
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Called from the constructor, so subclass overrides run before their own field
        // initializers and constructor bodies; fields assigned here must not have initializers, or
        // those would overwrite them.
        onInitViews();
    }

    /**
     * Helper method for finding views in the item view
     *
     * @param res View resource id
     * @param <T> View type
     * @return View instance
     */
    protected <T extends View> T findView(int res) {
        // Returns null when the id is not in this item layout.
        return itemView.findViewById(res);
    }

    /**
     * Set click listener on view
     *
     * @param res      View resource id
     * @param listener Click listener
     */
    protected void setClickListenerById(int res, View.OnClickListener listener) {
        setClickListener(itemView.findViewById(res), listener);
    }

    /**
     * Set click listener on view
     *
     * @param view     view
     * @param listener Click listener
     */
    protected void setClickListener(View view, View.OnClickListener listener) {
        // Throws NullPointerException if the view was not found.
        view.setOnClickListener(listener);
    }

    /**
     * Called on init with this view holder, you should initialize views here
     */
    protected void onInitViews() {
    }

    /**
     * Disable click on view by id
     *
     * @param id id of view
     */
    protected void disableClickById(int id) {
        disableClick(itemView.findViewById(id));
    }

    /**
     * Disable click on view
     *
     * @param view view
     */
    protected void disableClick(View view) {
        // Setting a listener makes the view clickable again, so clickable is cleared after the
        // listener is removed.
        setClickListener(view, null);
        view.setClickable(false);
    }
}
