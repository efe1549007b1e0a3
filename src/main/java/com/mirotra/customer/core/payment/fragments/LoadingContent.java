package com.mirotra.customer.core.payment.fragments;

import androidx.compose.foundation.c_2;
import androidx.compose.foundation.layout.m_2;

import com.mirotra.customer.core.common.helpers.ComposableView;
import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;

import l0.e_2;
import l0.i_2;
import l0.k_2;
import l0.p2_2;
import l0.t3_2;

import r1.d0_2;

import s.d_2;

import w1.b_2;

import kotlin.jvm.functions.Function3;

import x.h_2;
import x.j_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import y0.g_2;

/**
 * Full-screen loading overlay shown inside an AnimatedVisibility: a column on the window
 * background color with a centred progress bar and a loading message.
 */
final class LoadingContent extends Lambda implements Function3 {
    public static final LoadingContent INSTANCE = new LoadingContent();

    LoadingContent() {
        super(3);
    }

    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        invoke((d_2) scopeArg, (k_2) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(d_2 scope, k_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$AnimatedVisibility");
        if (l0.n_2.G()) {
            l0.n_2.S(-1814504979, changed, -1, "com.mirotra.customer.core.payment.fragments.ComposableSingletons$WebViewAddCardFragmentKt.lambda-1.<anonymous> (WebViewAddCardFragment.kt:110)");
        }
        // Background comes first, so the color fills the whole column after it is sized to fill
        // its parent.
        g_2 composed = m_2.f(c_2.b(g_2.a_5, b_2.a(R.color.window_background, composer, 6), null, 2, null), 0.0f, 1, null);
        x.c_2.e_2 verticalArrangement = x.c_2.a.b();
        y0.b_2.b_3 horizontalAlignment = y0.b_2.a.e();
        composer.e(-483455358);
        d0_2 measurePolicy = h_2.a(verticalArrangement, horizontalAlignment, composer, 54);
        composer.e(-1323940314);
        int compositeKeyHash = i_2.a(composer, 0);
        l0.v_2 localMap = composer.D();
        t1.g_2.a_2 uiNode = t1.g_2.B0;
        kotlin.jvm.functions.Function0 factory = uiNode.a();
        Function3 content = r1.v_2.a(composed);
        // The column node can only be added under the expected applier; any other applier goes to
        // the error path.
        if (!(composer.t() instanceof e_2)) {
            i_2.c();
        }
        composer.q();
        // A new node is created when inserting, otherwise the existing node is reused.
        if (composer.l()) {
            composer.u(factory);
        } else {
            composer.F();
        }
        k_2 updater = t3_2.a(composer);
        t3_2.b(updater, measurePolicy, uiNode.c());
        t3_2.b(updater, localMap, uiNode.e());
        kotlin.jvm.functions.Function2 setHash = uiNode.b();
        // The composite key hash is written again only on insert or when it changed, which avoids
        // needless node updates.
        if (updater.l() || !Intrinsics.areEqual(updater.f(), compositeKeyHash)) {
            updater.I(compositeKeyHash);
            updater.z(compositeKeyHash, setHash);
        }
        content.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        j_2 columnScope = j_2.a;
        ComposableView.INSTANCE.ProgressBar(w1.h_2.a(R.string.loading_webview_process, composer, 6), false, composer, 432);
        // These end calls must match, in reverse order, the group, node and start calls above; an
        // imbalance corrupts the composition.
        composer.N();
        composer.O();
        composer.N();
        composer.N();
        if (l0.n_2.G()) {
            l0.n_2.R();
        }
    }
}
