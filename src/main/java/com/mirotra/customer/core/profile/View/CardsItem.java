package com.mirotra.customer.core.profile.View;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import l0.o3_2;
import l0.p2_2;
import l0.t3_2;

import r1.d0_2;

/**
 * The cards card shows the first saved card, a divider and the settings button.
 */
final class CardsItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileFragment fragment;
    final com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel;
    final o3_2 cards;

    CardsItem(ProfileFragment fragment, com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel,
            o3_2 cards) {
        super(3);
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.cards = cards;
    }

    public final void content(y.b_2 $this$item, l0.k_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        if ((changed & 0x51) == 16 && composer.r()) {
            composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-52222979, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:189)");
            }
            y0.g_2.a_2 modifierCompanion = y0.g_2.a_5;
            y0.g_2 boxModifier = SizeKt.h(BackgroundKt.a(modifierCompanion,
                    w1.b_2.a(R.color.checkout_background, composer, 6), b0.g_2.c(m2.h_2.l(12))), 0.0F, 1, null);
            Fragment owner = fragment;
            com.mirotra.customer.core.profile.ViewModel.ProfileViewModel model = viewModel;
            o3_2 cardsState = cards;
            composer.e(733328855);
            y0.b_2.a_2 alignments = y0.b_2.a;
            d0_2 boxPolicy = BoxKt.g(alignments.k(), false, composer, 0);
            composer.e(-1323940314);
            int boxKeyHash = l0.i_2.a(composer, 0);
            l0.v_2 boxLocalMap = composer.D();
            t1.g_2.a_2 uiNode = t1.g_2.B0;
            kotlin.jvm.functions.Function0 boxConstructor = uiNode.a();
            kotlin.jvm.functions.Function3 boxUpdate = r1.v_2.a(boxModifier);
            if (!(composer.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.u(boxConstructor);
            } else {
                composer.F();
            }
            l0.k_2 boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxPolicy, uiNode.c());
            t3_2.b(boxUpdater, boxLocalMap, uiNode.e());
            kotlin.jvm.functions.Function2 setBoxKeyHash = uiNode.b();
            if (boxUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.f(), boxKeyHash)) {
                boxUpdater.I(boxKeyHash);
                boxUpdater.z(boxKeyHash, setBoxKeyHash);
            }
            boxUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            x.c_2.e_2 arrangement = x.c_2.a.d();
            composer.e(-483455358);
            d0_2 columnPolicy = x.h_2.a(arrangement, alignments.h(), composer, 6);
            composer.e(-1323940314);
            int columnKeyHash = l0.i_2.a(composer, 0);
            l0.v_2 columnLocalMap = composer.D();
            kotlin.jvm.functions.Function0 columnConstructor = uiNode.a();
            kotlin.jvm.functions.Function3 columnUpdate = r1.v_2.a(modifierCompanion);
            if (!(composer.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.u(columnConstructor);
            } else {
                composer.F();
            }
            l0.k_2 columnUpdater = t3_2.a(composer);
            t3_2.b(columnUpdater, columnPolicy, uiNode.c());
            t3_2.b(columnUpdater, columnLocalMap, uiNode.e());
            kotlin.jvm.functions.Function2 setColumnKeyHash = uiNode.b();
            if (columnUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(columnUpdater.f(), columnKeyHash)) {
                columnUpdater.I(columnKeyHash);
                columnUpdater.z(columnKeyHash, setColumnKeyHash);
            }
            columnUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            x.j_2 columnScope = x.j_2.a;
            h1.b_2 cardIcon = w1.e_2.d(R.drawable.ic_card_new, composer, 6);
            String title = w1.h_2.a(R.string.my_cards, composer, 6);
            List list = ProfileFragment.getCards(cardsState);
            // Only the first card is shown; empty text when there is none.
            String firstCard;
            // The first element is taken only after the list itself has been checked for null.
            if (list == null || (firstCard = (String) kotlin.collections.CollectionsKt.firstOrNull(list)) == null) {
                firstCard = "";
            }
            // The context may be null here, unlike the settings button, which is left out without
            // one.
            CardsViewKt.CardsView(model, cardIcon, title, firstCard, owner.getContext(), composer, 32840);
            j0.s_2.a(PaddingKt.m(modifierCompanion, m2.h_2.l(5), 0.0F, m2.h_2.l(10), 0.0F, 10, null),
                    m2.h_2.l(1), w1.b_2.a(R.color.checkout_background, composer, 6), composer, 54, 0);
            // The settings button needs a context, so it is left out while the fragment is
            // detached.
            Context context = owner.getContext();
            if (context != null) {
                SettingsButtonViewKt.SettingsButton(w1.e_2.d(R.drawable.ic_settings_new, composer, 6),
                        w1.h_2.a(R.string.profile_settings, composer, 6), context, composer, 520);
            }
            // These calls close the column and then the box groups; they must match the calls that
            // opened them.
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        content((y.b_2) o, (l0.k_2) o1, ((Number) o2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
