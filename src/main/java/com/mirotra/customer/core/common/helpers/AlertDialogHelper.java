/*
 * Builds the Compose pieces for alert dialogs through one shared instance: an OK button that sends
 * the activity a back press, an error dialog, styled error text and a delete confirmation dialog.
 * Error passes in ErrorButtonContent, which calls ButtonOk, and ErrorTextContent, which calls
 * ErrorText, as composable lambdas. ShowDeleteDialog passes in DeleteDialogButtons and
 * DeleteDialogText. Each method opens a restart group on the given Composer, emits its content,
 * closes the group and registers a lambda that reruns the same method with the same arguments when
 * that scope is recomposed. ErrorText and ShowDeleteDialog check their parameters through the
 * changed flags and may skip their body; ButtonOk and Error always run it.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.m_2;

import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.unit.TextUnitKt;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.l_2;
import f0.o1_2;

import m2.h_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class AlertDialogHelper {
    /**
     * The shared instance; the private constructor keeps it the only one, and ErrorButtonContent
     * and ErrorTextContent call back into ButtonOk and ErrorText through it.
     */
    public static final AlertDialogHelper INSTANCE = new AlertDialogHelper();

    private AlertDialogHelper() {
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Emits the OK button. A click runs ButtonOkBackAction, so the activity handles it as a back
     * press. The label comes from AlertDialogHelperKt.getOkButtonContent, and the colours are the
     * accent and text_primary_inverse resources. There is no changed-flag test, so the body runs
     * on every call.
     */
    public final void ButtonOk(Activity activity, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Opens the restart group that endRestartGroup closes further down; the two must stay
        // paired on every path through the method.
        Composer activeComposer = composer.startRestartGroup(-434949699);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-434949699, changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ButtonOk (AlertDialogHelperKt.kt:34)");
        }
        ButtonOkBackAction onBack = new ButtonOkBackAction(activity);
        Modifier fillModifier = m_2.h(Modifier.Companion, 0.0F, 1, null);
        // The one value 20 feeds the start and end arguments of j_2.l and also the
        // RoundedCornerShape the button is clipped to. 8 and 12 fill the other two arguments, and
        // 50 goes to m_2.i.
        float sidePadding = 20;
        float startPad = h_2.l(sidePadding);
        float endPad = h_2.l(sidePadding);
        l_2.a(onBack, m_2.i(ClipKt.clip(j_2.l(fillModifier, startPad, h_2.l(8), endPad, h_2.l(12)), b0.g_2.c(h_2.l(sidePadding))), h_2.l(50)), false, null, null, null, null, f0.j_2.a.a(ColorResources_androidKt.colorResource(R.color.accent, activeComposer, 6), ColorResources_androidKt.colorResource(R.color.text_primary_inverse, activeComposer, 6), 0L, 0L, activeComposer, f0.j_2.l << 12, 12), null, AlertDialogHelperKt.INSTANCE.getOkButtonContent(), activeComposer, 805306368, 380);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope updateScope = activeComposer.endRestartGroup();
        // When endRestartGroup returns a scope, the lambda registered on it lets Compose rerun
        // ButtonOk later with the same activity; a null scope gets no restart lambda.
        if (updateScope != null) {
            final class RecomposeButtonOk extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeButtonOk() {
                    super(2);
                }

                public final void content(Composer composer1, int i1) {
                    // ORs 1 into the original flags before updateChangedFlags, so the rerun is
                    // marked as forced rather than treated as a fresh call.
                    AlertDialogHelper.this.ButtonOk(activity, composer1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((Composer) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new RecomposeButtonOk());
        }
    }

    /**
     * Emits the error dialog through f0.f_2.a, with the window_background colour and a
     * RoundedCornerShape of 15. ErrorBackAction is the first argument, ErrorButtonContent and
     * ErrorTextContent are wrapped as composable lambdas, and getEmptyContent fills one slot. The
     * keys given to composableLambda equal the keys those two classes pass to traceEventStart. No
     * changed-flag test is made, so the body runs on every call.
     */
    public final void Error(Activity activity, String errorText, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        Composer activeComposer = composer.startRestartGroup(-2055811198);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2055811198, changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.Error (AlertDialogHelperKt.kt:61)");
        }
        long backgroundColor = ColorResources_androidKt.colorResource(R.color.window_background, activeComposer, 6);
        RoundedCornerShape shape = b0.g_2.c(h_2.l(15));
        ErrorBackAction backAction = new ErrorBackAction(activity);
        ComposableLambda composable1 = ComposableLambdaKt.composableLambda(activeComposer, 1741663290, true, new ErrorButtonContent(activity));
        kotlin.jvm.functions.Function2 content = AlertDialogHelperKt.INSTANCE.getEmptyContent();
        ComposableLambda composable2 = ComposableLambdaKt.composableLambda(activeComposer, 1212368310, true, new ErrorTextContent(errorText));
        Composer composerForCall = activeComposer;

        Composer scopeComposer = composerForCall;
        f0.f_2.a(backAction, (kotlin.jvm.functions.Function2) composable1, null, null, content, (kotlin.jvm.functions.Function2) composable2, shape, backgroundColor, 0L, null, scopeComposer, 221232, 780);
        Composer activeComposer1 = scopeComposer;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope updateScope = activeComposer1.endRestartGroup();
        if (updateScope != null) {
            final class RecomposeError extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeError() {
                    super(2);
                }

                public final void content(Composer composer, int i) {
                    // Reruns Error with the captured activity and errorText when this scope is
                    // invalidated.
                    AlertDialogHelper.this.Error(activity, errorText, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((Composer) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new RecomposeError());
        }
    }

    /**
     * Emits text through o1_2.b in the text_color colour. fontSize is converted with
     * TextUnitKt.getSp, padding goes through h_2.l and textAlign through k2.j_2.h. Each parameter
     * owns three bits of the flags, starting at bit 1, and the method fills in any slot the caller
     * left at zero.
     */
    public final void ErrorText(String text, int fontSize, int padding, int textAlign, Composer composer, int changed) {
        int flags = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Composer activeComposer = composer.startRestartGroup(-1250201306);
        // Slot 0 (mask 14) is checked only when the caller left it empty; 4 records a changed text
        // and 2 an unchanged one. The next three checks repeat this pattern shifted by three bits
        // each, with masks 112, 896 (the char literal) and 7168.
        if ((changed & 14) == 0) {
            flags |= activeComposer.changed(text) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            flags |= activeComposer.changed(fontSize) ? 32 : 16;
        }
        if ((changed & '\u0380') == 0) {
            flags |= activeComposer.changed(padding) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            flags |= activeComposer.changed(textAlign) ? 2048 : 1024;
        }
        Composer activeComposer1 = activeComposer;
        // Skip the body when no parameter changed and the composer allows skipping
        if ((flags & 5851) != 1170 || !activeComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1250201306, flags, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ErrorText (AlertDialogHelperKt.kt:50)");
            }
            // (flags & 14) passes text's slot on as it is. flags << 18, masked with 1879048192,
            // moves textAlign's bits 10-12 to bits 28-30, the slot of o1_2.b's tenth argument,
            // where the converted alignment is passed. The fontSize and padding bits are not
            // passed on.
            o1_2.b(text, androidx.compose.foundation.layout.j_2.i(Modifier.Companion, h_2.l(padding)), ColorResources_androidKt.colorResource(R.color.text_color, activeComposer1, 6), TextUnitKt.getSp(fontSize), null, null, null, 0L, null, k2.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, activeComposer1, (flags & 14) | (flags << 18 & 1879048192), 0, 130544);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and skipping is allowed, so the text emitted earlier is kept.
            activeComposer1.skipToGroupEnd();
        }
        ScopeUpdateScope updateScope = activeComposer1.endRestartGroup();
        if (updateScope != null) {
            final class RecomposeErrorText extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeErrorText() {
                    super(2);
                }

                public final void content(Composer composer, int i) {
                    // Reruns ErrorText with the same four captured values when the scope is
                    // invalidated.
                    AlertDialogHelper.this.ErrorText(text, fontSize, padding, textAlign, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((Composer) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new RecomposeErrorText());
        }
    }

    /**
     * Emits the delete confirmation through f0.f_2.b. DeleteDialogButtons supplies a cancel and a
     * confirm button, DeleteDialogText shows textTitle, and getAreYouSureContent fills another
     * slot. onConfirm and onCancel are compared with changedInstance, so only a different function
     * instance counts as changed. textTitle is compared with changed.
     */
    public final void ShowDeleteDialog(String textTitle, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm, kotlin.jvm.functions.Function0<kotlin.Unit> onCancel, Composer composer, int changed) {
        Composer activeComposer;
        int flags = changed;
        Intrinsics.checkNotNullParameter(textTitle, "textTitle");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Composer activeComposer2 = composer.startRestartGroup(-1389824427);
        if ((changed & 14) == 0) {
            flags |= activeComposer2.changed(textTitle) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            flags |= activeComposer2.changedInstance(onConfirm) ? 32 : 16;
        }
        if ((changed & '\u0380') == 0) {
            flags |= activeComposer2.changedInstance(onCancel) ? 256 : 128;
        }
        Composer activeComposer3 = activeComposer2;
        // The skip test covers three slots plus bit 0 (mask 731), and all-unchanged flags are
        // 2+16+128 = 146. Example: a new onConfirm instance sets 32 instead of 16, the masked
        // value becomes 130, and the dialog is emitted again.
        if ((flags & 731) != 146 || !activeComposer2.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                activeComposer = activeComposer2;
                ComposerKt.traceEventStart(-1389824427, flags, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog (AlertDialogHelperKt.kt:77)");
            } else {
                activeComposer = activeComposer2;
            }
            Modifier modifier = m_2.t(m_2.h(Modifier.Companion, 0.0F, 1, null), null, false, 3, null);
            long backgroundColor = ColorResources_androidKt.colorResource(R.color.window_background, activeComposer, 6);
            // The corner radius comes from the tag_corner_radius dimension, not the fixed 15 used
            // by Error.
            RoundedCornerShape shape = b0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.tag_corner_radius, activeComposer, 6));
            // This replaceable group wraps the remembered slot read below; it is closed right
            // after the cast and must stay balanced.
            activeComposer.startReplaceableGroup(914315335);
            // Recreate the dismiss action only when onCancel changed
            boolean cancelChanged = (flags & 896) == 256;
            Object rememberedValue = activeComposer.rememberedValue();
            // The onCancel slot reads 256 only when changedInstance reported a new instance, or
            // when the caller passed 256. On first composition the slot holds the empty marker, so
            // a DeleteConfirmAction wrapping onCancel is created then as well.
            if (cancelChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DeleteConfirmAction(onCancel);
                activeComposer.updateRememberedValue(rememberedValue);
            }
            // The remembered DeleteConfirmAction runs onCancel when invoked and goes in as the
            // first argument of f0.f_2.b.
            kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) rememberedValue;
            activeComposer.endReplaceableGroup();
            // The keys -1327826675 and 1464042315 match the keys that DeleteDialogButtons and
            // DeleteDialogText pass to traceEventStart.
            f0.f_2.b(onBack, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(activeComposer, -1327826675, true, new DeleteDialogButtons(onCancel, onConfirm)), modifier, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(activeComposer, 1464042315, true, new DeleteDialogText(textTitle)), AlertDialogHelperKt.INSTANCE.getAreYouSureContent(), shape, backgroundColor, 0L, null, activeComposer, 28080, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and skipping is allowed, so the earlier dialog output is kept; the
            // restart group is still closed below.
            activeComposer3.skipToGroupEnd();
        }
        ScopeUpdateScope updateScope = activeComposer3.endRestartGroup();
        if (updateScope != null) {
            final class RecomposeShowDeleteDialog extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeShowDeleteDialog() {
                    super(2);
                }

                public final void content(Composer composer, int i) {
                    // Reruns ShowDeleteDialog with the captured title and both callbacks when the
                    // scope is invalidated.
                    AlertDialogHelper.this.ShowDeleteDialog(textTitle, onConfirm, onCancel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((Composer) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new RecomposeShowDeleteDialog());
        }
    }
}
