/*
 * Shows the order confirmation screen once the presenter reports an order. onViewCreated builds a
 * loading/content switcher, starts it in the loading state and subscribes to the presenter's
 * order-status stream. Each emitted order goes to onOrderLoaded, which picks a full or short
 * binding by the order's concrete type. Both bindings switch to content, play the success icon,
 * fill price, title and confirmation text, and wire the pay button to
 * presenter.onDetailsRequested. onOrderReceived pushes an OrderVo straight into the same path.
 * Binding relies on the view fields set in onViewReady and on loadingState built in onViewCreated.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.Activity;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.mirotra.customer.core.order.vo.OrderBase;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.order.vo.ShortHistoryOrderVo;
import com.yumasoft.ypos.itsushi.customer.R;

import java.io.IOException;
import java.io.InvalidClassException;
import java.math.BigDecimal;

import analytics.AnalyticsEvents;
import app.host.PresenterProvider;

public class CheckoutFragment extends BaseFragment {
    private static final String TAG = "CheckoutFragment";

    private TextView priceText;
    private TextView titleText;
    private TextView detailsText;
    private ImageView successIcon;
    private Button payButton;
    private TextView confirmationText;
    private LinearLayout approximateLayout;
    private TextView approximateDateText;
    private TextView approximateTimeText;
    private LoadingStateManager loadingState;

    /**
     * Returns the host activity's presenter when the activity implements PresenterProvider,
     * otherwise null; the cast to OrderPresenterContract is unchecked.
     */
    private OrderPresenterContract getPresenter() {
        if (getActivity() instanceof PresenterProvider) {
            return ((PresenterProvider<OrderPresenterContract>) getActivity()).getPresenter();
        }
        return null;
    }

    /**
     * Runs for each emission of the order-status stream; a null order is dropped before any UI
     * change.
     */
    private void onOrderLoaded(OrderPresenterContract presenter, OrderBase orderVo) {
        if (orderVo == null)
            return;

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).clearNavigationIcon();
        }

        // OrderVo goes through handleOrder, ShortHistoryOrderVo binds directly when the view is
        // attached, and any other OrderBase subtype is reported to the presenter as an
        // InvalidClassException instead of being thrown.
        if (orderVo instanceof OrderVo) {
            handleOrder((OrderVo) orderVo);
        } else if (orderVo instanceof ShortHistoryOrderVo) {
            if (isViewAttached()) {
                showShortOrder((ShortHistoryOrderVo) orderVo);
            }
        } else {
            presenter.onOrderError(new InvalidClassException("not supported class"));
        }
    }

    /**
     * Bound by bindOrder; it does the same as onShortPayClicked, so each binding path has its own
     * method reference.
     */
    private void onPayClicked(View view) {
        getPresenter().onDetailsRequested();
    }

    private void onShortPayClicked(View view) {
        getPresenter().onDetailsRequested();
    }

    /**
     * The layout id travels only in the "layoutIdArg" argument, so a fragment made with the plain
     * constructor lacks it.
     */
    public static CheckoutFragment newInstance() {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_checkout);

        CheckoutFragment fragment = new CheckoutFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Switches from loading to content before the animation and binding, so the views being filled
     * are visible.
     */
    private void showFullOrder(OrderVo orderVo) {
        loadingState.showContent();
        showSuccessAnimation();
        bindOrder(orderVo);
    }

    private void showShortOrder(ShortHistoryOrderVo shornOrderVo) {
        loadingState.showContent();
        showSuccessAnimation();
        bindShortOrder(shornOrderVo);
    }

    /**
     * Binding is skipped when the view is detached or the activity is gone, so an emission
     * arriving after teardown changes nothing. For order number 42 the title becomes "#42".
     */
    private void bindOrder(OrderVo order) {
        Activity activity = getActivity();

        if (isViewAttached() && activity != null) {
            activity.setTitle("#" + order.number);
            priceText.setText(DisplayFormatHelper.formatPriceForStore(order.amount, order.store));
            // When the tenant phrase is null or empty, confirmationText is neither set nor faded
            // in.
            if (!TextUtils.isEmpty(order.store.tenant.confirmationPhrase)) {
                confirmationText.setText(order.store.tenant.confirmationPhrase);
                AnimationHelper.fadeIn(confirmationText, null);
            }
            AnimationHelper.fadeIn(priceText, null);
            AnimationHelper.fadeInWithAnimation(payButton, null, R.anim.slide_from_bottom);
            AnimationHelper.fadeIn(titleText, null);

            // Only an OrderVo carries an expected time; when it is inactive the whole approximate
            // block is removed from layout with GONE.
            if (order.isExpectedTimeActive()) {
                approximateLayout.setVisibility(View.VISIBLE);
                approximateDateText.setText(DisplayFormatHelper.formatDateMedium(order.expectedTime, false));
                approximateTimeText.setText(DisplayFormatHelper.formatTimeRange(order.expectedTime, order.expectedIntervalInMinutes));
            } else {
                approximateLayout.setVisibility(View.GONE);
            }

            // compareTo treats 0 and 0.00 alike, unlike equals; a fully discounted order with
            // amount 0.00 gets the "order created" phrase and detailsText stays hidden.
            if (order.amount.compareTo(BigDecimal.ZERO) <= 0) {
                titleText.setText(R.string.checkout_order_created_phrase);
            } else {
                AnimationHelper.fadeIn(detailsText, null);
                titleText.setText(R.string.checkout_upper_title);
                detailsText.setText(R.string.checkout_title_onsite);
            }
            // Set on every bind, replacing any listener left from an earlier emission.
            payButton.setOnClickListener(this::onPayClicked);
        }
    }

    /**
     * Mirrors bindOrder without the expected-time block, so approximateLayout keeps whatever
     * visibility it already has.
     */
    private void bindShortOrder(ShortHistoryOrderVo order) {
        Activity activity = getActivity();

        if (isViewAttached() && activity != null) {
            activity.setTitle("#" + order.number);
            priceText.setText(DisplayFormatHelper.formatPriceForStore(order.amount, order.store));

            if (!TextUtils.isEmpty(order.store.tenant.confirmationPhrase)) {
                confirmationText.setText(order.store.tenant.confirmationPhrase);
                AnimationHelper.fadeIn(confirmationText, null);
            }
            AnimationHelper.fadeIn(priceText, null);
            AnimationHelper.fadeInWithAnimation(payButton, null, R.anim.slide_from_bottom);
            AnimationHelper.fadeIn(titleText, null);

            if (order.amount.compareTo(BigDecimal.ZERO) <= 0) {
                titleText.setText(R.string.checkout_order_created_phrase);
            } else {
                AnimationHelper.fadeIn(detailsText, null);
                titleText.setText(R.string.checkout_upper_title);
                detailsText.setText(R.string.checkout_title_onsite);
            }
            payButton.setOnClickListener(this::onShortPayClicked);
        }
    }

    private void handleOrder(OrderVo orderVo) {
        if (isViewAttached()) {
            showFullOrder(orderVo);
        }
    }

    /**
     * On API 28 and above it decodes the animated success resource. A decode failure, or a result
     * that is not an AnimatedImageDrawable, falls back to the tinted static icon. Below API 28 the
     * static icon is shown untinted.
     */
    private void showSuccessAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AnimatedImageDrawable drawable = null;
            try {
                drawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), R.drawable.ic_success_anim));
            } catch (IOException | ClassCastException e) {
                Logger.error(e.getMessage());
                successIcon.setImageResource(R.drawable.ic_success);
                successIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
                return;
            }
            successIcon.setImageDrawable(drawable);
            drawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
            // A repeat count of 0 makes the animation play once and stop on its last frame.
            drawable.setRepeatCount(0);

            drawable.start();
        } else {
            successIcon.setImageResource(R.drawable.ic_success);
        }
    }

    /**
     * ****************************
     * UI
     * *****************************
     */

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View root) {
        // These lookups must run before any bind, since both bind methods use these fields without
        // null checks.
        priceText = findView(R.id.order_checkoutPrice);
        titleText = findView(R.id.order_checkoutTitle);
        detailsText = findView(R.id.order_checkoutDetails);
        successIcon = findView(R.id.order_checkoutLoader);
        payButton = findView(R.id.payButton);
        confirmationText = findView(R.id.order_timeCustomText);
        approximateLayout = findView(R.id.approximate);
        approximateDateText = findView(R.id.approximate_date);
        approximateTimeText = findView(R.id.approximate_time);
    }

    /**
     * Public entry point that lets an OrderVo bypass the stream; it still needs an attached view.
     */
    public void onOrderReceived(OrderVo order) {
        handleOrder(order);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.order.checkout");

        // Toggles loading_ui and content_ui with fade animations; the screen stays on loading
        // until the first order is bound.
        loadingState = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        loadingState.showLoading();
        final OrderPresenterContract presenter = getPresenter();

        // The presenter is read once and captured for both callbacks. The subscription is handed
        // to the base class's transform, and stream errors are forwarded to
        // presenter.onOrderError.
        transform(presenter
                .observeOrderStatus()
                .subscribe(o -> onOrderLoaded(presenter, (OrderBase) o),
                        throwable -> presenter.onOrderError((Throwable) throwable)));
    }
}
