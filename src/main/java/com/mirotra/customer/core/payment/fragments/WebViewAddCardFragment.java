package com.mirotra.customer.core.payment.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.r4_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.payment.buttons.ActionButtons;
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

import l0.d2_2;
import l0.e3_2;
import l0.e_2;
import l0.g1_2;
import l0.i_2;
import l0.j0_2;
import l0.j1_2;
import l0.k_2;
import l0.n2_2;
import l0.n_2;
import l0.p2_2;
import l0.t3_2;
import l0.u1_2;

import m2.w_2;

import r1.d0_2;

import s.c_2;
import s.d_2;

import u.s_2;

import w1.b_2;

import x.b0_2;
import x.j_2;

import y0.g_2;

public final class WebViewAddCardFragment extends BaseFragment {
    private final String storeId;
    private final String logTag;
    public static final int STABILITY = 0;
    public static final Companion Companion = new Companion(null);

    public WebViewAddCardFragment(String str) {
        this.storeId = str;
        this.logTag = "AddCardFragment";
    }

    @Override
    protected String getFragmentTag() {
        return logTag;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void OpenWebView(FragmentActivity activity, AddCardViewModel viewModel, String storeId, k_2 parentComposer, int changed) {
        k_2 composer = parentComposer.o(-1691652843);
        if (n_2.G()) {
            n_2.S(-1691652843, changed, -1,
                    "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView (WebViewAddCardFragment.kt:96)");
        }
        composer.e(1491837235);
        Object loadingValue = composer.f();
        k_2.a_2 composerCompanion = k_2.a;
        if (loadingValue == composerCompanion.a()) {
            loadingValue = e3_2.g(Boolean.TRUE, null, 2, null);
            composer.I(loadingValue);
        }
        j1_2 loadingState = (j1_2) loadingValue;
        composer.N();
        composer.e(1491839064);
        Object progressValue = composer.f();
        if (progressValue == composerCompanion.a()) {
            progressValue = u1_2.a(0.0F);
            composer.I(progressValue);
        }
        g1_2 progressState = (g1_2) progressValue;
        composer.N();
        composer.e(1491841135);
        Object waitingValue = composer.f();
        if (waitingValue == composerCompanion.a()) {
            waitingValue = e3_2.g((progressState.b() > 0.0F || progressState.b() > 100.0F) && viewModel.equals(""), null, 2, null);
            composer.I(waitingValue);
        }
        j1_2 waitingState = (j1_2) waitingValue;
        composer.N();
        // Shown while there is no card URL yet and the flow has not completed
        c_2.e(!((Boolean) waitingState.getValue()) && viewModel.getAddCardUrl().length() == 0 && !viewModel.isCompleted(), null,
                androidx.compose.animation.a_2.v(null, null, 3, null),
                androidx.compose.animation.a_2.o(null, 0.0F, 3, null), null,
                WebViewAddCardComposables.INSTANCE.getPendingContent(), composer, 200064, 18);
        c_2.e(viewModel.getAddCardUrl().length() > 0, null, androidx.compose.animation.a_2.v(null, null, 3, null),
                androidx.compose.animation.a_2.o(null, 0.0F, 3, null), null,
                t0.c_2.b(composer, 1464995492, true,
                        new OpenWebViewContent(viewModel, this, storeId, loadingState, progressState, activity)),
                composer, 200064, 18);
        final class CompletionContent extends Lambda implements Function3 {
            public final void showCompletion(d_2 visibilityScope, k_2 contentComposer, int contentChanged) {
                if (n_2.G()) {
                    n_2.S(-358191771, contentChanged, -1,
                            "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:241)");
                }
                g_2.a_2 modifierCompanion = g_2.a_5;
                g_2 columnModifier = androidx.compose.foundation.layout.m_2.f(androidx.compose.foundation.c_2.b(modifierCompanion,
                        b_2.a(R.color.window_background, contentComposer, 6), null, 2, null), 0.0F, 1, null);
                x.c_2 arrangement = x.c_2.a;
                x.c_2.e_2 verticalArrangement = arrangement.b();
                y0.b_2.a_2 alignment = y0.b_2.a;
                y0.b_2.b_3 horizontalAlignment = alignment.e();
                contentComposer.e(-483455358);
                d0_2 columnPolicy = x.h_2.a(verticalArrangement, horizontalAlignment, contentComposer, 54);
                contentComposer.e(-1323940314);
                int columnKeyHash = i_2.a(contentComposer, 0);
                l0.v_2 columnLocals = contentComposer.D();
                t1.g_2.a_2 nodeCompanion = t1.g_2.B0;
                Function0 columnFactory = nodeCompanion.a();
                Function3 columnContent = r1.v_2.a(columnModifier);
                if (!(contentComposer.t() instanceof e_2)) {
                    i_2.c();
                }
                contentComposer.q();
                if (contentComposer.l()) {
                    contentComposer.u(columnFactory);
                } else {
                    contentComposer.F();
                }
                k_2 columnUpdater = t3_2.a(contentComposer);
                t3_2.b(columnUpdater, columnPolicy, nodeCompanion.c());
                t3_2.b(columnUpdater, columnLocals, nodeCompanion.e());
                Function2 setColumnKeyHash = nodeCompanion.b();
                if (columnUpdater.l() || !Intrinsics.areEqual(columnUpdater.f(), columnKeyHash)) {
                    columnUpdater.I(columnKeyHash);
                    columnUpdater.z(columnKeyHash, setColumnKeyHash);
                }
                columnContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                contentComposer.e(2058660585);
                j_2 columnScope = j_2.a;
                String string = WebViewAddCardFragment.this.getString(R.string.complete_card_add);
                h1.b_2 icon = w1.e_2.d(R.drawable.check_mark, contentComposer, 6);
                contentComposer.e(62868511);
                if (viewModel.isFailed() || viewModel.isRejected()) {
                    string = WebViewAddCardFragment.this.getString(R.string.complete_with_error_card_add);
                    icon = w1.e_2.d(R.drawable.ic_order_status_void_colored, contentComposer, 6);
                }
                contentComposer.N();
                s_2.a(icon, null, androidx.compose.foundation.layout.m_2.l(modifierCompanion, m2.h_2.l(125)), null, null, 0.0F, null,
                        contentComposer, 440, 120);
                float topPadding = 40;
                o1_2.b(string, androidx.compose.foundation.layout.j_2.m(modifierCompanion, 0.0F, m2.h_2.l(topPadding), 0.0F, 0.0F, 13, null),
                        b_2.a(R.color.text_color, contentComposer, 6), w_2.f(18), null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, contentComposer, 3120, 0, 131056);
                if (viewModel.isFailed()) {
                    y0.b_2.c_2 verticalAlignment = alignment.f();
                    g_2 rowModifier = androidx.compose.foundation.layout.j_2.m(modifierCompanion, 0.0F, m2.h_2.l(topPadding), 0.0F, 0.0F, 13, null);
                    contentComposer.e(693286680);
                    d0_2 rowPolicy = x.i0_2.a(arrangement.e(), verticalAlignment, contentComposer, 48);
                    contentComposer.e(-1323940314);
                    int rowKeyHash = i_2.a(contentComposer, 0);
                    l0.v_2 rowLocals = contentComposer.D();
                    Function0 rowFactory = nodeCompanion.a();
                    Function3 rowContent = r1.v_2.a(rowModifier);
                    if (!(contentComposer.t() instanceof e_2)) {
                        i_2.c();
                    }
                    contentComposer.q();
                    if (contentComposer.l()) {
                        contentComposer.u(rowFactory);
                    } else {
                        contentComposer.F();
                    }
                    k_2 rowUpdater = t3_2.a(contentComposer);
                    t3_2.b(rowUpdater, rowPolicy, nodeCompanion.c());
                    t3_2.b(rowUpdater, rowLocals, nodeCompanion.e());
                    Function2 setRowKeyHash = nodeCompanion.b();
                    if (rowUpdater.l() || !Intrinsics.areEqual(rowUpdater.f(), rowKeyHash)) {
                        rowUpdater.I(rowKeyHash);
                        rowUpdater.z(rowKeyHash, setRowKeyHash);
                    }
                    rowContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                    contentComposer.e(2058660585);
                    x.k0_2 rowScope = x.k0_2.a;
                    contentComposer.e(-641377676);
                    boolean fragmentChanged = contentComposer.Q(WebViewAddCardFragment.this);
                    Object cancelValue = contentComposer.f();
                    if (fragmentChanged || cancelValue == k_2.a.a()) {
                        cancelValue = new BackPressAction(WebViewAddCardFragment.this);
                        contentComposer.I(cancelValue);
                    }
                    Function0 onCancel = (Function0) cancelValue;
                    contentComposer.N();
                    ActionButtons.ActionButton(R.string.cancel, onCancel, contentComposer, 6);
                    contentComposer.e(-641374665);
                    boolean retryChanged = contentComposer.Q(viewModel) | contentComposer.Q(storeId);
                    Object retryValue = contentComposer.f();
                    if (retryChanged || retryValue == k_2.a.a()) {
                        retryValue = new RetryAction(viewModel, storeId);
                        contentComposer.I(retryValue);
                    }
                    Function0 onRetry = (Function0) retryValue;
                    contentComposer.N();
                    ActionButtons.ActionButton(R.string.retry, onRetry, contentComposer, 6);
                    contentComposer.N();
                    contentComposer.O();
                    contentComposer.N();
                    contentComposer.N();
                }
                contentComposer.N();
                contentComposer.O();
                contentComposer.N();
                contentComposer.N();
                if (n_2.G()) {
                    n_2.R();
                }
            }

            @Override
            public Object invoke(Object scope, Object contentComposer, Object contentChanged) {
                showCompletion((d_2) scope, (k_2) contentComposer, ((Number) contentChanged).intValue());
                return Unit.INSTANCE;
            }

            CompletionContent() {
                super(3);
            }
        }
        c_2.e(viewModel.isCompleted() && !viewModel.isRejected(), null, androidx.compose.animation.a_2.v(null, null, 3, null),
                androidx.compose.animation.a_2.o(null, 0.0F, 3, null), null, t0.c_2.b(composer, -358191771, true, new CompletionContent()),
                composer, 200064, 18);
        if (n_2.G()) {
            n_2.R();
        }
        n2_2 updateScope = composer.x();
        if (updateScope != null) {
            final class OpenWebViewRestart extends Lambda implements Function2 {
                public final void recompose(k_2 restartComposer, int force) {
                    WebViewAddCardFragment.this.OpenWebView(activity, viewModel, storeId, restartComposer, d2_2.a(changed | 1));
                }

                OpenWebViewRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object restartComposer, Object force) {
                    recompose((k_2) restartComposer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.a(new OpenWebViewRestart());
        }
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    public final void WebViewContent(FragmentActivity activity, String storeId, k_2 parentComposer, int changed) {
        k_2 composer = parentComposer.o(-1230169867);
        if (n_2.G()) {
            n_2.S(-1230169867, changed, -1,
                    "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent (WebViewAddCardFragment.kt:84)");
        }
        AddCardViewModel viewModel = new AddCardViewModel();
        final class ScaffoldContent extends Lambda implements Function3 {
            public final void showContent(b0_2 it, k_2 contentComposer, int contentChanged) {
                if ((contentChanged & 0x51) == 16 && contentComposer.r()) {
                    contentComposer.A();
                } else {
                    if (n_2.G()) {
                        n_2.S(-753525709, contentChanged, -1,
                                "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent.<anonymous> (WebViewAddCardFragment.kt:87)");
                    }
                    WebViewAddCardFragment.this.OpenWebView(activity, viewModel, storeId, contentComposer, 8);
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }

            @Override
            public Object invoke(Object it, Object contentComposer, Object contentChanged) {
                showContent((b0_2) it, (k_2) contentComposer, ((Number) contentChanged).intValue());
                return Unit.INSTANCE;
            }

            ScaffoldContent() {
                super(3);
            }
        }
        b1_2.b(null, null, null, null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                t0.c_2.b(composer, -753525709, true, new ScaffoldContent()), composer, 0, 12582912, 131071);
        composer.e(39130977);
        boolean invalid = composer.Q(viewModel) | ((changed & 0x70 ^ 0x30) > 32 && composer.Q(storeId) || (changed & 0x30) == 32);
        Object effectValue = composer.f();
        if (invalid || effectValue == k_2.a.a()) {
            effectValue = new ReloadAction(viewModel, storeId);
            composer.I(effectValue);
        }
        Function0 effect = (Function0) effectValue;
        composer.N();
        j0_2.e(effect, composer, 0);
        if (n_2.G()) {
            n_2.R();
        }
        n2_2 updateScope = composer.x();
        if (updateScope != null) {
            final class WebViewContentRestart extends Lambda implements Function2 {
                public final void recompose(k_2 restartComposer, int force) {
                    WebViewAddCardFragment.this.WebViewContent(activity, storeId, restartComposer, d2_2.a(changed | 1));
                }

                WebViewContentRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object restartComposer, Object force) {
                    recompose((k_2) restartComposer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.a(new WebViewContentRestart());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        dismissPopup();
        Context context = requireContext();
        ComposeView composeView = new ComposeView(context, null, 0, 6, null);
        composeView.setViewCompositionStrategy(r4_2.c_2.b);
        final class FragmentContent extends Lambda implements Function2 {
            public final void showContent(k_2 composer, int changed) {
                if ((changed & 0xb) == 2 && composer.r()) {
                    composer.A();
                } else {
                    if (n_2.G()) {
                        n_2.S(920510783, changed, -1,
                                "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.onCreateView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:66)");
                    }
                    String storeId = getStoreId(WebViewAddCardFragment.this);
                    if (storeId != null) {
                        WebViewAddCardFragment fragment = WebViewAddCardFragment.this;
                        fragment.WebViewContent(fragment.getActivity(), storeId, composer, 8);
                    }
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                showContent((k_2) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            FragmentContent() {
                super(2);
            }
        }
        final Function2 function = new FragmentContent();
        composeView.setContent(t0.c_2.c(920510783, true, function));
        return (View)composeView;
    }

    public static final String getLogTag(WebViewAddCardFragment $this) {
        return $this.logTag;
    }

    public static final String getStoreId(WebViewAddCardFragment $this) {
        return $this.storeId;
    }

    public static final Fragment newInstance(String storeId) {
        return Companion.newInstance(storeId);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final Fragment newInstance(String storeId) {
            return new WebViewAddCardFragment(storeId);
        }

        private Companion() {}
    }
}
