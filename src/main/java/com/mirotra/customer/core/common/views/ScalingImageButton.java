/*
 * An ImageButton that shrinks to 96% scale over 200 ms when pressed and returns to 100% on
 * release, cancel or an outside touch. Disabled buttons and other actions get only the normal
 * touch handling.
 */
package com.mirotra.customer.core.common.views;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Copy of {@link ScalingButton} but serves for image buttons
 */
public class ScalingImageButton extends ImageButton {

    public ScalingImageButton(Context context) {
        super(context);
    }

    public ScalingImageButton(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public ScalingImageButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //Don't want this to affect disabled buttons
        if (!this.isEnabled()) return super.onTouchEvent(event);

        // Only press and release actions get past the branches below. Moves and other actions
        // return early without starting an animator.
        boolean buttonDown = false;

        // on touch scale it to 96%.
        if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
            buttonDown = true;
        } else if ((event.getAction() == MotionEvent.ACTION_UP)
                || (event.getAction() == MotionEvent.ACTION_CANCEL)
                || (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
            buttonDown = false;
        } else {
            return super.onTouchEvent(event);
        }

        float scale = buttonDown ? 0.96f : 1.0f;

        // Each qualifying event starts a new animator from the current scale. A quick tap
        // therefore animates back up from a partly shrunk state.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", scale),
                PropertyValuesHolder.ofFloat("scaleY", scale));

        animator.setDuration(200);
        animator.start();

        // The touch is always passed to the superclass, so clicks and the pressed state work as
        // usual.
        return super.onTouchEvent(event);
    }
}
