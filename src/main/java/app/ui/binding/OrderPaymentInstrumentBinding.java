/*
 * Binds the order_li_payment_instrument_simple layout, a FrameLayout root with two text labels and
 * an image, to a holder with final typed fields. inflate builds the view tree and passes the root
 * to bind. bind first takes the root as the container, then resolves the three children by id,
 * throwing a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderPaymentInstrumentBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as the root: bind assigns the root cast to FrameLayout, so container
     * and getRoot always match.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView rowCardNameText;

    @NonNull
    public final TextView rowCardNumberText;

    @NonNull
    public final ImageView rowImage;

    private OrderPaymentInstrumentBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout container,
            @NonNull TextView rowCardNameText,
            @NonNull TextView rowCardNumberText,
            @NonNull ImageView rowImage
    ) {
        this.rootView = rootView;
        this.container = container;
        this.rowCardNameText = rowCardNameText;
        this.rowCardNumberText = rowCardNumberText;
        this.rowImage = rowImage;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderPaymentInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderPaymentInstrumentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated detached. When attachToParent is true, parent must be non-null,
        // because the root is added to it next.
        View root = inflater.inflate(R.layout.order_li_payment_instrument_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderPaymentInstrumentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException at once, before id has been assigned. Every break below happens
            // after id is set, so the message always names the lookup that failed.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.rowCardName_text;
            TextView rowCardNameText = ViewBindings.findChildViewById(rootView, id);
            if (rowCardNameText == null) {
                break missingId;
            }

            id = R.id.rowCardNumber_text;
            TextView rowCardNumberText = ViewBindings.findChildViewById(rootView, id);
            if (rowCardNumberText == null) {
                break missingId;
            }

            id = R.id.row_image;
            ImageView rowImage = ViewBindings.findChildViewById(rootView, id);
            if (rowImage == null) {
                break missingId;
            }

            return new OrderPaymentInstrumentBinding((FrameLayout) rootView, container,
                    rowCardNameText, rowCardNumberText, rowImage);
        }
        // If row_image is missing, both text lookups passed and id is R.id.row_image here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
