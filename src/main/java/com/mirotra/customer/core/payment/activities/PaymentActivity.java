/*
 * Runs the payment flow in one activity. It swaps fragments in a single container (instrument
 * list, add-card form, online payment, tips, success and failure screens) in response to
 * PaymentView callbacks from the injected presenter, while a LoadingStateManager switches between
 * loading, content and error panels. Most view callbacks first check isDestroyed; if it is true
 * they store a replay in the static pendingAction, and the next onCreate runs it once its views
 * and presenter are ready. Payment starts in onPaymentResult, which loads the order and starts a
 * service with an intent that carries a pending result. It finishes in onActivityResult, which
 * reports success or the error text to the presenter.
 */
package com.mirotra.customer.core.payment.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.cart.RefrigeratorOrders;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.ErrorInfo;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.fragments.OnlinePaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentSuccessFragment;
import com.mirotra.customer.core.payment.fragments.TipsFragment;
import com.mirotra.customer.core.payment.injection.component.PaymentComponentImpl;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.mirotra.customer.core.payment.injection.PaymentModule;
import paymentview.PaymentView;
import rx.Single;
import rx.functions.Action1;

public class PaymentActivity extends BaseActivity implements
    PaymentView,
    PaymentHost,
    AddCardFragment.CardSubmitListener,
    PaymentInstrumentFragment.Host {
    private static final String TAG = "PaymentActivity";
    /**
     * Switches between the loading_ui, fragmentContainer and error_ui panels with fade animations;
     * it is built in onCreate, so every callback that uses it must run after that.
     */
    private LoadingStateManager stateView;
    private TextView errorLabel;
    private TextView loadingText;
    PaymentPresenter presenter;
    /**
     * Set when payment or online checkout begins (onPaymentResult, onInstrumentSelected) and
     * cleared only in onAddCardError; while it is true, onBackPressed returns without doing
     * anything.
     */
    private boolean isProcessing = false;
    /**
     * Obtained through an activity-scoped ViewModelProvider, so the same instance survives
     * configuration changes; it supplies the order and store loads, the tips amount and the
     * previous instrument.
     */
    private PaymentDetailsViewModel viewModel;
    // View call that arrived while the activity was destroyed; replayed in onCreate.
    private static Action1<PaymentView> pendingAction;

    /**
     * Puts a MOBILE instrument for the store processor's type first, then appends the saved
     * instruments; for example, two saved cards give a three-entry list, and a null saved list
     * gives only the mobile entry.
     */
    private static List<PaymentInstrument> buildInstrumentList(StoreFullDto store, List<PaymentInstrument> savedInstruments) {
        List<PaymentInstrument> instruments = new ArrayList<>();
        BasePaymentProcessor processor = store.getPaymentProcessor();
        instruments.add(PaymentInstrument.createForType(OrderDto.PaymentType.MOBILE, processor.processorType));
        if (savedInstruments != null) {
            instruments.addAll(savedInstruments);
        }
        return instruments;
    }

    /**
     * Asks the store's payment processor for its saved mobile instruments, casts the emitted value
     * to a raw List and merges it through buildInstrumentList.
     */
    private static Single<List<PaymentInstrument>> loadInstruments(StoreFullDto store) {
        BasePaymentProcessor processor = store.getPaymentProcessor();
        return processor.loadMobileInstruments(store).map(saved -> buildInstrumentList(store, (List) saved));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.payment_a;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * The error panel's OK button acts as back, so it also confirms the old instrument and does
     * nothing while isProcessing is true.
     */
    private void onErrorOkClicked(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be built before the pending replay below, because replayed callbacks use stateView
        // and loadingText.
        stateView =
            new LoadingStateManager.Builder()
                .setLoadingView(findViewById(R.id.loading_ui))
                .setContentView(findViewById(R.id.fragmentContainer))
                .setErrorView(findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        errorLabel = findViewById(R.id.error_label);
        loadingText = findViewById(R.id.loading_text);

        findViewById(R.id.error_okButton).setOnClickListener(this::onErrorOkClicked);
        setNavigationIcon(2131231025);

        // Injects presenter through the payment component; this must come before refreshOrderState
        // below, which calls the presenter.
        initViewModel(Application.getComponent());

        // Only when the container holds no fragment does the activity show loading and ask the
        // presenter for order state; a fragment that is already present stays on screen as is.
        if (getCurrentFragment() == null) {
            stateView.showLoading();
            presenter.refreshOrderState();
        }

        // Replays the deferred view call on this new instance and clears it so it runs once; the
        // slot is static and holds a single call, so only the latest deferred call survives.
        if (pendingAction != null) {
            pendingAction.call(this);
            pendingAction = null;
        }
    }

    /**
     * Fatal path: shows the error panel with a message built by ApiHelper, and its OK button then
     * leaves through onBackPressed; on a destroyed activity the call is re-sent to the next
     * instance through notifyFatalError.
     */
    @Override
    public void onFailure(Throwable throwable) {
        loadingText.setVisibility(View.GONE);
        if (isDestroyed()) {
            pendingAction = view -> notifyFatalError(throwable, view);
            return;
        }
        loadingText.setVisibility(View.GONE);
        stateView.showError();
        ErrorInfo errorInfo = ApiHelper.buildErrorInfo(throwable, this);
        errorLabel.setText(errorInfo.getMessage());
    }

    /**
     * Non-fatal path: keeps the current fragment visible under an error dialog and shows content
     * instead of the error panel.
     */
    @Override
    public void showError(Throwable throwable) {
        if (isDestroyed()) {
            pendingAction = view -> notifyError(throwable, view);
            return;
        }
        loadingText.setVisibility(View.GONE);
        showCurrentFragment();
        ApiHelper.showErrorDialog(throwable, this);
        stateView.showContent();
    }

    /**
     * Replaces the container with a PaymentFragment failure screen that shows the text;
     * onAddCardError also ends here.
     */
    @Override
    public void showMessage(String message) {
        if (isDestroyed()) {
            pendingAction = view -> notifyMessage(message, view);
            return;
        }
        loadingText.setVisibility(View.GONE);
        Fragment currentFragment = PaymentFragment.newFailureInstance(message);
        replaceHolderFragment(currentFragment, true);
        stateView.showContent();
    }

    @Override
    protected Fragment createStartFragment() {
        return null;
    }

    @Override
    public void showEmpty() {
        if (isDestroyed()) {
            pendingAction = PaymentView::showEmpty;
            return;
        }
        // Reuses an instrument list that is already shown by reloading it, which keeps that
        // fragment instance instead of replacing it.
        if (getCurrentFragment() instanceof PaymentInstrumentFragment) {
            PaymentInstrumentFragment piFragment = (PaymentInstrumentFragment) getCurrentFragment();
            piFragment.loadInstruments();
        } else {
            replaceHolderFragment(PaymentInstrumentFragment.newInstance(), true);
        }
        showCurrentFragment();
        stateView.showContent();
    }

    @Override
    public void hideLoading() {
        if (isDestroyed()) {
            pendingAction = view -> {
                view.hideLoading();
            };
            return;
        }
        // Despite the name, this shows the loading state after hiding the current fragment.
        hideCurrentFragment();
        stateView.showLoading();
    }

    @Override
    public void onRetry() {
        if (isDestroyed()) {
            pendingAction = PaymentView::onRetry;
            return;
        }
        replaceHolderFragment(PaymentFragment.newPreInstance(), true);
        stateView.showContent();
    }

    @Override
    public void onCancel() {
        // Runs before the destroyed check, so preferences are cleared even when the UI update is
        // deferred, and cleared again when the deferred onCancel replays.
        RefrigeratorOrders.clearVendingPreferences();
        if (isDestroyed()) {
            pendingAction = PaymentView::onCancel;
            return;
        }
        loadingText.setVisibility(View.GONE);
        Fragment currentFragment = PaymentSuccessFragment.Companion.newInstance();
        replaceHolderFragment(currentFragment, true);
        stateView.showContent();
    }

    /**
     * Locks back navigation and the navigation icon and shows a progress label. It then loads the
     * order and starts the service with the intent from buildPaymentIntent; a load error goes to
     * onAddCardError, which releases the lock and shows a failure screen. The outcome comes back
     * later through onActivityResult.
     */
    @Override
    public void onPaymentResult(PaymentInstrument instrument, CardInfo bindingInfo) {
        setTitle(R.string.payment);
        isProcessing = true;
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.payment_process);
        clearNavigationIcon();

        viewModel
            .loadOrder(true, false)
            .map(
                order -> {
                    return buildPaymentIntent(instrument, bindingInfo, order);
                })
            .subscribe(
                intent -> {
                    startService(intent);
                },
                this::onAddCardError);
    }

    private Intent buildPaymentIntent(PaymentInstrument instrument, CardInfo bindingInfo, OrderDto order) {
        // LiveData getValue returns null when no tips amount has been set yet; the value is passed
        // on unchanged.
        BigDecimal tipsAmount = viewModel.getTipsAmount().getValue();
        String orderId = order.orderId;
        Activity currentActivity = this;
        // createPendingResult creates a PendingIntent that delivers data back to this activity's
        // onActivityResult with request code code1413, and that PendingIntent is how the started
        // service reports the outcome.
        return ActivityNavigator.createBindingPaymentIntent(
            currentActivity,
            orderId,
            order.getStoreId(),
            tipsAmount,
            createPendingResult(AppConstants.code1413, new Intent(), 0),
            instrument,
            bindingInfo);
    }

    @Override
    public void hideProgress() {
        // Despite the method name, this swaps in the tips screen and shows content.
        replaceHolderFragment(TipsFragment.newInstance(), true);
        stateView.showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code1413 request from buildPaymentIntent is handled. payment_success defaults
        // to false, so a missing flag counts as failure, and error_text is then null if absent.
        if (requestCode == AppConstants.code1413) {
            boolean success = data.getBooleanExtra("payment_success", false);
            String error = data.getStringExtra("error_text");
            if (success) {
                presenter.onPaymentFinished();
            } else {
                presenter.showMessage(error);
            }
        }
    }

    @Override
    public Single<List<PaymentInstrument>> getInstruments() {
        // Loads the store, then its processor's saved mobile instruments, and yields the mobile
        // option first followed by the saved ones.
        return viewModel.loadStore(true, false).flatMap(PaymentActivity::loadInstruments);
    }

    @Override
    public void chooseInstrument(PaymentInstrument paymentInstrument, boolean paymentConfirmed) {
        getPresenter().onInstrumentSelected(paymentInstrument, paymentConfirmed);
    }

    @Override
    public void onBackPressed() {
        // While payment or online checkout is in progress, back presses are swallowed so the flow
        // cannot be left midway.
        if (isProcessing) {
            return;
        }
        // Before leaving, passes the previously recorded instrument, null if none was set, back to
        // the presenter as confirmed.
        PaymentInstrument oldInstrument = viewModel.getOldPaymentInstrument().getValue();
        presenter.onInstrumentConfirmed(oldInstrument);
        super.onBackPressed();
    }

    protected void initViewModel(AppComponent appComponent) {
        // Scoped to this activity, so it survives configuration changes; the component then
        // injects presenter, built with a PaymentModule that receives this activity and
        // Boolean.FALSE.
        viewModel = new ViewModelProvider(this).get(PaymentDetailsViewModel.class);
        PaymentComponentImpl.builder()
            .appComponent(appComponent)
            .paymentModule(new PaymentModule(this, Boolean.FALSE))
            .build()
            .injectPayment(this);
    }

    @Override
    public void onAddCardError(Throwable throwable) {
        // Clears the processing lock so back works again, logs the message and sends the ApiHelper
        // error text to the failure screen through showMessage.
        isProcessing = false;
        loadingText.setVisibility(View.GONE);
        Logger.error(TAG, throwable.getMessage());
        ErrorInfo errorInfo = ApiHelper.buildErrorInfo(throwable, this);
        showMessage(errorInfo.getMessage());
    }

    @Override
    public void onCardAdded() {
    }

    @Override
    public boolean isPasscodeRequired() {
        return true;
    }

    @Override
    public PaymentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void openInstrumentDetails(PaymentInstrument instrument, boolean isOnline) {
        // Placeholder instruments open no dialog; any other instrument gets a one-item select
        // dialog labeled with the remove_card string.
        if (!instrument.isPlaceholder()) {
            List<ItemRecord> items = new ArrayList<>();
            items.add(new ItemRecord(getString(R.string.remove_card), dialog -> onRemoveCardConfirmed(instrument, (DialogInterface) dialog)));
            showDialog(Dialogs.createSelectDialog(items, this));
        }
    }

    private void onRemoveCardConfirmed(PaymentInstrument instrument, DialogInterface dialog) {
        // Choosing that dialog item hands the instrument to the presenter's chargeWithInstrument.
        getPresenter().chargeWithInstrument(instrument);
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument paymentInstrument) {
        clearNavigationIcon();
        // Sets the same back lock as onPaymentResult before the online payment fragment replaces
        // the container.
        isProcessing = true;
        Fragment currentFragment = OnlinePaymentFragment.newInstance();
        replaceHolderFragment(currentFragment, true);
        stateView.showContent();
    }

    @Override
    public void setFlags(boolean titleAvailable, boolean lastNameFilled, boolean postcodeFilled, boolean cardValid, boolean cvvValid, boolean canSave) {
        // Shows the add-card form configured by the six flags, or defers the call on a destroyed
        // activity like the other callbacks.
        if (isDestroyed()) {
            pendingAction = view -> {
                view.setFlags(titleAvailable, lastNameFilled, postcodeFilled, cardValid, cvvValid, canSave);
            };
        } else {
            Fragment currentFragment = AddCardFragment.newInstance(titleAvailable, lastNameFilled, postcodeFilled, cardValid, cvvValid, canSave);
            replaceHolderFragment(currentFragment, true);
            stateView.showContent();
        }
    }

    @Override
    public PaymentDetailsViewModel getPaymentData() {
        return viewModel;
    }

    @Override
    public void onCardSubmitted(CardInfo cardInfo) {
        // Card form submissions go straight to the presenter's onProcessorSelected.
        getPresenter().onProcessorSelected(cardInfo);
    }

    /**
     * Static helpers that repeat a view call on a given PaymentView; the deferred lambdas call
     * them with the view passed at replay time, not with the destroyed instance.
     */
    private static void notifyFlags(boolean titleAvailable, boolean lastNameFilled, boolean postcodeFilled, boolean cardValid, boolean cvvValid, boolean canSave, PaymentView pView) {
        pView.setFlags(titleAvailable, lastNameFilled, postcodeFilled, cardValid, cvvValid, canSave);
    }

    private static void notifyMessage(String str, PaymentView pView) {
        pView.showMessage(str);
    }

    private static void notifyError(Throwable throwable, PaymentView pView) {
        pView.showError(throwable);
    }

    private static void notifyFatalError(Throwable throwable, PaymentView pView) {
        pView.onFailure(throwable);
    }
}
