/*
 * Gives tests a handle on Compose content as a user sees it. It takes every window root held by
 * WindowManagerGlobal, walks each view tree down to the Compose host views, and flattens their
 * unmerged semantics trees into one list, parent before children and window by window. A node's
 * text joins its text, editable text and content description, and lookups need an exact match.
 * click and type start at the matched node and climb parents until one has the needed action. Each
 * call reads the tree again, so callers must idle first to see the latest composition.
 */
package com.mirotra.customer.core.profile.View;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Reads and drives the Compose content of every window (screen, sheets, dialogs) through its semantics, as a user sees it. */
public final class ComposeScreen {
    private ComposeScreen() {
    }

    public static List<SemanticsNode> nodes() {
        List<SemanticsNode> out = new ArrayList<>();
        // mViews is a private field, so it is read by reflection.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // The roots are copied so that a window added or removed during the walk doesn't disturb
        // the loop.
        for (View root : new ArrayList<>(roots))
            collectRoots(root, out);
        return out;
    }

    private static void collectRoots(View view, List<SemanticsNode> out) {
        // The walk stops at a Compose host, whose content is reached through semantics and not
        // through child views.
        if (view instanceof RootForTest) {
            // The unmerged tree keeps a label as its own node apart from its button, which is why
            // click climbs to a clickable parent.
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectRoots(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        // Pre-order: each node is added before its children.
        out.add(node);
        for (SemanticsNode child : node.getChildren())
            collect(child, out);
    }

    public static String text(SemanticsNode node) {
        StringBuilder text = new StringBuilder();
        // With a null default, a missing property gives null, so a node without it adds nothing.
        // For example, a node with text "75" and no description gives "75", and an icon with only
        // the description "qr" gives "qr".
        List<AnnotatedString> parts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (parts != null)
            for (AnnotatedString part : parts)
                text.append(part.getText());
        AnnotatedString edit = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (edit != null)
            text.append(edit.getText());
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null)
            text.append(String.join("", descriptions));
        return text.toString();
    }

    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes())
            if (!text(node).isEmpty())
                out.add(text(node));
        return out;
    }

    /** The last node (the topmost window's) whose text is the given one. */
    public static SemanticsNode find(String text) {
        return find(text, -1);
    }

    /** The index-th node whose text is the given one; -1 is the last. */
    public static SemanticsNode find(String text, int index) {
        List<SemanticsNode> found = new ArrayList<>();
        for (SemanticsNode node : nodes())
            if (text(node).equals(text))
                found.add(node);
        if (found.isEmpty())
            throw new AssertionError("No '" + text + "' in " + texts());
        // With three matches, -1 picks index 2. An index at or past the number of matches throws
        // from List.get.
        return found.get(index < 0 ? found.size() - 1 : index);
    }

    public static void click(String text) {
        click(text, -1);
    }

    /** Clicks the index-th node with the text, or the nearest clickable one that holds it. */
    public static void click(String text, int index) {
        // The climb ends when it passes the root, whose parent is null.
        for (SemanticsNode node = find(text, index); node != null; node = node.getParent()) {
            AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                    node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            if (click != null) {
                // Runs the onClick lambda directly, without any touch or layout, and ignores its
                // Boolean result.
                click.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("Nothing clickable holds '" + text + "'");
    }

    /** Clicks the last clickable node that shows no text at all (an unlabelled button or icon). */
    public static void clickUnlabelled() {
        List<SemanticsNode> all = nodes();
        // Walks from the end, so nodes of the last window are tried first.
        for (int i = all.size() - 1; i >= 0; i--) {
            AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                    all.get(i).getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            // allText covers all descendants, so a button whose child Text has a label does not
            // count as unlabelled.
            if (click != null && allText(all.get(i)).isEmpty()) {
                click.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("No unlabelled button in " + texts());
    }

    private static String allText(SemanticsNode node) {
        // Recurses over the whole subtree.
        StringBuilder text = new StringBuilder(text(node));
        for (SemanticsNode child : node.getChildren())
            text.append(allText(child));
        return text.toString();
    }

    /** Types into the text field that holds (or is labelled) the given text, replacing its content. */
    public static void type(String fieldText, String value) {
        // find with one argument takes the last match, so a field in the topmost window wins.
        for (SemanticsNode node = find(fieldText); node != null; node = node.getParent()) {
            AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> setText =
                    node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
            if (setText != null) {
                // The SetText action replaces the field's whole content with the plain string,
                // built with empty style lists.
                setText.getAction().invoke(new AnnotatedString(value, new ArrayList<>(), new ArrayList<>()));
                return;
            }
        }
        throw new AssertionError("No field holds '" + fieldText + "'");
    }
}
