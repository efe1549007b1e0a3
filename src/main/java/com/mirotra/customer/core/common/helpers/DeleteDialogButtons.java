/*
 * Composable lambda for the delete dialog's button row, built by ShowDeleteDialog with its
 * onCancel and onConfirm. It emits a Row layout node, using SpaceBetween arrangement and top
 * alignment, that holds a cancel button, a Spacer and a confirm button. Each click callback is
 * remembered in its own replaceable group as a CancelClickHandler or ConfirmClickHandler. It is
 * rebuilt only when the composer reports that the wrapped function changed. The start calls for
 * groups and the node must be matched by end calls in reverse order.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.m_2;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.l_2;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.draw.ClipKt;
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
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import l0.p2_2;
import l0.t3_2;

import m2.h_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


final class DeleteDialogButtons extends Lambda implements kotlin.jvm.functions.Function2 {
    final Function0<kotlin.Unit> $onCancel;
    final Function0<kotlin.Unit> $onConfirm;

    DeleteDialogButtons(Function0<kotlin.Unit> onCancel, Function0<kotlin.Unit> onConfirm) {
        super(2);
        this.$onCancel = onCancel;
        this.$onConfirm = onConfirm;
    }

    public final void content(Composer $composer, int $changed) {
        // When the bits under mask 11 equal 2 and the composer allows skipping, the row emitted
        // earlier is kept and none of the groups below are opened.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1327826675, $changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog.<anonymous> (AlertDialogHelperKt.kt:121)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fillModifier = m_2.h(modifierCompanion, 0.0F, 1, null);
            float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, $composer, 6);
            Modifier rowModifier = j_2.m(fillModifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, $composer, 6), 0.0F, dimensionResource, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, $composer, 6), 2, null);
            Arrangement.HorizontalOrVertical arrangement = Arrangement.INSTANCE.getSpaceBetween();
            Function0<kotlin.Unit> cancelAction = this.$onCancel;
            Function0<kotlin.Unit> confirmAction = this.$onConfirm;
            // Opens the outermost group of the inlined Row; it is the last one closed, after the
            // node and the inner groups.
            $composer.startReplaceableGroup(693286680);
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getTop(), $composer, 6);
            $composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.getConstructor();
            Function3 skippableUpdate = LayoutKt.modifierMaterializerOf(rowModifier);
            // Emitting a node needs an Applier; without one invalidApplier is called before
            // anything is created.
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            // Create the row node when inserting, otherwise reuse the existing one
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Composer updater = t3_2.a($composer);
            t3_2.b(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            t3_2.b(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The composite key hash is written to the node only on first insertion or when the
            // remembered hash differs, so recompositions with the same hash do not apply it again.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            // Applies rowModifier to the node through the materializer built from it by
            // modifierMaterializerOf.
            skippableUpdate.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            $composer.startReplaceableGroup(347863237);
            // composer.changed compares the captured onCancel with the value stored in this slot.
            // A different value, or the empty marker on first composition, creates a new
            // CancelClickHandler and stores it, so later recompositions reuse that instance.
            boolean cancelChanged = $composer.changed(cancelAction);
            Object cancelRemembered = $composer.rememberedValue();
            if (cancelChanged || cancelRemembered == Composer.Companion.getEmpty()) {
                cancelRemembered = new CancelClickHandler(cancelAction);
                $composer.updateRememberedValue(cancelRemembered);
            }
            Function0 onCancelClick = (Function0) cancelRemembered;
            $composer.endReplaceableGroup();
            // The cancel button is clipped to a RoundedCornerShape of button_corner_radius. It
            // passes a literal 48 to m_2.i, while the confirm button passes the
            // height_button_dialog dimension, so changing that dimension leaves this button as it
            // is.
            Modifier cancelModifier = m_2.i(ClipKt.clip(x.j0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), b0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.button_corner_radius, $composer, 6))), h_2.l(48));
            f0.j_2 buttonDefaults = f0.j_2.a;
            long cancelColor = ColorResources_androidKt.colorResource(R.color.bg_cancel_btn, $composer, 6);
            int defaultsFlags = f0.j_2.l;
            // Only the first colour, bg_cancel_btn, is given and the other three are 0L; the
            // confirm button also sets text_primary_inverse.
            androidx.compose.material3.ButtonColors cancelColors = buttonDefaults.a(cancelColor, 0L, 0L, 0L, $composer, defaultsFlags << 12, 14);
            AlertDialogHelperKt singletons = AlertDialogHelperKt.INSTANCE;
            l_2.a(onCancelClick, cancelModifier, false, null, null, null, null, cancelColors, null, singletons.getCancelButtonContent(), $composer, 805306368, 380);
            // Spacer placed between the two buttons inside the row.
            SpacerKt.Spacer(m_2.p(modifierCompanion, h_2.l(8)), $composer, 6);
            $composer.startReplaceableGroup(347888934);
            // Same remember pattern as the cancel handler, but keyed on onConfirm and storing a
            // ConfirmClickHandler.
            boolean confirmChanged = $composer.changed(confirmAction);
            Object confirmRemembered = $composer.rememberedValue();
            if (confirmChanged || confirmRemembered == Composer.Companion.getEmpty()) {
                confirmRemembered = new ConfirmClickHandler(confirmAction);
                $composer.updateRememberedValue(confirmRemembered);
            }
            Function0 onConfirmClick = (Function0) confirmRemembered;
            $composer.endReplaceableGroup();
            // The confirm button uses accent and text_primary_inverse, the same pair ButtonOk
            // uses, with its label from getOkInverseButtonContent.
            l_2.a(onConfirmClick, m_2.i(ClipKt.clip(x.j0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), b0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.button_corner_radius, $composer, 6))), PrimitiveResources_androidKt.dimensionResource(R.dimen.height_button_dialog, $composer, 6)), false, null, null, null, null, buttonDefaults.a(ColorResources_androidKt.colorResource(R.color.accent, $composer, 6), ColorResources_androidKt.colorResource(R.color.text_primary_inverse, $composer, 6), 0L, 0L, $composer, defaultsFlags << 12, 12), null, singletons.getOkInverseButtonContent(), $composer, 805306368, 380);
            // Closes the content group, then the node, then the two layout groups, mirroring the
            // order in which they were opened above.
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        content((Composer) o, ((Number) o1).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
