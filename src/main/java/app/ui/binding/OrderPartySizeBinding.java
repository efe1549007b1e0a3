/*
 * Binds the order_f_party_size layout, a FrameLayout root with a RelativeLayout content area, a
 * done button and an EditText, to a holder with final typed fields. Both inflate overloads end in
 * bind. bind resolves the three children by id in order and builds the holder only if each is
 * found; otherwise it throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderPartySizeBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout contentUi;

    @NonNull
    public final AppCompatButton orderDone;

    @NonNull
    public final EditText orderPartySize;

    /**
     * The constructor is private, so instances come only from bind, after every child has been
     * found.
     */
    private OrderPartySizeBinding(
            @NonNull FrameLayout rootView,
            @NonNull RelativeLayout contentUi,
            @NonNull AppCompatButton orderDone,
            @NonNull EditText orderPartySize
    ) {
        this.rootView = rootView;
        this.contentUi = contentUi;
        this.orderDone = orderDone;
        this.orderPartySize = orderPartySize;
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
    public static OrderPartySizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderPartySizeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only provides layout params, and attaching is done below so that bind always
        // receives the layout's own root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.order_f_party_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderPartySizeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // If order_partySize is missing, content_ui and order_done are found first and id is left
        // on R.id.order_partySize for the message.
        missingId: {
            id = R.id.content_ui;
            RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, id);
            if (contentUi == null) {
                break missingId;
            }

            id = R.id.order_done;
            AppCompatButton orderDone = ViewBindings.findChildViewById(rootView, id);
            if (orderDone == null) {
                break missingId;
            }

            id = R.id.order_partySize;
            EditText orderPartySize = ViewBindings.findChildViewById(rootView, id);
            if (orderPartySize == null) {
                break missingId;
            }

            // This casts the root to FrameLayout; another root type throws ClassCastException
            // here, after all lookups have passed.
            return new OrderPartySizeBinding((FrameLayout) rootView, contentUi, orderDone,
                    orderPartySize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
