/*
 * Renders the body of the enlarged QR dialog. A white box centers a large QR image made from the
 * captured bitmap and overlays a label that joins a string resource with the card number. QrDialog
 * builds one instance with the bitmap and card number it computed and wraps it with
 * composableLambda. The runtime then calls invoke, which unboxes the Composer and the flags int
 * and forwards them to renderContent.
 */
package com.mirotra.customer.core.profile.View;

import android.graphics.Bitmap;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import j0.l1_2;

import l0.p2_2;
import l0.t3_2;


/* compiled from: PointsBoxView.kt */
final class QrDialogContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Captured at construction and read on every render. The bitmap must be non-null by the time
     * renderContent runs.
     */
    final Bitmap $bitmap;
    final String $cardNumber;

    QrDialogContent(Bitmap bitmap, String str) {
        super(2);
        this.$bitmap = bitmap;
        this.$cardNumber = str;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        renderContent((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Skips when the force bit and the argument bits (mask 0xb) show nothing changed and the
     * composer is skipping. Otherwise it emits one box node whose children are the image and the
     * label.
     */
    public final void renderContent(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-459939186, changed, -1,
                        "com.mirotra.customer.core.profile.View.QrDialog.<anonymous>.<anonymous> (PointsBoxView.kt:134)");
            }
            Alignment.Companion alignment = Alignment.Companion;
            Alignment center = alignment.getCenter();
            Modifier.Companion modifier = Modifier.Companion;
            Modifier background = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.m_2.h(modifier, 0.0F, 1, null),
                    ColorResources_androidKt.colorResource(R.color.white, composer, 6), null, 2, null);
            Bitmap bitmap = this.$bitmap;
            String cardNumber = this.$cardNumber;
            composer.startReplaceableGroup(733328855);
            // Children default to center alignment. The flags value 6 sets bits 1-2, marking the
            // alignment argument as static.
            MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(center, false, composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int boxHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 boxFactory = node.getConstructor();
            kotlin.jvm.functions.Function3 boxContent = LayoutKt.modifierMaterializerOf(background);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // As in PointsBox, the node is created on first insertion and reused afterwards, and
            // the key hash is rewritten only when inserting or when it differs.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(boxFactory);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
            t3_2.b(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 boxSetHash = node.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.rememberedValue(), boxHash)) {
                boxUpdater.updateRememberedValue(boxHash);
                boxUpdater.apply(boxHash, boxSetHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            // Intrinsics.checkNotNull throws a NullPointerException if the bitmap is null, before
            // asImageBitmap wraps it.
            kotlin.jvm.internal.Intrinsics.checkNotNull(bitmap);
            ImageBitmap qrImage = AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
            // The image is sized with 360. The default mask 120 (bits 3-6) leaves alignment,
            // content scale, alpha and color filter at their defaults, so no tint is applied here,
            // unlike the small image in the card.
            androidx.compose.foundation.ImageKt.Image(h1.a_2.a(qrImage, 0L, 0L, 6, null), "qr",
                    androidx.compose.foundation.layout.m_2.l(modifier, m2.h_2.l(360)), null, null, 0.0F, null, composer, 440, 120);
            // The label is positioned with alignment.getBottomCenter() inside the box and padded by
            // padding_base_side, so it overlays the QR image area.
            Modifier labelModifier = androidx.compose.foundation.layout.j_2.i(boxScope.align(modifier, alignment.getBottomCenter()),
                    PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, composer, 6));
            // The label is the string resource, a space and the card number, so a card number of
            // 1234 reads as the label text followed by " 1234". The default mask 131068 sets bits
            // 2-16, so only text and modifier are supplied and color and style take their
            // defaults.
            l1_2.a(StringResources_androidKt.stringResource(R.string.addPaymentCardNumber, composer, 6) + " " + cardNumber, labelModifier, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
            // Closes the content group, the box node and its two setup groups, in reverse of the
            // order opened at the start of the box.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
