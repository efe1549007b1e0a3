/*
 * A CollapsingToolbarLayout whose measured height is always 9/16 of its measured width, whatever
 * height the parent allows.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A {@link CollapsingToolbarLayout} which maintains a 16:9 width:height ratio
 * based on a specified width.
 */

public class SixteenToNineCollapsingToolbar extends CollapsingToolbarLayout {

    public SixteenToNineCollapsingToolbar(Context context) {
        super(context);
    }

    public SixteenToNineCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenToNineCollapsingToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures first, including the children with the original specs. Only this view's
        // own height is replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = getMeasuredWidth();

        // 9/16 = 0.5625
        int height = Math.round(originalWidth * 0.5625f);

        setMeasuredDimension(originalWidth, height);
    }
}
