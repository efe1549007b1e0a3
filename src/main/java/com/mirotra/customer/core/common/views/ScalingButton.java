/*
 * A Button that shrinks to 96% scale over 200 ms on touch down and returns to full size on up,
 * cancel or outside. Other actions, and every touch on a disabled button, go straight to the
 * normal handling with no animation.
 */
package com.mirotra.customer.core.common.views;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class ScalingButton extends Button {

    public ScalingButton(Context context) {
        super(context);
    }

    public ScalingButton(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public ScalingButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //Don't want this to affect disabled buttons
        if (!this.isEnabled()) return super.onTouchEvent(event);

        // ACTION_MOVE and other actions take the else branch and return early, so the scale
        // changes only on press and release.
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

        // With one value per property, the animator starts from the current scale. A release
        // during the shrink therefore reverses from wherever the shrink has reached.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", scale),
                PropertyValuesHolder.ofFloat("scaleY", scale));

        animator.setDuration(200);
        animator.start();

        // The animation only changes how the button looks. The click and press result still comes
        // from the superclass.
        return super.onTouchEvent(event);
    }
}
