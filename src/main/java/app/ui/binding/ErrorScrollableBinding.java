/*
 * Gives typed access to the error_ui_scrollable layout, a NestedScrollView root that holds an
 * error label and a retry button. bind finds the two children, throwing on the first one absent,
 * and reuses the root as the scrollView field. Both inflate overloads inflate the layout and then
 * call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#error_ui_scrollable}.
 * Provides type-safe access to the views in that layout.
 */
public final class ErrorScrollableBinding {
    private final NestedScrollView rootView;

    public final TextView errorLabel;

    public final NestedScrollView scrollView;

    public final AppCompatButton tryAgainButton;

    private ErrorScrollableBinding(NestedScrollView rootView, TextView errorLabel,
            NestedScrollView scrollView, AppCompatButton tryAgainButton) {
        this.rootView = rootView;
        this.errorLabel = errorLabel;
        this.scrollView = scrollView;
        this.tryAgainButton = tryAgainButton;
    }

    public View getRoot() {
        return getRootView();
    }

    public NestedScrollView getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static ErrorScrollableBinding bind(final View rootView) {
        final TextView errorLabel = ViewBindings.findChildViewById(rootView, R.id.error_label);
        if (errorLabel == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.error_label);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Taken by cast instead of lookup, since findChildViewById searches only below the root
        // and the scroll view is the root itself. A root of another type throws ClassCastException
        // here, after the label lookup but before the button is searched.
        final NestedScrollView scrollView = (NestedScrollView) rootView;

        final AppCompatButton tryAgainButton = ViewBindings.findChildViewById(rootView, R.id.try_again_button);
        if (tryAgainButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.try_again_button);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root is passed twice, so rootView and scrollView name one object.
        return new ErrorScrollableBinding((NestedScrollView) rootView, errorLabel, scrollView, tryAgainButton);
    }

    /** Inflates the layout and binds a new instance. */
    public static ErrorScrollableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static ErrorScrollableBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is then called on it.
        View view = inflater.inflate(R.layout.error_ui_scrollable, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ErrorScrollableBinding.bind(view);
    }
}
