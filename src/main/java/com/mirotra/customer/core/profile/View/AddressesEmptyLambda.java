/*
 * Draws the list item for an empty address list. It is a single Box node with centered content
 * whose only child is the addresses_empty string, drawn with the theme's bodyLarge style and the
 * hint color. The Box is built by hand: remember a measure policy, create or reuse the node, set
 * its properties, then run the content. All of this sits inside nested replaceable groups that
 * must close in the reverse order they were opened. AddressesButtonComposables wraps the single
 * instance once, and every composition reuses it.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// List item shown when there are no addresses.
final class AddressesEmptyLambda extends Lambda<Unit> implements Function3<LazyItemScope, Composer, Integer, Unit> {
    /**
     * The class holds no fields, so this one instance serves every call.
     */
    public static final AddressesEmptyLambda INSTANCE = new AddressesEmptyLambda();

    AddressesEmptyLambda() {
        // Arity 3 matches the receiver scope, composer and change flags that Function3 passes in.
        super(3);
    }

    @Override
    public Unit invoke(LazyItemScope lazyItemScope, Composer composer, Integer num) {
        // Generic bridge: it unboxes the flags, delegates to the typed overload and returns Unit
        // as Function3 requires.
        invoke(lazyItemScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope $this$item, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // 81 is 0b1010001 and 16 is 0b0010000. When the masked flags equal 16 and the composer
        // reports skipping, the earlier output is kept and nothing below runs.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Trace key -1290230657 is the same key given to composableLambdaInstance in
            // AddressesButtonComposables, so trace events match that lambda.
            ComposerKt.traceEventStart(-1290230657, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$AddressesButtonViewKt.lambda-1.<anonymous> (AddressesButtonView.kt:185)");
        }
        Modifier boxModifier = androidx.compose.foundation.layout.m_2.f(Modifier.Companion, 0.0f, 1, null);
        Alignment contentAlignment = androidx.compose.ui.Alignment.Companion.getCenter();
        $composer.startReplaceableGroup(733328855);
        // The measure policy is remembered for center alignment, with false passed as the
        // propagate-minimum-constraints flag.
        MeasurePolicy measurePolicyRememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, $composer, 6);
        $composer.startReplaceableGroup(-1323940314);
        int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        Function0 constructor = companion.getConstructor();
        Function3 functionModifierMaterializerOf = LayoutKt.modifierMaterializerOf(boxModifier);
        // The node calls that follow need an Applier; invalidApplier is raised otherwise.
        if (!($composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer.startReusableNode();
        // A new node is created only while inserting for the first time; on recomposition the
        // existing node is reused.
        if ($composer.getInserting()) {
            $composer.createNode(constructor);
        } else {
            $composer.useNode();
        }
        Composer updaterComposer = l0.t3_2.a($composer);
        l0.t3_2.b(updaterComposer, measurePolicyRememberBoxMeasurePolicy, companion.getSetMeasurePolicy());
        l0.t3_2.b(updaterComposer, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // The composite key hash is written only on insertion, or when it differs from the
        // remembered one, so an unchanged hash causes no node update.
        if (updaterComposer.getInserting() || !Intrinsics.areEqual(updaterComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
            updaterComposer.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
            updaterComposer.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
        }
        functionModifierMaterializerOf.invoke(l0.p2_2.a(l0.p2_2.b($composer)), $composer, 0);
        $composer.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
        String emptyText = StringResources_androidKt.stringResource(R.string.addresses_empty, $composer, 6);
        TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getBodyLarge();
        j0.l1_2.a(emptyText, null, ColorResources_androidKt.colorResource(R.color.text_color_hint, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0, 65530);
        // These four closes mirror the opens in reverse: first the content group, then the node,
        // then the key-hash group, then the Box group opened with 733328855.
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
