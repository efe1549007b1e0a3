/*
 * Static helpers for Android views. They inflate map balloons for stores and delivery zones, delay
 * a click listener, reset transforms and animate a TextView between collapsed and full height. The
 * null-checking setters for visibility, enabled state, text and outlines ignore a null view
 * instead of throwing.
 */
package com.mirotra.customer.core.common.misc;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.MapStoreMarker;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone;
import com.yumasoft.ypos.itsushi.customer.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

public final class ViewUtils {
    public static View createMapBalloon(Context context, MapStoreMarker data) {
        final View balloon = LayoutInflater.from(context).inflate(R.layout.yandex_map_balloon, null, false);
        TextView tvStoreName = (TextView) balloon.findViewById(R.id.store_name);
        TextView tvStoreAddress = (TextView) balloon.findViewById(R.id.store_address);

        // Each line is hidden with GONE when its text is null or empty, so missing fields leave no
        // blank rows.
        if (CodecUtils.isNullOrEmpty(data.getName())) {
            tvStoreName.setVisibility(View.GONE);
        } else {
            tvStoreName.setText(data.getName());
        }
        if (CodecUtils.isNullOrEmpty(data.getAddress())) {
            tvStoreAddress.setVisibility(View.GONE);
        } else {
            tvStoreAddress.setText(data.getAddress());
        }

        return balloon;
    }

    public static View createDeliveryZoneBalloon(Context context, DeliveryZone data, AvailableCurrency currency, boolean withPadding) {
        final View deliveryZoneBalloon = LayoutInflater.from(context).inflate(R.layout.yandex_map_balloon_delivery_zone, null, false);
        TextView tvZoneName = (TextView) deliveryZoneBalloon.findViewById(R.id.store_name);
        TextView tvDeliveryCost = (TextView) deliveryZoneBalloon.findViewById(R.id.delivery_price);
        TextView tvDeliveryMinSum = (TextView) deliveryZoneBalloon.findViewById(R.id.min_sum_for_delivery);
        TextView tvDeliveryHintToFree = (TextView) deliveryZoneBalloon.findViewById(R.id.sum_for_free_delivery);
        TextView tvDeliveryNote = (TextView) deliveryZoneBalloon.findViewById(R.id.delivery_note);
        ImageView ivBalloonClose = (ImageView) deliveryZoneBalloon.findViewById(R.id.close_balloon);

        // Counts rows for the bottom padding: a base of 5 plus one each for a shown name, delivery
        // charge, minimum sum and free-delivery hint. Example: with all four shown, height is 9,
        // so the padding is 9 × 20 = 180 dp.
        int height = 5;
        // The listener receives the close icon itself, so a click hides only that icon.
        ivBalloonClose.setOnClickListener(view -> ViewUtils.hideView(view));

        tvDeliveryNote.setText(R.string.delivery_note);

        if (CodecUtils.isNullOrEmpty(data.getName())) {
            tvZoneName.setVisibility(View.GONE);
        } else {
            tvZoneName.setText(data.getName());
            ++height;
        }
        if (data.getMin() != null) {
            // An in-range zone shows the free-delivery text without adding to height. A paid
            // charge is formatted from getMin.
            if (data.isInRange()) {
                tvDeliveryCost.setText(context.getString(R.string.free_delivery));
            } else {
                tvDeliveryCost.setText(context.getString(R.string.delivery_charge, DisplayFormatHelper.formatCurrency(data.getMin(), currency, true)));
                ++height;
            }
        } else {
            tvDeliveryCost.setVisibility(View.GONE);
        }

        // A zero or negative getMax hides the minimum-sum row.
        if (data.getMax() != null && data.getMax().compareTo(BigDecimal.ZERO) > 0) {
            tvDeliveryMinSum.setText(context.getString(R.string.minimum_sum_for_delivery, DisplayFormatHelper.formatCurrency(data.getMax(), currency, true)));
            ++height;
        } else {
            tvDeliveryMinSum.setVisibility(View.GONE);
        }

        // Not shown for free delivery or for amounts of 10000 and above
        if (!data.isInRange() && data.getAmount() != null && data.getAmount().compareTo(BigDecimal.ZERO) > 0 && data.getAmount().compareTo(BigDecimal.valueOf(10000)) < 0) {
            // Example: an out-of-range zone with an amount of 500 shows this row, while 0 or 10000
            // hides it.
            tvDeliveryHintToFree.setText(context.getString(R.string.sum_for_free_delivery, DisplayFormatHelper.formatCurrency(data.getAmount(), currency, true)));
            ++height;
        } else {
            tvDeliveryHintToFree.setVisibility(View.GONE);
        }

        if (withPadding) {
            // The dp value is converted to pixels through ApiClients.dpToPx and applied only to
            // the bottom edge.
            deliveryZoneBalloon.setPadding(0, 0, 0, (int) ApiClients.dpToPx(context, height * 20));
        }

        return deliveryZoneBalloon;
    }

    public static void setDelayedClickListener(final View view, final View.OnClickListener listener) {
        // The old listener is cleared at once, so clicks during the next second do nothing. The
        // new one is attached after 1000 ms on the UI handler.
        view.setOnClickListener(null);
        final WeakReference<View> weakReference = new WeakReference<>(view);
        Application.uiHandler.postDelayed(() -> dispatchClickListener(weakReference, view, listener), 1000); // 1 second delay
    }

