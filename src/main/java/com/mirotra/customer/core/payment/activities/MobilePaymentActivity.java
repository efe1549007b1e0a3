/*
 * Screen where the customer confirms and pays for a mobile order; window flags let it appear over
 * the lock screen. onCreate injects the presenter and view model, binds views to the view model's
 * LiveData, then either shows a passcode PinView (when a session is valid) or starts the payment
 * flow directly; unlocking continues into the same flow. The presenter reports back through
 * PaymentView callbacks, which switch a LoadingStateManager between its loading, content and error
 * views. A payment runs as a started service whose result comes back to onActivityResult through a
 * PendingIntent with request code AppConstants.code1413.
 */
package com.mirotra.customer.core.payment.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.cart.RefrigeratorOrders;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;
import com.mirotra.customer.core.payment.injection.component.PaymentComponentImpl;
import com.mirotra.customer.core.payment.injection.component.PaymentComponent;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipsValue;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.pin.ui.PinView;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.mirotra.customer.core.payment.injection.PaymentModule;
import paymentview.PaymentView;

public class MobilePaymentActivity extends BaseActivity implements PaymentView, AddCardFragment.CardSubmitListener {

    /**
     * Filled by paymentComponent.injectMobilePayment in initDependencies. Any use before onCreate
     * has called initDependencies hits null.
     */
    @Inject
    PaymentPresenter presenter;
    /**
     * Built per activity instance from the app component and a PaymentModule created with this
     * activity and true.
     */
    PaymentComponent paymentComponent;

    private static final String TAG = "MobilePaymentActivity";

    /**
     * Created in onCreate, after the layout is set. Every callback that switches views relies on
     * it existing.
     */
    private LoadingStateManager stateSwitcher;

    private PaymentDetailsViewModel viewModel;

    private TextView tipsDetails, successLabel, errorLabel;
    private Button confirmButton;

    private ViewGroup tipsChooseLayout, pinContainer;
    private View contentUi;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * The view model comes from ViewModelProvider, so it outlives configuration changes while the
     * injected component is rebuilt. This must run before bindViews, which observes the view
     * model's LiveData.
     */
    protected void initDependencies(AppComponent applicationComponent) {
        viewModel = new ViewModelProvider(this).get(PaymentDetailsViewModel.class);
        PaymentModule modulePayment = new PaymentModule(this, true);
        paymentComponent = PaymentComponentImpl.builder()
                .appComponent(applicationComponent)
                .paymentModule(modulePayment)
                .build();

        paymentComponent.injectMobilePayment(this);
    }

    @Override
    public void setFlags(boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean shouldLoad) {
    }

    @Override
    public void onFailure(Throwable error) {
        Logger.logException(error);

        stateSwitcher.showError();

        errorLabel.setText(ApiHelper.buildErrorInfo(error, this).getMessage());
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(Throwable error) {
        onFailure(error);
    }

    @Override
    public void showMessage(String message) {
        Logger.error(TAG, message);

        successLabel.setVisibility(View.VISIBLE);
        successLabel.setText(DisplayFormatHelper.getPaymentStatusText(false, message, this));
        confirmButton.setText(R.string.ok_button_text);

        confirmButton.setOnClickListener(this::onSuccessDone);

        stateSwitcher.showContent();
    }

    @Override
    public void hideProgress() {

    }

    /**
     * Empty; the presenter's request to show loading has no effect here.
     */
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        stateSwitcher.showLoading();
    }

    @Override
    public PaymentDetailsViewModel getPaymentData() {
        return viewModel;
    }

    @Override
    public void onPaymentResult(PaymentInstrument paymentInstrument, CardInfo cardInfo) {
        viewModel.loadOrder(true, false)
                .map(orderDto -> buildPaymentIntent(paymentInstrument, cardInfo, orderDto))
                .subscribe(processIntent -> startService(processIntent), this::onAddCardError);
    }

