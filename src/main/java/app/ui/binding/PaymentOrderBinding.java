/*
 * Gives typed access to the order_f_payment layout, a FrameLayout root whose children include a
 * content container, an error text, a pay button, a price text and payment detail text and image
 * views. It also holds an included section wrapped by its own OrderExpectingTimeBinding. bind
 * fetches each child in constructor order, throws on the first absent one, and builds the nested
 * binding from the included view. The inflate overloads inflate the layout and then call bind. A
 * built binding has all fifteen plain view fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#order_f_payment}.
 * Provides type-safe access to the views in that layout.
 */
public final class PaymentOrderBinding {
    /**
     * The same FrameLayout that bind received; it is private and reached through getRoot or
     * getRootView.
     */
    private final FrameLayout rootView;

    public final RelativeLayout contentUi;

    public final TextView errorDetails;

    /**
     * A nested binding, not a view: the included section's own children are reached through this
     * object, and it exists only if its bind returned normally.
     */
    public final OrderExpectingTimeBinding expectingTime;

    public final AppCompatButton payButton;

    public final TextView paymentFromLabel;

    public final TextView paymentMaskedPan;

    public final TextView paymentOrderNumber;

    public final ImageView paymentProfileAva;

    public final TextView paymentStatusLabel;

    public final TextView paymentStoreAddress;

    public final ImageView paymentStoreLogo;

    public final TextView paymentStoreLogoPlaceholder;

    public final TextView paymentToLabel;

    public final ImageView paymentTransIcon;

    public final TextView paymentTransTime;

    public final AppCompatTextView previewPaymentPrice;

    /**
     * Private and called only from bind, after every lookup and the nested bind have succeeded; it
     * stores the arguments as given with no further checks.
     */
    private PaymentOrderBinding(FrameLayout rootView, RelativeLayout contentUi, TextView errorDetails,
            OrderExpectingTimeBinding expectingTime, AppCompatButton payButton,
            TextView paymentFromLabel, TextView paymentMaskedPan, TextView paymentOrderNumber,
            ImageView paymentProfileAva, TextView paymentStatusLabel, TextView paymentStoreAddress,
            ImageView paymentStoreLogo, TextView paymentStoreLogoPlaceholder,
            TextView paymentToLabel, ImageView paymentTransIcon, TextView paymentTransTime,
            AppCompatTextView previewPaymentPrice) {
        this.rootView = rootView;
        this.contentUi = contentUi;
        this.errorDetails = errorDetails;
        this.expectingTime = expectingTime;
        this.payButton = payButton;
        this.paymentFromLabel = paymentFromLabel;
        this.paymentMaskedPan = paymentMaskedPan;
        this.paymentOrderNumber = paymentOrderNumber;
        this.paymentProfileAva = paymentProfileAva;
        this.paymentStatusLabel = paymentStatusLabel;
        this.paymentStoreAddress = paymentStoreAddress;
        this.paymentStoreLogo = paymentStoreLogo;
        this.paymentStoreLogoPlaceholder = paymentStoreLogoPlaceholder;
        this.paymentToLabel = paymentToLabel;
        this.paymentTransIcon = paymentTransIcon;
        this.paymentTransTime = paymentTransTime;
        this.previewPaymentPrice = previewPaymentPrice;
    }

    /**
     * Returns the same object as getRootView, only typed as View.
     */
    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static PaymentOrderBinding bind(final View rootView) {
        // Lookups run in constructor parameter order. If error_details were missing, bind would
        // throw there with its resource name, and expecting_time and every later view would never
        // be searched.
        final RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, R.id.content_ui);
        if (contentUi == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.content_ui);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView errorDetails = ViewBindings.findChildViewById(rootView, R.id.error_details);
        if (errorDetails == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.error_details);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The included view is fetched as a plain View and checked here first, so a missing
        // include fails with this class's message naming expecting_time before the nested binding
        // is involved.
        final View expectingTimeView = ViewBindings.findChildViewById(rootView, R.id.expecting_time);
        if (expectingTimeView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.expecting_time);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Anything OrderExpectingTimeBinding.bind throws propagates out of this method unchanged,
        // and no PaymentOrderBinding is built.
        final OrderExpectingTimeBinding expectingTime = OrderExpectingTimeBinding.bind(expectingTimeView);

