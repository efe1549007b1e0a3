/*
 * Draws a column, centered on both axes, that holds a progress bar labeled with the loading
 * string, on a modifier built from the window background color. MessageViewComposables wraps it as
 * animatedContent under key 919286023. render emits the column's layout node by hand: it opens
 * replaceable groups, creates or reuses the node, and passes the measure policy, composition
 * locals and key hash to the node's setters. It then materializes the modifier and draws the
 * progress bar as the column's child. The AnimatedVisibility scope passed in is not read.
 */
package com.mirotra.customer.core.messages.views;

import com.mirotra.customer.core.common.helpers.ComposableView;
import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


// Loading indicator laid out in a column inside AnimatedVisibility.
final class LoadingVisibilityContent extends Lambda implements Function3 {

    public static final LoadingVisibilityContent INSTANCE = new LoadingVisibilityContent();

    public final void render(androidx.compose.animation.AnimatedVisibilityScope $this$AnimatedVisibility, androidx.compose.runtime.Composer $composer, int $changed) {
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(919286023, $changed, -1,
                    "com.mirotra.customer.core.messages.views.ComposableSingletons$ShowMessageViewKt.lambda-1.<anonymous> (ShowMessageView.kt:108)");
        }

        androidx.compose.ui.Modifier backgroundModifier = androidx.compose.foundation.c_2.b(androidx.compose.ui.Modifier.Companion,
                androidx.compose.ui.res.ColorResources_androidKt.colorResource(R.color.window_background, $composer, 6), null, 2, null);
        androidx.compose.ui.Modifier sizedModifier = androidx.compose.foundation.layout.m_2.f(backgroundModifier, 0.0f, 1, null);
        // Center arrangement with center-horizontal alignment makes the column place its child in
        // the middle on both axes.
        androidx.compose.foundation.layout.Arrangement.Vertical arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
        androidx.compose.ui.Alignment.Horizontal alignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
        // The groups and the node opened here and below are closed in reverse order at the end;
        // each start needs its matching end, or the composer's slot table falls out of step.
        $composer.startReplaceableGroup(-483455358);
        androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement, alignment, $composer, 54);
        $composer.startReplaceableGroup(-1323940314);
        int compoundKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        androidx.compose.runtime.CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
        androidx.compose.ui.node.ComposeUiNode.Companion companion = androidx.compose.ui.node.ComposeUiNode.Companion;
        Function0 nodeFactory = companion.getConstructor();
        Function3 materializerOf = androidx.compose.ui.layout.LayoutKt.materializerOf(sizedModifier);
        if (!($composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
        }

        $composer.startReusableNode();
        // On first composition a new layout node is created from the constructor; on recomposition
        // the existing node is reused.
        if ($composer.getInserting()) {
            $composer.createNode(nodeFactory);
        } else {
            $composer.useNode();
        }

        androidx.compose.runtime.Composer updater = l0.t3_2.a($composer);
        l0.t3_2.b(updater, measurePolicy, companion.getSetMeasurePolicy());
        l0.t3_2.b(updater, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // The key hash is written only when the node is new or its remembered hash differs, so an
        // unchanged hash is not applied again.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
            updater.updateRememberedValue(compoundKeyHash);
            updater.apply(compoundKeyHash, setCompositeKeyHash);
        }

        // The column's modifier is materialized for this node before its children are composed.
        materializerOf.invoke(l0.p2_2.a(l0.p2_2.b($composer)), $composer, 0);
        $composer.startReplaceableGroup(2058660585);
        androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;

        // The progress bar is the column's only child.
        ComposableView.INSTANCE.ProgressBar(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.loading, $composer, 6),
                false, $composer, 432);
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }

    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        render((androidx.compose.animation.AnimatedVisibilityScope) object, (androidx.compose.runtime.Composer) object2, ((Number) object3).intValue());
        return Unit.INSTANCE;
    }

    LoadingVisibilityContent() {
        super(3);
    }
}
