package com.mirotra.customer.core.common.helpers;

import androidx.compose.foundation.layout.d_2;
import androidx.compose.foundation.layout.f_2;
import androidx.compose.foundation.layout.m_2;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import k2.j_2;

import l0.e_2;
import l0.i_2;
import l0.k_2;
import l0.n_2;
import l0.p2_2;
import l0.t3_2;
import l0.v_2;

import m2.w_2;

import w1.h_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import y0.b_2;
import y0.g_2;

/**
 * Dialog body that shows the localized "are you sure" text inside a full-width box.
 */
final class AreYouSureLambda extends Lambda implements kotlin.jvm.functions.Function2 {
    public static final AreYouSureLambda INSTANCE = new AreYouSureLambda();

    AreYouSureLambda() {
        super(2);
    }

    public final void drawContent(k_2 $composer, int $changed) {
        if (($changed & 11) == 2 && $composer.r()) {
            $composer.A();
            return;
        }
        if (n_2.G()) {
            n_2.S(712493162, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-5.<anonymous> (AlertDialogHelperKt.kt:100)");
        }
        g_2.a_2 modifierCompanion = g_2.a_5;
        g_2 boxModifier = m_2.h(modifierCompanion, 0.0f, 1, null);
        // Each group started here must be closed by the matching end calls below, in reverse
        // order, or the composition breaks.
        $composer.e(733328855);
        r1.d0_2 measurePolicy = d_2.g(b_2.a.k(), false, $composer, 0);
        $composer.e(-1323940314);
        int compositeKeyHash = i_2.a($composer, 0);
        v_2 localMap = $composer.D();
        t1.g_2.a_2 nodeCompanion = t1.g_2.B0;
        Function0 nodeFactory = nodeCompanion.a();
        Function3 boxContent = r1.v_2.a(boxModifier);
        // The box node can only be inserted when the composer's applier is of the expected kind;
        // otherwise an error is raised.
        if (!($composer.t() instanceof e_2)) {
            i_2.c();
        }
        $composer.q();
        // During insertion a new layout node is created; during recomposition the existing node is
        // reused.
        if ($composer.l()) {
            $composer.u(nodeFactory);
        } else {
            $composer.F();
        }
        k_2 updater = t3_2.a($composer);
        t3_2.b(updater, measurePolicy, nodeCompanion.c());
        t3_2.b(updater, localMap, nodeCompanion.e());
        kotlin.jvm.functions.Function2 block = nodeCompanion.b();
        // The composite key hash is rewritten only on insertion or when it changed, avoiding
        // needless node updates.
        if (updater.l() || !Intrinsics.areEqual(updater.f(), compositeKeyHash)) {
            updater.I(compositeKeyHash);
            updater.z(compositeKeyHash, block);
        }
        boxContent.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
        $composer.e(2058660585);
        f_2 boxScope = f_2.a;
        // The text fills the width with side padding from padding_base_side, is centered, and uses
        // a 16sp font size.
        o1_2.b(h_2.a(R.string.are_you_sure, $composer, 6), androidx.compose.foundation.layout.j_2.m(m_2.h(modifierCompanion, 0.0f, 1, null), w1.f_2.a(R.dimen.padding_base_side, $composer, 6), 0.0f, w1.f_2.a(R.dimen.padding_base_side, $composer, 6), 0.0f, 10, null), w1.b_2.a(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L, 0, false, 0, 0, null, new z1.g0_2(0L, w_2.f(16), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null), $composer, 0, 1572864, 65016);
        // Closes the groups opened above: the content group, the node, and the two outer groups.
        $composer.N();
        $composer.O();
        $composer.N();
        $composer.N();
        if (n_2.G()) {
            n_2.R();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        drawContent((k_2) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