    @Override
    public void onCancel() {
        RefrigeratorOrders.clearVendingPreferences();
        successLabel.setVisibility(View.VISIBLE);
        successLabel.setText(DisplayFormatHelper.getPaymentStatusText(true, null, this));
        confirmButton.setText(R.string.ok_button_text);

        confirmButton.setOnClickListener(this::onFailureDone);

        stateSwitcher.showContent();
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument instrument) {
        String orderId = viewModel.getOrderId();
        if (orderId == null) return;
        hideLoading();
        Intent intent = ActivityNavigator.createPaymentIntent(this, orderId, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCardAdded() {
        viewModel.loadOrder(true, false).subscribe(this::updateSummary, this::showError);
    }

    /**
     * The order is still unpaid with a usable instrument: the summary is shown again so the payment
     * can be confirmed.
     */
    @Override
    public void onRetry() {
        viewModel.loadOrder(true, false).subscribe(this::updateSummary, this::showError);
    }

    @Override
    public void onCardSubmitted(CardInfo cardInfo) {
    }

    @Override
    public void onAddCardError(Throwable error) {
        Logger.logException(error);

        String errorAddingCardInfo = ApiHelper.buildErrorInfo(error, this).getMessage();
        showMessage(errorAddingCardInfo);
    }

    @Override
    public boolean isPasscodeRequired() {
        return true;
    }

    @Override
    protected void unlockPasscode(PinView lockView, int previousOrientation) {
        setRequestedOrientation(previousOrientation);

        PasscodeManager.passcodeRequired = false;
        PasscodeManager.appLocked = false;

        onPinDismissed();
    }

    @Override
    protected Fragment createStartFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies come before setContentView and bindViews because bindViews observes the
        // view model.
        initDependencies(Application.getComponent());
        setContentView(R.layout.mobile_payment_a);

        // Together these flags let the screen show over the keyguard, turn the display on and keep
        // it on while the screen is open.
        int screenOnFlags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;

        getWindow().addFlags(screenOnFlags);
        // NOSENSOR is the orientation that showPinScreen saves and unlockPasscode restores.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // Built before the session branch below, because both showPinScreen (through the unlock
        // path) and startPaymentFlow use it.
        stateSwitcher = new LoadingStateManager.Builder()
                .setLoadingView(findViewById(R.id.loading_ui))
                .setContentView(findViewById(R.id.content_ui))
                .setErrorView(findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .setAnimated(true)
                .build();

        bindViews();

        // With a valid session the app is locked and the payment starts only after a correct PIN.
        // Without one, the flow starts immediately.
        if (Application.hasValidSession()) {
            PasscodeManager.appLocked = true;
            PasscodeManager.passcodeRequired = true;
            showPinScreen();
        } else {
            startPaymentFlow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.code1413) {
            boolean success = data.getBooleanExtra("payment_success", false);
            String errorMessage = data.getStringExtra("error_text");
            if (success) {
                presenter.onPaymentFinished();
            } else {
                presenter.showMessage(errorMessage);
            }
        }
    }

    /**
     * Caches the views, wires the order-layout and confirm clicks, and ties optional rows to
     * LiveData with this activity as lifecycle owner. Each row hides itself when its value is null
     * or empty.
     */
    private void bindViews() {
        contentUi = findViewById(R.id.content_ui);

        successLabel = findViewById(R.id.mobilePayment_success);
        View orderInfoLayout = findViewById(R.id.mobilePayment_orderLayout);
        TextView orderNumber = findViewById(R.id.mobilePayment_orderNumber);
        ImageView logoImage = findViewById(R.id.mobilePayment_tenantLogo);
        View cardInfoLayout = findViewById(R.id.mobilePayment_cardLayout);
        TextView cardNumber = findViewById(R.id.mobilePayment_cardPan);
        TextView amountText = findViewById(R.id.mobilePayment_amount);
        View tipsInfoLayout = findViewById(R.id.mobilePayment_tipsLayout);
        tipsDetails = findViewById(R.id.mobilePayment_tipsDetails);
        confirmButton = findViewById(R.id.mobilePayment_confirm);
        tipsChooseLayout = findViewById(R.id.mobilePayment_tipsChooseLayout);

        pinContainer = findViewById(R.id.pin_container);
        errorLabel = findViewById(R.id.error_label);

        orderInfoLayout.setOnClickListener(this::onOrderLayoutClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        viewModel.instrumentLabel.observe(this, maskedPan -> bindOptionalText(cardInfoLayout, cardNumber, maskedPan));
        viewModel.orderNumberLabel.observe(this, orderNumberText -> bindOptionalLabel(orderInfoLayout, orderNumber, orderNumberText));
        viewModel.amountText.observe(this, amount -> bindOptionalTextView(amountText, amount));
        viewModel.storeImageId.observe(this, imageId -> loadTenantLogo(logoImage, imageId));
        viewModel.tipsSettings.observe(this, tipsSettings -> bindTipsButton(tipsInfoLayout, tipsSettings));
    }

    /**
     * Hides the PIN overlay; startPaymentFlow then shows loading and refreshes the order.
     */
    private void onPinDismissed() {
        pinContainer.setVisibility(View.GONE);
        stateSwitcher.showLoading();
        startPaymentFlow();
    }

    private void startPaymentFlow() {
        // The loading view stays up until a presenter callback switches the state.
        stateSwitcher.showLoading();

        presenter.refreshOrderState();
    }

    /**
     * Replaces whatever is in the PIN container with a new PinView, saves the current orientation
     * and forces sensor portrait. The listener returns true only when PasscodeManager accepts the
     * code, which then unlocks. The content is hidden while the PIN is shown.
     */
    private void showPinScreen() {
        PinView lockView = new PinView(this, true);

        pinContainer.removeAllViews();
        pinContainer.addView(lockView);

        int previousOrientation = this.getRequestedOrientation();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        lockView.setOnCodeEnteredListener(input -> {
            if (PasscodeManager.verifyPasscode((CharSequence) input)) {
                this.unlockPasscode(lockView, previousOrientation);
                return true;
            } else {
                return false;
            }
        });

        contentUi.setVisibility(View.INVISIBLE);
        pinContainer.setVisibility(View.VISIBLE);
    }

    private void loadOrder() {
        // The reloaded order feeds the tip chooser; errors show the error view.
        viewModel.loadOrder(true, false).subscribe(this::renderTipsOptions, this::showError);
    }

    /**
     * Returns without touching the views when the order has no store or the store has no filtered
     * tip settings. Otherwise it hides the content and rebuilds the chooser, one row per tip
     * value, each showing its percent and that percent applied to order.amount, formatted for the
     * store. Only selected rows get the accent background and an active checkmark.
     */
    private void renderTipsOptions(OrderDto order) {
        StoreFullDto store = order.store;
        TipsSettingsDto tipsSettings = store != null ? store.getFilteredTipSettings() : null;

        if (tipsSettings == null) {
            return;
        }

        contentUi.setVisibility(View.INVISIBLE);
        // Existing rows are removed first so repeated loads do not stack duplicates.
        tipsChooseLayout.removeAllViews();

        List<TipsValue> tipsValues = new ArrayList<>();
        for (TipsValueDto tipsValueDto : tipsSettings.tipsValue) {
            tipsValues.add(new TipsValue(tipsValueDto));
        }
        for (TipsValue tipsValue : tipsValues) {
            View li = getLayoutInflater().inflate(R.layout.payment_li_tips, tipsChooseLayout, false);
            // Each row's listener captures its own TipsValue.
            li.setOnClickListener(v -> onTipSelected(tipsValue, v));

            TextView tipsPercent = li.findViewById(R.id.payment_tipsPercentValue);
            TextView tipsValueText = li.findViewById(R.id.payment_tipsAmount);
            ImageView tipsSelector = li.findViewById(R.id.payment_tipsSelector);

            tipsPercent.setText(DisplayFormatHelper.formatPercentInt(tipsValue.percentValue));
            BigDecimal tips = DisplayFormatHelper.applyPercent(order.amount, BigDecimal.valueOf(tipsValue.percentValue));
            String tipsValueStr = DisplayFormatHelper.formatPriceForStore(tips, store);
            tipsValueText.setText(tipsValueStr);

            if (tipsValue.selected) {
                tipsSelector.setBackgroundColor(ResourceHelper.getThemeColor(this, com.yalantis.ucrop.R.attr.colorAccent));
                tipsSelector.setImageResource(R.drawable.ic_checkmark);
            } else {
                tipsSelector.setBackground(null);
                tipsSelector.setImageResource(R.drawable.ic_checkmark_disabled);
            }
            tipsChooseLayout.addView(li);
        }

        tipsChooseLayout.setVisibility(View.VISIBLE);
    }

    private void updateSummary(OrderDto order) {
        // The confirm button is shown only when the view model already holds a payment instrument.
        boolean instrumentNull = viewModel.getPaymentInstrument().getValue() == null;
        if (!instrumentNull) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        StoreFullDto store = order.store;
        // The tip text reflects the view model's tip amount, not the order passed in; only the
        // store is taken from the order for formatting.
        BigDecimal tips = viewModel.getTipsAmount().getValue();
        String tipsValueStr = DisplayFormatHelper.formatPriceForStore(tips, store);
        tipsDetails.setText(tipsValueStr);

        stateSwitcher.showContent();
    }

    private Intent buildPaymentIntent(PaymentInstrument instrument, CardInfo cardInfo, OrderDto pendingOrder) {
        // createPendingResult routes the service's reply to onActivityResult under code1413; the
        // empty Intent and flag 0 add nothing to it.
        PendingIntent pendingResult = createPendingResult(AppConstants.code1413, new Intent(), 0);
        BigDecimal tips = viewModel.getTipsAmount().getValue();

        Intent startPaymentIntent = ActivityNavigator.createBindingPaymentIntent(this, pendingOrder.orderId, pendingOrder.getStoreId(), tips, pendingResult, instrument, cardInfo);
        return startPaymentIntent;
    }

    private void onTipSelected(TipsValue tipsValue, View view) {
        // The presenter receives the choice; the list is hidden and the loading view stays up
        // until a PaymentView callback changes it.
        presenter.onTipSelected(tipsValue);
        tipsChooseLayout.setVisibility(View.INVISIBLE);
        stateSwitcher.showLoading();
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a missing value hides the holder while its
     * text is still set.
     */
    private static void bindOptionalText(View textHolder, TextView label, String text) {
        textHolder.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        label.setText(text);
    }

    private static void bindOptionalLabel(View labelHolder, TextView label, String text) {
        labelHolder.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        label.setText(text);
    }

    private static void bindOptionalTextView(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * A null URL clears the image. Otherwise a cropped image of size 44 loads, with a transparent
     * placeholder both while loading and on error.
     */
    private static void loadTenantLogo(ImageView logoImage, String storeLogoUrl) {
        if (storeLogoUrl != null) {
            int placeholderColor = R.color.transparent;
            int imageSizePx = 44;

            ImageUrlHelper.getCroppedImage(storeLogoUrl, imageSizePx, true)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .into(logoImage);
        } else {
            logoImage.setImageDrawable(null);
        }
    }

    private void onConfirmClick(View view) {
        // Only the original confirm listener does this; showMessage and onCancel swap it for one
        // that closes the screen.
        presenter.startProcessorFlow();
    }

    private void onRetryClick(View view) {
        // Reached from the tips layout, which bindTipsButton makes clickable only when tip
        // settings exist.
        loadOrder();
    }

    private void onOrderLayoutClick(View v) {
        finishWithResult();
    }

    /**
     * Opens the order screen with the order id, store id and number as text (null when there is no
     * number), then finishes this screen.
     */
    public void finishWithResult() {
        Long number = viewModel.orderNumber.getValue();
        ActivityNavigator.openOrderForResult(this, this.viewModel.getOrderId(), viewModel.storeId.getValue(), number != null ? String.valueOf(number) : null);
        finish();
    }

    private void onSuccessDone(View view) {
        finish();
    }

    private void onFailureDone(View view) {
        finish();
    }

    private void bindTipsButton(View tipsButton, TipsSettingsDto tipsSettings) {
        // Without tip settings the row is hidden and its listener removed; otherwise a tap reloads
        // the order and opens the tip chooser.
        if (tipsSettings == null) {
            tipsButton.setVisibility(View.GONE);
            tipsButton.setOnClickListener(null);
        } else {
            tipsButton.setVisibility(View.VISIBLE);
            tipsButton.setOnClickListener(this::onRetryClick);
        }
    }
}
