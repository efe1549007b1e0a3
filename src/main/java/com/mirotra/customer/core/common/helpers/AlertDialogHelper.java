package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.m_2;

import b0.f_2;

import b1.e_2;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.l_2;
import f0.o1_2;

import l0.d2_2;
import l0.k_2;
import l0.n2_2;
import l0.n_2;

import m2.h_2;
import m2.w_2;

import t0.a_2;
import t0.c_2;

import w1.b_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import y0.g_2;

/**
 * Holds composable dialog helpers; each method takes the current composer and a change-flag int,
 * and re-registers itself for recomposition with the same arguments.
 */
public final class AlertDialogHelper {
    public static final AlertDialogHelper INSTANCE = new AlertDialogHelper();

    private AlertDialogHelper() {
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Full-width pill button that calls back on the activity; rounded by 20 dp with 20 dp side, 8
     * dp top and 12 dp bottom padding, 50 dp tall.
     */
    public final void ButtonOk(Activity activity, k_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        k_2 activeComposer = composer.o(-434949699);
        if (n_2.G()) {
            n_2.S(-434949699, changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ButtonOk (AlertDialogHelperKt.kt:34)");
        }
        ButtonOkBackAction onBack = new ButtonOkBackAction(activity);
        g_2 fillModifier = m_2.h(g_2.a_5, 0.0F, 1, null);
        float sidePadding = 20;
        float startPad = h_2.l(sidePadding);
        float endPad = h_2.l(sidePadding);
        l_2.a(onBack, m_2.i(e_2.a(j_2.l(fillModifier, startPad, h_2.l(8), endPad, h_2.l(12)), b0.g_2.c(h_2.l(sidePadding))), h_2.l(50)), false, null, null, null, null, f0.j_2.a.a(b_2.a(R.color.accent, activeComposer, 6), b_2.a(R.color.text_primary_inverse, activeComposer, 6), 0L, 0L, activeComposer, f0.j_2.l << 12, 12), null, AlertDialogHelperKt.INSTANCE.getOkButtonContent(), activeComposer, 805306368, 380);
        if (n_2.G()) {
            n_2.R();
        }
        // A null scope means nothing can trigger recomposition of this call, so no restart lambda
        // is registered.
        n2_2 updateScope = activeComposer.x();
        if (updateScope != null) {
            final class RecomposeButtonOk extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeButtonOk() {
                    super(2);
                }

                public final void content(k_2 composer1, int i1) {
                    // Bit 1 is forced on so the restarted call is treated as a forced
                    // recomposition, not a fresh one.
                    AlertDialogHelper.this.ButtonOk(activity, composer1, d2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((k_2) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.a(new RecomposeButtonOk());
        }
    }

    /**
     * Shows a dialog with the given error text and a single OK button that goes back in the
     * activity; dismissing also goes back.
     */
    public final void Error(Activity activity, String errorText, k_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        k_2 activeComposer = composer.o(-2055811198);
        if (n_2.G()) {
            n_2.S(-2055811198, changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.Error (AlertDialogHelperKt.kt:61)");
        }
        long backgroundColor = b_2.a(R.color.window_background, activeComposer, 6);
        f_2 shape = b0.g_2.c(h_2.l(15));
        ErrorBackAction backAction = new ErrorBackAction(activity);
        // The key passed here must stay equal to the one traced inside ErrorButtonContent so the
        // stored lambda is reused across recompositions.
        a_2 composable1 = c_2.b(activeComposer, 1741663290, true, new ErrorButtonContent(activity));
        kotlin.jvm.functions.Function2 content = AlertDialogHelperKt.INSTANCE.getEmptyContent();
        a_2 composable2 = c_2.b(activeComposer, 1212368310, true, new ErrorTextContent(errorText));
        k_2 composerForCall = activeComposer;

        k_2 scopeComposer = composerForCall;
        f0.f_2.a(backAction, composable1, null, null, content, composable2, shape, backgroundColor, 0L, null, scopeComposer, 221232, 780);
        k_2 activeComposer1 = scopeComposer;
        if (n_2.G()) {
            n_2.R();
        }
        n2_2 updateScope = activeComposer1.x();
        if (updateScope != null) {
            final class RecomposeError extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeError() {
                    super(2);
                }

                public final void content(k_2 composer, int i) {
                    AlertDialogHelper.this.Error(activity, errorText, composer, d2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((k_2) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.a(new RecomposeError());
        }
    }

    /**
     * Each parameter owns three flag bits: text 0-2, fontSize 3-5, padding 6-8, textAlign 9-11. A
     * low value of 2 in a group means unchanged, 4 means changed.
     */
    public final void ErrorText(String text, int fontSize, int padding, int textAlign, k_2 composer, int changed) {
        int flags = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        k_2 activeComposer = composer.o(-1250201306);
        // Only probes the composer when the caller left this parameter's bits at zero, i.e. its
        // stability is unknown.
        if ((changed & 14) == 0) {
            flags |= activeComposer.Q(text) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            flags |= activeComposer.h(fontSize) ? 32 : 16;
        }
        if ((changed & '\u0380') == 0) {
            flags |= activeComposer.h(padding) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            flags |= activeComposer.h(textAlign) ? 2048 : 1024;
        }
        k_2 activeComposer1 = activeComposer;
        // Skip the body when no parameter changed and the composer allows skipping
        if ((flags & 5851) != 1170 || !activeComposer.r()) {
            if (n_2.G()) {
                n_2.S(-1250201306, flags, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ErrorText (AlertDialogHelperKt.kt:50)");
            }
            // The text flags pass through unchanged, and textAlign's bits are shifted up 18 to the
            // slot Text expects.
            o1_2.b(text, androidx.compose.foundation.layout.j_2.i(g_2.a_5, h_2.l(padding)), b_2.a(R.color.text_color, activeComposer1, 6), w_2.f(fontSize), null, null, null, 0L, null, k2.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, activeComposer1, (flags & 14) | (flags << 18 & 1879048192), 0, 130544);
            if (n_2.G()) {
                n_2.R();
            }
        } else {
            activeComposer1.A();
        }
        n2_2 updateScope = activeComposer1.x();
        if (updateScope != null) {
            final class RecomposeErrorText extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeErrorText() {
                    super(2);
                }

                public final void content(k_2 composer, int i) {
                    AlertDialogHelper.this.ErrorText(text, fontSize, padding, textAlign, composer, d2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((k_2) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.a(new RecomposeErrorText());
        }
    }

    /**
     * Confirmation dialog with cancel and confirm buttons; the title is the body text and
     * dismissing runs onCancel, not onConfirm.
     */
    public final void ShowDeleteDialog(String textTitle, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm, kotlin.jvm.functions.Function0<kotlin.Unit> onCancel, k_2 composer, int changed) {
        k_2 activeComposer;
        int flags = changed;
        Intrinsics.checkNotNullParameter(textTitle, "textTitle");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        k_2 activeComposer2 = composer.o(-1389824427);
        if ((changed & 14) == 0) {
            flags |= activeComposer2.Q(textTitle) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            flags |= activeComposer2.k(onConfirm) ? 32 : 16;
        }
        if ((changed & '\u0380') == 0) {
            flags |= activeComposer2.k(onCancel) ? 256 : 128;
        }
        k_2 activeComposer3 = activeComposer2;
        // 146 is the "unchanged" pattern for the three parameters (2+16+128).
        if ((flags & 731) != 146 || !activeComposer2.r()) {
            if (n_2.G()) {
                activeComposer = activeComposer2;
                n_2.S(-1389824427, flags, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog (AlertDialogHelperKt.kt:77)");
            } else {
                activeComposer = activeComposer2;
            }
            g_2 modifier = m_2.t(m_2.h(g_2.a_5, 0.0F, 1, null), null, false, 3, null);
            long backgroundColor = b_2.a(R.color.window_background, activeComposer, 6);
            f_2 shape = b0.g_2.c(w1.f_2.a(R.dimen.tag_corner_radius, activeComposer, 6));
            activeComposer.e(914315335);
            // Recreate the dismiss action only when onCancel changed
            boolean cancelChanged = (flags & 896) == 256;
            Object rememberedValue = activeComposer.f();
            // The empty marker means the slot was never written, so the action is created on first
            // composition.
            if (cancelChanged || rememberedValue == k_2.a.a()) {
                // Despite its name, this action runs onCancel, so back press or outside tap counts
                // as cancel.
                rememberedValue = new DeleteConfirmAction(onCancel);
                activeComposer.I(rememberedValue);
            }
            kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) rememberedValue;
            activeComposer.N();
            f0.f_2.b(onBack, c_2.b(activeComposer, -1327826675, true, new DeleteDialogButtons(onCancel, onConfirm)), modifier, c_2.b(activeComposer, 1464042315, true, new DeleteDialogText(textTitle)), AlertDialogHelperKt.INSTANCE.getAreYouSureContent(), shape, backgroundColor, 0L, null, activeComposer, 28080, 384);
            if (n_2.G()) {
                n_2.R();
            }
        } else {
            activeComposer3.A();
        }
        // Uses the composer captured before tracing so the scope belongs to this call in both
        // branches.
        n2_2 updateScope = activeComposer3.x();
        if (updateScope != null) {
            final class RecomposeShowDeleteDialog extends Lambda implements kotlin.jvm.functions.Function2 {
                RecomposeShowDeleteDialog() {
                    super(2);
                }

                public final void content(k_2 composer, int i) {
                    AlertDialogHelper.this.ShowDeleteDialog(textTitle, onConfirm, onCancel, composer, d2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((k_2) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            updateScope.a(new RecomposeShowDeleteDialog());
        }
    }
}
