/*
 * Builds styled text by appending pieces to one SpannableStringBuilder while a stack of open span
 * entries records where each span began. closeSpan pops the newest entry and applies its span from
 * that start to the current end, so spans nest like brackets. build() closes whatever is still
 * open and returns the same underlying builder rather than a copy.
 */
package com.mirotra.customer.core.common.helpers.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A wrapper class for {@link SpannableStringBuilder} that makes it more convenient to use
 */
public class SpannableTextBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Stack of spans waiting for closeSpan; each entry holds the text length at the moment
     * openSpan was called.
     */
    private final Deque<SpanEntry> openSpans = new ArrayDeque<SpanEntry>();

    public SpannableTextBuilder append(char c) {
        builder.append(c);
        return this;
    }

    public SpannableTextBuilder append(int i) {
        builder.append(String.valueOf(i));
        return this;
    }

    public SpannableTextBuilder append(CharSequence s) {
        builder.append(s);
        return this;
    }

    public SpannableTextBuilder append(String s) {
        builder.append(s);
        return this;
    }

    public SpannableStringBuilder build() {
        while (!openSpans.isEmpty()) {
            closeSpan();
        }

        return builder;
    }

    public boolean isEmpty() {
        return builder.length() == 0;
    }

    public int length() {
        // Goes through build(), so asking for the length also closes every span still open;
        // isEmpty reads the builder directly and leaves them open.
        return build().length();
    }

    /**
     * Closes the most recently opened span
     */
    public SpannableTextBuilder closeSpan() {
        // ArrayDeque throws NoSuchElementException when no span is open. INCLUSIVE_EXCLUSIVE lets
        // text later inserted at the span's start join it, but not text inserted at its end.
        // Example: openSpan at length 3, append "abc", then closeSpan covers 3 to 6.
        final SpanEntry spanEntry = openSpans.removeLast();
        builder.setSpan(spanEntry.span, spanEntry.start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Starts new span with provided span object
     * The span will extend until you call {@link #closeSpan()}
     */
    public SpannableTextBuilder openSpan(Object span) {
        openSpans.addLast(new SpanEntry(builder.length(), span));
        return this;
    }

    private static final class SpanEntry {
        final int start;
        final Object span;

        public SpanEntry(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
