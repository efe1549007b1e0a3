package com.mirotra.customer.core.messages.views;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;

import com.mirotra.customer.core.common.helpers.ComposableView;
import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;

import l0.Applier;
import l0.ComposablesKt;
import l0.Composer;
import l0.ComposerKt;
import l0.CompositionLocalMap;
import l0.SkippableUpdater;
import l0.Updater;

import r1.LayoutKt;
import r1.MeasurePolicy;

import s.AnimatedVisibilityScope;

import t1.ComposeUiNode;

import w1.ColorResources_androidKt;
import w1.StringResources_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import x.Arrangement;
import x.ColumnKt;
import x.ColumnScopeInstance;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import y0.Alignment;
import y0.Modifier;

// Loading indicator laid out in a column inside AnimatedVisibility.
final class LoadingVisibilityContent extends Lambda implements Function3 {

    public static final LoadingVisibilityContent INSTANCE = new LoadingVisibilityContent();

    /**
     * The background is applied before fillMaxSize, so the window background covers the whole
     * area. This hides the content behind it while loading.
     */
    public final void render(AnimatedVisibilityScope $this$AnimatedVisibility, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(919286023, $changed, -1,
                    "com.mirotra.customer.core.messages.views.ComposableSingletons$ShowMessageViewKt.lambda-1.<anonymous> (ShowMessageView.kt:108)");
        }

        Modifier backgroundModifier = BackgroundKt.background(Modifier.Companion,
                ColorResources_androidKt.colorResource(R.color.window_background, $composer, 6), null, 2, null);
        Modifier sizedModifier = SizeKt.f(backgroundModifier, 0.0f, 1, null);
        Arrangement.Vertical arrangement = Arrangement.INSTANCE.b();
        Alignment.Horizontal alignment = Alignment.Companion.e();
        // Start and end group calls must stay balanced. There are three replaceable groups and one
        // node, closed in reverse order at the end.
        $composer.startReplaceableGroup(-483455358);
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, alignment, $composer, 54);
        $composer.startReplaceableGroup(-1323940314);
        int compoundKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        Function0 nodeFactory = companion.getConstructor();
        Function3 materializerOf = LayoutKt.materializerOf(sizedModifier);
        // Creating a layout node needs a UI applier. Any other applier is rejected before any node
        // is created.
        if (!($composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }

        $composer.startReusableNode();
        // A new node is created on first insertion. On recomposition the existing node is reused.
        if ($composer.getInserting()) {
            $composer.createNode(nodeFactory);
        } else {
            $composer.useNode();
        }

        Composer updater = Updater.a($composer);
        Updater.set(updater, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set(updater, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // The key hash is only pushed to the node when inserting or when it has changed, which
        // avoids redundant updates.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
            updater.updateRememberedValue(compoundKeyHash);
            updater.apply(compoundKeyHash, setCompositeKeyHash);
        }

        // The modifier is materialized after the measure policy and locals are set, and before the
        // children are emitted.
        materializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
        $composer.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;

        // Shows the localized loading text. The value 432 carries the changed flags for the three
        // arguments.
        ComposableView.INSTANCE.ProgressBar(StringResources_androidKt.stringResource(R.string.loading, $composer, 6),
                false, $composer, 432);
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        render((AnimatedVisibilityScope) object, (Composer) object2, ((Number) object3).intValue());
        return Unit.INSTANCE;
    }

    LoadingVisibilityContent() {
        super(3);
    }
}
