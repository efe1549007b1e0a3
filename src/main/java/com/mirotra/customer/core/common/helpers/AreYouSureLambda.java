/*
 * Shows the are_you_sure string inside a Box layout node that is set up by hand on the Composer.
 * drawContent opens nested groups, creates or reuses the node, and pushes the measure policy,
 * composition locals and key hash into it. It then runs the modifier materializer and the text
 * call, and closes everything in reverse order. invoke adapts the generic two-argument call to
 * drawContent.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.foundation.layout.m_2;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import k2.j_2;

import l0.p2_2;
import l0.t3_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


final class AreYouSureLambda extends Lambda implements kotlin.jvm.functions.Function2 {
    public static final AreYouSureLambda INSTANCE = new AreYouSureLambda();

    AreYouSureLambda() {
        super(2);
    }

    public final void drawContent(Composer $composer, int $changed) {
        // When the masked $changed bits equal 2 and the composer reports skipping, the whole body
        // is bypassed through skipToGroupEnd.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // Each traceEventStart is guarded by the same check as the traceEventEnd at the bottom, so
        // events are emitted as a pair.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(712493162, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-5.<anonymous> (AlertDialogHelperKt.kt:100)");
        }
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Modifier boxModifier = m_2.h(modifierCompanion, 0.0f, 1, null);
        // The three startReplaceableGroup calls and startReusableNode must be matched, in reverse
        // order, by the endReplaceableGroup and endNode calls at the bottom. Dropping or
        // reordering one leaves the composer's group stack unbalanced.
        $composer.startReplaceableGroup(733328855);
        // Uses top-start alignment, with propagation of minimum constraints turned off by the
        // false argument.
        MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, $composer, 0);
        $composer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 nodeFactory = nodeCompanion.getConstructor();
        Function3 boxContent = LayoutKt.modifierMaterializerOf(boxModifier);
        if (!($composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer.startReusableNode();
        // On first composition a new node is built from the ComposeUiNode constructor; on
        // recomposition the existing node is reused.
        if ($composer.getInserting()) {
            $composer.createNode(nodeFactory);
        } else {
            $composer.useNode();
        }
        Composer updater = t3_2.a($composer);
        t3_2.b(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
        t3_2.b(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 block = nodeCompanion.getSetCompositeKeyHash();
        // The key hash is pushed to the node only on insertion or when it differs from the
        // remembered value, so an unchanged hash is not reapplied.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, block);
        }
        // Runs after the node's setters and before the replaceable group holding the text call.
        boxContent.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
        $composer.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        // The call receives the are_you_sure string, the text_color color, padding_base_side
        // passed twice, and a 16 sp size handed to z1.g0_2.a.
        o1_2.b(StringResources_androidKt.stringResource(R.string.are_you_sure, $composer, 6), androidx.compose.foundation.layout.j_2.m(m_2.h(modifierCompanion, 0.0f, 1, null), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, $composer, 6), 0.0f, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, $composer, 6), 0.0f, 10, null), ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L, 0, false, 0, 0, null, z1.g0_2.a(0L, TextUnitKt.getSp(16), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null), $composer, 0, 1572864, 65016);
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Unboxes the composer and the changed flags, and returns Unit.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        drawContent((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
