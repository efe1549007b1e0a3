/*
 * Composes the profile's card row with Jetpack Compose runtime calls. An icon, a title/card text
 * column and an optional delete button sit inside a horizontal row. A LaunchedEffect keyed on the
 * view model asks it to refresh its bindings, and the card string passed in decides whether the
 * delete button appears. The restart, replaceable and node groups are opened and closed in strict
 * nesting order. At the end the function registers itself for recomposition with the same
 * arguments. The context is used only for the delete confirmation dialog.
 */
package com.mirotra.customer.core.profile.View;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;
import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;
import l0.p2_2;
import l0.t3_2;

public final class CardsViewKt {

    /**
     * The "my cards" row: icon, title and the first saved card. The saved cards are loaded when the
     * row enters the composition; while there is a card, the delete icon asks for confirmation and
     * then removes it through the view model.
     */
    public static final void CardsView(ProfileViewModel viewModel, Painter icon, String title, String card, Context context, Composer composer, int changed) {
        // Each of these throws before any group is opened if its argument is null; context is not
        // checked and may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "card");
        // Opens the restart group that the endRestartGroup call near the end closes; everything
        // composed in between belongs to this scope.
        Composer $composer = composer.startRestartGroup(-1093318744);
        // Tracing runs only while a trace is in progress, and the matching traceEventEnd sits just
        // before the restart group ends.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1093318744, changed, -1, "com.mirotra.customer.core.profile.View.CardsView (CardsView.kt:40)");
        }
        // Keyed on the view model, so the bindings load once per view model.
        final class LoadBindings extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            LoadBindings() {
                super(2);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                // The call is not awaited: invoke ignores the continuation and finishes at once,
                // so loading continues inside the view model.
                viewModel.refreshBindings();
                return kotlin.Unit.INSTANCE;
            }
        }
        // Leaving the composition cancels the effect, and entering it again relaunches it, which
        // calls refreshBindings again.
        EffectsKt.LaunchedEffect(viewModel, new LoadBindings(), $composer, 8);
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Modifier rowModifier = androidx.compose.foundation.layout.j_2.i(androidx.compose.foundation.layout.m_2.h(modifierCompanion, 0.0F, 1, null), m2.h_2.l(10));
        // The row's groups open here and must close in reverse order; an unbalanced start or end
        // corrupts the composition.
        $composer.startReplaceableGroup(693286680);
        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), $composer, 48);
        $composer.startReplaceableGroup(-1323940314);
        int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        CompositionLocalMap rowLocals = $composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
        kotlin.jvm.functions.Function0 rowFactory = uiNode.getConstructor();
        kotlin.jvm.functions.Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
        // invalidApplier is reached only when the composer's applier is not an Applier, before any
        // node is created.
        if (!($composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer.startReusableNode();
        // A node is created only on first composition; on recomposition useNode reuses the
        // existing row node.
        if ($composer.getInserting()) {
            $composer.createNode(rowFactory);
        } else {
            $composer.useNode();
        }
        Composer rowUpdater = t3_2.a($composer);
        // The measure policy and the composition locals are written to the node on every pass.
        t3_2.b(rowUpdater, rowPolicy, uiNode.getSetMeasurePolicy());
        t3_2.b(rowUpdater, rowLocals, uiNode.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 setRowKeyHash = uiNode.getSetCompositeKeyHash();
        // The key hash is written only on insertion or when it differs from the remembered value,
        // so unchanged recompositions skip the update.
        if (rowUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
            rowUpdater.updateRememberedValue(rowKeyHash);
            rowUpdater.apply(rowKeyHash, setRowKeyHash);
        }
        // The row's content is composed inside the modifier-materialised node just set up.
        rowContent.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
        $composer.startReplaceableGroup(2058660585);
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        // The icon painter is passed with the icon_color_primary colour resource; icon and title
        // are required, and no null reaches this point.
        j0.a0_2.a(icon, null, androidx.compose.foundation.layout.m_2.l(modifierCompanion, m2.h_2.l(24)),
                ColorResources_androidKt.colorResource(R.color.icon_color_primary, $composer, 6), $composer, 440, 0);
        // The spacer keeps a fixed gap between the icon and the text column.
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.p(modifierCompanion, m2.h_2.l(8)), $composer, 6);
        // The text column takes the width the icons leave.
        Modifier columnModifier = rowScope.weight(modifierCompanion, 1.0F, true);
        // The column repeats the row's node steps: groups, the applier check, create or reuse,
        // then updates to policy, locals and key hash.
        $composer.startReplaceableGroup(-483455358);
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
        $composer.startReplaceableGroup(-1323940314);
        int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        CompositionLocalMap columnLocals = $composer.getCurrentCompositionLocalMap();
        kotlin.jvm.functions.Function0 columnFactory = uiNode.getConstructor();
        kotlin.jvm.functions.Function3 columnContent = LayoutKt.modifierMaterializerOf(columnModifier);
        if (!($composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer.startReusableNode();
        if ($composer.getInserting()) {
            $composer.createNode(columnFactory);
        } else {
            $composer.useNode();
        }
        Composer columnUpdater = t3_2.a($composer);
        t3_2.b(columnUpdater, columnPolicy, uiNode.getSetMeasurePolicy());
        t3_2.b(columnUpdater, columnLocals, uiNode.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 setColumnKeyHash = uiNode.getSetCompositeKeyHash();
        if (columnUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
            columnUpdater.updateRememberedValue(columnKeyHash);
            columnUpdater.apply(columnKeyHash, setColumnKeyHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
        $composer.startReplaceableGroup(2058660585);
        // The title uses the text_color resource at 16 sp; the card line below uses the same
        // colour at 13 sp.
        l1_2.a(title, null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), TextUnitKt.getSp(16), null,
                null, null, 0L, null, null,
                0L, 0, false, 0, 0, null,
                null, $composer, 3072, 0, 131058);
        l1_2.a(card, null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), TextUnitKt.getSp(13), null,
                null, null, 0L, null, null,
                0L, 0, false, 0, 0, null,
                null, $composer, 3072, 0, 131058);
        // These four calls close the column's content group, node and the two column groups, in
        // reverse of their opening order.
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        // The conditional sits in its own replaceable group, so adding or removing the delete
        // button does not shift the slots that follow.
        $composer.startReplaceableGroup(-1093300151);
        // With no saved card there is nothing to remove.
        if (card.length() > 0) {
            final class DeleteAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                DeleteAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    // The R.string.remove_card resource id and the viewModel::deleteBinding
                    // reference are handed to the dialog helper; the last argument is null.
                    Dialogs.createConfirmationDialogById(context, R.string.remove_card, viewModel::deleteBinding, null);
                    return kotlin.Unit.INSTANCE;
                }
            }
            // The button's content is the delete icon lambda that CardsViewComposables provides.
            IconButtonKt.IconButton(new DeleteAction(), null, false, null, null, CardsViewComposables.INSTANCE.getDeleteIconLambda(), $composer, 196608, 30);
        }
        // These calls close the conditional's group, then the row's content group, node and
        // groups, in that order.
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A null scope means nothing here needs restarting, so no recompose lambda is registered.
        ScopeUpdateScope scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate == null) {
            return;
        }
        final class Recompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            Recompose() {
                super(2);
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                // Recomposition calls CardsView again with the captured arguments and with the
                // changed flags passed through updateChangedFlags.
                CardsViewKt.CardsView(viewModel, icon, title, card, context, (Composer) o1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
        scopeUpdate.updateScope(new Recompose());
    }
}
