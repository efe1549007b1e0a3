/*
 * Shows the payment details screen in one of several outcomes chosen by its arguments: before
 * payment, after a failure, or after success. The host activity's shared PaymentDetailsViewModel
 * feeds customer, store, amount and time values through LiveData observers into the views looked
 * up in onViewReady. onViewCreated builds the loading-state switcher, reads the arguments into
 * isPrePayment, paymentSuccess and errorMessage, and only then binds the view model, because
 * binding uses both the switcher and those flags. The single button then starts the presenter's
 * payment flow, reopens the order after a failure, or goes to order history on success.
 */
package com.mirotra.customer.core.payment.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsEvents;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.yumasoft.ypos.itsushi.customer.R;
import com.mirotra.customer.core.payment.activities.PaymentHost;

public class PaymentFragment extends BaseFragment {

    private static final String TAG = "PaymentFragment";

    //Bundle keys
    private static final String PAYMENT_SUCCESS = "payment_success";
    /**
     * Present only in arguments made by newPreInstance; any other bundle reads it back as false.
     */
    private static final String IS_PRE_PAYMENT = "is_pre_payment";
    private static final String ERROR_MESSAGE = "error_message";

    ImageView transIcon;
    TextView statusLabel;
    TextView orderNumber;
    TextView transTime;
    ImageView profileAvatar;
    TextView fromLabel;
    TextView maskedPan;
    ImageView storeLogo;
    TextView toLabel;
    TextView storeAddress;
    TextView storeLogoPlaceholder;

    LinearLayout expectingTime;
    TextView expectingTimeLabel;
    TextView previewPrice;
    AppCompatButton payButton;

    LoadingStateManager stateSwitcher;
    TextView errorLabel;
    TextView errorDetails;

    private PaymentDetailsViewModel viewModel;
    private boolean isPrePayment;
    /**
     * Boxed flag read from the arguments in onViewCreated, where a missing key yields false, then
     * unboxed in submitPayment and bindViewModel.
     */
    private Boolean paymentSuccess;
    /**
     * Taken from the arguments; bindViewModel replaces a null value with the generic failure
     * string whenever the payment did not succeed, so the button's reopen-order branch then sees a
     * non-empty message.
     */
    private String errorMessage;

    /**
     * The presenter belongs to the host activity, which must implement PaymentHost or the cast
     * throws ClassCastException.
     */
    private PaymentPresenter getPresenter() {
        return ((PaymentHost) requireActivity()).getPresenter();
    }

    private void showFromLabel(String fromName) {
        this.fromLabel.setText(getString(R.string.payment_from_label, fromName));
    }

