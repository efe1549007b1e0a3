/*
 * Collects typed references to the fifteen views with ids in the mobile_payment_a layout: amount,
 * card details, order details, tips sections, success text, logos, the confirm button and a pin
 * container. inflate creates the tree under an optional parent and passes it to bind. bind looks
 * up each view in a fixed sequence and builds the immutable holder only when all are found. The
 * first missing id stops the search and is reported by resource name. The root is cast to
 * FrameLayout last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the mobile_payment_a layout.
 */
public final class MobilePaymentBinding {
    /**
     * Found through the content_ui id. This field and pinContainer are the two whose ids lack the
     * mobilePayment_ prefix.
     */
    public final LinearLayout content;
    public final TextView amountText;
    public final FrameLayout cardLayout;
    public final ImageView cardLogo;
    public final TextView cardPan;
    public final AppCompatButton confirmButton;
    public final TextView orderDetailsHint;
    public final FrameLayout orderLayout;
    public final TextView orderNumber;
    public final TextView successText;
    public final ImageView tenantLogo;
    public final LinearLayout tipsChooseLayout;
    public final TextView tipsDetails;
    public final FrameLayout tipsLayout;
    /**
     * Typed as InsetsFrameLayout, so the view behind pin_container must be declared with that
     * class, or the cast in bind throws a ClassCastException.
     */
    public final InsetsFrameLayout pinContainer;

    /**
     * Private and returned by getRoot as a FrameLayout. getRootView gives the same object typed as
     * View.
     */
    private final FrameLayout rootView;

    private MobilePaymentBinding(
            FrameLayout rootView,
            LinearLayout content,
            TextView amountText,
            FrameLayout cardLayout,
            ImageView cardLogo,
            TextView cardPan,
            AppCompatButton confirmButton,
            TextView orderDetailsHint,
            FrameLayout orderLayout,
            TextView orderNumber,
            TextView successText,
            ImageView tenantLogo,
            LinearLayout tipsChooseLayout,
            TextView tipsDetails,
            FrameLayout tipsLayout,
            InsetsFrameLayout pinContainer
    ) {
        this.rootView = rootView;
        this.content = content;
        this.amountText = amountText;
        this.cardLayout = cardLayout;
        this.cardLogo = cardLogo;
        this.cardPan = cardPan;
        this.confirmButton = confirmButton;
        this.orderDetailsHint = orderDetailsHint;
        this.orderLayout = orderLayout;
        this.orderNumber = orderNumber;
        this.successText = successText;
        this.tenantLogo = tenantLogo;
        this.tipsChooseLayout = tipsChooseLayout;
        this.tipsDetails = tipsDetails;
        this.tipsLayout = tipsLayout;
        this.pinContainer = pinContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static MobilePaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MobilePaymentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is used for the root's layout params only. The root is attached separately
        // below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.mobile_payment_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MobilePaymentBinding bind(View rootView) {
        // Set before every lookup, so when a search returns null and the block is left, it still
        // holds the id that failed.
        int id;
        missingId:
        {
            // Lookups run in a fixed order. If both content_ui and mobilePayment_amount were
            // missing, only content_ui would be reported, because the first null ends the block.
            id = R.id.content_ui;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.mobilePayment_amount;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.mobilePayment_cardLayout;
            FrameLayout cardLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.mobilePayment_cardLogo;
            ImageView cardLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardLogo == null) {
                break missingId;
            }

            id = R.id.mobilePayment_cardPan;
            TextView cardPan = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardPan == null) {
                break missingId;
            }

            id = R.id.mobilePayment_confirm;
            AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.mobilePayment_orderDetailsHint;
            TextView orderDetailsHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (orderDetailsHint == null) {
                break missingId;
            }

            id = R.id.mobilePayment_orderLayout;
            FrameLayout orderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (orderLayout == null) {
                break missingId;
            }

            id = R.id.mobilePayment_orderNumber;
            TextView orderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (orderNumber == null) {
                break missingId;
            }

            // Like the other views, successText must exist in the layout even if it is hidden at
            // runtime, because bind checks only for presence, not visibility.
            id = R.id.mobilePayment_success;
            TextView successText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (successText == null) {
                break missingId;
            }

            id = R.id.mobilePayment_tenantLogo;
            ImageView tenantLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tenantLogo == null) {
                break missingId;
            }

            id = R.id.mobilePayment_tipsChooseLayout;
            LinearLayout tipsChooseLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tipsChooseLayout == null) {
                break missingId;
            }

            id = R.id.mobilePayment_tipsDetails;
            TextView tipsDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipsDetails == null) {
                break missingId;
            }

            id = R.id.mobilePayment_tipsLayout;
            FrameLayout tipsLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (tipsLayout == null) {
                break missingId;
            }

            // pin_container is the last lookup, so its cast to the custom layout class runs only
            // after the fourteen earlier views have been found.
            id = R.id.pin_container;
            InsetsFrameLayout pinContainer = (InsetsFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (pinContainer == null) {
                break missingId;
            }

            // The FrameLayout cast of the root comes after all child lookups, so a root of another
            // type shows up as a ClassCastException rather than a missing-id message.
            return new MobilePaymentBinding(
                    (FrameLayout) rootView,
                    content,
                    amountText,
                    cardLayout,
                    cardLogo,
                    cardPan,
                    confirmButton,
                    orderDetailsHint,
                    orderLayout,
                    orderNumber,
                    successText,
                    tenantLogo,
                    tipsChooseLayout,
                    tipsDetails,
                    tipsLayout,
                    pinContainer
            );
        }
        // getResourceName maps the stored id to package:type/entry form, e.g.
        // package:id/mobilePayment_confirm when the confirm button is absent. The
        // NullPointerException carries that text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
