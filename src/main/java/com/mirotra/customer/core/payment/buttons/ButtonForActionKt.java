/*
 * Renders an action button whose label comes from a string resource and whose click calls the
 * given action. ButtonForAction builds a modifier sized from the screen width, resolves the accent
 * and inverse text colours into ButtonColors, remembers a click wrapper, and passes these with a
 * label-drawing content lambda to l_2.a. When Compose can restart the group, a Restart lambda
 * calls ButtonForAction again with the same arguments, so the label and the action stay bound
 * across recompositions.
 */
package com.mirotra.customer.core.payment.buttons;

import android.content.res.Configuration;

import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.m_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.ScopeUpdateScope;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.compose.material3.ButtonColors;
import f0.l_2;
import f0.o1_2;

import kotlin.Unit;

import m2.h_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class ButtonForActionKt {
    /**
     * changed carries per-parameter change flags in 3-bit slots, masked by 14 for textRes and by
     * 112 for onClickAction. When a slot is zero the composer is asked, and the slot gets 4 for
     * changed or 2 for unchanged (32 or 16 in the second slot).
     */
    public static final void ButtonForAction(int textRes, final kotlin.jvm.functions.Function0 onClickAction, Composer parentComposer, final int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
        Composer composer = parentComposer.startRestartGroup(-400308422);
        if ((changed & 14) == 0) {
            dirty = (composer.changed(textRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changedInstance(onClickAction) ? 32 : 16;
        }
        // The body is skipped only when both slots say unchanged and the composer allows skipping:
        // unchanged textRes gives 2, unchanged onClickAction gives 16, and 2 | 16 = 18 under mask
        // 91. Any changed parameter, for example 4 | 16 = 20, makes the body run.
        if ((dirty & 91) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-400308422, dirty, -1, "com.mirotra.customer.core.payment.buttons.ButtonForAction (ButtonForAction.kt:19)");
            }
            // The width is 45% of LocalConfiguration's screenWidthDp, so a 400 dp wide screen
            // gives 180.0. That value goes through m_2.p, then j_2.i with 8, then a clip to the
            // shape from b0.g_2.c with 20, and finally m_2.i with 50.
            Modifier modifier = m_2.i(ClipKt.clip(j_2.i(m_2.p(Modifier.Companion, h_2.l(((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp * 0.45f)), h_2.l(8)), b0.g_2.c(h_2.l(20))), h_2.l(50));
            long accentColor = ColorResources_androidKt.colorResource(R.color.accent, composer, 6);
            long textColor = ColorResources_androidKt.colorResource(R.color.text_primary_inverse, composer, 6);
            f0.j_2 buttonDefaults = f0.j_2.a;
            // The accent colour is passed first and text_primary_inverse second, and the remaining
            // two colours are passed as 0L.
            ButtonColors colors = buttonDefaults.a(accentColor, textColor, 0L, 0L, composer, f0.j_2.l << 12, 12);
            // Remembered click handler, recreated only when the action changes
            composer.startReplaceableGroup(-1707299972);
            // This is true when the onClickAction slot reads 32 (changed). A cached value of Empty
            // means this is the first composition. In either case the stored wrapper is replaced,
            // so a click never calls a stale action.
            boolean actionChanged = (dirty & 112) == 32;
            Object cached = composer.rememberedValue();
            if (actionChanged || cached == Composer.Companion.getEmpty()) {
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
                composer.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 clickAction = (kotlin.jvm.functions.Function0) cached;
            composer.endReplaceableGroup();
            final class ButtonContent extends Lambda implements Function3 {
                ButtonContent() {
                    super(3);
                }

                @Override
                public Object invoke(Object buttonArg, Object composerArg, Object changedArg) {
                    renderContent((RowScope) buttonArg, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * textRes is resolved through ResourceUtils.getString on every run, so the label
                 * follows the current resources, and a null string fails
                 * checkNotNullExpressionValue. The lambda skips when its flags report no change
                 * and skipping is allowed.
                 */
                public final void renderContent(RowScope button, Composer contentComposer, int contentChanged) {
                    Intrinsics.checkNotNullParameter(button, "$this$Button");
                    if ((contentChanged & 81) == 16 && contentComposer.getSkipping()) {
                        contentComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1528617290, contentChanged, -1, "com.mirotra.customer.core.payment.buttons.ButtonForAction.<anonymous> (ButtonForAction.kt:31)");
                    }
                    String string = ResourceUtils.getString(textRes);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    o1_2.b(string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }
            // composableLambda wraps the content under key 1528617290, the same key its trace
            // uses, so its slot in the composition stays stable across recompositions.
            l_2.a(clickAction, modifier, false, null, null, null, null, colors, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 1528617290, true, new ButtonContent()), composer, 805306368, 380);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            final class Restart extends Lambda implements kotlin.jvm.functions.Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    update((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void update(Composer restartComposer, int restartChanged) {
                    // This re-runs with the captured arguments, ORing 1 into the original flags
                    // before RecomposeScopeImplKt.updateChangedFlags. The skip test's mask of 91
                    // includes that bit.
                    ButtonForActionKt.ButtonForAction(textRes, onClickAction, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            scope.updateScope(new Restart());
        }
    }
}
