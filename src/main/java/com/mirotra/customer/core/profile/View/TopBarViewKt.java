/*
 * Builds the profile top app bar with a Material 3 TopAppBar. The title slot shows the given text
 * with a modifier built around BottomCenter alignment, and the navigation slot holds an IconButton
 * that calls onBackPressed and draws TopBarComposables' back icon. Colors come from the
 * checkout_background and icon_nutrition resources, handed to TopAppBarDefaults. Change flags for
 * both parameters are worked out first, so the whole bar is skipped when neither changed. A
 * restart scope re-runs TopBar with the same arguments.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TopAppBarColors;
import j0.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;

import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TopBarViewKt {

    /**
     * Both arguments must be non-null. onBackPressed is compared by instance, so passing a new
     * lambda on each call counts as a change.
     */
    public static final void TopBar(final String topAppBarText, final Function0 onBackPressed, Composer $composer, final int $changed) {
        Intrinsics.checkNotNullParameter(topAppBarText, "topAppBarText");
        Intrinsics.checkNotNullParameter(onBackPressed, "onBackPressed");
        Composer $composer2 = $composer.startRestartGroup(-961831754);
        int $dirty2 = $changed;
        // Bits 1-3 (mask 14) carry topAppBarText's state. When the caller left them 0, the
        // composer compares the value and records 4 for changed or 2 for the same.
        if (($changed & 14) == 0) {
            $dirty2 |= $composer2.changed(topAppBarText) ? 4 : 2;
        }
        // Bits 4-6 (mask 112) do the same for onBackPressed, recording 32 for changed or 16 for
        // the same instance.
        if (($changed & 112) == 0) {
            $dirty2 |= $composer2.changedInstance(onBackPressed) ? 32 : 16;
        }
        // 91 is 0b1011011, and 18 is 2|16, meaning both parameters are the same. For example, a
        // new title gives 4|16 = 20, and 20 & 91 = 16, which is not 18, so the bar recomposes; a
        // set forcing bit also keeps the result from being 18.
        if (($dirty2 & 91) == 18 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-961831754, $dirty2, -1, "com.mirotra.customer.core.profile.View.TopBar (TopBarView.kt:20)");
            }
            TopAppBarColors colors = TopAppBarDefaults.INSTANCE.d(ColorResources_androidKt.colorResource(R.color.checkout_background, $composer2, 6), 0L, 0L, ColorResources_androidKt.colorResource(R.color.icon_nutrition, $composer2, 6), 0L, $composer2, TopAppBarDefaults.$stable << 15, 22);
            Modifier.Companion companion = Modifier.Companion;
            Modifier topBarModifier = androidx.compose.foundation.layout.m_2.h(companion, 0.0f, 1, null);
            // The title lambda is created through the composer under key -961385094. It is kept
            // across recompositions, and its captured topAppBarText is refreshed on each one.
            ComposableLambda titleContent = ComposableLambdaKt.composableLambda($composer2, -961385094, true, new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer num) {
                    invoke(composer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer3, int i) {
                    // Mask 11 with result 2 means unchanged, so while the composer is skipping the
                    // previous title stays.
                    if ((i & 11) == 2 && $composer3.getSkipping()) {
                        $composer3.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-961385094, i, -1, "com.mirotra.customer.core.profile.View.TopBar.<anonymous> (TopBarView.kt:29)");
                        }
                        int textAlign = k2.j_2.b.a();
                        Modifier titleModifier = androidx.compose.foundation.layout.m_2.v(Modifier.Companion, androidx.compose.ui.Alignment.Companion.getBottomCenter(), false, 2, null);
                        j0.l1_2.a(topAppBarText, titleModifier, 0L, 0L, null, null, null, 0L, null, k2.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, $composer3, 48, 0, 130556);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }
            });
            // The navigation lambda captures onBackPressed and uses TopBarComposables' shared
            // back-icon lambda as the button content.
            ComposableLambda navigationIcon = ComposableLambdaKt.composableLambda($composer2, 1686219260, true, new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer num) {
                    invoke(composer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer3, int i) {
                    if ((i & 11) == 2 && $composer3.getSkipping()) {
                        $composer3.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1686219260, i, -1, "com.mirotra.customer.core.profile.View.TopBar.<anonymous> (TopBarView.kt:37)");
                        }
                        TopBarComposables topBarComposables = TopBarComposables.INSTANCE;
                        IconButtonKt.IconButton(onBackPressed, null, false, null, null, topBarComposables.getBackIconLambda(), $composer3, 196608, 30);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }
            });
            // The title, modifier, navigation icon and colors are supplied; the other slots are
            // passed as null.
            AppBarKt.TopAppBar((Function2) titleContent, topBarModifier, (Function2) navigationIcon, null, null, colors, null, $composer2, 438, 88);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When endRestartGroup returns a scope, it re-calls TopBar with the same arguments and
        // $changed | 1, so the re-run is forced rather than skipped.
        ScopeUpdateScope recomposeScope = $composer2.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer num) {
                    invoke(composer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer3, int i2) {
                    TopBarViewKt.TopBar(topAppBarText, onBackPressed, $composer3, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }
            });
        }
    }

}