    /**
     * Loads a cropped avatar of size 48 with the user icon as placeholder and error image; with no
     * image id it shows the user icon tinted in the secondary icon colour instead.
     */
    private void showProfileAvatar(String imID) {
        if (imID != null) {
            ImageUrlHelper.getCroppedImage(imID, 48, true)
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .into(profileAvatar);
        }
        else {
            profileAvatar.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_user, R.color.icon_color_secondary));
        }
    }

    /**
     * A null or empty name clears the placeholder letter rather than calling substring, which
     * would throw on an empty string; for example "Tokyo Roll" gives "T".
     */
    private void showToName(String storeName) {
        toLabel.setText(storeName);
        // First letter of the store name stands in for a missing logo
        storeLogoPlaceholder.setText(TextUtils.isEmpty(storeName) ? null : storeName.substring(0, 1));
    }

    /**
     * Hides the whole expecting-time row when there is no text, so an empty value leaves no blank
     * label behind.
     */
    private void showExpectingTime(String expectingTime) {
        if (TextUtils.isEmpty(expectingTime)) {
            this.expectingTime.setVisibility(View.GONE);
        }
        else {
            this.expectingTime.setVisibility(View.VISIBLE);
            this.expectingTimeLabel.setText(expectingTime);
        }
    }

    /**
     * Loads a cropped logo of size 44 with transparent placeholder and error images, handing the
     * letter placeholder view to the ImageTarget as well; a null id clears any previous logo.
     */
    private void showStoreLogo(String imID) {
        if (imID != null) {
            ImageUrlHelper.getCroppedImage(imID, 44, true)
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .into(storeLogo, new ImageTarget(storeLogoPlaceholder));
        }
        else {
            storeLogo.setImageDrawable(null);
        }
    }

    private void onPayClick(View v) {
        submitPayment();
    }

    /**
     * Builds the failure variant: PAYMENT_SUCCESS false plus the message shown as error details,
     * with the layout resource passed under the layoutIdArg key; IS_PRE_PAYMENT is absent and
     * reads back as false.
     */
    public static Fragment newFailureInstance(String errorMessage) {
        Fragment fragment = new PaymentFragment();
        Bundle b = new Bundle();
        b.putInt("layoutIdArg", R.layout.order_f_payment);
        b.putBoolean(PAYMENT_SUCCESS, false);
        b.putString(ERROR_MESSAGE, errorMessage);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Builds the pre-payment variant; only IS_PRE_PAYMENT is set, so paymentSuccess reads back
     * false and errorMessage null.
     */
    public static Fragment newPreInstance() {
        Fragment fragment = new PaymentFragment();
        Bundle b = new Bundle();
        b.putInt("layoutIdArg", R.layout.order_f_payment);
        b.putBoolean(IS_PRE_PAYMENT, true);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Branches are checked in order, so success wins over the other flags. A failure instance
     * (success false, not pre-payment, message set) reopens the order using the view model's order
     * id and store id; when no branch applies the tap does nothing.
     */
    private void submitPayment() {
        if (paymentSuccess) {
            ActivityNavigator.openMainWithDrawer(getActivity(), ScreenType.HISTORY);
        }
        else if (isPrePayment) {
            getPresenter().startProcessorFlow();
        }
        else if (!TextUtils.isEmpty(errorMessage)) {
            ActivityNavigator.openOrderWithFlags(
                requireActivity(), viewModel.getOrderId(), viewModel.storeId.getValue(), false, null, true
            );
        }
    }

    /**
     * Observers are tied to the view lifecycle owner, so they stop when the view is destroyed and
     * are not stacked up again when the view is recreated.
     */
    private void bindViewModel() {
        viewModel.getCustomerFullName().observe(getViewLifecycleOwner(), this::showFromLabel);
        viewModel.getCustomerAvatarId().observe(getViewLifecycleOwner(), this::showProfileAvatar);
        viewModel.storeNameLabel.observe(getViewLifecycleOwner(), this::showToName);
        viewModel.storeAddressText.observe(getViewLifecycleOwner(), storeAddress::setText);
        viewModel.orderNumberLabel.observe(getViewLifecycleOwner(), orderNumber::setText);
        viewModel.amountText.observe(getViewLifecycleOwner(), previewPrice::setText);
        viewModel.expectedTimeText.observe(getViewLifecycleOwner(), this::showExpectingTime);
        viewModel.createdText.observe(getViewLifecycleOwner(), transTime::setText);
        viewModel.storeImageId.observe(getViewLifecycleOwner(), this::showStoreLogo);
        viewModel.instrumentLabel.observe(getViewLifecycleOwner(), maskedPan::setText);

        // The label follows the mode: Pay before payment, OK once an outcome is known.
        payButton.setText(isPrePayment ? R.string.pay : R.string.ok_button_text);
        payButton.setOnClickListener(this::onPayClick);
        // Leaves the loading state started in onViewCreated and shows the content panel.
        stateSwitcher.showContent();

        // Before payment there is no outcome yet, so the status label is hidden.
        if (isPrePayment) {
            statusLabel.setVisibility(View.GONE);
        }
        else if (!paymentSuccess || !TextUtils.isEmpty(errorMessage)) {
            if (errorMessage == null) {
                errorMessage = getString(R.string.payment_failed);
            }

            statusLabel.setText(R.string.status_failed_payment);
            errorDetails.setVisibility(View.VISIBLE);
            errorDetails.setText(errorMessage);

            // Records the failure reason in the crash-reporting log so it can be traced later.
            Logger.logToCrashlytics(TAG, "Payment error reason: " + errorMessage);
        }
    }

    /* ------------- Base overrides ------------- */

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Looks up each view by id; all of these must be set before bindViewModel runs, since its
     * observers and button setup write to them.
     */
    @Override
    protected void onViewReady(View view) {
        previewPrice = findView(R.id.previewPaymentPrice);
        payButton = findView(R.id.payButton);
        errorLabel = findView(R.id.error_label);

        statusLabel = findView(R.id.payment_statusLabel);
        transIcon = findView(R.id.payment_transIcon);
        orderNumber = findView(R.id.payment_orderNumber);
        transTime = findView(R.id.payment_transTime);
        profileAvatar = findView(R.id.payment_profileAva);
        fromLabel = findView(R.id.payment_fromLabel);
        maskedPan = findView(R.id.payment_maskedPan);
        storeLogo = findView(R.id.payment_storeLogo);
        toLabel = findView(R.id.payment_toLabel);
        storeAddress = findView(R.id.payment_storeAddress);

        storeLogoPlaceholder = findView(R.id.payment_storeLogoPlaceholder);
        expectingTimeLabel = findView(R.id.order_details_label_expecting_time);

        expectingTime = findView(R.id.expecting_time);
        errorDetails = findView(R.id.error_details);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.payment.details");

        // Switches between the loading, content and error panels with fade animations; it is
        // started here before binding, and bindViewModel later moves it to the content panel.
        stateSwitcher = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        stateSwitcher.start();

        requireActivity().setTitle(R.string.payment);

        Bundle args = getArguments();
        // Without arguments the three flags keep their current values.
        if (args != null) {
            paymentSuccess = args.getBoolean(PAYMENT_SUCCESS, false);
            isPrePayment = args.getBoolean(IS_PRE_PAYMENT, false);
            errorMessage = args.getString(ERROR_MESSAGE);
        }

        // Scoped to the activity, so the fragment gets the same instance that the host and any
        // other fragment of that activity obtain.
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        bindViewModel();
    }
}
