package com.mirotra.customer.core.common.helpers;

import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.m_2;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.l_2;

import l0.e_2;
import l0.i_2;
import l0.k_2;
import l0.n_2;
import l0.p2_2;
import l0.t3_2;
import l0.v_2;

import m2.h_2;

import w1.f_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import x.c_2;
import x.o0_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import y0.b_2;
import y0.g_2;

/**
 * Button row of the delete dialog: cancel then confirm, equal weights, an 8 dp gap between them.
 */
final class DeleteDialogButtons extends Lambda implements kotlin.jvm.functions.Function2 {
    final Function0<kotlin.Unit> $onCancel;
    final Function0<kotlin.Unit> $onConfirm;

    DeleteDialogButtons(Function0<kotlin.Unit> onCancel, Function0<kotlin.Unit> onConfirm) {
        super(2);
        this.$onCancel = onCancel;
        this.$onConfirm = onConfirm;
    }

    public final void content(k_2 $composer, int $changed) {
        // The slot is skipped only when its flags say unchanged and the composer permits skipping.
        if (($changed & 11) == 2 && $composer.r()) {
            $composer.A();
        } else {
            if (n_2.G()) {
                n_2.S(-1327826675, $changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog.<anonymous> (AlertDialogHelperKt.kt:121)");
            }
            g_2.a_2 modifierCompanion = g_2.a_5;
            g_2 fillModifier = m_2.h(modifierCompanion, 0.0F, 1, null);
            float dimensionResource = f_2.a(R.dimen.padding_base_side, $composer, 6);
            g_2 rowModifier = j_2.m(fillModifier, f_2.a(R.dimen.padding_base_side, $composer, 6), 0.0F, dimensionResource, f_2.a(R.dimen.padding_small, $composer, 6), 2, null);
            c_2.e_2 arrangement = c_2.a.d();
            Function0<kotlin.Unit> cancelAction = this.$onCancel;
            Function0<kotlin.Unit> confirmAction = this.$onConfirm;
            // Each group start opened here is closed by the matching N/O calls at the end; the
            // order must stay balanced.
            $composer.e(693286680);
            r1.d0_2 measurePolicy = x.i0_2.a(arrangement, b_2.a.i(), $composer, 6);
            $composer.e(-1323940314);
            int compositeKeyHash = i_2.a($composer, 0);
            v_2 localMap = $composer.D();
            t1.g_2.a_2 nodeCompanion = t1.g_2.B0;
            Function0 constructor = nodeCompanion.a();
            Function3 skippableUpdate = r1.v_2.a(rowModifier);
            // The row node needs the expected applier type; otherwise composition fails
            // immediately.
            if (!($composer.t() instanceof e_2)) {
                i_2.c();
            }
            $composer.q();
            // Create the row node when inserting, otherwise reuse the existing one
            if ($composer.l()) {
                $composer.u(constructor);
            } else {
                $composer.F();
            }
            k_2 updater = t3_2.a($composer);
            t3_2.b(updater, measurePolicy, nodeCompanion.c());
            t3_2.b(updater, localMap, nodeCompanion.e());
            kotlin.jvm.functions.Function2 setCompositeKeyHash = nodeCompanion.b();
            // The key hash is written only on insert or when it differs, avoiding redundant node
            // updates.
            if (updater.l() || !Intrinsics.areEqual(updater.f(), compositeKeyHash)) {
                updater.I(compositeKeyHash);
                updater.z(compositeKeyHash, setCompositeKeyHash);
            }
            skippableUpdate.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
            $composer.e(2058660585);
            x.k0_2 rowScope = x.k0_2.a;
            $composer.e(347863237);
            // Handlers are remembered per callback identity, so a new lambda from the caller
            // replaces the cached one.
            boolean cancelChanged = $composer.Q(cancelAction);
            Object cancelRemembered = $composer.f();
            if (cancelChanged || cancelRemembered == k_2.a.a()) {
                cancelRemembered = new CancelClickHandler(cancelAction);
                $composer.I(cancelRemembered);
            }
            Function0 onCancelClick = (Function0) cancelRemembered;
            $composer.N();
            // The cancel button has a fixed 48 dp height while confirm uses a dimension resource;
            // the two can differ.
            g_2 cancelModifier = m_2.i(b1.e_2.a(x.j0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), b0.g_2.c(f_2.a(R.dimen.button_corner_radius, $composer, 6))), h_2.l(48));
            f0.j_2 buttonDefaults = f0.j_2.a;
            long cancelColor = w1.b_2.a(R.color.bg_cancel_btn, $composer, 6);
            int defaultsFlags = f0.j_2.l;
            f0.i_2 cancelColors = buttonDefaults.a(cancelColor, 0L, 0L, 0L, $composer, defaultsFlags << 12, 14);
            AlertDialogHelperKt singletons = AlertDialogHelperKt.INSTANCE;
            l_2.a(onCancelClick, cancelModifier, false, null, null, null, null, cancelColors, null, singletons.getCancelButtonContent(), $composer, 805306368, 380);
            // An 8 dp spacer keeps the two weighted buttons apart.
            o0_2.a(m_2.p(modifierCompanion, h_2.l(8)), $composer, 6);
            $composer.e(347888934);
            boolean confirmChanged = $composer.Q(confirmAction);
            Object confirmRemembered = $composer.f();
            if (confirmChanged || confirmRemembered == k_2.a.a()) {
                confirmRemembered = new ConfirmClickHandler(confirmAction);
                $composer.I(confirmRemembered);
            }
            Function0 onConfirmClick = (Function0) confirmRemembered;
            $composer.N();
            l_2.a(onConfirmClick, m_2.i(b1.e_2.a(x.j0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), b0.g_2.c(f_2.a(R.dimen.button_corner_radius, $composer, 6))), f_2.a(R.dimen.height_button_dialog, $composer, 6)), false, null, null, null, null, buttonDefaults.a(w1.b_2.a(R.color.accent, $composer, 6), w1.b_2.a(R.color.text_primary_inverse, $composer, 6), 0L, 0L, $composer, defaultsFlags << 12, 12), null, singletons.getConfirmButtonContent(), $composer, 805306368, 380);
            // Closes the row's groups in reverse order of opening; removing one unbalances the
            // slot table.
            $composer.N();
            $composer.O();
            $composer.N();
            $composer.N();
            if (n_2.G()) {
                n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        content((k_2) o, ((Number) o1).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
