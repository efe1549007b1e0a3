/*
 * Hosts a card-adding screen built with Jetpack Compose inside a fragment. The store id is stored
 * in the fragment's arguments bundle. onCreateView creates a ComposeView whose content reads that
 * id back and, when it is non-null, calls WebViewContent. WebViewContent builds a view model,
 * passes OpenWebView inside a content lambda to b1_2.b, and registers a side effect built from the
 * view model and store id. OpenWebView remembers loading, progress and waiting values across
 * recompositions and shows three animated regions according to the view model's form URL, binding
 * and failure flags. Each composable method ends its restart group by registering a lambda that
 * calls the same method again, so Compose can recompose it on its own.
 */
package com.mirotra.customer.core.payment.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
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
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.payment.buttons.ButtonForActionKt;
import com.mirotra.customer.core.payment.models.AddCardViewModel;
import com.yumasoft.ypos.itsushi.customer.R;

import f0.b1_2;
import f0.o1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import l0.e3_2;
import l0.p2_2;
import l0.t3_2;

import androidx.compose.animation.AnimatedVisibilityKt;

import androidx.compose.foundation.ImageKt;


/**
 * Fragment whose whole UI is composed in code, with no layout resource; BaseFragment supplies the
 * log tag contract through getLogTag.
 */
public final class WebViewAddCardFragment extends BaseFragment {
    /**
     * Set only in the constructor, always to "AddCardFragment", and read through both the instance
     * getLogTag override and the static getLogTag accessor.
     */
    private final String logTag;
    public static final int STABILITY = 0;
    /**
     * Single shared instance that holds the newInstance factory; the static newInstance method
     * below forwards to it.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Delegates with a null store id, so the arguments bundle still exists but holds null under
     * "extra_store_id", and onCreateView then composes nothing for that instance.
     */
    public WebViewAddCardFragment() {
        this(null);
    }

