/*
 * Draws a loading state inside an AnimatedVisibility block. It is a column centred vertically and
 * horizontally, whose modifier combines the window_background colour through c_2.b and m_2.f, and
 * it holds a ProgressBar labelled with the loading_webview_process string. The single INSTANCE is
 * shared through ComposableSingletons, and invoke takes the visibility scope, the composer and the
 * change flags.
 */
package com.mirotra.customer.core.payment.fragments;

import androidx.compose.foundation.c_2;
import androidx.compose.foundation.layout.m_2;

import com.mirotra.customer.core.common.helpers.ComposableView;
import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;

import androidx.compose.ui.Alignment;
import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import l0.p2_2;
import l0.t3_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


final class LoadingContent extends Lambda implements Function3 {
    public static final LoadingContent INSTANCE = new LoadingContent();

    LoadingContent() {
        super(3);
    }

    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Unboxes the generic arguments and delegates to the typed overload, and always returns
        // Unit.
        invoke((AnimatedVisibilityScope) scopeArg, (Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(AnimatedVisibilityScope scope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1814504979, changed, -1, "com.mirotra.customer.core.payment.fragments.ComposableSingletons$WebViewAddCardFragmentKt.lambda-1.<anonymous> (WebViewAddCardFragment.kt:110)");
        }
        Modifier composed = m_2.f(c_2.b(Modifier.Companion, ColorResources_androidKt.colorResource(R.color.window_background, composer, 6), null, 2, null), 0.0f, 1, null);
        Arrangement.HorizontalOrVertical verticalArrangement = Arrangement.INSTANCE.getCenter();
        Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
        // This opens the outer group keyed -483455358, and the layout group keyed -1323940314
        // follows. Both are closed at the end in reverse order after endNode, so every start added
        // here needs its matching end in the same order.
        composer.startReplaceableGroup(-483455358);
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 54);
        composer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
        kotlin.jvm.functions.Function0 factory = uiNode.getConstructor();
        Function3 content = LayoutKt.modifierMaterializerOf(composed);
        if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        // On the first composition (inserting), a new node is built from the ComposeUiNode
        // constructor. Later compositions reuse the existing node and only update its properties.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        Composer updater = t3_2.a(composer);
        t3_2.b(updater, measurePolicy, uiNode.getSetMeasurePolicy());
        t3_2.b(updater, localMap, uiNode.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 setHash = uiNode.getSetCompositeKeyHash();
        // The composite key hash is written only when inserting or when it differs from the
        // remembered value, so an unchanged hash causes no node update.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setHash);
        }
        // Applies the materialized modifier to the node before the column content is emitted.
        content.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        // The ProgressBar is the column's only child, and its label is read from resources on each
        // composition.
        ComposableView.INSTANCE.ProgressBar(StringResources_androidKt.stringResource(R.string.loading_webview_process, composer, 6), false, composer, 432);
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
