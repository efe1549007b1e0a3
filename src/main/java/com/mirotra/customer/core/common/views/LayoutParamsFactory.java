/*
 * Each factory converts sizes with getSize and margins with ResourceUtils.dpToPx before building
 * FrameLayout or LinearLayout params, and setMargins applies the same margin conversion to a
 * view's existing params. The params are always new objects, so callers may change them freely.
 */
package com.mirotra.customer.core.common.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mirotra.customer.core.common.utils.ResourceUtils;

/**
 * Builds layout params from sizes and margins given in dp. MATCH_PARENT and WRAP_CONTENT (the
 * negative values) are passed through unchanged.
 */
public class LayoutParamsFactory {

    private static int getSize(float size) {
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so any negative value is kept as it is. For
        // example, 16 becomes dpToPx(16) and -2 stays -2.
        return (int) (size < 0 ? size : ResourceUtils.dpToPx(size));
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height) {
        // An int width goes through the float getSize, so MATCH_PARENT still arrives as -1.
        return new FrameLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
        // Margins are converted directly, so a negative margin is scaled as dp and is not passed
        // through.
        params.setMargins(ResourceUtils.dpToPx(leftMargin), ResourceUtils.dpToPx(topMargin), ResourceUtils.dpToPx(rightMargin), ResourceUtils.dpToPx(bottomMargin));
        return params;
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize(width), getSize(height));
        // LinearLayout.LayoutParams has no gravity constructor, so gravity is set on the field.
        params.gravity = gravity;
        return params;
    }

    /**
     * Sets the margins on the view's current params; a view whose params carry no margins is left
     * as it is.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // FrameLayout and LinearLayout params are MarginLayoutParams; plain
        // ViewGroup.LayoutParams, or null, skip the update.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(ResourceUtils.dpToPx(left), ResourceUtils.dpToPx(top), ResourceUtils.dpToPx(right), ResourceUtils.dpToPx(bottom));
            // Setting the params again makes the view request a layout, so the new margins take
            // effect.
            view.setLayoutParams(params);
        }
    }
}
