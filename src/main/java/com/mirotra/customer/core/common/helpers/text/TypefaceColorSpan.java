/*
 * Span that replaces the paint's typeface and optionally its color, and fakes any bold or italic
 * that the previous typeface had but the new one lacks. Applying it in both the measure and the
 * draw pass keeps measured widths in line with what is drawn.
 */
package com.mirotra.customer.core.common.helpers.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceColorSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final int color;

    /**
     * Create a new span that applies Typeface {@code typeface} to text and Color {@code defaultColor}
     * ({@link Integer#MAX_VALUE} keeps the current color).
     */
    public TypefaceColorSpan(Typeface typeface, int defaultColor) {
        this.typeface = typeface;
        this.color = defaultColor;
    }

    private void applyStyle(Paint paint) {
        final Typeface oldTypeface = paint.getTypeface();
        final int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        // Style bits present before but missing from the new typeface. Example: an old BOLD_ITALIC
        // (3) with a NORMAL (0) typeface gives 3, so both fake bold and the skew are set.
        final int fakeStyle = oldStyle & (~typeface.getStyle());
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
        // Integer.MAX_VALUE is the sentinel that leaves the paint's color as it is.
        if (color != Integer.MAX_VALUE) {
            paint.setColor(color);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyStyle(tp);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint);
    }
}
