/*
 * Draws a clickable info tile. infoButton builds button colors and a clipped modifier from
 * resources, remembers a click wrapper, and passes both to material3 Button, whose content is
 * ButtonContent: a centered column holding the icon, a spacer and the text. All of this runs
 * inside a restart group. When endRestartGroup returns a scope, Recompose is registered so that
 * Compose can call infoButton again with the same icon, text and onClick. The remember group, the
 * column's groups and the layout node must each be closed in the reverse order they were opened,
 * or the composer's group structure goes out of step.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.ButtonColors;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.unit.TextUnitKt;
import l0.p2_2;
import l0.t3_2;


public final class InfoButtonViewKt {

    public static final void infoButton(Painter icon, String text, kotlin.jvm.functions.Function0 onClick, Composer composer, int changed) {
        // A null icon, text or onClick throws NullPointerException here, before startRestartGroup,
        // so no group is left open.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        // Opens the restart group that endRestartGroup closes at the end; its key, 2110489909, is
        // the same key the trace call uses.
        Composer $composer = composer.startRestartGroup(2110489909);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2110489909, changed, -1, "com.mirotra.customer.core.profile.View.InfoButton (InfoButtonView.kt:29)");
        }
        j0.i_2 buttonDefaults = j0.i_2.a;
        long contentColor = ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6);
        ButtonColors buttonColors = buttonDefaults.b(ColorResources_androidKt.colorResource(R.color.homescreen_background, $composer, 6), contentColor, 0L, 0L, $composer, j0.i_2.o << 12, 12);
        // Starts from Modifier.Companion, passes it through m_2.l with m2.h_2.l(110), then through
        // c_2.a with the homescreen_background color and corner_radius_middle, and finally clips
        // the result to the Shape built from corner_radius_normal.
        Modifier modifier = ClipKt.clip(androidx.compose.foundation.c_2.a(androidx.compose.foundation.layout.m_2.l(Modifier.Companion, m2.h_2.l(110)),
                ColorResources_androidKt.colorResource(R.color.homescreen_background, $composer, 6),
                b0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.corner_radius_middle, $composer, 6))),
                b0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.corner_radius_normal, $composer, 6)));
        $composer.startReplaceableGroup(-888132005);
        // The rebuild decision reads onClick's slot in changed, bits 7 to 9 (mask 896). If the
        // slot is 256, then 256^384 is 128, so the first test fails and the second test gives 1
        // without calling composer.changed. If the slot is 0, then 0^384 is 384 > 256, so
        // composer.changed(onClick) decides. If the slot is 128, then 128^384 is 256 and 128&384
        // is 128, so it stays 0.
        int it = ((changed & 896) ^ 384) > 256 && $composer.changed(onClick) || (changed & 384) == 256 ? 1 : 0;
        Object value$iv = $composer.rememberedValue();
        // The handler is rebuilt when onClick changed or when nothing has been remembered yet, as
        // on first composition. Otherwise the stored instance is reused, so Button receives the
        // same onClick object across recompositions.
        if (it != 0 || value$iv == Composer.Companion.getEmpty()) {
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
            $composer.updateRememberedValue(value$iv);
        }
        kotlin.jvm.functions.Function0 onClickAction = (kotlin.jvm.functions.Function0) value$iv;
        $composer.endReplaceableGroup();
        // Button's content is a Column with centered horizontal alignment and centered vertical
        // arrangement, holding the icon, a Spacer and the text, and it is built directly with the
        // composer's node calls.
        final class ButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            ButtonContent() {
                super(3);
            }

            public final void renderTextButton(RowScope $this$TextButton, Composer $composer, int $changed) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                // Same skip test as the singleton contents: with mask 81, only 16 lets an idle
                // composer skip, so 17, which has bit 0 set, always renders.
                if (($changed & 81) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1526389096, $changed, -1, "com.mirotra.customer.core.profile.View.InfoButton.<anonymous> (InfoButtonView.kt:46)");
                    }
                    Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
                    Arrangement.HorizontalOrVertical verticalArrangement = Arrangement.INSTANCE.getCenter();
                    Painter iconLocal = icon;
                    String textLocal = text;
                    $composer.startReplaceableGroup(-483455358);
                    Modifier.Companion modifier$iv = Modifier.Companion;
                    MeasurePolicy columnMeasurePolicy$iv = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, $composer, 54);
                    $composer.startReplaceableGroup(-1323940314);
                    int compoundKeyHash$iv = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                    CompositionLocalMap currentCompositionLocalMap$iv = $composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion attachedModifier$iv = ComposeUiNode.Companion;
                    kotlin.jvm.functions.Function0 factory$iv = attachedModifier$iv.getConstructor();
                    kotlin.jvm.functions.Function3 skippableUpdate$iv = LayoutKt.modifierMaterializerOf(modifier$iv);
                    if (!($composer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    // startReusableNode pairs with endNode below. On first composition the layout
                    // node is created from the ComposeUiNode constructor; on recomposition the
                    // existing node is reused.
                    $composer.startReusableNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(factory$iv);
                    } else {
                        $composer.useNode();
                    }
                    Composer $this$m$iv = t3_2.a($composer);
                    kotlin.jvm.functions.Function2 setMeasurePolicy$iv = attachedModifier$iv.getSetMeasurePolicy();
                    t3_2.b($this$m$iv, columnMeasurePolicy$iv, setMeasurePolicy$iv);
                    kotlin.jvm.functions.Function2 setResolvedCompositionLocals$iv = attachedModifier$iv.getSetResolvedCompositionLocals();
                    t3_2.b($this$m$iv, currentCompositionLocalMap$iv, setResolvedCompositionLocals$iv);
                    kotlin.jvm.functions.Function2 setCompositeKeyHash$iv = attachedModifier$iv.getSetCompositeKeyHash();
                    // The composite key hash is written only when inserting or when it differs
                    // from the stored value, so an unchanged hash is not reapplied.
                    if ($this$m$iv.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual($this$m$iv.rememberedValue(), compoundKeyHash$iv)) {
                        $this$m$iv.updateRememberedValue(compoundKeyHash$iv);
                        $this$m$iv.apply(compoundKeyHash$iv, setCompositeKeyHash$iv);
                    }
                    skippableUpdate$iv.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
                    $composer.startReplaceableGroup(2058660585);
                    ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                    j0.a0_2.a(iconLocal, null, androidx.compose.foundation.layout.m_2.l(modifier$iv, m2.h_2.l(24)), 0L, $composer, 440, 8);
                    SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.i(modifier$iv, m2.h_2.l(8)), $composer, 6);
                    l1_2.a(textLocal, null, 0L, TextUnitKt.getSp(13), null,
                            null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null,
                            null, $composer, 3072, 0, 131062);
                    // These four closes mirror the opens in reverse order: first the content
                    // group, then the node, then the layout group and then the column group.
                    $composer.endReplaceableGroup();
                    $composer.endNode();
                    $composer.endReplaceableGroup();
                    $composer.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object o1, Object o2, Object o3) {
                renderTextButton((RowScope) o1, (Composer) o2, ((Number) o3).intValue());
                return kotlin.Unit.INSTANCE;
            }
        }
        // In the default mask 492, bits 2, 3, 5, 6, 7 and 8 are set, so Button uses its own
        // defaults for those slots, including the slot that holds false. onClickAction, the
        // modifier, buttonColors and the content are taken as passed. The content lambda uses key
        // -1526389096, which matches ButtonContent's trace key.
        androidx.compose.material3.ButtonKt.Button(onClickAction, modifier, false, null, buttonColors, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda($composer, -1526389096, true, new ButtonContent()), $composer, 805306368, 492);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scopeUpdate = $composer.endRestartGroup();
        // A null scope means nothing needs restarting, so no recompose lambda is registered.
        if (scopeUpdate == null) {
            return;
        }
        // Recompose re-enters infoButton with the captured icon, text and onClick. OR-ing 1 into
        // changed sets bit 0 before updateChangedFlags is applied; for example, changed 0 becomes
        // 1.
        final class Recompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            Recompose() {
                super(2);
            }

            public final void renderInfoButton(Composer innerComposer, int innerChanged) {
                InfoButtonViewKt.infoButton(icon, text, onClick, innerComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                renderInfoButton((Composer) o1, ((Number) o2).intValue());
                return kotlin.Unit.INSTANCE;
            }
        }
        scopeUpdate.updateScope(new Recompose());
    }
}
