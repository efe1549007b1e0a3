/*
 * Picasso calls onSuccess or onError once loading into the image view ends, and this callback only
 * toggles the placeholder's visibility.
 */
package com.mirotra.customer.core.common.misc;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Picasso callback that hides the placeholder view (the first letter of the name) once the image
 * has loaded, and shows it again when loading fails.
 */
public class ImageTarget implements Callback {

    /**
     * May be null, and then both callbacks do nothing.
     */
    private final View placeholder;

    public ImageTarget(View placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void onSuccess() {
        if (placeholder != null) {
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            placeholder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(Exception e) {
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
        }
    }
}
