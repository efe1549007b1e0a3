package com.mirotra.customer.core.profile.View;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.itsushi.customer.R;

import j0.q0_2;

import java.util.List;

import l0.d2_2;
import l0.n2_2;
import l0.o3_2;
import l0.p2_2;
import l0.t3_2;

import app.profile2.ProfileVo;

import r1.d0_2;

import kotlin.jvm.internal.Reflection;

/**
 * Hosts the profile screen as Compose content inside a fragment; the view model is resolved lazily
 * from the fragment's own store.
 */
public final class ProfileFragment extends Fragment {
    public static final int STABLE = 8;

    private final kotlin.Lazy viewModel;

    public ProfileFragment() {
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The owner is computed once with no synchronization, so it must only be touched from the
        // main thread.
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(ownerProducer));
        // Store, extras and factory all come from the same lazy owner, so the view model lives as
        // long as this fragment's store.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class),
                new ViewModelStoreProvider(owner), new CreationExtrasProvider(null, owner),
                new ViewModelFactoryProvider(this, owner));
    }

    /**
     * Static accessors let the item classes outside this file read the collected states without
     * reaching into private members.
     */
    public static final String getEmail(o3_2 state) {
        return readEmail(state);
    }

    public static final List getCards(o3_2 state) {
        return readCards(state);
    }

    public static final ProfileViewModel viewModelOf(ProfileFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * The first call creates or fetches the view model, so it must not run before the fragment is
     * attached.
     */
    private final ProfileViewModel getViewModel() {
        return (ProfileViewModel) viewModel.getValue();
    }

    private static final ProfileVo readProfile(o3_2 state) {
        return (ProfileVo) state.getValue();
    }

    private static final String readPointsLabel(o3_2 state) {
        return (String) state.getValue();
    }

    private static final List<ProfileAddressDto> readAddresses(o3_2 state) {
        return (List) state.getValue();
    }

    private static final String readFirstName(o3_2 state) {
        return (String) state.getValue();
    }

    private static final String readLastName(o3_2 state) {
        return (String) state.getValue();
    }

    private static final String readEmail(o3_2 state) {
        return (String) state.getValue();
    }

    private static final List<String> readCards(o3_2 state) {
        return (List) state.getValue();
    }

    public static final ProfileVo getProfile(o3_2 state) {
        return readProfile(state);
    }

    public static final String getPointsLabel(o3_2 state) {
        return readPointsLabel(state);
    }

    public static final List getAddresses(o3_2 state) {
        return readAddresses(state);
    }

    public static final String getFirstName(o3_2 state) {
        return readFirstName(state);
    }

    public static final String getLastName(o3_2 state) {
        return readLastName(state);
    }

    /**
     * Renders the whole profile card: the list when a profile is loaded, or a centred spinner
     * while it is still null.
     */
    public final void ProfileCard(ProfileViewModel viewModel, l0.k_2 parentComposer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        l0.k_2 composer = parentComposer.o(2097675228);
        if (l0.n_2.G()) {
            l0.n_2.S(2097675228, changed, -1,
                    "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard (ProfileView.kt:65)");
        }
        // Every view model stream is collected here once and the states are passed down, so each
        // item recomposes only on the values it reads.
        o3_2 profileState = u0.b_2.b(viewModel.getProfile(), composer, 8);
        o3_2 pointsLabelState = u0.b_2.b(viewModel.getPointsLabel(), composer, 8);
        o3_2 addressesState = u0.b_2.b(viewModel.getAddresses(), composer, 8);
        o3_2 firstNameState = u0.b_2.b(viewModel.getFirstName(), composer, 8);
        o3_2 lastNameState = u0.b_2.b(viewModel.getLastName(), composer, 8);
        o3_2 emailState = u0.b_2.b(viewModel.getEmail(), composer, 8);
        o3_2 cardsState = u0.b_2.b(viewModel.getCards(), composer, 8);
        ProfileVo profile = readProfile(profileState);
        composer.e(-1798464608);
        kotlin.Unit shown;
        // A null profile means not loaded yet; shown stays null and the loading branch below runs
        // instead.
        if (profile == null) {
            shown = null;
        } else {
            y0.g_2.a_2 modifierCompanion = y0.g_2.a_5;
            y0.g_2 boxModifier = BackgroundKt.b(SizeKt.f(modifierCompanion, 0.0F, 1, null),
                    w1.b_2.a(R.color.checkout_background, composer, 6), null, 2, null);
            composer.e(733328855);
            d0_2 measurePolicy = BoxKt.g(y0.b_2.a.k(), false, composer, 0);
            composer.e(-1323940314);
            int compositeKeyHash = l0.i_2.a(composer, 0);
            l0.v_2 localMap = composer.D();
            t1.g_2.a_2 uiNode = t1.g_2.B0;
            kotlin.jvm.functions.Function0 constructor = uiNode.a();
            kotlin.jvm.functions.Function3 skippableUpdate = r1.v_2.a(boxModifier);
            // Nodes may only be emitted into the expected applier; any other applier fails at once
            // rather than building a broken tree.
            if (!(composer.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            composer.q();
            // While inserting, the box node is created; otherwise the existing node is reused and
            // only updated.
            if (composer.l()) {
                composer.u(constructor);
            } else {
                composer.F();
            }
            l0.k_2 updater = t3_2.a(composer);
            t3_2.b(updater, measurePolicy, uiNode.c());
            t3_2.b(updater, localMap, uiNode.e());
            kotlin.jvm.functions.Function2 setCompositeKeyHash = uiNode.b();
            // The hash is written on first insert, or again when it has changed since the last
            // composition.
            if (updater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(updater.f(), compositeKeyHash)) {
                updater.I(compositeKeyHash);
                updater.z(compositeKeyHash, setCompositeKeyHash);
            }
            skippableUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            final class BackClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                public final void onBack() {
                    ProfileFragment.this.requireActivity().onBackPressed();
                }

                @Override
                public Object invoke() {
                    onBack();
                    return kotlin.Unit.INSTANCE;
                }

                BackClickHandler() {
                    super(0);
                }
            }
            // The back arrow forwards to the activity's back handling, so this screen has no
            // navigation stack of its own.
            ProfileTopBarKt.ProfileTopBar(w1.h_2.a(R.string.profileActivityTitle, composer, 6), new BackClickHandler(),
                    composer, 0);
            // These end calls close, in reverse order, the groups opened for the box; removing or
            // reordering one unbalances the composer.
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            y0.g_2 listModifier = SizeKt.f(modifierCompanion, 0.0F, 1, null);
            float padding = 12;
            float endPadding = m2.h_2.l(padding);
            // The 70 dp top padding places the list below the top bar drawn in the box above; the
            // start and end padding are 12 dp each and the bottom padding is zero.
            y.a_2.a(PaddingKt.m(listModifier, m2.h_2.l(padding), m2.h_2.l(70), endPadding, 0.0F, 8, null), null,
                    null, false, x.c_2.a.m(m2.h_2.l(padding)), null, null, false,
                    new ProfileCardList(profile, pointsLabelState, this, addressesState, viewModel, firstNameState,
                            lastNameState, emailState, profileState, cardsState),
                    composer, 24576, 238);
            shown = kotlin.Unit.INSTANCE;
        }
        // Closes the group opened before the null check, on both branches.
        composer.N();
        // Profile not loaded yet: show a progress indicator.
        if (shown == null) {
            y0.b_2 center = y0.b_2.a.d();
            y0.g_2.a_2 modifierCompanion = y0.g_2.a_5;
            y0.g_2 boxModifier = SizeKt.f(modifierCompanion, 0.0F, 1, null);
            composer.e(733328855);
            d0_2 measurePolicy = BoxKt.g(center, false, composer, 6);
            composer.e(-1323940314);
            int compositeKeyHash = l0.i_2.a(composer, 0);
            l0.v_2 localMap = composer.D();
            t1.g_2.a_2 uiNode = t1.g_2.B0;
            kotlin.jvm.functions.Function0 constructor = uiNode.a();
            kotlin.jvm.functions.Function3 skippableUpdate = r1.v_2.a(boxModifier);
            if (!(composer.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.u(constructor);
            } else {
                composer.F();
            }
            l0.k_2 updater = t3_2.a(composer);
            t3_2.b(updater, measurePolicy, uiNode.c());
            t3_2.b(updater, localMap, uiNode.e());
            kotlin.jvm.functions.Function2 setCompositeKeyHash = uiNode.b();
            if (updater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(updater.f(), compositeKeyHash)) {
                updater.I(compositeKeyHash);
                updater.z(compositeKeyHash, setCompositeKeyHash);
            }
            skippableUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            long accentColor = w1.b_2.a(R.color.accent, composer, 6);
            // A 48 dp progress indicator in the accent colour.
            q0_2.a(SizeKt.l(modifierCompanion, m2.h_2.l(48)), accentColor, 0.0F, 0L, 0, composer, 6, 28);
            composer.N();
            composer.O();
            composer.N();
            composer.N();
        }
        if (l0.n_2.G()) {
            l0.n_2.R();
        }
        // When a restart scope exists, it re-invokes this method with the same view model; the low
        // bit is forced on in the changed flags.
        n2_2 scope = composer.x();
        if (scope != null) {
            final class RestartProfileCard extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final void restart(l0.k_2 nextComposer, int ignored) {
                    ProfileFragment.this.ProfileCard(viewModel, nextComposer, d2_2.a(changed | 1));
                }

                RestartProfileCard() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    restart((l0.k_2) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.a(new RestartProfileCard());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ComposeView composeView = new ComposeView(context, null, 0, 6, null);
        final class ProfileContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public final void content(l0.k_2 composer, int changed) {
                // The body is skipped only when the inputs are unchanged and the composer allows
                // skipping.
                if ((changed & 0xb) == 2 && composer.r()) {
                    composer.A();
                } else {
                    if (l0.n_2.G()) {
                        l0.n_2.S(1552270398, changed, -1,
                                "com.mirotra.customer.core.profile.View.ProfileView.onCreateView.<anonymous>.<anonymous> (ProfileView.kt:51)");
                    }
                    // Below API level 26 nothing is composed, so the screen stays blank there.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ProfileFragment fragment = ProfileFragment.this;
                        fragment.ProfileCard(ProfileFragment.viewModelOf(fragment), composer, 72);
                    }
                    if (l0.n_2.G()) {
                        l0.n_2.R();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                content((l0.k_2) o, ((Number) o1).intValue());
                return kotlin.Unit.INSTANCE;
            }

            ProfileContent() {
                super(2);
            }
        }
        composeView.setContent(t0.c_2.c(1552270398, true, new ProfileContent()));
        return composeView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is reloaded each time the screen returns to the foreground, for example
        // after editing it on another screen.
        getViewModel().refreshProfile();
    }
}
