/*
 * Composable body of the card-form block. It hosts the WebView through AndroidView and adds the
 * network-error content while the store load has failed. The factory and update lambdas are cached
 * in the composer's slot table, so AndroidView receives the same instances across recompositions
 * and does not rebuild the WebView without need. The factory is replaced only when the view model,
 * fragment or store id changes; the update lambda is replaced only when the view model changes.
 */
package com.mirotra.customer.core.payment.fragments;

import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.payment.models.AddCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;


final class OpenWebViewContent extends Lambda implements Function3 {
    final AddCardViewModel viewModel;
    final WebViewAddCardFragment fragment;
    final String storeId;
    final MutableState loadingState;
    final MutableFloatState progressState;
    final FragmentActivity activity;

    OpenWebViewContent(AddCardViewModel viewModel, WebViewAddCardFragment fragment, String storeId, MutableState loadingState, MutableFloatState progressState, FragmentActivity activity) {
        super(3);
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.storeId = storeId;
        this.loadingState = loadingState;
        this.progressState = progressState;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.showWebView((AnimatedVisibilityScope)p1, (Composer)p2, ((Number)p3).intValue());
        return Unit.INSTANCE;
    }

    public final void showWebView(AnimatedVisibilityScope visibilityScope, Composer composer, int it) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1464995492, it, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:126)");
        }

        composer.startReplaceableGroup(732374370);
        // Each cached lambda sits in its own replaceable group, so its slot position stays fixed.
        // The non-short-circuit | makes every composer.changed call run, so all three keys are
        // recorded on each pass.
        boolean invalid = composer.changed(this.viewModel) | composer.changed(this.fragment) | composer.changed(this.storeId);
        AddCardViewModel viewModel = this.viewModel;
        WebViewAddCardFragment fragment = this.fragment;
        String storeId = this.storeId;
        MutableState loadingState = this.loadingState;
        MutableFloatState progressState = this.progressState;
        Object remembered = composer.rememberedValue();
        // On the first composition the slot holds Composer.Companion.getEmpty(), so a new
        // WebViewFactory is stored. loadingState and progressState are not keys, because
        // OpenWebView passes the same remembered objects every time.
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new WebViewFactory(viewModel, fragment, storeId, loadingState, progressState);
            composer.updateRememberedValue(remembered);
        }

        Function1 factory = (Function1) remembered;
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(732522122);
        invalid = composer.changed(this.viewModel);
        viewModel = this.viewModel;
        remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new LoadUrlAction(viewModel);
            composer.updateRememberedValue(remembered);
        }

        Function1 update = (Function1) remembered;
        composer.endReplaceableGroup();
        // The factory builds the WebView once per cached factory, and the update lambda reloads
        // the form URL into it.
        AndroidView_androidKt.AndroidView(factory, null, update, composer, 0, 2);
        // Visibility follows isStoreLoadFailed on every recomposition. The activity passed along
        // may be null, and NetworkErrorContent checks for that case.
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(this.viewModel.isStoreLoadFailed(), null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 2133942652, true, new NetworkErrorContent(this.activity)), composer, 196608, 30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

    }
}
