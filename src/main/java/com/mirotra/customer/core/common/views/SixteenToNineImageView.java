/*
 * An image view whose measured height is always 9/16 of its measured width. The height spec from
 * the parent is ignored.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An {@link AppCompatImageView} which maintains a 16:9 width:height ratio
 * based on a specified width.
 */
public class SixteenToNineImageView extends AppCompatImageView {

    public SixteenToNineImageView(Context context) {
        super(context);
    }

    public SixteenToNineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenToNineImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first to find the width. The height it computed is then discarded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = getMeasuredWidth();

        // 9/16 = 0.5625
        int height = Math.round(originalWidth * 0.5625f);

        setMeasuredDimension(originalWidth, height);
    }
}
