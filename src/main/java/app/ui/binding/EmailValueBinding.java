/*
 * Binds the profile_ui_email_value layout, giving callers its LinearLayout root and the email
 * EditText. inflate creates the tree and calls bind, which requires the profile_emailText view to
 * exist. If it is absent, bind throws a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the profile_ui_email_value layout.
 */
public final class EmailValueBinding {
    public final EditText emailText;

    private final LinearLayout rootView;

    private EmailValueBinding(
            LinearLayout rootView,
            EditText emailText
    ) {
        this.rootView = rootView;
        this.emailText = emailText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static EmailValueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmailValueBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here. The root is added to the parent by hand
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.profile_ui_email_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmailValueBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.profile_emailText;
            EditText emailText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a non-LinearLayout root is reported as a
            // ClassCastException, not as a missing id.
            return new EmailValueBinding((LinearLayout) rootView, emailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
