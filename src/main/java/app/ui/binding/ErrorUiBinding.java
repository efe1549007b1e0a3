/*
 * Binds the error_ui layout, a RelativeLayout root with an error label and a retry button, into a
 * holder with final typed fields. inflate creates the view tree and delegates to bind. bind
 * resolves the two children by id and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ErrorUiBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView errorLabel;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatButton tryAgainButton;

    private ErrorUiBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView errorLabel,
            @NonNull RelativeLayout container,
            @NonNull AppCompatButton tryAgainButton
    ) {
        this.rootView = rootView;
        this.errorLabel = errorLabel;
        this.container = container;
        this.tryAgainButton = tryAgainButton;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorUiBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is deferred to the addView call below, and a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.error_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorUiBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.error_label;
            TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
            if (errorLabel == null) {
                break missingId;
            }

            // container is the root cast to RelativeLayout, not a looked-up child, so it is the
            // same object getRoot returns. Because this cast sits between the two lookups, a wrong
            // root type throws ClassCastException only after error_label has been found.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.try_again_button;
            AppCompatButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            return new ErrorUiBinding((RelativeLayout) rootView, errorLabel, container,
                    tryAgainButton);
        }
        // id still holds the lookup that failed, either error_label or try_again_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
