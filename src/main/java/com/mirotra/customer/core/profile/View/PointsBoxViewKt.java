package com.mirotra.customer.core.profile.View;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.yumasoft.ypos.itsushi.customer.R;

import com.mirotra.customer.core.common.utils.ResourceUtils;

import e1.n0_2;
import e1.q1_2;
import e1.y0_2;

import j0.b1_2;
import j0.f0_2;
import j0.l1_2;

import l0.d2_2;
import l0.e3_2;
import l0.j1_2;
import l0.n2_2;
import l0.p2_2;
import l0.t3_2;

import r1.d0_2;

import x.i0_2;
import x.j0_2;
import x.k0_2;
import x.o0_2;

import z1.g0_2;

/**
 * Shows an icon, a title, a points label and, when there is a card number, a small QR tile.
 * Tapping the box or the tile opens a full-size QR dialog.
 */
public final class PointsBoxViewKt {

    @SuppressLint("ResourceType")
    public static final void PointsBox(h1.b_2 icon, String text, String cardNumber, l0.k_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        // The key passed to o() must match the one passed to S(), because both identify this
        // composable's group.
        l0.k_2 comp = composer.o(991814060);
        // The trace calls run only while composition tracing is enabled, and each S() here is
        // paired with the R() near the end.
        if (l0.n_2.G()) {
            l0.n_2.S(991814060, changed, -1, "com.mirotra.customer.core.profile.View.PointsBox (PointsBoxView.kt:42)");
        }
        // remembered flag telling whether the QR dialog is shown
        comp.e(-774398264);
        Object dialogStateSlot = comp.f();
        l0.k_2.a_2 composerCompanion = l0.k_2.a;
        // The state is created once, on the first composition. Later passes reuse the stored flag,
        // so the dialog's open or closed state survives recomposition.
        if (dialogStateSlot == composerCompanion.a()) {
            dialogStateSlot = e3_2.g(Boolean.FALSE, null, 2, null);
            comp.I(dialogStateSlot);
        }
        j1_2 dialogVisible = (j1_2) dialogStateSlot;
        // Every e() group opened here has to be closed by N() in the same order. Otherwise the
        // slot table gets out of step with later reads.
        comp.N();
        y0.g_2.a_2 modifier = y0.g_2.a_5;
        long backgroundColor = w1.b_2.a(R.color.homescreen_background, comp, 6);
        float cornerRadius = 10;
        y0.g_2 boxModifier = androidx.compose.foundation.layout.j_2.i(androidx.compose.foundation.layout.m_2.h(androidx.compose.foundation.c_2.a(modifier,
                backgroundColor, b0.g_2.c(m2.h_2.l(cornerRadius))), 0.0F, 1, null), m2.h_2.l(16));
        comp.e(-774387759);
        Object boxClickSlot = comp.f();
        // The box click handler is stored once and reused, so the clickable modifier sees the same
        // lambda on every pass.
        if (boxClickSlot == composerCompanion.a()) {
            final class OpenDialogOnBoxClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                OpenDialogOnBoxClick() {
                    super(0);
                }

                public final void run() {
                    dialogVisible.setValue(Boolean.TRUE);
                }

                @Override
                public Object invoke() {
                    run();
                    return kotlin.Unit.INSTANCE;
                }
            }
            boxClickSlot = new OpenDialogOnBoxClick();
            comp.I(boxClickSlot);
        }
        kotlin.jvm.functions.Function0 onBoxClick = (kotlin.jvm.functions.Function0) boxClickSlot;
        comp.N();
        // With the trailing mask 7, the first three options keep their defaults and only
        // onBoxClick is supplied.
        y0.g_2 clickableModifier = androidx.compose.foundation.e_2.e(boxModifier, false, null, null, onBoxClick, 7, null);
        comp.e(733328855);
        y0.b_2.a_2 alignment = y0.b_2.a;
        d0_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(alignment.k(), false, comp, 0);
        comp.e(-1323940314);
        int boxHash = l0.i_2.a(comp, 0);
        l0.v_2 boxLocals = comp.D();
        t1.g_2.a_2 node = t1.g_2.B0;
        kotlin.jvm.functions.Function0 boxFactory = node.a();
        kotlin.jvm.functions.Function3 boxContent = r1.v_2.a(clickableModifier);
        // The layout node can only be emitted when the applier is the expected type. Otherwise c()
        // reports the error before any node is built.
        if (!(comp.t() instanceof l0.e_2)) {
            l0.i_2.c();
        }
        comp.q();
        // A node is created only while inserting. On recomposition the existing node is reused.
        if (comp.l()) {
            comp.u(boxFactory);
        } else {
            comp.F();
        }
        l0.k_2 boxUpdater = t3_2.a(comp);
        t3_2.b(boxUpdater, boxPolicy, node.c());
        t3_2.b(boxUpdater, boxLocals, node.e());
        kotlin.jvm.functions.Function2 boxSetHash = node.b();
        // The composite hash is written again only for a new node or a changed hash, so unchanged
        // nodes skip the setter.
        if (boxUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.f(), boxHash)) {
            boxUpdater.I(boxHash);
            boxUpdater.z(boxHash, boxSetHash);
        }
        boxContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.e(2058660585);
        androidx.compose.foundation.layout.f_2 boxScope = androidx.compose.foundation.layout.f_2.a;
        y0.g_2 rowModifier = androidx.compose.foundation.layout.m_2.h(modifier, 0.0F, 1, null);
        x.c_2 arrangement = x.c_2.a;
        x.c_2.e_2 spaceBetween = arrangement.d();
        y0.b_2.c_2 centerVertically = alignment.f();
        comp.e(693286680);
        // Space-between places the text column at the start of the row and the QR tile, when
        // present, at the end. Both are centered vertically.
        d0_2 rowPolicy = i0_2.a(spaceBetween, centerVertically, comp, 54);
        comp.e(-1323940314);
        int rowHash = l0.i_2.a(comp, 0);
        l0.v_2 rowLocals = comp.D();
        kotlin.jvm.functions.Function0 rowFactory = node.a();
        kotlin.jvm.functions.Function3 rowContent = r1.v_2.a(rowModifier);
        if (!(comp.t() instanceof l0.e_2)) {
            l0.i_2.c();
        }
        comp.q();
        if (comp.l()) {
            comp.u(rowFactory);
        } else {
            comp.F();
        }
        l0.k_2 rowUpdater = t3_2.a(comp);
        t3_2.b(rowUpdater, rowPolicy, node.c());
        t3_2.b(rowUpdater, rowLocals, node.e());
        kotlin.jvm.functions.Function2 rowSetHash = node.b();
        if (rowUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(rowUpdater.f(), rowHash)) {
            rowUpdater.I(rowHash);
            rowUpdater.z(rowHash, rowSetHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.e(2058660585);
        j0_2 rowScope = k0_2.a;
        comp.e(-483455358);
        d0_2 columnPolicy = x.h_2.a(arrangement.f(), alignment.h(), comp, 0);
        comp.e(-1323940314);
        int columnHash = l0.i_2.a(comp, 0);
        l0.v_2 columnLocals = comp.D();
        kotlin.jvm.functions.Function0 columnFactory = node.a();
        kotlin.jvm.functions.Function3 columnContent = r1.v_2.a(modifier);
        if (!(comp.t() instanceof l0.e_2)) {
            l0.i_2.c();
        }
        comp.q();
        if (comp.l()) {
            comp.u(columnFactory);
        } else {
            comp.F();
        }
        l0.k_2 columnUpdater = t3_2.a(comp);
        t3_2.b(columnUpdater, columnPolicy, node.c());
        t3_2.b(columnUpdater, columnLocals, node.e());
        kotlin.jvm.functions.Function2 columnSetHash = node.b();
        if (columnUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(columnUpdater.f(), columnHash)) {
            columnUpdater.I(columnHash);
            columnUpdater.z(columnHash, columnSetHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.e(2058660585);
        x.i_2 columnScope = x.j_2.a;
        comp.e(693286680);
        d0_2 iconRowPolicy = i0_2.a(arrangement.e(), alignment.i(), comp, 0);
        comp.e(-1323940314);
        int iconRowHash = l0.i_2.a(comp, 0);
        l0.v_2 iconRowLocals = comp.D();
        kotlin.jvm.functions.Function0 iconRowFactory = node.a();
        kotlin.jvm.functions.Function3 iconRowContent = r1.v_2.a(modifier);
        if (!(comp.t() instanceof l0.e_2)) {
            l0.i_2.c();
        }
        comp.q();
        if (comp.l()) {
            comp.u(iconRowFactory);
        } else {
            comp.F();
        }
        l0.k_2 iconRowUpdater = t3_2.a(comp);
        t3_2.b(iconRowUpdater, iconRowPolicy, node.c());
        t3_2.b(iconRowUpdater, iconRowLocals, node.e());
        kotlin.jvm.functions.Function2 iconRowSetHash = node.b();
        if (iconRowUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(iconRowUpdater.f(), iconRowHash)) {
            iconRowUpdater.I(iconRowHash);
            iconRowUpdater.z(iconRowHash, iconRowSetHash);
        }
        iconRowContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.e(2058660585);
        y0.g_2 iconModifier = androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(60));
        long iconColor = w1.b_2.a(R.color.icon_color_primary, comp, 6);
        // The empty content description gives the icon no spoken label.
        j0.a0_2.a(icon, "", iconModifier, iconColor, comp, 440, 0);
        o0_2.a(androidx.compose.foundation.layout.m_2.p(modifier, m2.h_2.l(2)), comp, 6);
        f0_2 theme = f0_2.a;
        int themeFlags = f0_2.b;
        g0_2 titleStyle = theme.c(comp, themeFlags).h();
        long textColor = w1.b_2.a(R.color.text_color, comp, 6);
        y0.g_2 textModifier = rowScope.c(modifier, alignment.f());
        // Shifting by 3 lines the caller's bits for text up with the first parameter slot of the
        // next call. The mask 0xe then keeps only that slot.
        int shiftedChanged = changed >> 3;
        l1_2.a(text, textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, comp,
                shiftedChanged & 0xe, 0, 65528);
        o0_2.a(androidx.compose.foundation.layout.m_2.p(modifier, m2.h_2.l(8)), comp, 6);
        // These four calls close the icon row group, its node and its two wrapper groups, in the
        // reverse order they were opened.
        comp.N();
        comp.O();
        comp.N();
        comp.N();
        String pointsLabel = w1.h_2.a(R.string.points_available_profile, comp, 6);
        g0_2 hintStyle = theme.c(comp, themeFlags).n();
        long hintColor = w1.b_2.a(R.color.text_color_hint, comp, 6);
        l1_2.a(pointsLabel, columnScope.b(modifier, alignment.e()), hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, hintStyle, comp, 0, 0, 65528);
        comp.N();
        comp.O();
        comp.N();
        comp.N();
        // An empty card number skips both the tile and its bitmap. The QR dialog below is still
        // called and builds a code for the bare prefix.
        if (cardNumber.length() > 0) {
            // This bitmap is made on every composition that reaches this line and is not
            // remembered between passes.
            Bitmap qrBitmap = ResourceUtils.createQrCodeBitmap("ypos://c/" + cardNumber, Boolean.TRUE);
            // The same shape is used for the clip and the background. Both round only the top-left
            // and bottom-left corners, by cornerRadius (10 dp).
            y0.g_2 qrBoxModifier = rowScope.c(androidx.compose.foundation.layout.j_2.i(androidx.compose.foundation.c_2.a(b1.e_2.a(modifier,
                    b0.g_2.e(m2.h_2.l(cornerRadius), 0.0F, 0.0F, m2.h_2.l(cornerRadius), 6, null)), w1.b_2.a(R.color.accent, comp, 6),
                    b0.g_2.e(m2.h_2.l(cornerRadius), 0.0F, 0.0F, m2.h_2.l(cornerRadius), 6, null)),
                    w1.f_2.a(R.dimen.padding_xsmall, comp, 6)), alignment.f());
            comp.e(733328855);
            d0_2 qrBoxPolicy = androidx.compose.foundation.layout.d_2.g(alignment.k(), false, comp, 0);
            comp.e(-1323940314);
            int qrBoxHash = l0.i_2.a(comp, 0);
            l0.v_2 qrBoxLocals = comp.D();
            kotlin.jvm.functions.Function0 qrBoxFactory = node.a();
            kotlin.jvm.functions.Function3 qrBoxContent = r1.v_2.a(qrBoxModifier);
            if (!(comp.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            comp.q();
            if (comp.l()) {
                comp.u(qrBoxFactory);
            } else {
                comp.F();
            }
            l0.k_2 qrBoxUpdater = t3_2.a(comp);
            t3_2.b(qrBoxUpdater, qrBoxPolicy, node.c());
            t3_2.b(qrBoxUpdater, qrBoxLocals, node.e());
            kotlin.jvm.functions.Function2 qrBoxSetHash = node.b();
            if (qrBoxUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(qrBoxUpdater.f(), qrBoxHash)) {
                qrBoxUpdater.I(qrBoxHash);
                qrBoxUpdater.z(qrBoxHash, qrBoxSetHash);
            }
            qrBoxContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
            comp.e(2058660585);
            // Throws if createQrCodeBitmap returned null, so a failed bitmap stops composition
            // here instead of drawing nothing.
            kotlin.jvm.internal.Intrinsics.checkNotNull(qrBitmap);
            e1.t3_2 qrImage = n0_2.c(qrBitmap);
            h1.a_2 qrPainter = new h1.a_2(qrImage, 0L, 0L, 6, null);
            // The tint uses the accent color with the blend mode from y0_2.a.b(), so the tile
            // follows the accent color.
            q1_2 qrTint = q1_2.b.a(w1.b_2.a(R.color.accent, comp, 6), y0_2.a.b());
            y0.g_2 qrModifier = androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(72));
            comp.e(968528558);
            Object qrClickSlot = comp.f();
            // This has its own stored lambda, separate from the box click, because it lives in its
            // own group inside the conditional branch.
            if (qrClickSlot == composerCompanion.a()) {
                final class OpenDialogOnQrClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    OpenDialogOnQrClick() {
                        super(0);
                    }

                    public final void run() {
                        dialogVisible.setValue(Boolean.TRUE);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                qrClickSlot = new OpenDialogOnQrClick();
                comp.I(qrClickSlot);
            }
            kotlin.jvm.functions.Function0 onQrClick = (kotlin.jvm.functions.Function0) qrClickSlot;
            comp.N();
            u.s_2.a(qrPainter, "qr", androidx.compose.foundation.e_2.e(qrModifier, false, null, null, onQrClick, 7, null), null, null,
                    0.0F, qrTint, comp, 56, 56);
            comp.N();
            comp.O();
            comp.N();
            comp.N();
        }
        // These calls close the column, row and outer box groups, innermost first, to balance the
        // e()/q() calls above.
        comp.N();
        comp.O();
        comp.N();
        comp.N();
        comp.N();
        comp.O();
        comp.N();
        comp.N();
        // The value is read after the layout, so a click that sets the flag triggers recomposition
        // and shows the dialog on the next pass.
        boolean booleanValue = (Boolean) dialogVisible.getValue();
        comp.e(-774304222);
        Object closeSlot = comp.f();
        if (closeSlot == composerCompanion.a()) {
            final class CloseDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                CloseDialog() {
                    super(0);
                }

                public final void run() {
                    dialogVisible.setValue(Boolean.FALSE);
                }

                @Override
                public Object invoke() {
                    run();
                    return kotlin.Unit.INSTANCE;
                }
            }
            closeSlot = new CloseDialog();
            comp.I(closeSlot);
        }
        kotlin.jvm.functions.Function0 onClose = (kotlin.jvm.functions.Function0) closeSlot;
        comp.N();
        // 0x70 passes on the caller's bits for cardNumber, and 0x180 marks onClose as stable. The
        // onClose lambda is a remembered instance and never changes.
        QrDialog(booleanValue, cardNumber, onClose, comp, shiftedChanged & 0x70 | 0x180);
        if (l0.n_2.G()) {
            l0.n_2.R();
        }
        n2_2 scope = comp.x();
        if (scope != null) {
            // re-runs this composable when the group is restarted
            final class RestartPointsBox extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                RestartPointsBox() {
                    super(2);
                }

                public final void invoke(l0.k_2 composer, int force) {
                    // d2_2.a(changed | 1) sets the force bit, so a restart does not skip this call
                    // even though the arguments are unchanged.
                    PointsBoxViewKt.PointsBox(icon, text, cardNumber, composer, d2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((l0.k_2) obj, ((Number) obj2).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.a(new RestartPointsBox());
        }
    }

    /**
     * Shows a dialog with a large QR code for the card only while visible is true. onClose runs
     * when the dialog is dismissed.
     */
    public static final void QrDialog(boolean visible, String cardNumber, kotlin.jvm.functions.Function0 onClose, l0.k_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClose, "onClose");
        l0.k_2 comp = composer.o(-235400383);
        int dirty;
        // Each parameter gets a 3-bit slot in dirty. For visible, 4 means changed and 2 means
        // unchanged, and this check runs only when the caller left its slot undecided.
        if ((changed & 0xe) == 0) {
            dirty = (comp.c(visible) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= comp.Q(cardNumber) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= comp.k(onClose) ? 256 : 128;
        }
        // 146 means all three parameters are unchanged. Together with r() that allows skipping, so
        // the whole body is skipped.
        if ((dirty & 0x2db) == 146 && comp.r()) {
            comp.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-235400383, dirty, -1, "com.mirotra.customer.core.profile.View.QrDialog (PointsBoxView.kt:121)");
            }
            // The bitmap is built again on every non-skipped pass, even when visible is false.
            Bitmap qrBitmap = ResourceUtils.createQrCodeBitmap("ypos://c/" + cardNumber, Boolean.FALSE);
            if (visible) {
                final class DialogContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    DialogContent() {
                        super(2);
                    }

                    public final void invoke(l0.k_2 composer, int changed) {
                        // Skips when the restart bits show no change and skipping is allowed.
                        if ((changed & 0xb) == 2 && composer.r()) {
                            composer.A();
                        } else {
                            if (l0.n_2.G()) {
                                l0.n_2.S(1203271411, changed, -1,
                                        "com.mirotra.customer.core.profile.View.QrDialog.<anonymous> (PointsBoxView.kt:125)");
                            }
                            b1_2.a(androidx.compose.foundation.c_2.a(androidx.compose.foundation.layout.m_2.h(y0.g_2.a_5,
                                    0.0F, 1, null), w1.b_2.a(R.color.white, composer, 6),
                                    b0.g_2.c(w1.f_2.a(R.dimen.padding_base_side, composer, 6))),
                                    b0.g_2.c(w1.f_2.a(R.dimen.padding_base_side, composer, 6)), 0L, 0L, 0.0F, 0.0F, null,
                                    t0.c_2.b(composer, -459939186, true, new QrDialogContent(qrBitmap, cardNumber)), composer, 12582912, 124);
                            if (l0.n_2.G()) {
                                l0.n_2.R();
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object obj, Object obj2) {
                        invoke((l0.k_2) obj, ((Number) obj2).intValue());
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // dirty >> 6 moves the onClose bits into the first parameter slot expected by the
                // dialog.
                androidx.compose.ui.window.a_2.a(onClose, null, t0.c_2.b(comp, 1203271411, true, new DialogContent()), comp,
                        dirty >> 6 & 0xe | 0x180, 2);
            }
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
        n2_2 scope = comp.x();
        if (scope != null) {
            // re-runs this composable when the group is restarted
            final class RestartQrDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                RestartQrDialog() {
                    super(2);
                }

                public final void invoke(l0.k_2 composer, int force) {
                    // The values captured here are the ones from this call, so a restart redraws
                    // with the same visible, cardNumber and onClose.
                    PointsBoxViewKt.QrDialog(visible, cardNumber, onClose, composer, d2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((l0.k_2) obj, ((Number) obj2).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.a(new RestartQrDialog());
        }
    }
}
