package com.mirotra.customer.core.payment.buttons;

import android.content.res.Configuration;

import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.m_2;
import androidx.compose.ui.platform.b1_2;

import b1.e_2;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import f0.i_2;
import f0.l_2;
import f0.o1_2;

import kotlin.Unit;

import l0.d2_2;
import l0.k_2;
import l0.n2_2;
import l0.n_2;

import m2.h_2;

import t0.c_2;

import w1.b_2;

import kotlin.jvm.functions.Function3;

import x.j0_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import y0.g_2;

public final class ButtonForActionKt {
    /**
     * Composable that draws a fixed-size rounded button showing the string resource textRes and
     * calling onClickAction on tap. The changed and dirty bit masks carry per-parameter stability
     * so recomposition can be skipped.
     */
    public static final void ButtonForAction(int textRes, final kotlin.jvm.functions.Function0 onClickAction, k_2 parentComposer, final int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
        k_2 composer = parentComposer.o(-400308422);
        // Bits 14 describe textRes; if the caller gave no stability info, compare with the slot
        // table (4 = changed, 2 = same).
        if ((changed & 14) == 0) {
            dirty = (composer.h(textRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 112 describe onClickAction in the same way (32 = changed, 16 = same).
        if ((changed & 112) == 0) {
            dirty |= composer.k(onClickAction) ? 32 : 16;
        }
        // Skip the whole body only when both parameters are known unchanged and the composer
        // allows skipping.
        if ((dirty & 91) != 18 || !composer.r()) {
            if (n_2.G()) {
                n_2.S(-400308422, dirty, -1, "com.mirotra.customer.core.payment.buttons.ButtonForAction (ButtonForAction.kt:19)");
            }
            // Width is 45% of the screen width in dp, e.g. 400dp gives 180dp; then 8dp padding, a
            // 20dp rounded clip and a 50dp height.
            g_2 modifier = m_2.i(e_2.a(j_2.i(m_2.p(g_2.a_5, h_2.l(((Configuration) composer.v(b1_2.f())).screenWidthDp * 0.45f)), h_2.l(8)), b0.g_2.c(h_2.l(20))), h_2.l(50));
            long accentColor = b_2.a(R.color.accent, composer, 6);
            long textColor = b_2.a(R.color.text_primary_inverse, composer, 6);
            f0.j_2 buttonDefaults = f0.j_2.a;
            i_2 colors = buttonDefaults.a(accentColor, textColor, 0L, 0L, composer, f0.j_2.l << 12, 12);
            // Remembered click handler, recreated only when the action changes
            composer.e(-1707299972);
            // True only when onClickAction was marked changed above, so a new action always
            // replaces the cached wrapper.
            boolean actionChanged = (dirty & 112) == 32;
            Object cached = composer.f();
            if (actionChanged || cached == k_2.a.a()) {
                final class ClickAction extends Lambda implements kotlin.jvm.functions.Function0 {
                    ClickAction() {
                        super(0);
                    }

                    public final void onClick() {
                        onClickAction.invoke();
                    }

                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }
                }
                cached = new ClickAction();
                composer.I(cached);
            }
            kotlin.jvm.functions.Function0 clickAction = (kotlin.jvm.functions.Function0) cached;
            composer.N();
            final class ButtonContent extends Lambda implements Function3 {
                ButtonContent() {
                    super(3);
                }

                @Override
                public Object invoke(Object buttonArg, Object composerArg, Object changedArg) {
                    renderContent((j0_2) buttonArg, (k_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void renderContent(j0_2 button, k_2 contentComposer, int contentChanged) {
                    Intrinsics.checkNotNullParameter(button, "$this$Button");
                    // Skips the label when its inputs are unchanged and skipping is allowed.
                    if ((contentChanged & 81) == 16 && contentComposer.r()) {
                        contentComposer.A();
                        return;
                    }
                    if (n_2.G()) {
                        n_2.S(1528617290, contentChanged, -1, "com.mirotra.customer.core.payment.buttons.ButtonForAction.<anonymous> (ButtonForAction.kt:31)");
                    }
                    // The label is read again on each composition, so it follows textRes.
                    String string = ResourceUtils.getString(textRes);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    o1_2.b(string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 0, 0, 131070);
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }
            l_2.a(clickAction, modifier, false, null, null, null, null, colors, null, c_2.b(composer, 1528617290, true, new ButtonContent()), composer, 805306368, 380);
            if (n_2.G()) {
                n_2.R();
            }
        } else {
            composer.A();
        }
        // Registers a restart lambda so this scope can recompose on its own with the same
        // arguments.
        n2_2 scope = composer.x();
        if (scope != null) {
            final class Restart extends Lambda implements kotlin.jvm.functions.Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    update((k_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void update(k_2 restartComposer, int restartChanged) {
                    // Bit 1 forces the restarted call to recompose instead of skipping.
                    ButtonForActionKt.ButtonForAction(textRes, onClickAction, restartComposer, d2_2.a(changed | 1));
                }
            }
            scope.a(new Restart());
        }
    }
}
