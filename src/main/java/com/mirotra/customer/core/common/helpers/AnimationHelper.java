/*
 * Static helpers that animate Android views and switch their visibility. fadeIn and fadeOut use
 * the new_fade_in and new_fade_out animation resources, and the WithAnimation variants take any
 * animation resource id. Showing sets VISIBLE when the animation starts, and hiding sets GONE when
 * it ends. The optional rx Action0 callback runs from the same listener. The last two methods
 * animate a TextView while replacing its text, and start an animated vector drawable in an
 * ImageView.
 */
package com.mirotra.customer.core.common.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.yumasoft.ypos.itsushi.customer.R;

import rx.functions.Action0;

public class AnimationHelper {

    public static void fadeIn(final View view, final Action0 callback) {
        // Runs only for a view that is not yet VISIBLE or still has an animation attached; an idle
        // visible view is left as it is and the callback is never called. Here the callback fires
        // when the animation starts, not when it ends.
        if (view.getVisibility() != View.VISIBLE || view.getAnimation() != null) {
            final Animation animationFadeIn = AnimationUtils.loadAnimation(view.getContext(), R.anim.new_fade_in);
            animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                    view.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.call();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                }
            });
            view.startAnimation(animationFadeIn);
        }
    }

    public static void fadeInWithAnimation(final View view, final Action0 callback, int animationId) {
        // Same guard as fadeIn, but the callback waits for onAnimationEnd, so callers can rely on
        // the fade having finished.
        if (view.getVisibility() != View.VISIBLE || view.getAnimation() != null) {
            final Animation animationFadeIn = AnimationUtils.loadAnimation(view.getContext(), animationId);
            animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (callback != null) {
                        callback.call();
                    }
                }
            });
            view.startAnimation(animationFadeIn);
        }
    }

    public static void fadeOut(final View view, final Action0 callback) {
        // Clears any running animation before the guard. If the view then still reports no
        // animation and is already GONE, nothing is animated and the callback is never called.
        view.clearAnimation();
        if (view.getVisibility() != View.GONE || view.getAnimation() != null) {
            final Animation animationFadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.new_fade_out);
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // GONE is set only once the animation ends, so the view stays visible while it
                    // fades.
                    view.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.call();
                    }

                }
            });
            view.startAnimation(animationFadeOut);
        }
    }

    public static void fadeOutWithAnimation(final View view, final Action0 callback, int animationId) {
        // Same flow as fadeOut, but the animation resource is chosen by the caller.
        view.clearAnimation();
        if (view.getVisibility() != View.GONE || view.getAnimation() != null) {
            final Animation animationFadeOut = AnimationUtils.loadAnimation(view.getContext(), animationId);
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    view.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.call();
                    }
                }
            });
            view.startAnimation(animationFadeOut);
        }
    }

    public static void setAnimatedText(TextView view, int animationId, int resId) {
        // The animation starts first and the text is replaced right away, with the string resolved
        // from resId through the view's context.
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animationId));
        view.setText(view.getContext().getString(resId));
    }

    public static void setAnimatedImage(int resId, ImageView view) {
        AnimatedVectorDrawableCompat animatedDrawable =
                AnimatedVectorDrawableCompat.create(
                        view.getContext(),
                        resId);
        // create can return null; the image is then left unchanged and the failure is only logged
        // as a NullPointerException.
        if (animatedDrawable != null) {
            view.setImageDrawable(animatedDrawable);
            animatedDrawable.start();
        } else {
            Logger.logException(new NullPointerException("animated drawable null"));
        }
    }
}