    public static void resetAnimation(View toAnimate) {
        ViewCompat.setAlpha(toAnimate, 1.0f);
        ViewCompat.setScaleY(toAnimate, 1.0f);
        ViewCompat.setScaleX(toAnimate, 1.0f);
        ViewCompat.setTranslationY(toAnimate, 0.0f);
        ViewCompat.setTranslationX(toAnimate, 0.0f);
        ViewCompat.setRotation(toAnimate, 0.0f);
        ViewCompat.setRotationY(toAnimate, 0.0f);
        ViewCompat.setRotationX(toAnimate, 0.0f);
        // The pivot goes to the center of the measured size, so an unmeasured view gets 0,0.
        ViewCompat.setPivotY(toAnimate, toAnimate.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(toAnimate, toAnimate.getMeasuredWidth() / 2);
        // Clears the interpolator and start delay left on the view's property animator, so later
        // animations start from defaults.
        ViewCompat.animate(toAnimate).setInterpolator(null).setStartDelay(0);
    }

    @SuppressLint("Range")
    public static void animateMaxLines(TextView tv, int maxLines) {
        // Text with fewer lines than maxLines is left as it is.
        if (tv.getLineCount() < maxLines)
        {
            return;
        }

        // if no line limit is set - collapse the TextView to maxLines
        // otherwise - expand the TextView to the height of its full text
        if (tv.getMaxLines() == -1) {
            tv.setMaxLines(maxLines);
            tv.setLines(maxLines);
            // Animates the maxLines property from the current line count down to the limit over
            // 200 ms.
            ObjectAnimator animation = ObjectAnimator.ofInt(tv, "maxLines", tv.getLineCount(), tv.getMaxLines());
            animation.setDuration(200).start();
        } else {
            int[] heights = new int[2];
            heights[0] = tv.getMeasuredHeight();
            // Pins the current height first, so the view does not jump to full size before the
            // animation starts.
            tv.setHeight(heights[0]);
            tv.setMaxLines(tv.getLineCount());
            // Measures at the current width, fixed, with unbounded height to find the height of
            // the full text. That height is the animation's end value.
            tv.measure(View.MeasureSpec.makeMeasureSpec(tv.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
            heights[1] = tv.getMeasuredHeight();
            ObjectAnimator animation = ObjectAnimator.ofInt(tv, "height", heights);
            animation.setDuration(250).start();
        }
    }

    public static View createRefrigeratorView(Context context, boolean needOpen) {
        View doorRefrigeratorView;
        // needOpen picks the opened-door layout; otherwise the check-state layout is used.
        int layoutId= needOpen ? R.layout.state_door_refrigerator_opened : R.layout.check_state_door_refrigerator;
        doorRefrigeratorView = LayoutInflater.from(context).inflate(layoutId, null, false);
        // Gives full width and wrapped height, as LinearLayout params.
        doorRefrigeratorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return doorRefrigeratorView;
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private static void dispatchClickListener(WeakReference<View> weakReference, View view, View.OnClickListener listener) {
        // Verify that the WeakReference is still valid.
        if (weakReference.get() != null) {
            // Sets the listener only while the weak reference still resolves; otherwise the
            // listener is dropped.
            view.setOnClickListener(listener);
        }
    }

    public static void bringToFront(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view with no parent is left untouched.
        if (parent != null) {
            parent.removeView(view);
            // Adding at the end puts the view last in drawing order, which is over its siblings.
            parent.addView(view);
        }
    }

    public static void setBottomMargin(View view, int bottomMargin) {
        // The cast requires FrameLayout params; any other type throws ClassCastException.
        // setLayoutParams runs only when the margin changes, which avoids a needless layout
        // request.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void enableView(View view) {
        if (view != null) {
            view.setEnabled(true);
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setGone(View view) {
        setVisibility(view, View.GONE);
    }

    public static void hideButtons(List<Button> buttons) {
        for (Button button : buttons) {
            button.setVisibility(View.GONE);
        }
    }

    public static void setInvisible(View view) {
        setVisibility(view, View.INVISIBLE);
    }

    public static void setRoundedOutline(View view, final int width, final int height, boolean onlyIfNotSet) {
        if (view != null) {
            // When onlyIfNotSet is true, an existing outline provider is kept. When it is false,
            // the provider is always replaced.
            if (!onlyIfNotSet || view.getOutlineProvider() == null) {
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // Width and height are in dp and are converted to pixels each time the
                        // outline is queried. The oval sits at the view's top-left corner.
                        int w = (int) ApiClients.dpToPx(view.getContext(), width);
                        int h = (int) ApiClients.dpToPx(view.getContext(), height);
                        outline.setOval(0, 0, w, h);
                    }
                });
            }
        }
    }

    public static void setRoundedOutlineSquare(View view, final int size, boolean onlyIfNotSet) {
        // Equal width and height make the oval a circle.
        setRoundedOutline(view, size, size, onlyIfNotSet);
    }

    public static void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setVisibility(View view, int toSet) {
        // Null views are ignored. setGone, setInvisible and setVisible all go through here.
        if (view != null) {
            view.setVisibility(toSet);
        }
    }

    public static void setVisible(View view) {
        setVisibility(view, View.VISIBLE);
    }
}
