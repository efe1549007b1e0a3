/*
 * Draws the menu row of the profile list: a horizontal row with the promo button, the history
 * button and, when the fragment has a context, the addresses button. The promo and history buttons
 * get click handlers that open their screens through the fragment's activity. The addresses button
 * receives the current list from the addresses State. The row opens a row group, a node group and
 * a content group, and the end calls close them in reverse order.
 */
package com.mirotra.customer.core.profile.View;

import android.content.Context;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import l0.p2_2;
import l0.t3_2;


final class MenuItems extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileFragment fragment;
    /**
     * State whose value is the address list, read through ProfileFragment.getAddresses during
     * composition, so a change recomposes this row.
     */
    final State addresses;

    MenuItems(ProfileFragment fragment, State addresses) {
        super(3);
        this.fragment = fragment;
        this.addresses = addresses;
    }

    public final void content(LazyItemScope $this$item, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Skips when the flags, masked with 0x51, equal 16 and the composer allows skipping. For
        // example 16 skips, while 17 or 80 runs the body.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The key -208465157 matches the one ProfileCardList passes to
                // composableLambdaInstance for this item.
                ComposerKt.traceEventStart(-208465157, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:99)");
            }
            Modifier rowModifier = androidx.compose.foundation.layout.m_2.h(Modifier.Companion, 0.0F, 1, null);
            // SpaceBetween puts the first button at the start and the last at the end, and splits
            // the remaining width into equal gaps, two of them when all three buttons are present.
            Arrangement.HorizontalOrVertical arrangement = Arrangement.INSTANCE.getSpaceBetween();
            ProfileFragment profileFragment = fragment;
            State addressesState = addresses;
            // Row group; it is closed at the bottom after the node and content group, in reverse
            // order.
            composer.startReplaceableGroup(693286680);
            // Children of the row are aligned to its top.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getTop(), composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = uiNode.getConstructor();
            kotlin.jvm.functions.Function3 skippableUpdate = LayoutKt.modifierMaterializerOf(rowModifier);
            // A layout node can only be emitted through a Compose Applier; otherwise
            // invalidApplier reports it.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // A new node is created on first composition, and the existing one is reused
            // afterwards.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = t3_2.a(composer);
            t3_2.b(updater, measurePolicy, uiNode.getSetMeasurePolicy());
            t3_2.b(updater, localMap, uiNode.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
            // The key hash is written only while inserting or when it differs from the remembered
            // value.
            if (updater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            // Applies rowModifier to the node that was just emitted.
            skippableUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // A new PromoClickHandler is created on each composition; it captures only the
            // fragment and resolves the activity at click time.
            InfoButtonViewKt.infoButton(PainterResources_androidKt.painterResource(R.drawable.ic_promo_new, composer, 6),
                    StringResources_androidKt.stringResource(R.string.navDrawer_promo, composer, 6), new PromoClickHandler(profileFragment), composer, 8);
            InfoButtonViewKt.infoButton(PainterResources_androidKt.painterResource(R.drawable.ic_history_order_new, composer, 6),
                    StringResources_androidKt.stringResource(R.string.historyTitle, composer, 6), new HistoryClickHandler(profileFragment), composer, 8);
            // The addresses button needs a context, so without one the row holds only the two
            // other buttons.
            Context context = profileFragment.getContext();
            if (context != null) {
                Painter icon = PainterResources_androidKt.painterResource(R.drawable.ic_addresses_new, composer, 6);
                String title = StringResources_androidKt.stringResource(R.string.my_addresses, composer, 6);
                List list = ProfileFragment.getAddresses(addressesState);
                // A null address list is replaced with an empty list, so the button always gets a
                // list.
                AddressesButtonViewKt.InfoButtonAddress(icon, title, list == null ? kotlin.collections.CollectionsKt.emptyList() : list, context,
                        composer, 4616);
            }
            // Closes the content group, the row node, the node group and the row group, in that
            // order, matching the starts above.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Unboxes the flags from Number and returns Unit, as Function3 requires.
        content((LazyItemScope) o, (Composer) o1, ((Number) o2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
