package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import l0.d2_2;
import l0.n2_2;
import l0.p2_2;
import l0.t3_2;

import r1.d0_2;

import x.j0_2;
import x.o0_2;

public final class InfoButtonViewKt {

    /**
     * Shows an icon above a label inside a 110dp button with rounded background; onClick fires on
     * tap. Null arguments throw at the checks.
     */
    public static final void infoButton(h1.b_2 icon, String text, kotlin.jvm.functions.Function0 onClick, l0.k_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        // Opens a restart group with this key; every path must reach the scope update below so the
        // group gets closed.
        l0.k_2 $composer = composer.o(2110489909);
        if (l0.n_2.G()) {
            l0.n_2.S(2110489909, changed, -1, "com.mirotra.customer.core.profile.View.InfoButton (InfoButtonView.kt:29)");
        }
        j0.i_2 buttonDefaults = j0.i_2.a;
        long contentColor = w1.b_2.a(R.color.text_color, $composer, 6);
        // The container uses the home screen background and the content uses the text color; the
        // shift places the defaults holder in its mask slot.
        j0.h_2 buttonColors = buttonDefaults.b(w1.b_2.a(R.color.homescreen_background, $composer, 6), contentColor, 0L, 0L, $composer, j0.i_2.o << 12, 12);
        // Size 110dp, then the background with the medium radius, then a clip with the normal
        // radius; changing this order changes what gets clipped.
        y0.g_2 modifier = b1.e_2.a(androidx.compose.foundation.c_2.a(androidx.compose.foundation.layout.m_2.l(y0.g_2.a_5, m2.h_2.l(110)),
                w1.b_2.a(R.color.homescreen_background, $composer, 6),
                b0.g_2.c(w1.f_2.a(R.dimen.corner_radius_middle, $composer, 6))),
                b0.g_2.c(w1.f_2.a(R.dimen.corner_radius_normal, $composer, 6)));
        $composer.e(-888132005);
        // Bits 896 hold the onClick state: it counts as changed if flagged changed, or if it is
        // uncertain and the composer sees a different instance.
        int it = ((changed & 896) ^ 384) > 256 && $composer.Q(onClick) || (changed & 384) == 256 ? 1 : 0;
        Object value$iv = $composer.f();
        // The click wrapper is rebuilt only when onClick changed or nothing is remembered yet, so
        // the button keeps a stable lambda otherwise.
        if (it != 0 || value$iv == l0.k_2.a.a()) {
            final class ClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                ClickHandler() {
                    super(0);
                }

                public final void invokeOnClick() {
                    onClick.invoke();
                }

                @Override
                public Object invoke() {
                    invokeOnClick();
                    return kotlin.Unit.INSTANCE;
                }
            }
            value$iv = new ClickHandler();
            $composer.I(value$iv);
        }
        kotlin.jvm.functions.Function0 onClickAction = (kotlin.jvm.functions.Function0) value$iv;
        // Closes the group opened by e(-888132005); an unbalanced group corrupts the composition.
        $composer.N();
        final class ButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            ButtonContent() {
                super(3);
            }

