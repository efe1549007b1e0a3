/*
 * Runs the open-the-fridge flow for a vending device, and stores per-store vending data in a
 * shared preferences file. An empty draft order is saved and sent to the server first, then the
 * device is asked to open and its door state is polled with delayed retries. Two counters shared
 * by the callbacks make the flow act once: show a confirmation and go to the fridge order screen
 * when the door opens, or offer a full restart after five states without an open door. Errors show
 * dialogs picked by API error code.
 */
package app.cart;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.CachedOrder;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu2.MenuModel;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class RefrigeratorOrders {

    /**
     * All vending data lives in the "vending_device" preferences file; saveOrderTimestamp writes
     * one entry per store id, and clearVendingPreferences removes every entry at once.
     */
    public static SharedPreferences getVendingPreferences() {
        return Application.getInstance().getPreferences("vending_device");
    }

    public static void clearVendingPreferences() {
        getVendingPreferences().edit().clear().apply();
    }


    /**
     * Entry point, also called again from the retry dialog; each call makes new counters, so a
     * restart counts its door states from zero.
     */
    public static void createRefrigeratorOrder(final FragmentActivity activity, final String storeId, String deviceId, final StoreFullDto store) {
        // The first counter tallies door-state emissions; the second flag becomes false once the
        // door is seen open, so later states are ignored.
        final AtomicInteger i = new AtomicInteger(0);
        final AtomicBoolean hasToRun = new AtomicBoolean(true);
        OrderDto order = new OrderDto();

        if (store != null) {
            order.store = store;
            if (store.supportsPaymentType(OrderDto.PaymentType.MOBILE))
                order.paymentInstrument = store.getPaymentProcessor2().getInstrument(store.paymentProcessorHash);
            // Falls back to UNKNOWN when the store lacks mobile payment or has no instrument for
            // its processor hash.
            order.paymentType = order.paymentInstrument != null ? order.paymentInstrument.paymentType : OrderDto.PaymentType.UNKNOWN;
            final Date futureMenuDate = MenuModel.getInstance().getFutureMenuDate(storeId);
            order.orderType = store.getOrderTypeAt(futureMenuDate);
            order.deliveryTime = futureMenuDate;
            if (store.partySizeEnabled)
                order.partySize = 1;
            order.setVendingDeviceId(deviceId);

            // The order is saved locally first, and the draft sent to the server is read back from
            // the order model by store id; the server reply is only logged.
            Application.getComponent().getOrderModel().saveOrder(order);
            Application.getComponent().getOrderService().createOrder(Application.getComponent().getOrderModel().findRecentDraftOrder(storeId, true), null).subscribe(
                response -> logEmptyOrder((PosBaseResponse) response), error -> logOrderError((Throwable) error));
        }

        // Opening the device is requested even when store is null, using the id of the order built
        // above.
        Application.getComponent().getVendingService().openDevice(new GetVendingDeviceDto(deviceId, order.orderId)).subscribe(
            response -> fetchDoorStateAndHandle(activity, deviceId, i, hasToRun, storeId, store, (PosBaseResponse) response),
            error -> handleOrderError(activity, storeId, (Throwable) error));
    }

    private static void logEmptyOrder(PosBaseResponse response) {
        Logger.info("Empty Order for refrigerator CREATED!!!");
    }

    private static void logOrderError(Throwable throwable) {
        Logger.error("Error creating order for refrigerator!");
    }

    /**
     * Picks the dialog by API error code: not logged in, missing card binding with a path to add a
     * card and the payment methods screen, or a generic open error.
     */
    private static void handleOrderError(FragmentActivity activity, String storeId, Throwable error) {
        PosErrorContainer container = (PosErrorContainer) error;
        if (container.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
            Dialogs.createErrorDialog(activity, ResourceUtils.getString(R.string.user_not_logged_in));
        } else if (container.hasError(ApiErrorCode.BINDING_NOT_FOUND)) {
            Dialogs.createConfirmationDialog(activity, ResourceUtils.getString(R.string.binding_error_details), () ->
                showAddBankCardInfo(activity, storeId), null);
        } else {
            Dialogs.createErrorDialog(activity, ResourceUtils.getString(R.string.error_refrigerator_open));
        }
    }

    private static void fetchDoorStateAndHandle(final FragmentActivity activity, String deviceId, final AtomicInteger i,
                                                final AtomicBoolean hasToRun, final String storeId, StoreFullDto store,
                                                PosBaseResponse response) {
        // The waiting dialog stays up until the door opens, five states pass, or polling fails.
        final AlertDialog openDialog = Dialogs.createViewDialog(activity, ViewUtils.createRefrigeratorView(activity, false));
        // Retries go through retryWithDelay; only emitted states reach handleDoorState, and a
        // final error is logged and reported to the user.
        Application.getComponent().getVendingService().getDoorState(deviceId)
            .retryWhen(errors -> retryWithDelay((Observable) errors))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(state -> handleDoorState(i, hasToRun, openDialog, activity, storeId, deviceId, store, (GetRefrigeratorDoorStateDto) state),
                error -> handleDoorStateError(openDialog, activity, (Throwable) error));
    }

    private static void handleDoorStateError(AlertDialog openDialog, FragmentActivity activity, Throwable throwable) {
        Logger.logException(throwable);
        openDialog.dismiss();
        Dialogs.createErrorDialog(activity, ResourceUtils.getString(R.string.error_refrigerator_open));
    }

    private static void handleDoorState(AtomicInteger i, AtomicBoolean hasToRun, AlertDialog openDialog, final FragmentActivity activity,
                                        final String storeId, String deviceId, StoreFullDto store, GetRefrigeratorDoorStateDto response) {
        // Counts every emitted state, open or not, so the five-state limit is reached even with
        // empty results.
        i.getAndIncrement();
        if (response != null && response.result != null && response.result.open && hasToRun.get()) {
            openDialog.dismiss();
            final AlertDialog secondaryOpenDialog = Dialogs.createViewDialog(activity, ViewUtils.createRefrigeratorView(activity, true));
            hasToRun.set(false);
            saveOrderTimestamp(storeId, deviceId);
            // The Handler is tied to the main thread's looper because this callback runs there;
            // after 2000 ms the confirmation closes and the fridge order screen opens.
            new Handler().postDelayed(() -> dismissAndNotifyDoorOpen(secondaryOpenDialog, activity, storeId, deviceId), 2000);
        } else if (i.get() == 5 && hasToRun.get()) {
            openDialog.dismiss();
            Dialogs.createRetryDialog(activity, ResourceUtils.getString(R.string.door_close_title), ResourceUtils.getString(R.string.door_close),
                (dialogInterface, i1) -> retryCreateOrder(activity, storeId, deviceId, store, dialogInterface, i1));
        }
    }

    private static void retryCreateOrder(FragmentActivity activity, String storeId, String deviceId, StoreFullDto store, DialogInterface dialogInterface, int i) {
        createRefrigeratorOrder(activity, storeId, deviceId, store);
    }

    private static void saveOrderTimestamp(String storeId, String deviceId) {
        CachedOrder cachedOrder = new CachedOrder(deviceId, new Date());
        // Overwrites any earlier entry for the store with the device id and the current time as
        // JSON.
        getVendingPreferences().edit().putString(storeId, JsonUtils.toJson(cachedOrder)).apply();
    }

    private static Observable retryWithDelay(Observable throwableObservable) {
        // Each door-state error is paired with an attempt number from 1 to 11; attempts 1–10 wait
        // 500 ms and then resubscribe, and attempt 11 emits the error, which ends polling after
        // about five seconds of waits.
        return throwableObservable.zipWith(Observable.range(1, 11), (error, attempt) -> (Integer) attempt > 10
                ? Observable.error((Throwable) error) : Observable.timer(500L, TimeUnit.MILLISECONDS))
            .flatMap(retry -> (Observable) retry);
    }

    /**
     * Runs from the delayed Handler post, so the confirmation dialog is still showing when it is
     * dismissed here.
     */
    private static void dismissAndNotifyDoorOpen(AlertDialog secondaryOpenDialog, FragmentActivity activity, String storeId, String deviceId) {
        secondaryOpenDialog.dismiss();
        ActivityNavigator.openRefrigeratorOrder(activity, storeId, null, deviceId);
    }

    /**
     * Its listener opens payment methods for the store; the dialog's button arguments are not
     * used.
     */
    private static void showAddBankCardInfo(FragmentActivity activity, String storeId) {
        Dialogs.createDialogWithListener(activity, ResourceUtils.getString(R.string.bank_card_add_info), (dialog, which) ->
            openCardSettings(activity, storeId, dialog, which));
    }

    private static void openCardSettings(FragmentActivity activity, String storeId, DialogInterface dialog, int which) {
        ActivityNavigator.openPaymentMethods(activity, storeId);
    }

}
