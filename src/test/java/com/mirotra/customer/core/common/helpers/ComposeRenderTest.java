/*
 * Renders two composables together inside a ComposeView hosted by a Robolectric activity. It then
 * walks the unmerged semantics tree and checks that their text appears in composition order. The
 * content lambda is built directly from Java, so it passes the composer and change flags by hand
 * and returns Kotlin's Unit.
 */
package com.mirotra.customer.core.common.helpers;

import android.graphics.Bitmap;
import static org.junit.Assert.assertEquals;

import androidx.activity.ComponentActivity;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.node.RootForTest;
import com.mirotra.customer.core.profile.View.SettingsButtonViewKtKt;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Composes a decompiled Java composable and a Kotlin one in a ComposeView and finds their text in the semantics tree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComposeRenderTest {

    @Test
    public void javaAndKotlinComposablesRender() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        // The lambda receives the composer and a change mask. Returning kotlin.Unit.INSTANCE
        // satisfies the Kotlin function type it implements.
        view.setContent((composer, changed) -> {
            AreYouSureLambda.INSTANCE.drawContent(composer, 0);
            SettingsButtonViewKtKt.EditSettingsButton(h1.a_2.a(AndroidImageBitmap_androidKt.asImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), 0L, 0L, 6, null), "Settings", null, composer, 72);
            return kotlin.Unit.INSTANCE;
        });
        activity.setContentView(view);
        // Composition runs on the main looper, so the semantics tree stays empty until the looper
        // is idled.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        // The ComposeView's first child is the composition owner, which is the RootForTest that
        // exposes the semantics tree.
        collect(((RootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        assertEquals(List.of("Are you sure", "Settings"), texts);
    }

    /**
     * Appends every Text semantics value depth first, parent before children, so the list follows
     * tree order. Nodes without text add nothing.
     */
    private static void collect(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString s : text) out.add(s.getText());
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }
}
