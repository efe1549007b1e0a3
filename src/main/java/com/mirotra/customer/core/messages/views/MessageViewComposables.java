/*
 * Holds the two shared composable lambdas for the message view, wrapping LoadingVisibilityContent
 * and EmptyTextContent; the getters return the same static instances.
 */
package com.mirotra.customer.core.messages.views;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MessageViewComposables {

    public static final MessageViewComposables INSTANCE = new MessageViewComposables();

    /**
     * Each key matches the one passed to traceEventStart in the wrapped body.
     */
    public static Function3 animatedContent =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(919286023, false, LoadingVisibilityContent.INSTANCE);

    public static Function2 textContent =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1237441592, false, EmptyTextContent.INSTANCE);

    public final Function3 getAnimatedContent() {
        return animatedContent;
    }

    public final Function2 getTextContent() {
        return textContent;
    }
}
