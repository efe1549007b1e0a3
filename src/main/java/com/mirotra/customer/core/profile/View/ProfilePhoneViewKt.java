/*
 * Builds one profile line for a phone value as Compose UI: a spacer, a horizontal row holding the
 * caller's icon painter, a narrow spacer and the text, then a trailing spacer. The row is
 * assembled by hand. Groups are opened, a layout node is created or reused, and its measure
 * policy, composition locals and key hash are set. The children are emitted and the groups are
 * closed in the reverse order they were opened. Once the restart group ends, a lambda that
 * re-calls the function with the same arguments is registered so the runtime can recompose it
 * alone.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.SpacerKt;
import l0.p2_2;
import l0.t3_2;

import kotlin.jvm.internal.Intrinsics;

public final class ProfilePhoneViewKt {
    public static final void ProfileItemPhone(Painter icon, String text, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(text, "text");
        // The restart group opened here must be closed by endRestartGroup below; every nested
        // group in between has to be balanced first or the composer's slot table gets out of step.
        Composer groupComposer = composer.startRestartGroup(1267943822);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1267943822, changed, -1, "com.mirotra.customer.core.profile.View.ProfileItemPhone (ProfilePhoneView.kt:21)");
        }
        Modifier.Companion modifier = Modifier.Companion;
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.i(modifier, m2.h_2.l(2)), groupComposer, 6);
        Modifier rowModifier = androidx.compose.foundation.layout.j_2.k(androidx.compose.foundation.layout.m_2.h(modifier, 0.0f, 1, null), 0.0f, m2.h_2.l(6), 1, null);
        Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
        groupComposer.startReplaceableGroup(693286680);
        // A start arrangement with centered vertical alignment gives the row's measure policy.
        MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, groupComposer, 48);
        groupComposer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0);
        CompositionLocalMap localMap = groupComposer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
        kotlin.jvm.functions.Function0 nodeFactory = uiNode.getConstructor();
        kotlin.jvm.functions.Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
        // Emitting a layout node only works with an Applier, so any other applier fails through
        // invalidApplier before a node is touched.
        if (!(groupComposer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        groupComposer.startReusableNode();
        // On first composition a fresh node comes from the ComposeUiNode constructor; on later
        // passes the existing node at this slot is reused.
        if (groupComposer.getInserting()) {
            groupComposer.createNode(nodeFactory);
        } else {
            groupComposer.useNode();
        }
        Composer updater = t3_2.a(groupComposer);
        t3_2.b(updater, measurePolicy, uiNode.getSetMeasurePolicy());
        t3_2.b(updater, localMap, uiNode.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
        // The key hash is pushed into the node only when inserting or when it differs from the
        // remembered value, so an unchanged hash skips the setter on recomposition.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setCompositeKeyHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(groupComposer)), groupComposer, 0);
        groupComposer.startReplaceableGroup(2058660585);
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        j0.a0_2.a(icon, null, androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(24)), ColorResources_androidKt.colorResource(R.color.icon_color_primary, groupComposer, 6), groupComposer, 440, 0);
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.p(modifier, m2.h_2.l(2)), groupComposer, 6);
        // The 1.0f weight lets the text fill whatever width the icon and spacer leave. The flag
        // expression moves text's change bits into the callee's first slot, since text is argument
        // 1 there: with changed = 48 (bits 4 to 6 set for text), 48 >> 3 = 6 and 6 & 14 = 6.
        l1_2.a(text, androidx.compose.foundation.layout.j_2.m(x.j0_2.b(rowScope, modifier, 1.0f, false, 2, null), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, groupComposer, 6), 0.0f, 0.0f, 0.0f, 14, null), ColorResources_androidKt.colorResource(R.color.text_color, groupComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, groupComposer, (changed >> 3) & 14, 0, 131064);
        // These closes mirror the opens in reverse: the content group, the reusable node, then the
        // two replaceable groups opened before it.
        groupComposer.endReplaceableGroup();
        groupComposer.endNode();
        groupComposer.endReplaceableGroup();
        groupComposer.endReplaceableGroup();
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.i(modifier, m2.h_2.l(4)), groupComposer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            // Re-invokes this composable when the scope is recomposed
            final class Recompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                Recompose() {
                    super(2);
                }

                public final void recompose(Composer nestedComposer, int nestedChanged) {
                    // OR-ing 1 into the flags sets the force bit, so the re-run composes its body
                    // even if the arguments look unchanged.
                    ProfilePhoneViewKt.ProfileItemPhone(icon, text, nestedComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    recompose((Composer) composerArg, ((Number) changedArg).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.updateScope(new Recompose());
        }
    }

}
