/*
 * Hosts the profile screen: the fragment builds a ComposeView whose content calls ProfileCard with
 * the lazily created ProfileViewModel. ProfileCard turns the view model's sources into States and
 * shows a centred fallback until a profile is present. After that it shows a top bar with a back
 * action and a LazyColumn filled by ProfileCardList. The static getters let the item classes of
 * this package read those States, and onResume asks the view model to reload each time the
 * fragment resumes.
 */
package com.mirotra.customer.core.profile.View;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.itsushi.customer.R;

import j0.q0_2;

import java.util.List;

import l0.p2_2;
import l0.t3_2;

import app.profile2.ProfileVo;

import kotlin.jvm.internal.Reflection;

public final class ProfileFragment extends Fragment {
    public static final int STABLE = 8;

    /**
     * Lazy created in the constructor; the ProfileViewModel itself is built only on the first
     * getValue, through getViewModel.
     */
    private final kotlin.Lazy viewModel;

    public ProfileFragment() {
        // The fragment is its own owner producer, so the view model is kept in this fragment's
        // ViewModelStore.
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // NONE means this lazy is not synchronized. The one owner lazy is shared by the store,
        // extras and factory providers, so all three resolve the same owner.
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(ownerProducer));
        // createViewModelLazy combines the store, extras and factory producers. The null extras
        // producer makes CreationExtrasProvider fall back to the owner's default extras.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class),
                new ViewModelStoreProvider(owner), new CreationExtrasProvider(null, owner),
                new ViewModelFactoryProvider(this, owner));
    }

    /**
     * Public static wrappers over the private readers, used by the item classes. Each returns
     * State.getValue() cast to the expected type, and a value of another type throws
     * ClassCastException.
     */
    public static final String getEmail(State state) {
        return readEmail(state);
    }

    public static final List getCards(State state) {
        return readCards(state);
    }

    /**
     * Exposes the lazy view model to ProfileContent; the first call creates it.
     */
    public static final ProfileViewModel viewModelOf(ProfileFragment fragment) {
        return fragment.getViewModel();
    }

    private final ProfileViewModel getViewModel() {
        return (ProfileViewModel) viewModel.getValue();
    }

    private static final ProfileVo readProfile(State state) {
        return (ProfileVo) state.getValue();
    }

    private static final String readPointsLabel(State state) {
        return (String) state.getValue();
    }

    /**
     * The cast is unchecked: the element type of the list is not verified at runtime.
     */
    private static final List<ProfileAddressDto> readAddresses(State state) {
        return (List) state.getValue();
    }

    private static final String readFirstName(State state) {
        return (String) state.getValue();
    }

    private static final String readLastName(State state) {
        return (String) state.getValue();
    }

    private static final String readEmail(State state) {
        return (String) state.getValue();
    }

    private static final List<String> readCards(State state) {
        return (List) state.getValue();
    }

    public static final ProfileVo getProfile(State state) {
        return readProfile(state);
    }

    public static final String getPointsLabel(State state) {
        return readPointsLabel(state);
    }

    public static final List getAddresses(State state) {
        return readAddresses(state);
    }

    public static final String getFirstName(State state) {
        return readFirstName(state);
    }

    public static final String getLastName(State state) {
        return readLastName(state);
    }

    /**
     * Composable body of the screen. It opens a restart group so it can run again on its own when
     * a State it reads changes, and it ends by registering RestartProfileCard for that.
     */
    public final void ProfileCard(ProfileViewModel viewModel, Composer parentComposer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Composer composer = parentComposer.startRestartGroup(2097675228);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2097675228, changed, -1,
                    "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard (ProfileView.kt:65)");
        }
        // Seven view-model sources become States. Only profileState is read in this method; the
        // others are passed down and read inside the items, so their changes recompose those
        // items.
        State profileState = u0.b_2.b(viewModel.getProfile(), composer, 8);
        State pointsLabelState = u0.b_2.b(viewModel.getPointsBalance(), composer, 8);
        State addressesState = u0.b_2.b(viewModel.getAddresses(), composer, 8);
        State firstNameState = u0.b_2.b(viewModel.getFirstName(), composer, 8);
        State lastNameState = u0.b_2.b(viewModel.getLastName(), composer, 8);
        State emailState = u0.b_2.b(viewModel.getEmail(), composer, 8);
        State cardsState = u0.b_2.b(viewModel.getMaskedPans(), composer, 8);
        // A null profile selects the fallback branch below; shown stays null to mark that case.
        ProfileVo profile = readProfile(profileState);
        // This group wraps the whole profile branch and is closed at the same point whichever
        // branch ran, so the group structure stays consistent when the profile appears or
        // disappears.
        composer.startReplaceableGroup(-1798464608);
        kotlin.Unit shown;
        if (profile == null) {
            shown = null;
        } else {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The outer box is tinted with checkout_background; the null and default arguments
            // leave its shape to the library default.
            Modifier boxModifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.m_2.f(modifierCompanion, 0.0F, 1, null),
                    ColorResources_androidKt.colorResource(R.color.checkout_background, composer, 6), null, 2, null);
            composer.startReplaceableGroup(733328855);
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = uiNode.getConstructor();
            kotlin.jvm.functions.Function3 skippableUpdate = LayoutKt.modifierMaterializerOf(boxModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = t3_2.a(composer);
            t3_2.b(updater, measurePolicy, uiNode.getSetMeasurePolicy());
            t3_2.b(updater, localMap, uiNode.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
            if (updater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            skippableUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // Back action of the top bar: it forwards to the activity's onBackPressed.
            // requireActivity throws if the fragment is detached when the action fires.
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
            TopBarViewKt.TopBar(StringResources_androidKt.stringResource(R.string.profileActivityTitle, composer, 6), new BackClickHandler(),
                    composer, 0);
            // These ends close the top-bar box before the LazyColumn is emitted, so the list is a
            // sibling of that box and not its child.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            Modifier listModifier = androidx.compose.foundation.layout.m_2.f(modifierCompanion, 0.0F, 1, null);
            // The value 12 is used for the start and end padding and for the spacing argument; the
            // top takes 70.
            float padding = 12;
            float endPadding = m2.h_2.l(padding);
            // A new ProfileCardList is built on every composition of this branch, carrying the
            // profile read above and all seven States.
            androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(androidx.compose.foundation.layout.j_2.m(listModifier, m2.h_2.l(padding), m2.h_2.l(70), endPadding, 0.0F, 8, null), null,
                    null, false, x.c_2.m(m2.h_2.l(padding)), null, null, false,
                    new ProfileCardList(profile, pointsLabelState, this, addressesState, viewModel, firstNameState,
                            lastNameState, emailState, profileState, cardsState),
                    composer, 24576, 238);
            // Any non-null value keeps the fallback below from running.
            shown = kotlin.Unit.INSTANCE;
        }
        composer.endReplaceableGroup();
        // Profile not loaded yet: show a progress indicator.
        if (shown == null) {
            Alignment center = Alignment.Companion.getCenter();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier boxModifier = androidx.compose.foundation.layout.m_2.f(modifierCompanion, 0.0F, 1, null);
            composer.startReplaceableGroup(733328855);
            // The fallback box centres its single child.
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(center, false, composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = uiNode.getConstructor();
            kotlin.jvm.functions.Function3 skippableUpdate = LayoutKt.modifierMaterializerOf(boxModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = t3_2.a(composer);
            t3_2.b(updater, measurePolicy, uiNode.getSetMeasurePolicy());
            t3_2.b(updater, localMap, uiNode.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
            if (updater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            skippableUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            long accentColor = ColorResources_androidKt.colorResource(R.color.accent, composer, 6);
            // The fallback element uses the accent colour and a size argument of 48.
            q0_2.a(androidx.compose.foundation.layout.m_2.l(modifierCompanion, m2.h_2.l(48)), accentColor, 0.0F, 0L, 0, composer, 6, 28);
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns a scope only when this call can be restarted; registering
        // RestartProfileCard lets Compose run ProfileCard again with the same view model.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            final class RestartProfileCard extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final void restart(Composer nextComposer, int ignored) {
                    // changed | 1 sets the lowest bit before updateChangedFlags, so changed 72
                    // becomes 73.
                    ProfileFragment.this.ProfileCard(viewModel, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                RestartProfileCard() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.updateScope(new RestartProfileCard());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // requireContext throws IllegalStateException if the fragment is not attached; here it is,
        // since the framework is creating its view.
        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ComposeView composeView = new ComposeView(context);
        final class ProfileContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public final void content(Composer composer, int changed) {
                // Skips when the flags masked with 0xb equal 2 and the composer allows skipping; 2
                // skips, 3 runs.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1552270398, changed, -1,
                                "com.mirotra.customer.core.profile.View.ProfileView.onCreateView.<anonymous>.<anonymous> (ProfileView.kt:51)");
                    }
                    // Below API 26 this lambda draws nothing, leaving the ComposeView empty.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ProfileFragment fragment = ProfileFragment.this;
                        // Calling viewModelOf here is the usual point where the lazy view model is
                        // first created.
                        fragment.ProfileCard(ProfileFragment.viewModelOf(fragment), composer, 72);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                content((Composer) o, ((Number) o1).intValue());
                return kotlin.Unit.INSTANCE;
            }

            ProfileContent() {
                super(2);
            }
        }
        // The key 1552270398 matches the one ProfileContent passes to traceEventStart, and true
        // marks the lambda as tracked.
        composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1552270398, true, new ProfileContent()));
        return composeView;
    }

    @Override
    public void onResume() {
        // Fragment requires the super call. reload then runs on every resume, including the first
        // one and each return after the fragment was paused.
        super.onResume();
        getViewModel().reload();
    }
}
