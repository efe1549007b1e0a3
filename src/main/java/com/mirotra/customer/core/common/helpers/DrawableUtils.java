/*
 * Builds drawables from app resources: a ripple background with an optional circular mask, tinted
 * icons, and a tinted icon resized to a given pixel size. Resources are looked up through the
 * application rather than a caller's context, except for theme attributes. Each tinted variant
 * loads a fresh drawable and mutates it, so the tint stays off other drawables loaded from the
 * same resource. It then applies the tint with SRC_ATOP so only the icon's opaque pixels take the
 * color. getScaledTintedDrawable builds on the color-resource path and then replaces the bitmap.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

public class DrawableUtils {

    /**
     * Shared by every mask made in createCircleRipple, and its color is reset to opaque white on
     * each bounded call. The mask only needs an opaque shape, since RippleDrawable uses the mask's
     * alpha to clip the ripple.
     */
    private static final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static Drawable createCircleRipple(@ColorInt int rippleColor, boolean bounded) {
        // With no mask the ripple is drawn without bounds and spreads past the view. With the mask
        // below, it is clipped to an 18dp-radius circle centred in the view's bounds, whatever the
        // view's size.
        Drawable mask = null;
        if (bounded) {
            circlePaint.setColor(0xFFFFFFFF);
            mask = new Drawable() {
                @Override
                public void draw(Canvas canvas) {
                    Rect bounds = getBounds();
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), ResourceUtils.dpToPx(18), circlePaint);
                }

                @Override
                public void setAlpha(int alpha) {
                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {
                }

                @Override
                public int getOpacity() {
                    return 0;
                }
            };
        }
        // A single empty state set matches every view state, so the ripple has the same color
        // whether pressed, focused or otherwise.
        ColorStateList colorStateList =
                new ColorStateList(new int[][]{
                        new int[]{}
                }, new int[]{
                        rippleColor
                });
        // No content layer is passed, so only the ripple itself is ever drawn.
        Drawable rippleDrawable = new RippleDrawable(colorStateList, null, mask);
        return rippleDrawable;
    }

    @NonNull
    public static Drawable getThemedDrawable(int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(
                Application.getInstance().getResources(),
                resId,
                theme
        );
    }

    /**
     * Reads the attribute from the AppTheme style rather than from whatever theme the context
     * currently uses. It returns 0 when the attribute is absent or isn't a resource reference. The
     * TypedArray comes from a shared pool, so it is recycled before returning.
     */
    public static int resolveThemeResId(@NonNull Context context, @AttrRes int attrResId) {
        TypedArray a = context.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{ attrResId });
        int resId = a.getResourceId(0, 0);
        a.recycle();
        return resId;
    }

    @NonNull
    private static Drawable tintDrawableFromColorRes(int iconResource, @ColorRes int tintColor) {
        Resources res = Application.getInstance().getResources();
        Drawable d = ResourcesCompat.getDrawable(res, iconResource,null);
        // mutate gives this drawable its own state, so the tint set below does not show up on
        // other drawables from the same resource.
        d.mutate();
        Drawable d_wrapped = DrawableCompat.wrap(d);
        // SRC_ATOP keeps the icon's alpha and replaces its color, so transparent areas stay
        // transparent.
        DrawableCompat.setTintMode(d_wrapped, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(d_wrapped, res.getColor(tintColor));
        return d_wrapped;
    }

    @NonNull
    private static Drawable tintDrawable(@DrawableRes int iconResource, @ColorInt int color) {
        Drawable d = ResourcesCompat.getDrawable(Application.getInstance().getResources(), iconResource,null);
        d.mutate();
        Drawable d_wrapped = DrawableCompat.wrap(d);
        DrawableCompat.setTintMode(d_wrapped, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(d_wrapped, color);
        return d_wrapped;
    }

    @NonNull
    public static Drawable tintDrawableFromThemeAttr(@NonNull Context context, @DrawableRes int iconResource, @AttrRes int colorAttrResId) {
        // Resolves the theme attribute to a color int first, then takes the same load, mutate and
        // tint path as a color-int tint.
        int color = ResourceHelper.getThemeColor(context, colorAttrResId);
        return tintDrawable(iconResource, color);
    }

    @NonNull
    public static Drawable  getTintedDrawable(int iconResource, @ColorRes int tintColor) {
        return tintDrawableFromColorRes(iconResource, tintColor);
    }

    @NonNull
    public static Drawable getScaledTintedDrawable(int iconResource, @ColorRes int tintColor, int width, int height) {
        Drawable d = getTintedDrawable(iconResource, tintColor);
        // The cast holds only when the tinted drawable is a BitmapDrawable, so the icon resource
        // must be a bitmap rather than a vector or shape. The bitmap is then stretched to exactly
        // width by height pixels without filtering, regardless of its aspect ratio.
        Bitmap b = ((BitmapDrawable)d).getBitmap();
        // The scaled bitmap carries no tint of its own, so the tint is applied again to the
        // drawable built from it.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, width, height, false);
        Resources res = Application.getInstance().getResources();
        Drawable scaled = new BitmapDrawable(res, bitmapResized);
        DrawableCompat.setTintMode(scaled, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(scaled, res.getColor(tintColor));
        return scaled;
    }
}
