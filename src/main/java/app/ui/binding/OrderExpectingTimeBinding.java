/*
 * Binds the expected-time block of an order, which holds an icon and two text labels in a
 * LinearLayout root. Callers obtain the binding through an inflate overload or bind, then write to
 * the labels and icon directly. bind checks the details label, the icon and the main label in that
 * order, and throws a NullPointerException with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderExpectingTimeBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found through order_details_label_expecting_time, while expectingTimeLabel uses
     * order_label_expecting_time. The two IDs differ only in the details part, so take care not to
     * swap them.
     */
    @NonNull
    public final TextView expectingTimeDetailsLabel;

    @NonNull
    public final ImageView expectingTimeIcon;

    @NonNull
    public final TextView expectingTimeLabel;

    private OrderExpectingTimeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView expectingTimeDetailsLabel, @NonNull ImageView expectingTimeIcon,
            @NonNull TextView expectingTimeLabel) {
        this.rootView = rootView;
        this.expectingTimeDetailsLabel = expectingTimeDetailsLabel;
        this.expectingTimeIcon = expectingTimeIcon;
        this.expectingTimeLabel = expectingTimeLabel;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderExpectingTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderExpectingTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here, so the call returns this layout's root. That root is what
        // bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.order_expecting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderExpectingTimeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first sets id and then breaks on null, so the code after this block knows
        // which of the three IDs failed.
        missingId:
        {
            id = R.id.order_details_label_expecting_time;
            TextView expectingTimeDetailsLabel = ViewBindings.findChildViewById(rootView, id);
            if (expectingTimeDetailsLabel == null) {
                break missingId;
            }

            id = R.id.order_expecting_time_ava;
            // ImageView is inferred as the result type. A view with this ID but of another class
            // throws ClassCastException, not the NullPointerException used for an absent view.
            ImageView expectingTimeIcon = ViewBindings.findChildViewById(rootView, id);
            if (expectingTimeIcon == null) {
                break missingId;
            }

            id = R.id.order_label_expecting_time;
            TextView expectingTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (expectingTimeLabel == null) {
                break missingId;
            }

            // The root cast comes after all lookups succeed. A non-LinearLayout root throws
            // ClassCastException at this point.
            return new OrderExpectingTimeBinding((LinearLayout) rootView, expectingTimeDetailsLabel,
                                                 expectingTimeIcon, expectingTimeLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
