/*
 * Provides composable UI helpers through one shared singleton: a loading line with a caller-chosen
 * font size and bottom padding, a progress block, and two fixed text styles for body and title
 * text. Each method follows the Compose runtime restart-group protocol. It opens a group keyed by
 * a fixed integer and folds per-parameter change knowledge into a dirty bitmask. It skips its body
 * when nothing changed and the composer allows skipping, then registers a lambda that reruns it on
 * recomposition. ProgressBar builds its content by calling LoadingText twice, deriving flag words
 * so those inner calls can skip as well.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import m2.h_2;

import kotlin.jvm.internal.Intrinsics;


public final class ComposableView {

    /**
     * Shared receiver for every method; the methods keep no state, and ProgressBar tracks this
     * instance in its third change slot.
     */
    public static final ComposableView INSTANCE = new ComposableView();

    public static final int NONE = 0;

    private ComposableView() {}

    /**
     * Shows loadingText in the text_color resource at fontSize sp with bottomPadding as bottom
     * spacing. changed packs the caller's knowledge of each parameter into a 3-bit slot: 0xe for
     * loadingText, 0x70 for fontSize and 0x380 for bottomPadding.
     */
    public final void LoadingText(String loadingText, int fontSize, int bottomPadding, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(loadingText, "loadingText");
        Composer startRestartGroup = composer.startRestartGroup(-1870214712);
        // A zero slot means the caller does not know whether the argument changed, so the composer
        // compares it: 4, 32 or 256 mark it changed, and 2, 16 or 128 mark it unchanged.
        if ((changed & 0xe) == 0) {
            dirty = (startRestartGroup.changed(loadingText) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= startRestartGroup.changed(fontSize) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= startRestartGroup.changed(bottomPadding) ? 256 : 128;
        }

        // The body is skipped only when every slot reads unchanged and bit 0 is clear. For
        // example, 2 + 16 + 128 = 146, and 0x2db masks just those bits plus bit 0 and the upper
        // bit of each slot.
        if ((dirty & 0x2db) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1870214712, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.LoadingText (ComposableView.kt:26)");
            }
            // dirty & 0xe hands the callee this call's change bits for the string. The padding
            // affects only the bottom edge.
            o1_2.b(loadingText, androidx.compose.foundation.layout.j_2.m(Modifier.Companion, 0.0F, 0.0F, 0.0F, h_2.l(bottomPadding), 7, null), ColorResources_androidKt.colorResource(R.color.text_color, startRestartGroup, 6), TextUnitKt.getSp(fontSize),
                    null, null, null, 0L, null, k2.j_2.h(k2.j_2.b.a()), 0L, 0, false, 0, 0, null, null, startRestartGroup, dirty & 0xe,
                    0, 130544);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A null scope means no recomposition callback has to be registered.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }

        // On recomposition the method reruns with the captured arguments. changed | 1 sets bit 0,
        // so the rerun is forced rather than skipped.
        endRestartGroup.updateScope((scopeComposer, scopeChanged) -> {
            LoadingText(loadingText, fontSize, bottomPadding, (Composer) scopeComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return kotlin.Unit.INSTANCE;
        });

    }

    /**
     * Stacks the localized loading string (only when showLoadingText is true), then the title with
     * 40 bottom padding, then an element in the accent color with a stroke width of 4 and 40
     * bottom padding. Slot 0x380 tracks this instance because both inner LoadingText calls go
     * through it.
     */
    public final void ProgressBar(String title, boolean showLoadingText, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Composer startRestartGroup = composer.startRestartGroup(28920801);
        if ((changed & 0xe) == 0) {
            dirty = (startRestartGroup.changed(title) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= startRestartGroup.changed(showLoadingText) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= startRestartGroup.changed(this) ? 256 : 128;
        }

        if ((dirty & 0x2db) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(28920801, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.ProgressBar (ComposableView.kt:37)");
            }
            // The conditional call gets its own replaceable group, so the slot table keeps the
            // same shape whether or not the loading line appears.
            startRestartGroup.startReplaceableGroup(-646168828);
            if (showLoadingText) {
                // 0x1b0 marks the literals 20 and 10 as static in the fontSize and bottomPadding
                // slots. dirty << 3 & 0x1c00 moves this instance's bits from slot 0x380 into the
                // callee's receiver slot 0x1c00.
                LoadingText(StringResources_androidKt.stringResource(R.string.loading, startRestartGroup, 6), 20, 10, startRestartGroup, dirty << 3 & 0x1c00 | 0x1b0);
            }
            startRestartGroup.endReplaceableGroup();
            // Unlike the call above, dirty & 0xe forwards the title's change bits into the
            // callee's string slot.
            LoadingText(title, 20, 40, startRestartGroup, dirty & 0xe | 0x1b0 | dirty << 3 & 0x1c00);
            long accentColor = ColorResources_androidKt.colorResource(R.color.accent, startRestartGroup, 6);
            float strokeWidth = h_2.l(4);
            f0.a1_2.a(androidx.compose.foundation.layout.j_2.m(Modifier.Companion, 0.0F, 0.0F, 0.0F, h_2.l(40), 7, null), accentColor, strokeWidth, 0L, 0, startRestartGroup, 390, 24);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }

        endRestartGroup.updateScope((scopeComposer, scopeChanged) -> {
            ProgressBar(title, showLoadingText, (Composer) scopeComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return kotlin.Unit.INSTANCE;
        });

    }

    /**
     * Shows text semi-bold at 16 sp in text_color, inside a modifier built from 8. Only one
     * parameter is tracked, in slot 0xe.
     */
    public final void TextView(String text, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Composer startRestartGroup = composer.startRestartGroup(898606493);
        if ((changed & 0xe) == 0) {
            dirty = (startRestartGroup.changed(text) ? 4 : 2) | changed;
        }

        // 0xb keeps bit 0 and the text slot's low bits; a result of 2 means the text is unchanged
        // and no rerun was forced.
        if ((dirty & 0xb) == 2 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(898606493, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.TextView (ComposableView.kt:63)");
            }
            Modifier modifier = androidx.compose.foundation.layout.j_2.i(Modifier.Companion, h_2.l(8));
            long textColor = ColorResources_androidKt.colorResource(R.color.text_color, startRestartGroup, 6);
            FontWeight fontWeight = FontWeight.Companion.getSemiBold();
            long fontSize = TextUnitKt.getSp(16);
            // Color, size and weight go in through the style argument while the positional ones
            // stay at their defaults. 0x30 marks the modifier slot as static.
            o1_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    z1.g0_2.a(textColor, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                    null, null, null, 0, 0, null, 16777208, null), startRestartGroup, dirty & 0xe | 0x30, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }

        endRestartGroup.updateScope((scopeComposer, scopeChanged) -> {
            TextView(text, (Composer) scopeComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return kotlin.Unit.INSTANCE;
        });

    }

    /**
     * Same structure as TextView; only the bold weight and the 26 sp size differ.
     */
    public final void TitleView(String text, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Composer startRestartGroup = composer.startRestartGroup(-13101330);
        if ((changed & 0xe) == 0) {
            dirty = (startRestartGroup.changed(text) ? 4 : 2) | changed;
        }

        if ((dirty & 0xb) == 2 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-13101330, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.TitleView (ComposableView.kt:50)");
            }
            Modifier modifier = androidx.compose.foundation.layout.j_2.i(Modifier.Companion, h_2.l(8));
            long textColor = ColorResources_androidKt.colorResource(R.color.text_color, startRestartGroup, 6);
            FontWeight fontWeight = FontWeight.Companion.getBold();
            long fontSize = TextUnitKt.getSp(26);
            o1_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    z1.g0_2.a(textColor, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                    null, null, null, 0, 0, null, 16777208, null), startRestartGroup, dirty & 0xe | 0x30, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }

        endRestartGroup.updateScope((scopeComposer, scopeChanged) -> {
            TitleView(text, (Composer) scopeComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return kotlin.Unit.INSTANCE;
        });

    }
}
