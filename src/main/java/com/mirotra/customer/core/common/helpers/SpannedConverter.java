/*
 * Converts an Android Spanned into a Compose AnnotatedString. The plain text is copied first, then
 * each supported span found over the whole text is added as a style covering the same start and
 * end offsets. Alignment spans become paragraph styles, while bold and italic style spans,
 * underline spans and foreground colour spans become character styles. Any other span type is
 * skipped.
 */
package com.mirotra.customer.core.common.helpers;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.compose.ui.graphics.ColorKt;

import e2.n_2;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontWeight;

import k2.j_2;
import k2.l_2;

import m2.v_2;

import kotlin.jvm.internal.Intrinsics;

import z1.s_2;
import z1.z_2;

/**
 * Конвертация Spanned в AnnotatedString
 */
public final class SpannedConverter {

    /**
     * Single shared instance; the constructor is private.
     */
    public final static SpannedConverter INSTANCE = new SpannedConverter();
    private static final int ZERO = 0;

    private SpannedConverter() {
    }

    /**
     * Конвертировать в AnnotatedString
     */
    public AnnotatedString fromSpanned(Spanned spanned) {
        // Throws a NullPointerException at once for a null input rather than failing later inside
        // toString.
        Intrinsics.checkNotNullParameter(spanned, "<this>");
        AnnotatedString.Builder builder = new AnnotatedString.Builder();
        // Appending the whole text before adding styles keeps the span offsets taken from spanned
        // valid as offsets into the builder.
        builder.append(spanned.toString());

        // Asking for Object over the range 0 to length returns every span attached to the text.
        // Styles are added in the order getSpans reports them.
        Object[] spans = spanned.getSpans(ZERO, spanned.length(), Object.class);
        Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");

        for (Object span : spans) {
            // Start and end are used as they are, so a bold span over characters 2 to 5 styles
            // exactly characters 2 to 5 of the result.
            int nextSpanStartIndex = spanned.getSpanStart(span);
            int nextSpanEndIndex = spanned.getSpanEnd(span);

            if (span instanceof AlignmentSpan) {
                Layout.Alignment alignment = ((AlignmentSpan) span).getAlignment();
                // An alignment span with no alignment adds nothing.
                if (alignment == null) {
                    continue;
                }
                // The three cases differ only in their first argument; the remaining arguments are
                // the same in each.
                switch (alignment) {
                    case ALIGN_NORMAL:
                        //Начало строки. Под основное направление выравнивание для текста.
                        builder.addStyle(s_2.a(j_2.b.f(), l_2.b.a(), v_2.b.a(), androidx.compose.ui.text.style.TextIndent.Companion.getNone(), null, null, ZERO, ZERO, null, 496, null),
                                  nextSpanStartIndex, nextSpanEndIndex);
                        break;
                    case ALIGN_CENTER:
                        //Центровой выравнивание.
                        builder.addStyle(s_2.a(j_2.b.a(), l_2.b.a(), v_2.b.a(), androidx.compose.ui.text.style.TextIndent.Companion.getNone(), null, null, ZERO, ZERO, null, 496, null),
                                  nextSpanStartIndex, nextSpanEndIndex);
                        break;
                    case ALIGN_OPPOSITE:
                        //Обратная сторона направления линии. для выравнивания текста.
                        builder.addStyle(s_2.a(j_2.b.b(), l_2.b.a(), v_2.b.a(), androidx.compose.ui.text.style.TextIndent.Companion.getNone(), null, null, ZERO, ZERO, null, 496, null),
                                  nextSpanStartIndex, nextSpanEndIndex);
                        break;
                }
            } else if (span instanceof StyleSpan) {
                int style = ((StyleSpan) span).getStyle();
                // NORMAL, or any other style value without a case, adds nothing. Bold-italic adds
                // a single style carrying both the bold weight and italic.
                switch (style) {
                    case Typeface.BOLD_ITALIC:
                        builder.addStyle(z_2.a(0L, 0L, FontWeight.Companion.getBold(), n_2.c(n_2.b.a()), null, null,
                                          null, 0L, null, null, null,
                                          0L, null, null, null, null, 65523, null),
                                  nextSpanStartIndex, nextSpanEndIndex);
                        break;
                    case Typeface.BOLD:
                        builder.addStyle(z_2.a(0L, 0L, FontWeight.Companion.getBold(), null, null, null, null,
                                          0L, null, null, null,
                                          0L, null, null, null, null, 65531, null),
                                  nextSpanStartIndex, nextSpanEndIndex);
                        break;
                    case Typeface.ITALIC:
                        builder.addStyle(z_2.a(0L, 0L, null, n_2.c(n_2.b.a()), null, null, null,
                                          0L, null, null, null,
                                          0L, null, null, null, null, 65527, null),
                                  nextSpanStartIndex, nextSpanEndIndex);
                        break;
                }
            } else if (span instanceof UnderlineSpan) {
                builder.addStyle(z_2.a(0L, 0L, null, null, null, null, null,
                                  0L, null, null, null, 0L,
                                  androidx.compose.ui.text.style.TextDecoration.Companion.getUnderline(), null, null, null, 61439, null),
                          nextSpanStartIndex, nextSpanEndIndex);
            } else if (span instanceof ForegroundColorSpan) {
                ForegroundColorSpan colorSpan = (ForegroundColorSpan) span;
                // ColorKt.Color turns the span's packed ARGB int into a Compose colour value,
                // keeping its alpha.
                long textColor = ColorKt.Color(colorSpan.getForegroundColor());
                builder.addStyle(z_2.a(textColor, 0L, null, null, null,
                                  null, null, 0L, null, null,
                                  null, 0L, null, null, null, null, 65534, null),
                          nextSpanStartIndex,
                          nextSpanEndIndex);
            }
        }

        return builder.toAnnotatedString();
    }
}
