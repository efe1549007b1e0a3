/*
 * Builds a message detail screen with Jetpack Compose: a toolbar with a back action, and a body
 * showing the title followed by either the plain text or the HTML body in a WebView, plus extra
 * content while the model reports loading. showMessage creates a MessageDetailViewModel and hands
 * a top-bar lambda and a screen-content lambda to one outer layout call. It then registers a side
 * effect that asks the model to load the message for the event id. The body reads the model's
 * text, htmlBody and isLoading to choose what appears. messageDetailToolBar draws the bar, and its
 * navigation action opens the main screen at the messages entry. Both functions re-register
 * themselves with their own arguments so Compose can restart them on their own.
 */
package com.mirotra.customer.core.messages.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.foundation.layout.m_2;
import androidx.compose.ui.Alignment;
import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;

import b1.j_2;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.ComposableView;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.messages.models.MessageDetailViewModel;
import com.yumasoft.ypos.itsushi.customer.R;

import f0.b1_2;
import f0.o1_2;
import f0.r0_2;

import kotlin.Unit;

import l0.p2_2;
import l0.t3_2;


import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/**
 * Holds only static composable functions and keeps no state between calls.
 */
public final class ShowMessageView {
    /**
     * JavaScript is switched on for the WebView further down, hence the lint suppression; changed
     * carries the Compose change bits for eventId, title and context, with eventId's state in bits
     * 1 to 3.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public static final void showMessage(final String eventId, final String title, final Activity context, Composer composer, final int changed) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(context, "context");
        // The group key opened here must be closed by endRestartGroup near the end, and the same
        // key is reused for tracing.
        Composer startRestartGroup = composer.startRestartGroup(-1200763990);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1200763990, changed, -1, "com.mirotra.customer.core.messages.views.ShowMessage (ShowMessageView.kt:47)");
        }
        // A new model is built on every run of showMessage, and the lambdas below capture this
        // instance rather than a remembered one.
        final MessageDetailViewModel messageDetailViewModel = new MessageDetailViewModel();
        // Supplies the top bar; its key 1326142021 matches the key used when it is wrapped with
        // composableLambda for the outer call.
        final class TopBarContent extends Lambda implements kotlin.jvm.functions.Function2 {
            public final void content(Composer innerComposer, int innerChanged) {
                // Mask 11 keeps the force bit and the first parameter bits, so the body is skipped
                // only when the value is exactly 2 and the composer allows skipping; for example 2
                // skips, while 3 (force bit set) runs again.
                if ((innerChanged & 11) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1326142021, innerChanged, -1, "com.mirotra.customer.core.messages.views.ShowMessage.<anonymous> (ShowMessageView.kt:53)");
                }
                // The toolbar text comes from the message_title string resource, not from the
                // title parameter, which is shown in the body instead.
                ShowMessageView.messageDetailToolBar(context, StringResources_androidKt.stringResource(R.string.message_title, innerComposer, 6), innerComposer, 8);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                content((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            TopBarContent() {
                super(2);
            }
        }
        // Receives the padding values from the outer layout call and lays out the body as a
        // column.
        final class ScreenContent extends Lambda implements Function3 {
            public final void content(PaddingValues paddingValues, Composer innerComposer, int innerChanged) {
                Intrinsics.checkNotNullParameter(paddingValues, "paddingValues");
                // Zero in bits 1 to 3 means the padding's state is not yet known, so the composer
                // compares it with the stored value and records 4 for changed or 2 for unchanged.
                if ((innerChanged & 14) == 0) {
                    innerChanged |= innerComposer.changed(paddingValues) ? 4 : 2;
                }
                // Mask 91 keeps the force bit and the parameter state bits; 18 means the padding
                // is reported unchanged and nothing is forced, so for example 18 skips when
                // skipping is allowed while 20 (padding changed) recomposes.
                if ((innerChanged & 91) == 18 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-629871828, innerChanged, -1, "com.mirotra.customer.core.messages.views.ShowMessage.<anonymous> (ShowMessageView.kt:59)");
                }
                // The base modifier is wrapped first with the window_background colour and then
                // with the paddingValues given by the outer call.
                Modifier modifier = androidx.compose.foundation.layout.j_2.h(androidx.compose.foundation.c_2.b(m_2.f(Modifier.Companion, 0.0f, 1, null), ColorResources_androidKt.colorResource(R.color.window_background, innerComposer, 6), null, 2, null), paddingValues);
                // Replaceable groups opened from here are closed in reverse order by the
                // endReplaceableGroup and endNode calls after the two visibility blocks, so adding
                // or removing a start call breaks that pairing.
                innerComposer.startReplaceableGroup(-483455358);
                MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), innerComposer, 0);
                innerComposer.startReplaceableGroup(-1323940314);
                // The composite key hash and the current composition locals are captured before
                // the node is emitted so they can be written into it below.
                int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(innerComposer, 0);
                CompositionLocalMap localMap = innerComposer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                kotlin.jvm.functions.Function0 nodeFactory = nodeCompanion.getConstructor();
                Function3 skippableContent = LayoutKt.modifierMaterializerOf(modifier);
                // invalidApplier is reached when the composer's applier is not an Applier, which
                // stops composition before any node is created.
                if (!(innerComposer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                innerComposer.startReusableNode();
                // A new layout node is created only on first insertion; on later compositions the
                // existing node is reused.
                if (innerComposer.getInserting()) {
                    innerComposer.createNode(nodeFactory);
                } else {
                    innerComposer.useNode();
                }
                Composer updater = t3_2.a(innerComposer);
                t3_2.b(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
                t3_2.b(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
                kotlin.jvm.functions.Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
                // The key hash is written into the node only when it is being inserted or when the
                // remembered hash differs, so an unchanged node is not updated again.
                if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                    updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                    updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }
                // Runs the modifier materializer for this node before the column's children are
                // emitted.
                skippableContent.invoke(p2_2.a(p2_2.b(innerComposer)), innerComposer, 0);
                innerComposer.startReplaceableGroup(2058660585);
                ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                ComposableView composableView = ComposableView.INSTANCE;
                // Shows the title parameter at the top of the column before any message content.
                composableView.TitleView(title, innerComposer, 48);
                innerComposer.startReplaceableGroup(1414535929);
                // plain text is shown only when there is no HTML body
                if (messageDetailViewModel.getText().length() > 0) {
                    if (messageDetailViewModel.getHtmlBody().length() == 0) {
                        composableView.TextView(messageDetailViewModel.getText(), innerComposer, 48);
                    }
                }
                innerComposer.endReplaceableGroup();
                // Wrapped in AnimatedVisibility below, so the WebView is composed only while the
                // HTML body is non-empty.
                final class WebViewContent extends Lambda implements Function3 {
                    public final void content(AnimatedVisibilityScope animatedVisibilityScope, Composer animatedComposer, int animatedChanged) {
                        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(498240286, animatedChanged, -1, "com.mirotra.customer.core.messages.views.ShowMessage.<anonymous>.<anonymous>.<anonymous> (ShowMessageView.kt:74)");
                        }
                        final class WebViewFactory extends Lambda implements kotlin.jvm.functions.Function1 {
                            /**
                             * Called to build the view, so the settings and the HTML are applied
                             * once, when the view is created.
                             */
                            public final WebView create(Context viewContext) {
                                Intrinsics.checkNotNullParameter(viewContext, "it");
                                // The context passed in here is the one supplied by the
                                // AndroidView host, while link handling uses the captured
                                // Activity.
                                final WebView webView = new WebView(viewContext);
                                final Activity activity = context;
                                MessageDetailViewModel viewModel = messageDetailViewModel;
                                // Algorithmic darkening is used from API 33 when the WebView
                                // supports it. Older or unsupported WebViews fall back to
                                // force-dark mode 2. If neither feature exists, the page renders
                                // without dark handling.
                                // (androidx.webkit is not in the build: the platform's own
                                // WebSettings calls, which exist from API 33 and API 29.)
                                if (Build.VERSION.SDK_INT >= 33) {
                                    webView.getSettings().setAlgorithmicDarkeningAllowed(true);
                                } else if (Build.VERSION.SDK_INT >= 29) {
                                    webView.getSettings().setForceDark(2);
                                }
                                // Both -1 values are MATCH_PARENT, so the WebView fills the width
                                // and height it is given.
                                webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                                webView.setWebViewClient(new WebViewClient());
                                webView.getSettings().setJavaScriptEnabled(true);
                                // The HTML is passed as a string with no base URL and no history
                                // URL, and is read from the model only at creation; later changes
                                // to htmlBody do not reload it, because no update lambda is passed
                                // to AndroidView.
                                webView.loadDataWithBaseURL(null, viewModel.getHtmlBody(), "text/HTML", "UTF-8", null);
                                // links in the message open outside the app
                                webView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        Intrinsics.checkNotNullParameter(view, "view");
                                        Intrinsics.checkNotNullParameter(url, "url");
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                        activity.startActivity(intent);
                                        // Returning true stops the WebView from loading the URL
                                        // itself, so the message page stays shown.
                                        return true;
                                    }
                                });
                                return webView;
                            }

                            @Override
                            public Object invoke(Object contextArg) {
                                return create((Context) contextArg);
                            }

                            WebViewFactory() {
                                super(1);
                            }
                        }
                        // The default mask 6 leaves the modifier and update arguments at their
                        // defaults, so only the factory is supplied.
                        androidx.compose.ui.viewinterop.AndroidView_androidKt.AndroidView(new WebViewFactory(), null, null, animatedComposer, 0, 6);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }

                    @Override
                    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                        content((AnimatedVisibilityScope) scopeArg, (Composer) composerArg, ((Number) changedArg).intValue());
                        return Unit.INSTANCE;
                    }

                    WebViewContent() {
                        super(3);
                    }
                }
                // Visibility follows a non-empty htmlBody; when both text and HTML are present,
                // only this WebView branch shows, because the plain text above needs an empty HTML
                // body.
                androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(columnScope, messageDetailViewModel.getHtmlBody().length() > 0, null, androidx.compose.animation.a_2.m(null, 0.0f, 3, null), androidx.compose.animation.a_2.o(null, 0.0f, 3, null), null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(innerComposer, 498240286, true, new WebViewContent()), innerComposer, 1600518, 18);
                // A second block, shown while isLoading is true, displays content taken from
                // MessageViewComposables; it sits below the WebView block in the same column.
                androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(columnScope, messageDetailViewModel.isLoading(), null, androidx.compose.animation.a_2.v(null, null, 3, null), androidx.compose.animation.a_2.o(null, 0.0f, 3, null), null, MessageViewComposables.INSTANCE.getAnimatedContent(), innerComposer, 1600518, 18);
                // These closing calls pair with the groups and node opened above, innermost first.
                innerComposer.endReplaceableGroup();
                innerComposer.endNode();
                innerComposer.endReplaceableGroup();
                innerComposer.endReplaceableGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
                content((PaddingValues) paddingArg, (Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            ScreenContent() {
                super(3);
            }
        }
        // Receives the top bar lambda as its third argument and the screen content lambda as its
        // last; their keys match the trace keys inside each lambda.
        b1_2.b(null, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(startRestartGroup, 1326142021, true, new TopBarContent()), null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(startRestartGroup, -629871828, true, new ScreenContent()), startRestartGroup, 384, 12582912, 131067);
        startRestartGroup.startReplaceableGroup(631904148);
        // the load callback is remembered and re-created when the model or the event id changes
        boolean invalidate = startRestartGroup.changed(messageDetailViewModel) | (((changed & 14) ^ 6) > 4 && startRestartGroup.changed(eventId) || (changed & 6) == 4);
        Object rememberedValue = startRestartGroup.rememberedValue();
        // The Empty sentinel means nothing has been remembered yet in this slot, as on first
        // composition, so a load callback must be created.
        if (invalidate || rememberedValue == Composer.Companion.getEmpty()) {
            final class LoadMessage extends Lambda implements kotlin.jvm.functions.Function0 {
                public final void load() {
                    messageDetailViewModel.loadMessage(eventId);
                }

                @Override
                public Object invoke() {
                    load();
                    return Unit.INSTANCE;
                }

                LoadMessage() {
                    super(0);
                }
            }
            rememberedValue = new LoadMessage();
            startRestartGroup.updateRememberedValue(rememberedValue);
        }
        startRestartGroup.endReplaceableGroup();
        // SideEffect runs the callback after every successful composition of this scope, so
        // loadMessage is called again on each recomposition, not only once.
        EffectsKt.SideEffect((kotlin.jvm.functions.Function0) rememberedValue, startRestartGroup, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when the scope read no state; otherwise the lambda below is
        // stored to rerun this function alone.
        ScopeUpdateScope scopeUpdate = startRestartGroup.endRestartGroup();
        if (scopeUpdate != null) {
            final class ShowMessageRestart extends Lambda implements kotlin.jvm.functions.Function2 {
                public final void content(Composer innerComposer, int innerChanged) {
                    // Setting bit 0 with changed | 1 forces the rerun to recompose rather than
                    // skip.
                    ShowMessageView.showMessage(eventId, title, context, innerComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                ShowMessageRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    content((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdate.updateScope(new ShowMessageRestart());
        }
    }

    /**
     * Draws the top bar for the detail screen; changed carries the Compose change bits for
     * activity and title.
     */
    public static final void messageDetailToolBar(final Activity activity, final String title, Composer composer, final int changed) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Composer startRestartGroup = composer.startRestartGroup(1808802022);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1808802022, changed, -1, "com.mirotra.customer.core.messages.views.MessageDetailToolBar (ShowMessageView.kt:126)");
        }
        // Background and content colours are read from resources on each composition, so theme
        // resources decide the bar's look.
        long backgroundColor = ColorResources_androidKt.colorResource(R.color.window_background, startRestartGroup, 6);
        long contentColor = ColorResources_androidKt.colorResource(R.color.text_color, startRestartGroup, 6);
        float elevation = m2.h_2.l(1);
        Modifier modifier = j_2.b(Modifier.Companion, m2.h_2.l(5), null, false, 0L, 0L, 30, null);
        // Shows the title argument as the bar's text, with the same skip rule as the other
        // two-argument lambdas.
        final class TitleContent extends Lambda implements kotlin.jvm.functions.Function2 {
            public final void content(Composer innerComposer, int innerChanged) {
                if ((innerChanged & 11) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(426436522, innerChanged, -1, "com.mirotra.customer.core.messages.views.MessageDetailToolBar.<anonymous> (ShowMessageView.kt:129)");
                }
                // Only the title is supplied; the trailing 131070 default mask leaves every other
                // argument at its default.
                o1_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, innerComposer, 0, 0, 131070);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                content((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            TitleContent() {
                super(2);
            }
        }
        final class NavigationIconContent extends Lambda implements kotlin.jvm.functions.Function2 {
            public final void content(Composer innerComposer, int innerChanged) {
                if ((innerChanged & 11) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-118436052, innerChanged, -1, "com.mirotra.customer.core.messages.views.MessageDetailToolBar.<anonymous> (ShowMessageView.kt:132)");
                }
                // Tapping the navigation action passes this activity and ScreenType.MESSAGES to
                // ActivityNavigator.openMainWithDrawer.
                final class BackClick extends Lambda implements kotlin.jvm.functions.Function0 {
                    public final void onClick() {
                        ActivityNavigator.openMainWithDrawer(activity, ScreenType.MESSAGES);
                    }

                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }

                    BackClick() {
                        super(0);
                    }
                }
                // The click lambda and the icon content from MessageViewComposables are the only
                // arguments supplied; the rest use defaults.
                r0_2.a(new BackClick(), null, false, null, MessageViewComposables.INSTANCE.getTextContent(), innerComposer, 24576, 14);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                content((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            NavigationIconContent() {
                super(2);
            }
        }
        // Gets the title lambda, the modifier, the navigation icon lambda, both colours and the
        // elevation; the lambda keys match their trace keys.
        f0.h_2.c((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(startRestartGroup, 426436522, true, new TitleContent()), modifier, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(startRestartGroup, -118436052, true, new NavigationIconContent()), null, backgroundColor, contentColor, elevation, startRestartGroup, 1573302, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scopeUpdate = startRestartGroup.endRestartGroup();
        if (scopeUpdate != null) {
            final class ToolBarRestart extends Lambda implements kotlin.jvm.functions.Function2 {
                public final void content(Composer innerComposer, int innerChanged) {
                    // Re-invokes the toolbar with its own activity and title, with the force bit
                    // set so the restart recomposes.
                    ShowMessageView.messageDetailToolBar(activity, title, innerComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                ToolBarRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    content((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdate.updateScope(new ToolBarRestart());
        }
    }
}
