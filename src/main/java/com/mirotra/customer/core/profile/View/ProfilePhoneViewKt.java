package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import l0.d2_2;
import l0.n2_2;
import l0.p2_2;
import l0.t3_2;

import r1.d0_2;

import x.i0_2;
import x.j0_2;
import x.k0_2;
import x.o0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ProfilePhoneViewKt {
    /**
     * Compose row showing an icon and a phone text, with 2 dp space above and 4 dp below; icon and
     * text must not be null.
     */
    public static final void ProfileItemPhone(h1.b_2 icon, String text, l0.k_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(text, "text");
        l0.k_2 groupComposer = composer.o(1267943822);
        if (l0.n_2.G()) {
            l0.n_2.S(1267943822, changed, -1, "com.mirotra.customer.core.profile.View.ProfileItemPhone (ProfilePhoneView.kt:21)");
        }
        y0.g_2.a_2 modifier = y0.g_2.a_5;
        o0_2.a(androidx.compose.foundation.layout.m_2.i(modifier, m2.h_2.l(2)), groupComposer, 6);
        y0.g_2 rowModifier = androidx.compose.foundation.layout.j_2.k(androidx.compose.foundation.layout.m_2.h(modifier, 0.0f, 1, null), 0.0f, m2.h_2.l(6), 1, null);
        y0.b_2.c_2 verticalAlignment = y0.b_2.a.f();
        groupComposer.e(693286680);
        d0_2 measurePolicy = i0_2.a(x.c_2.a.e(), verticalAlignment, groupComposer, 48);
        groupComposer.e(-1323940314);
        int compositeKeyHash = l0.i_2.a(groupComposer, 0);
        l0.v_2 localMap = groupComposer.D();
        t1.g_2.a_2 uiNode = t1.g_2.B0;
        kotlin.jvm.functions.Function0 nodeFactory = uiNode.a();
        kotlin.jvm.functions.Function3 rowContent = r1.v_2.a(rowModifier);
        if (!(groupComposer.t() instanceof l0.e_2)) {
            l0.i_2.c();
        }
        groupComposer.q();
        if (groupComposer.l()) {
            groupComposer.u(nodeFactory);
        } else {
            groupComposer.F();
        }
        l0.k_2 updater = t3_2.a(groupComposer);
        t3_2.b(updater, measurePolicy, uiNode.c());
        t3_2.b(updater, localMap, uiNode.e());
        kotlin.jvm.functions.Function2 setCompositeKeyHash = uiNode.b();
        // The key hash is written when the node is new or the stored hash differs, so an unchanged
        // hash costs no update.
        if (updater.l() || !Intrinsics.areEqual(updater.f(), compositeKeyHash)) {
            updater.I(compositeKeyHash);
            updater.z(compositeKeyHash, setCompositeKeyHash);
        }
        // The row's modifier content must be applied after the node is created or reused and its
        // policy and locals are set.
        rowContent.invoke(p2_2.a(p2_2.b(groupComposer)), groupComposer, 0);
        groupComposer.e(2058660585);
        k0_2 rowScope = k0_2.a;
        // Icon is fixed at 24 dp and tinted with the primary icon color.
        j0.a0_2.a(icon, null, androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(24)), w1.b_2.a(R.color.icon_color_primary, groupComposer, 6), groupComposer, 440, 0);
        o0_2.a(androidx.compose.foundation.layout.m_2.p(modifier, m2.h_2.l(2)), groupComposer, 6);
        // Bits 3 to 5 of changed carry the stability of text, the second parameter; shifting by 3
        // and masking with 14 moves them to the slot of the first parameter here.
        l1_2.a(text, androidx.compose.foundation.layout.j_2.m(j0_2.b(rowScope, modifier, 1.0f, false, 2, null), w1.f_2.a(R.dimen.padding_small, groupComposer, 6), 0.0f, 0.0f, 0.0f, 14, null), w1.b_2.a(R.color.text_color, groupComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, groupComposer, (changed >> 3) & 14, 0, 131064);
        // These end calls close the groups opened above in reverse order; an unbalanced count
        // corrupts the slot table.
        groupComposer.N();
        groupComposer.O();
        groupComposer.N();
        groupComposer.N();
        o0_2.a(androidx.compose.foundation.layout.m_2.i(modifier, m2.h_2.l(4)), groupComposer, 6);
        if (l0.n_2.G()) {
            l0.n_2.R();
        }
        n2_2 scope = groupComposer.x();
        if (scope != null) {
            // Re-invokes this composable when the scope is recomposed
            final class Recompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                Recompose() {
                    super(2);
                }

                public final void recompose(l0.k_2 nestedComposer, int nestedChanged) {
                    // OR with 1 marks the call as forced so the recomposition does not skip it.
                    ProfilePhoneViewKt.ProfileItemPhone(icon, text, nestedComposer, d2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    recompose((l0.k_2) composerArg, ((Number) changedArg).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.a(new Recompose());
        }
    }

}