            public final void renderTextButton(j0_2 $this$TextButton, l0.k_2 $composer, int $changed) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 81) == 16 && $composer.r()) {
                    $composer.A();
                } else {
                    if (l0.n_2.G()) {
                        l0.n_2.S(-1526389096, $changed, -1, "com.mirotra.customer.core.profile.View.InfoButton.<anonymous> (InfoButtonView.kt:46)");
                    }
                    y0.b_2.b_3 horizontalAlignment = y0.b_2.a.e();
                    x.c_2.e_2 verticalArrangement = x.c_2.a.b();
                    h1.b_2 iconLocal = icon;
                    String textLocal = text;
                    // Inline column layout: the e/N pairs and O below must stay balanced exactly
                    // as they are opened.
                    $composer.e(-483455358);
                    y0.g_2.a_2 modifier$iv = y0.g_2.a_5;
                    d0_2 columnMeasurePolicy$iv = x.h_2.a(verticalArrangement, horizontalAlignment, $composer, 54);
                    $composer.e(-1323940314);
                    int compoundKeyHash$iv = l0.i_2.a($composer, 0);
                    l0.v_2 currentCompositionLocalMap$iv = $composer.D();
                    t1.g_2.a_2 attachedModifier$iv = t1.g_2.B0;
                    kotlin.jvm.functions.Function0 factory$iv = attachedModifier$iv.a();
                    kotlin.jvm.functions.Function3 skippableUpdate$iv = r1.v_2.a(modifier$iv);
                    // Guards that the applier is the expected node type before nodes are emitted.
                    if (!($composer.t() instanceof l0.e_2)) {
                        l0.i_2.c();
                    }
                    $composer.q();
                    // Inserts a new node when inserting, otherwise reuses the existing one.
                    if ($composer.l()) {
                        $composer.u(factory$iv);
                    } else {
                        $composer.F();
                    }
                    l0.k_2 $this$m$iv = t3_2.a($composer);
                    kotlin.jvm.functions.Function2 setMeasurePolicy$iv = attachedModifier$iv.c();
                    t3_2.b($this$m$iv, columnMeasurePolicy$iv, setMeasurePolicy$iv);
                    kotlin.jvm.functions.Function2 setResolvedCompositionLocals$iv = attachedModifier$iv.e();
                    t3_2.b($this$m$iv, currentCompositionLocalMap$iv, setResolvedCompositionLocals$iv);
                    kotlin.jvm.functions.Function2 setCompositeKeyHash$iv = attachedModifier$iv.b();
                    // The key hash is written only on insert or when it differs, which avoids
                    // needless updates.
                    if ($this$m$iv.l() || !kotlin.jvm.internal.Intrinsics.areEqual($this$m$iv.f(), compoundKeyHash$iv)) {
                        $this$m$iv.I(compoundKeyHash$iv);
                        $this$m$iv.z(compoundKeyHash$iv, setCompositeKeyHash$iv);
                    }
                    skippableUpdate$iv.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
                    $composer.e(2058660585);
                    x.j_2 columnScope = x.j_2.a;
                    // 24dp icon with no description; the 8dp spacer below separates it from the
                    // 13sp text.
                    j0.a0_2.a(iconLocal, null, androidx.compose.foundation.layout.m_2.l(modifier$iv, m2.h_2.l(24)), 0L, $composer, 440, 8);
                    o0_2.a(androidx.compose.foundation.layout.m_2.i(modifier$iv, m2.h_2.l(8)), $composer, 6);
                    l1_2.a(textLocal, null, 0L, m2.w_2.f(13), null,
                            null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null,
                            null, $composer, 3072, 0, 131062);
                    $composer.N();
                    $composer.O();
                    $composer.N();
                    $composer.N();
                    if (l0.n_2.G()) {
                        l0.n_2.R();
                    }
                }
            }

            @Override
            public Object invoke(Object o1, Object o2, Object o3) {
                renderTextButton((j0_2) o1, (l0.k_2) o2, ((Number) o3).intValue());
                return kotlin.Unit.INSTANCE;
            }
        }
        // The content lambda is remembered under key -1526389096, matching its S trace; 805306368
        // marks the content stable.
        j0.k_2.b(onClickAction, modifier, false, null, buttonColors, null, null, null, null, t0.c_2.b($composer, -1526389096, true, new ButtonContent()), $composer, 805306368, 492);
        if (l0.n_2.G()) {
            l0.n_2.R();
        }
        n2_2 scopeUpdate = $composer.x();
        // A null scope means this call cannot be recomposed alone, so no restart lambda is
        // registered.
        if (scopeUpdate == null) {
            return;
        }
        final class Recompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            Recompose() {
                super(2);
            }

            public final void renderInfoButton(l0.k_2 innerComposer, int innerChanged) {
                // Recomposes with the same arguments; bit 1 forces the restart to be treated as
                // changed.
                InfoButtonViewKt.infoButton(icon, text, onClick, innerComposer, d2_2.a(changed | 1));
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                renderInfoButton((l0.k_2) o1, ((Number) o2).intValue());
                return kotlin.Unit.INSTANCE;
            }
        }
        scopeUpdate.a(new Recompose());
    }
}
