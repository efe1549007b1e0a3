/*
 * Runs a payment for an order on the IntentService worker thread and reports the outcome through a
 * PendingIntent supplied by the caller. onHandleIntent reads the order, store and amount extras
 * and loads the store from the store repository. It then asks that store's payment processor
 * either to charge a saved PaymentInstrument or to pay with new CardInfo, and the saved instrument
 * wins when both extras are present. The resulting Single is subscribed, and success or failure
 * becomes a result Intent carrying a payment_success flag, plus error_text on failure, sent with
 * request code AppConstants.code3000.
 */
package com.mirotra.customer.core.order.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import rx.Single;

public class BindingPaymentService extends IntentService {
    public static final String SERVICE_NAME = "binding payment";

    public BindingPaymentService() {
        super(SERVICE_NAME);
    }

    /**
     * Returning null means no client can bind, so the service is driven only by started Intents
     * handled in onHandleIntent.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Charges an already saved instrument through the processor of the loaded store, passing that
     * store's paymentProcessorHash along with the order data.
     */
    private static Single bindWithInstrument(String orderId, String storeId, String amount, PaymentInstrument
            paymentInstrument, StoreFullDto fullDto) {
        return fullDto.getPaymentProcessor().recurringPayOrder(
                orderId, storeId, amount, paymentInstrument, fullDto.paymentProcessorHash
        );
    }

    /**
     * Same flow as bindWithInstrument, but the processor is given raw card data to pay with
     * instead of a saved instrument.
     */
    private static Single bindWithCardInfo(String orderId, String storeId, String amount, CardInfo cardInfo, StoreFullDto
            fullDto) {
        return fullDto.getPaymentProcessor().payOrderWithNewInstrument(orderId, storeId, amount, cardInfo, fullDto.paymentProcessorHash);
    }

    private void onBindingSuccess(PendingIntent pendingResult, PosBaseResponse ok) {
        sendSuccess(pendingResult);
    }

    private void onBindingError(PendingIntent pendingResult, Throwable throwable) {
        // The user-facing text comes from ApiHelper.buildErrorInfo, which receives this service as
        // its context.
        sendFailure(pendingResult, ApiHelper.buildErrorInfo(throwable, this).getMessage());
    }

    private void sendFailure(PendingIntent pendingResult, String errorText) {
        try {
            Intent intent = new Intent();
            intent.putExtra("payment_success", false);
            // error_text is added only when a message exists, so the receiver must treat a missing
            // extra as "no message".
            if (errorText != null) {
                intent.putExtra("error_text", errorText);
            }
            // If the PendingIntent's target was cancelled, the exception is only printed and the
            // result never reaches the caller.
            pendingResult.send(this, AppConstants.code3000, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void sendSuccess(PendingIntent pendingResult) {
        try {
            Intent intent = new Intent();
            intent.putExtra("payment_success", true);
            pendingResult.send(this, AppConstants.code3000, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String orderId = intent.getStringExtra("order_id");
        final String storeId = intent.getStringExtra("store_id");
        // The amount stays a String and is handed to the processor without being parsed.
        final String exTipsAmount = intent.getStringExtra("ex_tips_amount");

        // The key must match the sender's spelling exactly, or pendingResult comes back null.
        PendingIntent pendingResult = intent.getParcelableExtra("payment_activty_result");

        PaymentInstrument pi = intent.getParcelableExtra("parcel_payment_instrument");
        CardInfo cardInfo = intent.getParcelableExtra("card_info");
        Single singleReq = null;

        if (pi != null) {
            singleReq = Application.getComponent().getStoreRepository().getStore(storeId).flatMap(storeFullDto -> bindWithInstrument(orderId, storeId, exTipsAmount, pi, (StoreFullDto) storeFullDto));
        }
        else if (cardInfo != null) {
            singleReq = Application.getComponent().getStoreRepository().getStore(storeId).flatMap(storeFullDto -> bindWithCardInfo(orderId, storeId, exTipsAmount, cardInfo, (StoreFullDto) storeFullDto));
        }

        // With neither a saved instrument nor card data, nothing is sent through pendingResult;
        // the error is logged and the main screen is restarted instead.
        if (singleReq == null) {
            Logger.logException(new IllegalArgumentException("BindingPaymentService missing PI"));
            ActivityNavigator.restartMain(this);
            return;
        }


        // Each outcome sends exactly one result, and the success value is cast to PosBaseResponse.
        singleReq.subscribe(r -> onBindingSuccess(pendingResult, (PosBaseResponse) r), error -> onBindingError(pendingResult, (Throwable) error));
    }
}
