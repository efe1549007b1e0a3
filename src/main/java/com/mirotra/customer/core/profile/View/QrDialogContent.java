package com.mirotra.customer.core.profile.View;

import android.graphics.Bitmap;

import com.yumasoft.ypos.itsushi.customer.R;

import e1.n0_2;

import j0.l1_2;

import l0.p2_2;
import l0.t3_2;

import r1.d0_2;

/* compiled from: PointsBoxView.kt */
final class QrDialogContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final Bitmap $bitmap;
    final String $cardNumber;

    QrDialogContent(Bitmap bitmap, String str) {
        super(2);
        this.$bitmap = bitmap;
        this.$cardNumber = str;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        renderContent((l0.k_2) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void renderContent(l0.k_2 composer, int changed) {
        // When no parameter has changed and skipping is allowed, composition of this content is
        // skipped.
        if ((changed & 0xb) == 2 && composer.r()) {
            composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-459939186, changed, -1,
                        "com.mirotra.customer.core.profile.View.QrDialog.<anonymous>.<anonymous> (PointsBoxView.kt:134)");
            }
            y0.b_2.a_2 alignment = y0.b_2.a;
            y0.b_2 center = alignment.d();
            y0.g_2.a_2 modifier = y0.g_2.a_5;
            y0.g_2 background = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.m_2.h(modifier, 0.0F, 1, null),
                    w1.b_2.a(R.color.white, composer, 6), null, 2, null);
            Bitmap bitmap = this.$bitmap;
            String cardNumber = this.$cardNumber;
            composer.e(733328855);
            // The box aligns children to the center by default. The label overrides this with its
            // own alignment below.
            d0_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(center, false, composer, 6);
            composer.e(-1323940314);
            int boxHash = l0.i_2.a(composer, 0);
            l0.v_2 boxLocals = composer.D();
            t1.g_2.a_2 node = t1.g_2.B0;
            kotlin.jvm.functions.Function0 boxFactory = node.a();
            kotlin.jvm.functions.Function3 boxContent = r1.v_2.a(background);
            if (!(composer.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.u(boxFactory);
            } else {
                composer.F();
            }
            l0.k_2 boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxPolicy, node.c());
            t3_2.b(boxUpdater, boxLocals, node.e());
            kotlin.jvm.functions.Function2 boxSetHash = node.b();
            if (boxUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.f(), boxHash)) {
                boxUpdater.I(boxHash);
                boxUpdater.z(boxHash, boxSetHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            x.d_2 boxScope = androidx.compose.foundation.layout.f_2.a;
            // Throws if the bitmap passed in is null, so a failed QR generation fails at this
            // point.
            kotlin.jvm.internal.Intrinsics.checkNotNull(bitmap);
            e1.t3_2 qrImage = n0_2.c(bitmap);
            // The code is drawn at a fixed 360 dp, whatever the dialog width.
            u.s_2.a(new h1.a_2(qrImage, 0L, 0L, 6, null), "qr",
                    androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(360)), null, null, 0.0F, null, composer, 440, 120);
            // The label is positioned with alignment.b() inside the box and padded by
            // padding_base_side, so it overlays the QR image area.
            y0.g_2 labelModifier = androidx.compose.foundation.layout.j_2.i(boxScope.b(modifier, alignment.b()),
                    w1.f_2.a(R.dimen.padding_base_side, composer, 6));
            l1_2.a(w1.h_2.a(R.string.addPaymentCardNumber, composer, 6) + " " + cardNumber, labelModifier, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
            // These calls close the box groups in reverse order of opening, to keep the slot table
            // balanced.
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
    }
}
