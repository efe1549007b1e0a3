/*
 * Binds the payment_a layout, whose root is a DrawerLayout, to a holder with an InsetsFrameLayout,
 * a FrameLayout and a TextView taken from inside it. The inflate overloads produce the root and
 * delegate to bind. bind resolves the three children by id in a fixed order and throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class PaymentBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * This field is found under the id base_passcodeContainer, which differs from the field name.
     */
    @NonNull
    public final InsetsFrameLayout passcodeContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView loadingText;

    private PaymentBinding(
            @NonNull DrawerLayout rootView,
            @NonNull InsetsFrameLayout passcodeContainer,
            @NonNull FrameLayout fragmentContainer,
            @NonNull TextView loadingText
    ) {
        this.rootView = rootView;
        this.passcodeContainer = passcodeContainer;
        this.fragmentContainer = fragmentContainer;
        this.loadingText = loadingText;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only lends layout params here. A true attachToParent requires a non-null parent
        // for the addView call.
        View root = inflater.inflate(R.layout.payment_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is set before each lookup. For example, if fragmentContainer is missing,
        // base_passcodeContainer was found and the break leaves id on R.id.fragmentContainer.
        missingId: {
            id = R.id.base_passcodeContainer;
            InsetsFrameLayout passcodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (passcodeContainer == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            // This line is reached only with all three children found; a root other than a
            // DrawerLayout throws ClassCastException.
            return new PaymentBinding((DrawerLayout) rootView, passcodeContainer, fragmentContainer,
                    loadingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
