/*
 * A ViewPager that stops intercepting touch events while a fake drag runs, so the fake drag and
 * child views are not interrupted by it. At other times interception works as usual.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Doesn't intercept touch events while a fake drag is in progress
 */
public class FakeDraggedViewPager extends ViewPager {

    public FakeDraggedViewPager(Context context) {
        super(context);
    }

    public FakeDraggedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isFakeDragging()) {
            return super.onInterceptTouchEvent(event);
        }
        // During a fake drag, returning false leaves the touch stream to the children.
        return false;
    }
}
