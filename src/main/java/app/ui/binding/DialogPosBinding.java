/*
 * Holds typed references to the views with ids in the dialog_pos layout: the title, the scrolling
 * message, an items container and a panel of three buttons. bind checks nine ids in a fixed order
 * and stops at the first one it cannot find. A layout change that drops or renames any of them
 * therefore makes bind throw instead of returning a partly filled holder. The root is cast to
 * LinearLayout only after all lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the dialog_pos layout.
 */
public final class DialogPosBinding {
    /**
     * These three button fields use the platform ids button1, button2 and button3, which follow
     * the dialog convention of positive, negative and neutral in that order.
     */
    public final AppCompatButton positiveButton;
    public final AppCompatButton negativeButton;
    public final AppCompatButton neutralButton;
    public final LinearLayout buttonPanel;
    public final TextView dialogMessage;
    public final ScrollView dialogMessageContainer;
    public final TextView dialogTitle;
    public final LinearLayout itemsLayout;
    public final ScrollView scrollContainer;

    /**
     * Kept private and exposed through getRoot, so callers see the root typed as LinearLayout.
     * getRootView returns the same object as a plain View.
     */
    private final LinearLayout rootView;

    private DialogPosBinding(
            LinearLayout rootView,
            AppCompatButton positiveButton,
            AppCompatButton negativeButton,
            AppCompatButton neutralButton,
            LinearLayout buttonPanel,
            TextView dialogMessage,
            ScrollView dialogMessageContainer,
            TextView dialogTitle,
            LinearLayout itemsLayout,
            ScrollView scrollContainer
    ) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.buttonPanel = buttonPanel;
        this.dialogMessage = dialogMessage;
        this.dialogMessageContainer = dialogMessageContainer;
        this.dialogTitle = dialogTitle;
        this.itemsLayout = itemsLayout;
        this.scrollContainer = scrollContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static DialogPosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPosBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent lets the inflater build layout params for the root. The next step
        // attaches it by hand, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_pos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPosBinding bind(View rootView) {
        // Each lookup below writes its id here before searching, so after a break this variable
        // names exactly the view that was missing.
        int id;
        missingId:
        {
            id = android.R.id.button1;
            AppCompatButton positiveButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = android.R.id.button2;
            AppCompatButton negativeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = android.R.id.button3;
            AppCompatButton neutralButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (neutralButton == null) {
                break missingId;
            }

            // This id comes from a library's R class rather than the app's. The lookup only
            // succeeds if that integer matches the id the button panel carries in dialog_pos.
            id = com.yalantis.ucrop.R.id.buttonPanel;
            LinearLayout buttonPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonPanel == null) {
                break missingId;
            }

            id = R.id.dialogMessage;
            TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialogMessageContainer;
            ScrollView dialogMessageContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageContainer == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.items_layout;
            LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemsLayout == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            // The cast happens after all nine lookups, so a root that is not a LinearLayout shows
            // up as a ClassCastException only once every child has been found.
            return new DialogPosBinding(
                    (LinearLayout) rootView,
                    positiveButton,
                    negativeButton,
                    neutralButton,
                    buttonPanel,
                    dialogMessage,
                    dialogMessageContainer,
                    dialogTitle,
                    itemsLayout,
                    scrollContainer
            );
        }
        // getResourceName turns the stored id into a package:type/entry string. For example, a
        // missing positive button gives android:id/button1 in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
