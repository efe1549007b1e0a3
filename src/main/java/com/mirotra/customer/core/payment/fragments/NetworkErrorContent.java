/*
 * Composable content shown while the card-form store load has failed. It calls
 * AlertDialogHelper.Error with the please_check_network_connection string. OpenWebViewContent
 * wraps it with composableLambda key 2133942652, and the trace call here uses the same key.
 */
package com.mirotra.customer.core.payment.fragments;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.helpers.AlertDialogHelper;
import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;


final class NetworkErrorContent extends Lambda implements Function3 {
    final FragmentActivity activity;

    NetworkErrorContent(FragmentActivity activity) {
        super(3);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.showNetworkError((AnimatedVisibilityScope)p1, (Composer)p2, ((Number)p3).intValue());
        return Unit.INSTANCE;
    }

    public final void showNetworkError(AnimatedVisibilityScope visibilityScope, Composer composer, int it) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2133942652, it, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:228)");
        }

        FragmentActivity activity = this.activity;
        // The activity comes from Fragment.getActivity() further up, so it can be null when the
        // fragment is detached. In that case no dialog is emitted and only the trace calls run.
        if (activity != null) {
            AlertDialogHelper.INSTANCE.Error(activity, StringResources_androidKt.stringResource(R.string.please_check_network_connection, composer, 6), composer, 392);
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

    }
}
