/*
 * Draws the cards item of the profile list: a rounded, tinted box that holds a column with the
 * saved-card row, a separating element and, when the fragment has a context, the settings button.
 * ProfileCardList builds it with the fragment, the view model and the cards State. The lazy list
 * calls content each time it composes this item. The body opens Compose groups and layout nodes in
 * a strict nesting and closes them in reverse order, so any new call must stay inside its matching
 * start and end pair.
 */
package com.mirotra.customer.core.profile.View;

import android.content.Context;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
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
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import l0.p2_2;
import l0.t3_2;


/**
 * Lambda with arity 3, so it can be wrapped as a composable item lambda taking the item scope, the
 * composer and the change flags.
 */
final class CardsItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileFragment fragment;
    final com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel;
    /**
     * State whose value is the list of card strings, read through ProfileFragment.getCards during
     * composition, so a new value recomposes this item.
     */
    final State cards;

    CardsItem(ProfileFragment fragment, com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel,
            State cards) {
        // The arity given to Lambda must match the three arguments of invoke.
        super(3);
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.cards = cards;
    }

    public final void content(LazyItemScope $this$item, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Skips the item when the flags report no change and the composer allows skipping, keeping
        // the earlier output. With changed = 16, 16 & 0x51 is 16, so it skips. With changed = 17
        // the result is 17, so the body runs.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The key -52222979 is the same one ProfileCardList passes to
                // composableLambdaInstance for this item, so trace events match the item.
                ComposerKt.traceEventStart(-52222979, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:189)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The background colour comes from R.color.checkout_background, resolved on each
            // composition; the same colour is used again for the separating element further down.
            Modifier boxModifier = androidx.compose.foundation.layout.m_2.h(androidx.compose.foundation.c_2.a(modifierCompanion,
                    ColorResources_androidKt.colorResource(R.color.checkout_background, composer, 6), b0.g_2.c(m2.h_2.l(12))), 0.0F, 1, null);
            Fragment owner = fragment;
            com.mirotra.customer.core.profile.ViewModel.ProfileViewModel model = viewModel;
            State cardsState = cards;
            // The box group, the node group below and the content group opened after the node must
            // all be closed by the matching end calls at the bottom. An unbalanced start or end
            // leaves the composer's group structure inconsistent.
            composer.startReplaceableGroup(733328855);
            Alignment.Companion alignments = Alignment.Companion;
            // Children are placed at the top-start corner, and false leaves min constraints
            // unpropagated.
            MeasurePolicy boxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignments.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 boxConstructor = uiNode.getConstructor();
            kotlin.jvm.functions.Function3 boxUpdate = LayoutKt.modifierMaterializerOf(boxModifier);
            // The layout node can only be emitted when the composer's applier is a Compose
            // Applier; otherwise invalidApplier reports it.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first composition a new node is created; on later compositions the existing node
            // at this position is reused.
            if (composer.getInserting()) {
                composer.createNode(boxConstructor);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxPolicy, uiNode.getSetMeasurePolicy());
            t3_2.b(boxUpdater, boxLocalMap, uiNode.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setBoxKeyHash = uiNode.getSetCompositeKeyHash();
            // The key hash is written to the node only while inserting or when it differs from the
            // remembered value, so recompositions with the same hash skip the write.
            if (boxUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            // Applies boxModifier to the node that was just emitted.
            boxUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // SpaceBetween puts the first child at the top and the last at the bottom, and splits
            // any extra height into equal gaps.
            Arrangement.HorizontalOrVertical arrangement = Arrangement.INSTANCE.getSpaceBetween();
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, alignments.getStart(), composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            kotlin.jvm.functions.Function0 columnConstructor = uiNode.getConstructor();
            kotlin.jvm.functions.Function3 columnUpdate = LayoutKt.modifierMaterializerOf(modifierCompanion);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(columnConstructor);
            } else {
                composer.useNode();
            }
            Composer columnUpdater = t3_2.a(composer);
            t3_2.b(columnUpdater, columnPolicy, uiNode.getSetMeasurePolicy());
            t3_2.b(columnUpdater, columnLocalMap, uiNode.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setColumnKeyHash = uiNode.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            columnUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            Painter cardIcon = PainterResources_androidKt.painterResource(R.drawable.ic_card_new, composer, 6);
            String title = StringResources_androidKt.stringResource(R.string.my_cards, composer, 6);
            List list = ProfileFragment.getCards(cardsState);
            // Only the first card is shown; empty text when there is none.
            String firstCard;
            // firstOrNull gives null for an empty list, so a null State value and an empty list
            // both end as the empty string. A list [X, Y] yields X.
            if (list == null || (firstCard = (String) kotlin.collections.CollectionsKt.firstOrNull(list)) == null) {
                firstCard = "";
            }
            // getContext() is passed as it is, so the row receives null when the fragment has no
            // context.
            CardsViewKt.CardsView(model, cardIcon, title, firstCard, owner.getContext(), composer, 32840);
            j0.s_2.a(androidx.compose.foundation.layout.j_2.m(modifierCompanion, m2.h_2.l(5), 0.0F, m2.h_2.l(10), 0.0F, 10, null),
                    m2.h_2.l(1), ColorResources_androidKt.colorResource(R.color.checkout_background, composer, 6), composer, 54, 0);
            Context context = owner.getContext();
            // The settings button needs a non-null context, so it is left out entirely when the
            // fragment has none.
            if (context != null) {
                SettingsButtonViewKtKt.EditSettingsButton(PainterResources_androidKt.painterResource(R.drawable.ic_settings_new, composer, 6),
                        StringResources_androidKt.stringResource(R.string.profile_settings, composer, 6), context, composer, 520);
            }
            // Closes, in reverse order, the six replaceable groups and two nodes opened above: the
            // column content, the column node, the column's two groups, the box content, the box
            // node, then the box's two groups.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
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
        // Unboxes the flags from Number before calling content and returns Unit, as Function3
        // requires.
        content((LazyItemScope) o, (Composer) o1, ((Number) o2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
