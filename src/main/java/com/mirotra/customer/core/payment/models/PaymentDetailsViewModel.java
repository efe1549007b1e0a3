/*
 * Holds the state of a payment screen for one order. The downloaded order is kept in
 * orderLiveData, and each display value is a Transformations.map of that order or of the store
 * mapped from it, so setting a new order refreshes all of them. The order id, chosen and previous
 * instrument, tip amount, web-payment flag and customer name and avatar are kept in the
 * SavedStateHandle under string keys. loadOrder downloads the order once and reuses the cached
 * copy after that. payWithInstrument and payTipAmount start from loadOrder, update the order
 * through the order model, then post the result and save the chosen value.
 */
package com.mirotra.customer.core.payment.models;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.mirotra.customer.core.base.viewModels.BaseViewModel;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import rx.Single;

public class PaymentDetailsViewModel extends BaseViewModel {
    private static final String TAG = "PaymentDetailsViewModel";
    public final LiveData<StoreFullDto> storeLiveData;
    public final LiveData<String> expectedTimeText;
    public final LiveData<Date> expectedTime;
    public final LiveData<Integer> expectedIntervalMinutes;
    public final LiveData<String> storeId;
    public final LiveData<String> storeNameLabel;
    public final LiveData<String> storeAddressText;
    public final LiveData<Long> orderNumber;
    public final LiveData<String> orderNumberLabel;
    public final LiveData<String> amountText;
    public final LiveData<String> createdText;
    public final LiveData<String> storeImageId;
    public final LiveData<String> instrumentLabel;
    public final LiveData<TipsSettingsDto> tipsSettings;
    /**
     * Starts as null, so every derived value starts as null, and each mapper below has to accept a
     * null order or store.
     */
    private final MutableLiveData<OrderDto> orderLiveData = new MutableLiveData<>(null);

