package com.mirotra.customer.core.profile.View;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import l0.o3_2;
import l0.p2_2;
import l0.t3_2;

import r1.d0_2;

import x.i0_2;
import x.k0_2;

/**
 * The menu row holds the promo and history entries and, when a context exists, the addresses
 * button.
 */
final class MenuItems extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileFragment fragment;
    final o3_2 addresses;

    MenuItems(ProfileFragment fragment, o3_2 addresses) {
        super(3);
        this.fragment = fragment;
        this.addresses = addresses;
    }

    public final void content(y.b_2 $this$item, l0.k_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        if ((changed & 0x51) == 16 && composer.r()) {
            composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-208465157, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:99)");
            }
            // The row spans the full width, and its items are spaced by the arrangement taken from
            // the horizontal arrangements.
            y0.g_2 rowModifier = SizeKt.h(y0.g_2.a_5, 0.0F, 1, null);
            x.c_2.e_2 arrangement = x.c_2.a.d();
            ProfileFragment profileFragment = fragment;
            o3_2 addressesState = addresses;
            composer.e(693286680);
            d0_2 measurePolicy = i0_2.a(arrangement, y0.b_2.a.i(), composer, 6);
            composer.e(-1323940314);
            int compositeKeyHash = l0.i_2.a(composer, 0);
            l0.v_2 localMap = composer.D();
            t1.g_2.a_2 uiNode = t1.g_2.B0;
            kotlin.jvm.functions.Function0 constructor = uiNode.a();
            kotlin.jvm.functions.Function3 skippableUpdate = r1.v_2.a(rowModifier);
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
            k0_2 rowScope = k0_2.a;
            MenuItemKt.MenuItem(w1.e_2.d(R.drawable.ic_promo_new, composer, 6),
                    w1.h_2.a(R.string.navDrawer_promo, composer, 6), new PromoClickHandler(profileFragment), composer, 8);
            MenuItemKt.MenuItem(w1.e_2.d(R.drawable.ic_history_order_new, composer, 6),
                    w1.h_2.a(R.string.historyTitle, composer, 6), new HistoryClickHandler(profileFragment), composer, 8);
            // The addresses button needs a context, so it is left out while the fragment is
            // detached.
            Context context = profileFragment.getContext();
            if (context != null) {
                h1.b_2 icon = w1.e_2.d(R.drawable.ic_addresses_new, composer, 6);
                String title = w1.h_2.a(R.string.my_addresses, composer, 6);
                List list = ProfileFragment.getAddresses(addressesState);
                // While the addresses have not loaded, an empty list is passed instead of null.
                AddressesButtonViewKt.InfoButtonAddress(icon, title, list == null ? kotlin.collections.CollectionsKt.emptyList() : list, context,
                        composer, 4616);
            }
            // Closes the row's groups in reverse order of opening; they must stay balanced.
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