        // payButton and previewPaymentPrice use camel-case ids, while the payment ids mix an
        // underscore prefix with camel case, so names must be copied exactly from R.id when
        // editing.
        final AppCompatButton payButton = ViewBindings.findChildViewById(rootView, R.id.payButton);
        if (payButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payButton);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentFromLabel = ViewBindings.findChildViewById(rootView, R.id.payment_fromLabel);
        if (paymentFromLabel == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_fromLabel);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentMaskedPan = ViewBindings.findChildViewById(rootView, R.id.payment_maskedPan);
        if (paymentMaskedPan == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_maskedPan);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentOrderNumber = ViewBindings.findChildViewById(rootView, R.id.payment_orderNumber);
        if (paymentOrderNumber == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_orderNumber);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // findChildViewById's generic result is assigned to ImageView, so a view of another type
        // under this id throws ClassCastException here, not the missing-view NullPointerException.
        final ImageView paymentProfileAva = ViewBindings.findChildViewById(rootView, R.id.payment_profileAva);
        if (paymentProfileAva == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_profileAva);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentStatusLabel = ViewBindings.findChildViewById(rootView, R.id.payment_statusLabel);
        if (paymentStatusLabel == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_statusLabel);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentStoreAddress = ViewBindings.findChildViewById(rootView, R.id.payment_storeAddress);
        if (paymentStoreAddress == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_storeAddress);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final ImageView paymentStoreLogo = ViewBindings.findChildViewById(rootView, R.id.payment_storeLogo);
        if (paymentStoreLogo == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_storeLogo);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentStoreLogoPlaceholder = ViewBindings.findChildViewById(rootView, R.id.payment_storeLogoPlaceholder);
        if (paymentStoreLogoPlaceholder == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_storeLogoPlaceholder);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentToLabel = ViewBindings.findChildViewById(rootView, R.id.payment_toLabel);
        if (paymentToLabel == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_toLabel);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final ImageView paymentTransIcon = ViewBindings.findChildViewById(rootView, R.id.payment_transIcon);
        if (paymentTransIcon == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_transIcon);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView paymentTransTime = ViewBindings.findChildViewById(rootView, R.id.payment_transTime);
        if (paymentTransTime == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_transTime);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Typed as AppCompatTextView rather than TextView, so the layout must supply that class or
        // a subclass under this id.
        final AppCompatTextView previewPaymentPrice = ViewBindings.findChildViewById(rootView, R.id.previewPaymentPrice);
        if (previewPaymentPrice == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.previewPaymentPrice);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Arguments are positional and many share TextView or ImageView, so swapping two of them
        // still compiles yet binds each field to the other's view. The FrameLayout cast runs last,
        // after all lookups and the nested bind.
        return new PaymentOrderBinding((FrameLayout) rootView, contentUi, errorDetails, expectingTime,
                payButton, paymentFromLabel, paymentMaskedPan, paymentOrderNumber, paymentProfileAva,
                paymentStatusLabel, paymentStoreAddress, paymentStoreLogo, paymentStoreLogoPlaceholder,
                paymentToLabel, paymentTransIcon, paymentTransTime, previewPaymentPrice);
    }

    /** Inflates the layout and binds a new instance. */
    public static PaymentOrderBinding inflate(LayoutInflater inflater) {
        // No parent: the view is neither attached nor given parent-based layout params.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static PaymentOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is then called on it.
        View view = inflater.inflate(R.layout.order_f_payment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return PaymentOrderBinding.bind(view);
    }
}