    public PaymentDetailsViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);
        // A mapped LiveData only recomputes while it has an active observer, so these values
        // update only for screens that observe them.
        storeLiveData = Transformations.map(orderLiveData, PaymentDetailsViewModel::getStoreOrNull);
        expectedTimeText = Transformations.map(orderLiveData, PaymentDetailsViewModel::expectedTimeText);
        expectedTime = Transformations.map(orderLiveData, PaymentDetailsViewModel::expectedTimeOf);
        expectedIntervalMinutes = Transformations.map(orderLiveData, PaymentDetailsViewModel::expectedIntervalOf);
        // Store-based values chain from storeLiveData, so a null order gives a null store and then
        // null for the store id, name, address and image.
        storeId = Transformations.map(storeLiveData, PaymentDetailsViewModel::storeIdOf);
        storeNameLabel = Transformations.map(storeLiveData, PaymentDetailsViewModel.this::storeNameLabelOf);
        storeAddressText = Transformations.map(storeLiveData, PaymentDetailsViewModel::storeAddressTextOf);
        orderNumber = Transformations.map(orderLiveData, PaymentDetailsViewModel::orderNumberOf);
        orderNumberLabel = Transformations.map(orderNumber, PaymentDetailsViewModel.this::orderNumberLabelOf);
        amountText = Transformations.map(orderLiveData, PaymentDetailsViewModel::amountTextOf);
        createdText = Transformations.map(orderLiveData, PaymentDetailsViewModel::createdDateText);
        storeImageId = Transformations.map(storeLiveData, PaymentDetailsViewModel::storeImageIdOf);
        // The instrument label follows the saved-state key "extra_payment_instrument" rather than
        // the order, so it changes when saveInstrument writes that key.
        instrumentLabel = Transformations.map(getPaymentInstrument(), PaymentDetailsViewModel.this::instrumentLabelOf);
        tipsSettings = Transformations.map(orderLiveData, PaymentDetailsViewModel::tipsSettingsOf);

        // getProfile(true) loads the profile, and saveProfile writes the avatar id and full name
        // into the handle in doOnSuccess, before the subscriber runs; errors are only logged.
        getCoreApplication().getDependencyComponent().getProfileModel()
                .getProfile(true)
                .doOnSuccess(profile -> saveProfile(savedStateHandle, profile))
                .subscribe(PaymentDetailsViewModel::onProfileLoaded,
                        Logger::logException
                );
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Uses the cached order when there is one, then hands off to handlePayment. On success it
     * posts the returned order and saves the instrument. doOnError only logs, so the error still
     * reaches the subscriber.
     */
    public Single<OrderDto> payWithInstrument(PaymentInstrument instrument) {
        return loadOrder(true, false).flatMap(order -> handlePayment(instrument, order))
                .doOnSuccess(order -> saveInstrument(instrument, order))
                .doOnError(Logger::logException);
    }

    /**
     * Sends the tip with the order's current instrument and change value, then posts the updated
     * order and saves the tip under "ex_tips_amount".
     */
    public Single<OrderDto> payTipAmount(BigDecimal tipsValue) {
        return loadOrder(true, false).flatMap(order -> payOrder(tipsValue, order))
                .doOnSuccess(order -> saveTipsAmount(tipsValue, order))
                .doOnError(Logger::logException);
    }

    private Single<OrderDto> handlePayment(PaymentInstrument instrument, OrderDto order) {
        // A MOBILE instrument causes no server update here: the order's current instrument is
        // saved under "extra_old_payment_instrument" and the same order is returned. Any other
        // instrument, including null, is sent with the saved tip amount, which may be null.
        if (instrument != null && instrument.paymentType == OrderDto.PaymentType.MOBILE) {
            handle.set("extra_old_payment_instrument", order.paymentInstrument);
            return Single.just(order);
        } else {
            return getCoreApplication().getDependencyComponent().getOrderModel().updatePaymentProperties2(
                    order.orderId, instrument, order.changeFrom, getTipsAmount().getValue());
        }
    }

    /**
     * Goes through loadStore with onlyIfNeeded set to true, so a cached order is reused and only
     * the instrument list is loaded.
     */
    public Single<PaymentInstrument> findDefaultInstrument(boolean isPaymentEnabled) {
        return loadStore(true, false).flatMap(store -> findInstrumentForStore(isPaymentEnabled, store));
    }

    private void saveInstrument(PaymentInstrument instrument, OrderDto order) {
        // postValue delivers the order later on the main thread, so orderLiveData.getValue() right
        // after this call can still return the previous order.
        orderLiveData.postValue(order);
        handle.set("extra_payment_instrument", instrument);
    }

    private Single<OrderDto> payOrder(BigDecimal tipsValue, OrderDto order) {
        return getCoreApplication().getDependencyComponent().getOrderModel().updatePaymentProperties2(
                order.orderId, order.paymentInstrument, order.changeFrom, tipsValue);
    }

    private void saveTipsAmount(BigDecimal tipsValue, OrderDto order) {
        orderLiveData.postValue(order);
        handle.set("ex_tips_amount", tipsValue);
    }

    /**
     * Tip settings are offered only while the order is UNPAID; any other status, or no order,
     * gives null. The order's store is read without a null check.
     */
    private static TipsSettingsDto tipsSettingsOf(OrderDto order) {
        if (order != null && order.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
            StoreFullDto store = order.store;

            return store.getFilteredTipSettings();
        } else {
            return null;
        }
    }

    // Prefers the default saved instrument, then the first one, then a placeholder if payment is enabled
    private static PaymentInstrument pickInstrument(StoreFullDto store, boolean isPaymentEnabled, List<PaymentInstrument> supportedInstruments) {
        OrderDto.PaymentType mobilePaymentType = OrderDto.PaymentType.MOBILE;
        // The following if/else-if belongs to this unbraced if. So when the store lacks MOBILE
        // payment, or its processor sets skipDefaultInstrument, the method returns null whatever
        // the list holds.
        if (store.supportsPaymentType(mobilePaymentType) && !store.getPaymentProcessor().settings.skipDefaultInstrument)
            if (supportedInstruments != null && !supportedInstruments.isEmpty()) {
                // Example: for the list [A, B] where only B is default, B is returned. For [A, C]
                // with no default, A is returned. An empty or null list gives a placeholder only
                // when isPaymentEnabled is true.
                for (PaymentInstrument instrument : supportedInstruments) {
                    if (instrument.isDefault)
                        return instrument;
                }
                return supportedInstruments.get(0);
            } else if (isPaymentEnabled) {
                return PaymentInstrument.createForType(mobilePaymentType, store.paymentProcessorType);
            }
        return null;
    }

    private static Single<PaymentInstrument> findInstrumentForStore(boolean isPaymentEnabled, StoreFullDto store) {
        // The mobile instruments are loaded through the store's payment processor, and the list
        // they produce may be null or empty; pickInstrument handles both cases.
        return store.getPaymentProcessor()
                .loadMobileInstruments(store)
                .map(supportedInstruments -> pickInstrument(store, isPaymentEnabled, supportedInstruments));
    }

    public Single<OrderDto> loadOrder(boolean onlyIfNeeded, boolean forceUpdate) {
        String orderId = getOrderId();
        // With no order id, nothing is downloaded and the Single fails with
        // OrderNotFoundException.
        if (TextUtils.isEmpty(orderId)) {
            return Single.error(new OrderNotFoundException());
        }

        OrderDto order = orderLiveData.getValue();
        // Example: loadOrder(true, false) with an order already cached returns that order without
        // a download. loadOrder(false, true) always downloads, and forceUpdate is passed on only
        // when a download happens.
        if (order != null && onlyIfNeeded) {
            return Single.just(order);
        }

        return getCoreApplication().getDependencyComponent().getOrderModel().downloadOrderForPayment(orderId, forceUpdate)
                .doOnSuccess(orderLiveData::setValue);
    }

    public Single<StoreFullDto> loadStore(boolean onlyIfNeeded, boolean forceUpdate) {
        // getStore reads order.store without a null check. It is fed only orders that loadOrder
        // emitted on success, unlike getStoreOrNull, which serves the LiveData that starts as
        // null.
        return loadOrder(onlyIfNeeded, forceUpdate).map(PaymentDetailsViewModel::getStore);
    }

    private static StoreFullDto getStore(OrderDto order) {
        return order.store;
    }

    private static StoreFullDto getStoreOrNull(OrderDto order) {
        return order != null ? order.store : null;
    }

    private static String expectedTimeText(OrderDto order) {
        // Time values are shown only for active orders; inactive orders give null so the screen
        // can hide them.
        if (order != null && order.isActive()) {
            return DisplayFormatHelper.formatTimeSlot(order.expectedTime, order.expectedIntervalInMinutes);
        }
        return null;
    }

    private static Date expectedTimeOf(OrderDto order) {
        if (order != null && order.isActive()) {
            return order.expectedTime;
        }
        return null;
    }

    private static Integer expectedIntervalOf(OrderDto order) {
        if (order != null && order.isActive()) {
            return order.expectedIntervalInMinutes;
        }
        return null;
    }

    private static String storeIdOf(StoreFullDto store) {
        return store != null ? store.id : null;
    }

    private String storeNameLabelOf(StoreFullDto store) {
        // An instance method because it needs the Application to format the string resource with
        // the store name.
        return store != null ? getApplication().getString(R.string.payment_to_label, store.name) : null;
    }

    private static String storeAddressTextOf(StoreFullDto store) {
        return store != null ? DisplayFormatHelper.formatAddressLine(store.address) : null;
    }

    private static Long orderNumberOf(OrderDto order) {
        return order != null ? order.number : null;
    }

    private String orderNumberLabelOf(Long number) {
        return number != null ? getApplication().getString(R.string.order_number, number) : null;
    }

    private static String amountTextOf(OrderDto order) {
        return order != null ? DisplayFormatHelper.formatPriceForStore(order.amount, order.store) : null;
    }

    private static String createdDateText(OrderDto order) {
        return order != null ? DisplayFormatHelper.formatDateTimeMedium(order.dateCreated, false) : null;
    }

    private static String storeImageIdOf(StoreFullDto store) {
        // Only tenant.image is checked for null; tenant itself is read directly whenever the store
        // is present.
        return (store != null && store.tenant.image != null) ? store.tenant.image.imageId : null;
    }

    private String instrumentLabelOf(PaymentInstrument paymentInstrument) {
        return paymentInstrument != null ? paymentInstrument.getDisplayName(getApplication()) : null;
    }

    public LiveData<String> getCustomerAvatarId() {
        // The keys read by these getters must match the keys written by saveProfile,
        // saveInstrument, handlePayment and saveTipsAmount, or the LiveData will stay null.
        return handle.getLiveData("ex_customer_avatar_id", null);
    }

    public LiveData<String> getCustomerFullName() {
        return handle.getLiveData("ex_customer_full_name", null);
    }

    public LiveData<PaymentInstrument> getPaymentInstrument() {
        return handle.getLiveData("extra_payment_instrument", null);
    }

    public LiveData<PaymentInstrument> getOldPaymentInstrument() {
        return handle.getLiveData("extra_old_payment_instrument", null);
    }

    public LiveData<BigDecimal> getTipsAmount() {
        return handle.getLiveData("ex_tips_amount", null);
    }

    public boolean isWebPaymentInProgress() {
        // A flag that was never set reads as null and counts as not in progress.
        Boolean isInProgress = handle.get("ex_web_payment_in_progress");
        return isInProgress != null && isInProgress;
    }

    public void setOrderId(String orderId) {
        handle.set("order_id", orderId);
    }

    public String getOrderId() {
        return handle.get("order_id");
    }

    public void setWebPaymentInProgress(boolean value) {
        handle.set("ex_web_payment_in_progress", value);
    }

    private static void saveProfile(SavedStateHandle handle, ProfileDto user) {
        // The avatar id is null when the profile has no image.
        String imageId = user.image != null ? user.image.imageId : null;
        handle.set("ex_customer_avatar_id", imageId);
        handle.set("ex_customer_full_name", user.getFullName());
    }

    /**
     * Does nothing. The profile has already been stored by doOnSuccess before this callback runs.
     */
    private static void onProfileLoaded(ProfileDto profile) {
    }
}
