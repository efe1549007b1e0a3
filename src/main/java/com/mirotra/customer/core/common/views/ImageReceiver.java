/*
 * Keeps a target ImageView and a fade choice, and on each setImage call builds a Picasso request
 * through ImageUrlHelper and loads it into that view.
 */
package com.mirotra.customer.core.common.views;

import android.widget.ImageView;

import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.squareup.picasso.RequestCreator;

/**
 * Loads a server image into the view a photo is opened from, so the photo viewer finds the picture
 * already loaded; fade selects Picasso's fade-in.
 */
public class ImageReceiver {

    private final ImageView imageView;
    private final boolean fade;

    public ImageReceiver(ImageView imageView, boolean fade) {
        this.imageView = imageView;
        this.fade = fade;
    }

    /**
     * crop picks the cropped image, otherwise the scaled one; size is in dp when isDp is set and
     * in pixels otherwise.
     */
    public void setImage(String imageId, boolean crop, int size, boolean isDp) {
        // Both helpers take the same id, size and unit flag; only the cropping differs.
        RequestCreator request = crop
                ? ImageUrlHelper.getCroppedImageApprox(imageId, size, isDp)
                : ImageUrlHelper.getScaledImage(imageId, size, isDp);
        if (!fade) {
            // Picasso fades in by default, so the flag only has to act when it is false.
            request.noFade();
        }
        // Picasso cancels any earlier request still pending for this view.
        request.into(imageView);
    }
}
