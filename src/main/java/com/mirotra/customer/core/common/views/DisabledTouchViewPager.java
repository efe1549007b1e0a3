/*
 * A ViewPager that ignores all touch and drag input, so pages change only from code. It also
 * passes its width to the superclass reduced by the page margin.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager which ignores touch events and reports its width
 * reduced by the page margin.
 */
public class DisabledTouchViewPager extends ViewPager {

    public DisabledTouchViewPager(Context context) {
        super(context);
    }

    public DisabledTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 1080 px width with a 40 px page margin reaches ViewPager as 1040 px. The old
        // width is reduced the same way.
        super.onSizeChanged(w - getPageMargin(), h, oldw - getPageMargin(), oldh);
    }
}