    public WebViewAddCardFragment(String str) {
        this.logTag = "AddCardFragment";
        // Arguments are set at construction so that requireArguments in getStoreId finds a bundle
        // for instances made by either constructor; fragment arguments are also kept when Android
        // recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("extra_store_id", str);
        setArguments(arguments);
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

    /**
     * Composable body of the card screen; activity, viewModel and storeId feed the form region and
     * the retry action, and changed carries Compose's change flags for these parameters.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void OpenWebView(FragmentActivity activity, AddCardViewModel viewModel, String storeId, Composer parentComposer, int changed) {
        // Opens the restart group that endRestartGroup closes below; every start/end group call in
        // between must pair up, or the composer's slot table falls out of step.
        Composer composer = parentComposer.startRestartGroup(-1691652843);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1691652843, changed, -1,
                    "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView (WebViewAddCardFragment.kt:96)");
        }
        // Remember pattern: on first composition rememberedValue returns the composer's Empty
        // marker, so a value is created and stored; on later recompositions the same stored object
        // is returned and reused.
        composer.startReplaceableGroup(1491837235);
        Object loadingValue = composer.rememberedValue();
        Composer.Companion composerCompanion = Composer.Companion;
        if (loadingValue == composerCompanion.getEmpty()) {
            // The loading value is built from Boolean.TRUE and later cast to MutableState, so the
            // screen starts in the loading state until OpenWebViewContent changes it.
            loadingValue = e3_2.g(Boolean.TRUE, null, 2, null);
            composer.updateRememberedValue(loadingValue);
        }
        MutableState loadingState = (MutableState) loadingValue;
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(1491839064);
        Object progressValue = composer.rememberedValue();
        if (progressValue == composerCompanion.getEmpty()) {
            // Progress starts at 0.0F and is handed to OpenWebViewContent together with the
            // loading state, which lets the form region update both.
            progressValue = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
            composer.updateRememberedValue(progressValue);
        }
        MutableFloatState progressState = (MutableFloatState) progressValue;
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(1491841135);
        Object waitingValue = composer.rememberedValue();
        if (waitingValue == composerCompanion.getEmpty()) {
            // This expression is evaluated only when nothing has been remembered yet, so later
            // changes to progressState do not recompute the waiting value.
            waitingValue = e3_2.g((progressState.getFloatValue() > 0.0F || progressState.getFloatValue() > 100.0F) && viewModel.equals(""), null, 2, null);
            composer.updateRememberedValue(waitingValue);
        }
        MutableState waitingState = (MutableState) waitingValue;
        composer.endReplaceableGroup();
        // Shown while there is no card URL yet and the flow has not completed
        AnimatedVisibilityKt.AnimatedVisibility(!((Boolean) waitingState.getValue()) && viewModel.getFormUrl().length() == 0 && !viewModel.isBindingCompleted(), null,
                androidx.compose.animation.a_2.v(null, null, 3, null),
                androidx.compose.animation.a_2.o(null, 0.0F, 3, null), null,
                ComposableSingletons.INSTANCE.getLambda_1$app_mainProductionRelease(), composer, 200064, 18);
        // The form region is visible whenever the view model's form URL is non-empty, for example
        // as soon as it holds one character; it receives every value OpenWebViewContent needs,
        // including the remembered loading and progress states.
        AnimatedVisibilityKt.AnimatedVisibility(viewModel.getFormUrl().length() > 0, null, androidx.compose.animation.a_2.v(null, null, 3, null),
                androidx.compose.animation.a_2.o(null, 0.0F, 3, null), null,
                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 1464995492, true,
                        new OpenWebViewContent(viewModel, this, storeId, loadingState, progressState, activity)),
                composer, 200064, 18);
        // Content of the completion region: a centered column with an icon, a message and, on
        // payment error, a row of cancel and retry buttons.
        final class CompletionContent extends Lambda implements Function3 {
            public final void showCompletion(AnimatedVisibilityScope visibilityScope, Composer contentComposer, int contentChanged) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-358191771, contentChanged, -1,
                            "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:241)");
                }
                Modifier.Companion modifierCompanion = Modifier.Companion;
                // The column's modifier starts from the window_background color resource, so the
                // completion region is drawn over that background color.
                Modifier columnModifier = androidx.compose.foundation.layout.m_2.f(androidx.compose.foundation.c_2.b(modifierCompanion,
                        ColorResources_androidKt.colorResource(R.color.window_background, contentComposer, 6), null, 2, null), 0.0F, 1, null);
                Arrangement arrangement = Arrangement.INSTANCE;
                Arrangement.HorizontalOrVertical verticalArrangement = arrangement.getCenter();
                Alignment.Companion alignment = Alignment.Companion;
                Alignment.Horizontal horizontalAlignment = alignment.getCenterHorizontally();
                // These groups and the node calls below emit one layout node for the column with
                // centered vertical arrangement and horizontal centering; they are closed in
                // reverse order at the end of the method.
                contentComposer.startReplaceableGroup(-483455358);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, contentComposer, 54);
                contentComposer.startReplaceableGroup(-1323940314);
                int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(contentComposer, 0);
                CompositionLocalMap columnLocals = contentComposer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                Function0 columnFactory = nodeCompanion.getConstructor();
                Function3 columnContent = LayoutKt.modifierMaterializerOf(columnModifier);
                if (!(contentComposer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                contentComposer.startReusableNode();
                // On the first insertion a new node is created from the constructor factory; on
                // recomposition the existing node is reused instead of being rebuilt.
                if (contentComposer.getInserting()) {
                    contentComposer.createNode(columnFactory);
                } else {
                    contentComposer.useNode();
                }
                Composer columnUpdater = t3_2.a(contentComposer);
                // The measure policy and composition locals are pushed into the node through the
                // updater so a reused node picks up any changed values.
                t3_2.b(columnUpdater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
                t3_2.b(columnUpdater, columnLocals, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 setColumnKeyHash = nodeCompanion.getSetCompositeKeyHash();
                // The key hash is written only when inserting or when it differs from the
                // remembered one, which avoids applying the same value again on each
                // recomposition.
                if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                    columnUpdater.updateRememberedValue(columnKeyHash);
                    columnUpdater.apply(columnKeyHash, setColumnKeyHash);
                }
                // Materializes the modifier for the node before the column's children are emitted.
                columnContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                contentComposer.startReplaceableGroup(2058660585);
                ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                // Defaults are the success message and check mark; the next branch replaces both
                // when an error flag is set.
                String string = WebViewAddCardFragment.this.getString(R.string.complete_card_add);
                Painter icon = PainterResources_androidKt.painterResource(R.drawable.check_mark, contentComposer, 6);
                // The conditional is wrapped in its own replaceable group, so the slot table stays
                // consistent whether or not the painterResource call inside the branch runs.
                contentComposer.startReplaceableGroup(62868511);
                // Either failure switches to the error message and void icon; for example,
                // isPaymentError true with isStoreLoadFailed false still selects the error pair.
                if (viewModel.isPaymentError() || viewModel.isStoreLoadFailed()) {
                    string = WebViewAddCardFragment.this.getString(R.string.complete_with_error_card_add);
                    icon = PainterResources_androidKt.painterResource(R.drawable.ic_order_status_void_colored, contentComposer, 6);
                }
                contentComposer.endReplaceableGroup();
                // Draws the chosen icon with a null content description, sized from 125 through
                // the modifier helpers.
                ImageKt.Image(icon, null, androidx.compose.foundation.layout.m_2.l(modifierCompanion, m2.h_2.l(125)), null, null, 0.0F, null,
                        contentComposer, 440, 120);
                // The same 40 is reused as the top spacing of the message and of the button row,
                // so both gaps stay equal.
                float topPadding = 40;
                // Shows the chosen message in the text_color resource at 18 sp, spaced 40 below
                // the icon.
                o1_2.b(string, androidx.compose.foundation.layout.j_2.m(modifierCompanion, 0.0F, m2.h_2.l(topPadding), 0.0F, 0.0F, 13, null),
                        ColorResources_androidKt.colorResource(R.color.text_color, contentComposer, 6), TextUnitKt.getSp(18), null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, contentComposer, 3120, 0, 131056);
                // The cancel and retry row appears only on payment error; a store-load failure
                // alone shows the error message and icon with no buttons.
                if (viewModel.isPaymentError()) {
                    Alignment.Vertical verticalAlignment = alignment.getCenterVertically();
                    Modifier rowModifier = androidx.compose.foundation.layout.j_2.m(modifierCompanion, 0.0F, m2.h_2.l(topPadding), 0.0F, 0.0F, 13, null);
                    // Same node emission steps as the column above, here for a row with start
                    // arrangement and vertical centering.
                    contentComposer.startReplaceableGroup(693286680);
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, contentComposer, 48);
                    contentComposer.startReplaceableGroup(-1323940314);
                    int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(contentComposer, 0);
                    CompositionLocalMap rowLocals = contentComposer.getCurrentCompositionLocalMap();
                    Function0 rowFactory = nodeCompanion.getConstructor();
                    Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (!(contentComposer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    contentComposer.startReusableNode();
                    if (contentComposer.getInserting()) {
                        contentComposer.createNode(rowFactory);
                    } else {
                        contentComposer.useNode();
                    }
                    Composer rowUpdater = t3_2.a(contentComposer);
                    t3_2.b(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
                    t3_2.b(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setRowKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                        rowUpdater.updateRememberedValue(rowKeyHash);
                        rowUpdater.apply(rowKeyHash, setRowKeyHash);
                    }
                    rowContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                    contentComposer.startReplaceableGroup(2058660585);
                    RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                    contentComposer.startReplaceableGroup(-641377676);
                    // The cancel lambda is remembered and rebuilt only when this fragment instance
                    // changes, so recompositions pass the same object to ButtonForAction.
                    boolean fragmentChanged = contentComposer.changed(WebViewAddCardFragment.this);
                    Object cancelValue = contentComposer.rememberedValue();
                    if (fragmentChanged || cancelValue == Composer.Companion.getEmpty()) {
                        cancelValue = new BackPressAction(WebViewAddCardFragment.this);
                        contentComposer.updateRememberedValue(cancelValue);
                    }
                    Function0 onCancel = (Function0) cancelValue;
                    contentComposer.endReplaceableGroup();
                    ButtonForActionKt.ButtonForAction(R.string.cancel, onCancel, contentComposer, 6);
                    contentComposer.startReplaceableGroup(-641374665);
                    // Bitwise | makes both changed checks run on every pass, so the same number of
                    // slots is read each time; the retry lambda is rebuilt when either the view
                    // model or the store id changes.
                    boolean retryChanged = contentComposer.changed(viewModel) | contentComposer.changed(storeId);
                    Object retryValue = contentComposer.rememberedValue();
                    if (retryChanged || retryValue == Composer.Companion.getEmpty()) {
                        retryValue = new RetryAction(viewModel, storeId);
                        contentComposer.updateRememberedValue(retryValue);
                    }
                    Function0 onRetry = (Function0) retryValue;
                    contentComposer.endReplaceableGroup();
                    ButtonForActionKt.ButtonForAction(R.string.retry, onRetry, contentComposer, 6);
                    // Closes the row's content group, node and outer groups in the reverse order
                    // of their opening.
                    contentComposer.endReplaceableGroup();
                    contentComposer.endNode();
                    contentComposer.endReplaceableGroup();
                    contentComposer.endReplaceableGroup();
                }
                // Closes the column's content group, node and outer groups, matching the starts at
                // the top of this method.
                contentComposer.endReplaceableGroup();
                contentComposer.endNode();
                contentComposer.endReplaceableGroup();
                contentComposer.endReplaceableGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object scope, Object contentComposer, Object contentChanged) {
                showCompletion((AnimatedVisibilityScope) scope, (Composer) contentComposer, ((Number) contentChanged).intValue());
                return Unit.INSTANCE;
            }

            CompletionContent() {
                super(3);
            }
        }
        // The completion region is visible only when binding has completed and the store load has
        // not failed.
        AnimatedVisibilityKt.AnimatedVisibility(viewModel.isBindingCompleted() && !viewModel.isStoreLoadFailed(), null, androidx.compose.animation.a_2.v(null, null, 3, null),
                androidx.compose.animation.a_2.o(null, 0.0F, 3, null), null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -358191771, true, new CompletionContent()),
                composer, 200064, 18);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when this scope has nothing that can trigger a restart;
        // otherwise the lambda below is registered to recompose this method alone.
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            final class OpenWebViewRestart extends Lambda implements Function2 {
                public final void recompose(Composer restartComposer, int force) {
                    // Calls OpenWebView again with the same arguments, ORing 1 into the original
                    // flags before passing them through updateChangedFlags.
                    WebViewAddCardFragment.this.OpenWebView(activity, viewModel, storeId, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                OpenWebViewRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object restartComposer, Object force) {
                    recompose((Composer) restartComposer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new OpenWebViewRestart());
        }
    }

    /**
     * Sets up the card screen: creates the view model, composes OpenWebView through b1_2.b, and
     * runs a side effect built from the view model and store id.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    public final void WebViewContent(FragmentActivity activity, String storeId, Composer parentComposer, int changed) {
        Composer composer = parentComposer.startRestartGroup(-1230169867);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1230169867, changed, -1,
                    "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent (WebViewAddCardFragment.kt:84)");
        }
        // A new view model is constructed on each execution of this method; the same instance is
        // handed to OpenWebView and compared by composer.changed below.
        AddCardViewModel viewModel = new AddCardViewModel();
        final class ScaffoldContent extends Lambda implements Function3 {
            public final void showContent(PaddingValues it, Composer contentComposer, int contentChanged) {
                // The body is skipped only when the masked flags equal 16 and the composer allows
                // skipping; for example, flags 16 give 16 & 0x51 = 16 and can skip, while flags 17
                // give 17 and always run.
                if ((contentChanged & 0x51) == 16 && contentComposer.getSkipping()) {
                    contentComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-753525709, contentChanged, -1,
                                "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent.<anonymous> (WebViewAddCardFragment.kt:87)");
                    }
                    // Passes 8 as OpenWebView's change flags.
                    WebViewAddCardFragment.this.OpenWebView(activity, viewModel, storeId, contentComposer, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object it, Object contentComposer, Object contentChanged) {
                showContent((PaddingValues) it, (Composer) contentComposer, ((Number) contentChanged).intValue());
                return Unit.INSTANCE;
            }

            ScaffoldContent() {
                super(3);
            }
        }
        // The content lambda receives PaddingValues from b1_2.b but does not use them; all other
        // arguments are nulls, zeros and defaults.
        b1_2.b(null, null, null, null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -753525709, true, new ScaffoldContent()), composer, 0, 12582912, 131071);
        composer.startReplaceableGroup(39130977);
        // Java evaluates (changed & 0x70) ^ 0x30 first; with changed 8 that gives 0 ^ 48 = 48,
        // which is greater than 32, so composer.changed(storeId) decides; with changed 32 it gives
        // 16, the check is skipped, and (32 & 0x30) == 32 marks the lambda invalid.
        boolean invalid = composer.changed(viewModel) | ((changed & 0x70 ^ 0x30) > 32 && composer.changed(storeId) || (changed & 0x30) == 32);
        Object effectValue = composer.rememberedValue();
        if (invalid || effectValue == Composer.Companion.getEmpty()) {
            // The action is rebuilt only when the flags above mark it invalid or nothing is
            // remembered; otherwise the stored instance is reused.
            effectValue = new ReloadAction(viewModel, storeId);
            composer.updateRememberedValue(effectValue);
        }
        Function0 effect = (Function0) effectValue;
        composer.endReplaceableGroup();
        // SideEffect runs the remembered function after each successful composition of this
        // method, not during composition itself.
        EffectsKt.SideEffect(effect, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Same restart registration as in OpenWebView, so this method can be recomposed with its
        // original activity and store id.
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            final class WebViewContentRestart extends Lambda implements Function2 {
                public final void recompose(Composer restartComposer, int force) {
                    WebViewAddCardFragment.this.WebViewContent(activity, storeId, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                WebViewContentRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object restartComposer, Object force) {
                    recompose((Composer) restartComposer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new WebViewContentRestart());
        }
    }

    /**
     * Builds the fragment's view as a ComposeView and returns it instead of inflating a layout.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        dismissPopup();
        Context context = requireContext();
        ComposeView composeView = new ComposeView(context);
        // Disposes the composition when the view tree's lifecycle owner is destroyed; for a
        // fragment that owner is its view lifecycle.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        final class FragmentContent extends Lambda implements Function2 {
            public final void showContent(Composer composer, int changed) {
                // Skips when the masked flags equal 2 and the composer allows skipping; for
                // example, flags 2 give 2 & 0xb = 2, while flags 3 give 3 and run the body.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(920510783, changed, -1,
                                "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.onCreateView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:66)");
                    }
                    // The store id is read back from the arguments on each composition; when it is
                    // null, as with the no-arg constructor, the screen stays empty.
                    String storeId = getStoreId(WebViewAddCardFragment.this);
                    if (storeId != null) {
                        WebViewAddCardFragment fragment = WebViewAddCardFragment.this;
                        // getActivity is passed through unchanged and reaches OpenWebViewContent
                        // through WebViewContent and OpenWebView.
                        fragment.WebViewContent(fragment.getActivity(), storeId, composer, 8);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                showContent((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            FragmentContent() {
                super(2);
            }
        }
        final Function2 function = new FragmentContent();
        // The content lambda is wrapped with the same key, 920510783, that its trace event uses,
        // and set as the ComposeView's content.
        composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(920510783, true, function));
        return (View)composeView;
    }

    /**
     * Static accessor for the log tag field.
     */
    public static final String getLogTag(WebViewAddCardFragment $this) {
        return $this.logTag;
    }

    /**
     * Reads the store id from the arguments; requireArguments finds a bundle because both
     * constructors set one, and the value may be null.
     */
    public static final String getStoreId(WebViewAddCardFragment $this) {
        return $this.requireArguments().getString("extra_store_id");
    }

    /**
     * Static entry point that forwards to the Companion factory.
     */
    public static final Fragment newInstance(String storeId) {
        return Companion.newInstance(storeId);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Creates the fragment with the given store id stored in its arguments, so a recreated
         * fragment still has it.
         */
        public final Fragment newInstance(String storeId) {
            return new WebViewAddCardFragment(storeId);
        }

        private Companion() {}
    }
}
