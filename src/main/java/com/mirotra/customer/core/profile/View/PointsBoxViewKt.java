/*
 * Draws a rounded card with an icon, a title text and a points label, plus a small QR image for
 * the card number when one is given, and controls a dialog that shows a larger QR code. PointsBox
 * keeps one remembered MutableState flag that starts false: two remembered callbacks, one passed
 * into the outer box modifier and one into the QR image modifier, set it to true, and a third
 * remembered callback sets it back to false. After laying out the card, PointsBox reads the flag
 * and passes it, the card number and the close callback to QrDialog. QrDialog opens a Dialog only
 * while the flag is true and fills it with QrDialogContent. Each composable registers a restart
 * lambda so the runtime can run it again with the same arguments.
 */
package com.mirotra.customer.core.profile.View;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.yumasoft.ypos.itsushi.customer.R;

import com.mirotra.customer.core.common.utils.ResourceUtils;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import e1.y0_2;

import j0.b1_2;
import j0.l1_2;

import l0.e3_2;
import l0.p2_2;
import l0.t3_2;


public final class PointsBoxViewKt {

    /**
     * The changed mask keeps bit 0 as a force flag and three bits per argument after it: icon in
     * bits 1-3, text in bits 4-6 and cardNumber in bits 7-9. The shifts further down rely on this
     * layout. Every start call in the body has a matching end call in reverse order, and any
     * imbalance would leave the composer's group tracking out of step.
     */
    @SuppressLint("ResourceType")
    public static final void PointsBox(Painter icon, String text, String cardNumber, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        // The key opens the restart group that endRestartGroup closes at the end of the method,
        // and the scope it returns is what allows this call to be restarted.
        Composer comp = composer.startRestartGroup(991814060);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(991814060, changed, -1, "com.mirotra.customer.core.profile.View.PointsBox (PointsBoxView.kt:42)");
        }
        // remembered flag telling whether the QR dialog is shown
        comp.startReplaceableGroup(-774398264);
        Object dialogStateSlot = comp.rememberedValue();
        Composer.Companion composerCompanion = Composer.Companion;
        // The slot is empty only the first time this position is composed. The state is created
        // once with FALSE and stored, and later recompositions get back the same instance, so the
        // flag survives recomposition.
        if (dialogStateSlot == composerCompanion.getEmpty()) {
            dialogStateSlot = e3_2.g(Boolean.FALSE, null, 2, null);
            comp.updateRememberedValue(dialogStateSlot);
        }
        MutableState dialogVisible = (MutableState) dialogStateSlot;
        comp.endReplaceableGroup();
        Modifier.Companion modifier = Modifier.Companion;
        long backgroundColor = ColorResources_androidKt.colorResource(R.color.homescreen_background, comp, 6);
        // The same radius value is used for the outer card shape and for both shapes around the
        // small QR image.
        float cornerRadius = 10;
        Modifier boxModifier = androidx.compose.foundation.layout.j_2.i(androidx.compose.foundation.layout.m_2.h(androidx.compose.foundation.c_2.a(modifier,
                backgroundColor, b0.g_2.c(m2.h_2.l(cornerRadius))), 0.0F, 1, null), m2.h_2.l(16));
        comp.startReplaceableGroup(-774387759);
        Object boxClickSlot = comp.rememberedValue();
        if (boxClickSlot == composerCompanion.getEmpty()) {
            // The lambda is built once and remembered, so the box modifier receives the same
            // instance on every recomposition, and it captures the remembered dialogVisible state.
            final class OpenDialogOnBoxClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                OpenDialogOnBoxClick() {
                    super(0);
                }

                public final void run() {
                    dialogVisible.setValue(Boolean.TRUE);
                }

                @Override
                public Object invoke() {
                    run();
                    return kotlin.Unit.INSTANCE;
                }
            }
            boxClickSlot = new OpenDialogOnBoxClick();
            comp.updateRememberedValue(boxClickSlot);
        }
        kotlin.jvm.functions.Function0 onBoxClick = (kotlin.jvm.functions.Function0) boxClickSlot;
        comp.endReplaceableGroup();
        // The value 7 sets the low three bits of the default mask, so the three arguments before
        // onBoxClick take their default values.
        Modifier clickableModifier = androidx.compose.foundation.e_2.e(boxModifier, false, null, null, onBoxClick, 7, null);
        comp.startReplaceableGroup(733328855);
        Alignment.Companion alignment = Alignment.Companion;
        // Outer box: children are placed from the top-start corner, and false is passed for
        // propagating minimum constraints.
        MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, comp, 0);
        comp.startReplaceableGroup(-1323940314);
        int boxHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0);
        CompositionLocalMap boxLocals = comp.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        kotlin.jvm.functions.Function0 boxFactory = node.getConstructor();
        kotlin.jvm.functions.Function3 boxContent = LayoutKt.modifierMaterializerOf(clickableModifier);
        if (!(comp.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        // Node setup that repeats for every layout below: on the first composition a new UI node
        // is created from the factory, and on later passes the node already at this position is
        // reused. Measure policy and composition locals are then written through the updater.
        comp.startReusableNode();
        if (comp.getInserting()) {
            comp.createNode(boxFactory);
        } else {
            comp.useNode();
        }
        Composer boxUpdater = t3_2.a(comp);
        t3_2.b(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
        t3_2.b(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 boxSetHash = node.getSetCompositeKeyHash();
        // The key hash is written only when inserting or when it differs from the value remembered
        // on the node, so an unchanged node gets no redundant update.
        if (boxUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.rememberedValue(), boxHash)) {
            boxUpdater.updateRememberedValue(boxHash);
            boxUpdater.apply(boxHash, boxSetHash);
        }
        // Runs the materializer returned by modifierMaterializerOf for this node's modifier before
        // its children are emitted.
        boxContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        Modifier rowModifier = androidx.compose.foundation.layout.m_2.h(modifier, 0.0F, 1, null);
        Arrangement arrangement = Arrangement.INSTANCE;
        Arrangement.HorizontalOrVertical spaceBetween = arrangement.getSpaceBetween();
        Alignment.Vertical centerVertically = alignment.getCenterVertically();
        comp.startReplaceableGroup(693286680);
        // Row across the card: children are spaced apart and centered vertically. The flags value
        // 54 sets bits 1-2 and 4-5, which marks both arguments as static (state 0b11).
        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, comp, 54);
        comp.startReplaceableGroup(-1323940314);
        int rowHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0);
        CompositionLocalMap rowLocals = comp.getCurrentCompositionLocalMap();
        kotlin.jvm.functions.Function0 rowFactory = node.getConstructor();
        kotlin.jvm.functions.Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
        if (!(comp.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        comp.startReusableNode();
        if (comp.getInserting()) {
            comp.createNode(rowFactory);
        } else {
            comp.useNode();
        }
        Composer rowUpdater = t3_2.a(comp);
        t3_2.b(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
        t3_2.b(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 rowSetHash = node.getSetCompositeKeyHash();
        if (rowUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
            rowUpdater.updateRememberedValue(rowHash);
            rowUpdater.apply(rowHash, rowSetHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.startReplaceableGroup(2058660585);
        RowScope rowScope = RowScopeInstance.INSTANCE;
        comp.startReplaceableGroup(-483455358);
        // The column holds the icon row above the points label. Its node setup follows the same
        // steps as the outer box.
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), comp, 0);
        comp.startReplaceableGroup(-1323940314);
        int columnHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0);
        CompositionLocalMap columnLocals = comp.getCurrentCompositionLocalMap();
        kotlin.jvm.functions.Function0 columnFactory = node.getConstructor();
        kotlin.jvm.functions.Function3 columnContent = LayoutKt.modifierMaterializerOf(modifier);
        if (!(comp.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        comp.startReusableNode();
        if (comp.getInserting()) {
            comp.createNode(columnFactory);
        } else {
            comp.useNode();
        }
        Composer columnUpdater = t3_2.a(comp);
        t3_2.b(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
        t3_2.b(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 columnSetHash = node.getSetCompositeKeyHash();
        if (columnUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
            columnUpdater.updateRememberedValue(columnHash);
            columnUpdater.apply(columnHash, columnSetHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.startReplaceableGroup(2058660585);
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        comp.startReplaceableGroup(693286680);
        // Inner row for the icon and title, with start arrangement and top alignment.
        MeasurePolicy iconRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), comp, 0);
        comp.startReplaceableGroup(-1323940314);
        int iconRowHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0);
        CompositionLocalMap iconRowLocals = comp.getCurrentCompositionLocalMap();
        kotlin.jvm.functions.Function0 iconRowFactory = node.getConstructor();
        kotlin.jvm.functions.Function3 iconRowContent = LayoutKt.modifierMaterializerOf(modifier);
        if (!(comp.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        comp.startReusableNode();
        if (comp.getInserting()) {
            comp.createNode(iconRowFactory);
        } else {
            comp.useNode();
        }
        Composer iconRowUpdater = t3_2.a(comp);
        t3_2.b(iconRowUpdater, iconRowPolicy, node.getSetMeasurePolicy());
        t3_2.b(iconRowUpdater, iconRowLocals, node.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 iconRowSetHash = node.getSetCompositeKeyHash();
        if (iconRowUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(iconRowUpdater.rememberedValue(), iconRowHash)) {
            iconRowUpdater.updateRememberedValue(iconRowHash);
            iconRowUpdater.apply(iconRowHash, iconRowSetHash);
        }
        iconRowContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
        comp.startReplaceableGroup(2058660585);
        Modifier iconModifier = androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(60));
        long iconColor = ColorResources_androidKt.colorResource(R.color.icon_color_primary, comp, 6);
        // The icon gets an empty content description, the size value 60 and the primary icon
        // color.
        j0.a0_2.a(icon, "", iconModifier, iconColor, comp, 440, 0);
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.p(modifier, m2.h_2.l(2)), comp, 6);
        MaterialTheme theme = MaterialTheme.INSTANCE;
        int themeFlags = MaterialTheme.$stable;
        TextStyle titleStyle = theme.getTypography(comp, themeFlags).getHeadlineLarge();
        long textColor = ColorResources_androidKt.colorResource(R.color.text_color, comp, 6);
        Modifier textModifier = rowScope.align(modifier, alignment.getCenterVertically());
        // Shifting by 3 moves text's bits (4-6) into bits 1-3. After masking with 0xe they become
        // the flags for the first argument of the text call, which is text.
        int shiftedChanged = changed >> 3;
        // The last value, 65528, is 0xFFF8: bits 3-15 are set, so every argument from index 3 on
        // takes its default. Only text, modifier and color are supplied.
        l1_2.a(text, textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, comp,
                shiftedChanged & 0xe, 0, 65528);
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.p(modifier, m2.h_2.l(8)), comp, 6);
        // Closes the inner row in reverse of how it was opened: the content group, then the node,
        // then the two setup groups.
        comp.endReplaceableGroup();
        comp.endNode();
        comp.endReplaceableGroup();
        comp.endReplaceableGroup();
        // The points label sits under the icon row and is centered horizontally inside the column,
        // using the hint color and body style.
        String pointsLabel = StringResources_androidKt.stringResource(R.string.points_available_profile, comp, 6);
        TextStyle hintStyle = theme.getTypography(comp, themeFlags).getBodyLarge();
        long hintColor = ColorResources_androidKt.colorResource(R.color.text_color_hint, comp, 6);
        l1_2.a(pointsLabel, columnScope.align(modifier, alignment.getCenterHorizontally()), hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, hintStyle, comp, 0, 0, 65528);
        // Closes the column with the same four-step sequence, before the QR box is added as the
        // row's next child.
        comp.endReplaceableGroup();
        comp.endNode();
        comp.endReplaceableGroup();
        comp.endReplaceableGroup();
        // The small QR box is emitted only for a non-empty card number. With an empty one the row
        // holds just the column, and QrDialog is still called below with the empty string.
        if (cardNumber.length() > 0) {
            // The payload is a fixed prefix followed by the card number. This call passes TRUE as
            // the second argument, while the call inside QrDialog passes FALSE.
            Bitmap qrBitmap = ResourceUtils.createQrCode("ypos://c/" + cardNumber, Boolean.TRUE);
            // The same corner shape is built twice: once for clip and once for the accent
            // background. The result is padded by padding_xsmall and centered vertically in the
            // row.
            Modifier qrBoxModifier = rowScope.align(androidx.compose.foundation.layout.j_2.i(androidx.compose.foundation.c_2.a(ClipKt.clip(modifier,
                    b0.g_2.e(m2.h_2.l(cornerRadius), 0.0F, 0.0F, m2.h_2.l(cornerRadius), 6, null)), ColorResources_androidKt.colorResource(R.color.accent, comp, 6),
                    b0.g_2.e(m2.h_2.l(cornerRadius), 0.0F, 0.0F, m2.h_2.l(cornerRadius), 6, null)),
                    PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_xsmall, comp, 6)), alignment.getCenterVertically());
            comp.startReplaceableGroup(733328855);
            MeasurePolicy qrBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, comp, 0);
            comp.startReplaceableGroup(-1323940314);
            int qrBoxHash = ComposablesKt.getCurrentCompositeKeyHash(comp, 0);
            CompositionLocalMap qrBoxLocals = comp.getCurrentCompositionLocalMap();
            kotlin.jvm.functions.Function0 qrBoxFactory = node.getConstructor();
            kotlin.jvm.functions.Function3 qrBoxContent = LayoutKt.modifierMaterializerOf(qrBoxModifier);
            if (!(comp.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(qrBoxFactory);
            } else {
                comp.useNode();
            }
            Composer qrBoxUpdater = t3_2.a(comp);
            t3_2.b(qrBoxUpdater, qrBoxPolicy, node.getSetMeasurePolicy());
            t3_2.b(qrBoxUpdater, qrBoxLocals, node.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 qrBoxSetHash = node.getSetCompositeKeyHash();
            if (qrBoxUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(qrBoxUpdater.rememberedValue(), qrBoxHash)) {
                qrBoxUpdater.updateRememberedValue(qrBoxHash);
                qrBoxUpdater.apply(qrBoxHash, qrBoxSetHash);
            }
            qrBoxContent.invoke(p2_2.a(p2_2.b(comp)), comp, 0);
            comp.startReplaceableGroup(2058660585);
            // Intrinsics.checkNotNull throws a NullPointerException if createQrCode returned null,
            // so no image is built from a null bitmap.
            kotlin.jvm.internal.Intrinsics.checkNotNull(qrBitmap);
            ImageBitmap qrImage = AndroidImageBitmap_androidKt.asImageBitmap(qrBitmap);
            androidx.compose.ui.graphics.painter.BitmapPainter qrPainter = h1.a_2.a(qrImage, 0L, 0L, 6, null);
            // The color filter combines the accent color with the mode returned by y0_2.a.b(), so
            // the QR image is drawn in the accent color.
            ColorFilter qrTint = e1.q1_2.b.a(ColorResources_androidKt.colorResource(R.color.accent, comp, 6), y0_2.a.b());
            Modifier qrModifier = androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(72));
            // The QR image has its own remembered slot and key, separate from the box callback,
            // but it sets the same flag to true.
            comp.startReplaceableGroup(968528558);
            Object qrClickSlot = comp.rememberedValue();
            if (qrClickSlot == composerCompanion.getEmpty()) {
                final class OpenDialogOnQrClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    OpenDialogOnQrClick() {
                        super(0);
                    }

                    public final void run() {
                        dialogVisible.setValue(Boolean.TRUE);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                qrClickSlot = new OpenDialogOnQrClick();
                comp.updateRememberedValue(qrClickSlot);
            }
            kotlin.jvm.functions.Function0 onQrClick = (kotlin.jvm.functions.Function0) qrClickSlot;
            comp.endReplaceableGroup();
            // The second 56 is the default mask with bits 3-5 set, so the three arguments after
            // the modifier take their defaults while the tint filter is passed explicitly.
            androidx.compose.foundation.ImageKt.Image(qrPainter, "qr", androidx.compose.foundation.e_2.e(qrModifier, false, null, null, onQrClick, 7, null), null, null,
                    0.0F, qrTint, comp, 56, 56);
            comp.endReplaceableGroup();
            comp.endNode();
            comp.endReplaceableGroup();
            comp.endReplaceableGroup();
        }
        // Closes the outer row and then the outer box, each with the content group, node and two
        // setup groups, mirroring the order in which they were opened.
        comp.endReplaceableGroup();
        comp.endNode();
        comp.endReplaceableGroup();
        comp.endReplaceableGroup();
        comp.endReplaceableGroup();
        comp.endNode();
        comp.endReplaceableGroup();
        comp.endReplaceableGroup();
        // Reading the state value during composition ties this composable to it, so a change of
        // the flag triggers recomposition and passes the new value to QrDialog.
        boolean booleanValue = (Boolean) dialogVisible.getValue();
        comp.startReplaceableGroup(-774304222);
        Object closeSlot = comp.rememberedValue();
        if (closeSlot == composerCompanion.getEmpty()) {
            // The remembered close callback only resets the flag to false, and the dialog
            // disappears on the next composition.
            final class CloseDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                CloseDialog() {
                    super(0);
                }

                public final void run() {
                    dialogVisible.setValue(Boolean.FALSE);
                }

                @Override
                public Object invoke() {
                    run();
                    return kotlin.Unit.INSTANCE;
                }
            }
            closeSlot = new CloseDialog();
            comp.updateRememberedValue(closeSlot);
        }
        kotlin.jvm.functions.Function0 onClose = (kotlin.jvm.functions.Function0) closeSlot;
        comp.endReplaceableGroup();
        // Masking shiftedChanged with 0x70 moves cardNumber's bits (7-9 in changed) into bits 4-6,
        // which are QrDialog's second argument. 0x180 puts state 3 (0x180 >> 7) in bits 7-9,
        // marking onClose as static.
        QrDialog(booleanValue, cardNumber, onClose, comp, shiftedChanged & 0x70 | 0x180);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scope = comp.endRestartGroup();
        if (scope != null) {
            // re-runs this composable when the group is restarted
            final class RestartPointsBox extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                RestartPointsBox() {
                    super(2);
                }

                public final void invoke(Composer composer, int force) {
                    // RecomposeScopeImplKt.updateChangedFlags(changed | 1) sets the force bit, so a restart does not skip this call
                    // even though the arguments are unchanged.
                    PointsBoxViewKt.PointsBox(icon, text, cardNumber, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.updateScope(new RestartPointsBox());
        }
    }

    /**
     * Shows the enlarged QR dialog while visible is true; onClose is handed to the Dialog as its
     * dismiss callback. The changed mask uses bits 1-3 for visible, 4-6 for cardNumber and 7-9 for
     * onClose.
     */
    public static final void QrDialog(boolean visible, String cardNumber, kotlin.jvm.functions.Function0 onClose, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClose, "onClose");
        Composer comp = composer.startRestartGroup(-235400383);
        int dirty;
        // When the caller gave no information for visible (bits 1-3 are zero), the composer
        // compares it with the last value: 4 means different and 2 means same.
        if ((changed & 0xe) == 0) {
            dirty = (comp.changed(visible) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same check for cardNumber, in bits 4-6: 32 means different and 16 means same.
        if ((changed & 0x70) == 0) {
            dirty |= comp.changed(cardNumber) ? 32 : 16;
        }
        // For onClose, changedInstance compares by identity: 256 means a different instance and
        // 128 means the same one.
        if ((changed & 0x380) == 0) {
            dirty |= comp.changedInstance(onClose) ? 256 : 128;
        }
        // Mask 0x2db keeps the force bit and the low and high bit of each argument. It equals 146
        // (2|16|128) only when every argument is same or static and the call is not forced. For
        // example, if visible changed, dirty holds 4 instead of 2, bit 1 is clear and the body
        // runs again.
        if ((dirty & 0x2db) == 146 && comp.getSkipping()) {
            comp.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-235400383, dirty, -1, "com.mirotra.customer.core.profile.View.QrDialog (PointsBoxView.kt:121)");
            }
            // The bitmap is built before the visible test, so it is created every time this body
            // runs, whether or not the dialog is shown.
            Bitmap qrBitmap = ResourceUtils.createQrCode("ypos://c/" + cardNumber, Boolean.FALSE);
            if (visible) {
                final class DialogContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    DialogContent() {
                        super(2);
                    }

                    public final void invoke(Composer composer, int changed) {
                        // Mask 0xb keeps the force bit and the argument bits. A value of 2 means
                        // not forced and nothing changed, so the content is skipped while the
                        // composer is skipping.
                        if ((changed & 0xb) == 2 && composer.getSkipping()) {
                            composer.skipToGroupEnd();
                        } else {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1203271411, changed, -1,
                                        "com.mirotra.customer.core.profile.View.QrDialog.<anonymous> (PointsBoxView.kt:125)");
                            }
                            // In 12582912, bits 22-23 are set, which marks argument 7, the content
                            // lambda, as static. The default mask 124 sets bits 2-6, so the
                            // arguments passed as 0L, 0.0F and null take their defaults.
                            b1_2.a(androidx.compose.foundation.c_2.a(androidx.compose.foundation.layout.m_2.h(Modifier.Companion,
                                    0.0F, 1, null), ColorResources_androidKt.colorResource(R.color.white, composer, 6),
                                    b0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, composer, 6))),
                                    b0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, composer, 6)), 0L, 0L, 0.0F, 0.0F, null,
                                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, -459939186, true, new QrDialogContent(qrBitmap, cardNumber)), composer, 12582912, 124);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object obj, Object obj2) {
                        invoke((Composer) obj, ((Number) obj2).intValue());
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // dirty >> 6 & 0xe moves onClose's bits (7-9) into bits 1-3, the Dialog's first
                // argument. 0x180 marks the content lambda in the third slot as static, and
                // default mask 2 lets the second argument, passed as null, take its default.
                androidx.compose.ui.window.AndroidDialog_androidKt.Dialog(onClose, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(comp, 1203271411, true, new DialogContent()), comp,
                        dirty >> 6 & 0xe | 0x180, 2);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = comp.endRestartGroup();
        if (scope != null) {
            // re-runs this composable when the group is restarted
            final class RestartQrDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                RestartQrDialog() {
                    super(2);
                }

                public final void invoke(Composer composer, int force) {
                    // The restart reuses the visible value captured at this composition. A new
                    // flag value reaches QrDialog only when PointsBox recomposes and calls it
                    // again.
                    PointsBoxViewKt.QrDialog(visible, cardNumber, onClose, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return kotlin.Unit.INSTANCE;
                }
            }
            scope.updateScope(new RestartQrDialog());
        }
    }
}
