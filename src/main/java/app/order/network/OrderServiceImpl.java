/*
 * Implements OrderService on top of the Retrofit APIs from ApiClients. Each private static helper
 * builds one Call for a single endpoint and attaches the session token from PosAccountSession, and
 * most public methods hand a lambda creating that Call to ApiCallHelper.fromCall to get a Single.
 * getPreferredOrderSettings2 and cancelOrder2 instead create an Observable that enqueues the call
 * and, on success, emits the one response and completes, or passes the failure to onError.
 * getOrderHistory maps the paginated response down to its list of orders.
 */
package app.order.network;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.network.dtos.CompleteBindingCreationDto;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.network.dtos.SavePaymentRequestDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;

import history.OrderListPaginationResponse;

import java.math.BigDecimal;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Single;

import retrofit2.Call;

public class OrderServiceImpl implements OrderService {

    /**
     * Starting a binding reuses TryPayRequestDto with only the id and processor type, and is
     * served by the account API rather than the order API.
     */
    private static Call startBindingRequest(String storeId, PaymentProcessorType paymentProcessorType) {
        return ApiClients.getAccountApi().startBindingCreation(new TryPayRequestDto(storeId, paymentProcessorType), PosAccountSession.getToken());
    }

    private static Call completeBindingRequest(String paymentProcessorId) {
        return ApiClients.getAccountApi().completeBindingCreation(new CompleteBindingCreationDto(paymentProcessorId), PosAccountSession.getToken());
    }

    private static Call getQuestionsRequest(String storeId, OrderDto.OrderType orderType) {
        // The order type goes out as the string form of its numeric id.
        return ApiClients.getOrderApi().getQuestions(storeId, String.valueOf(orderType.id), PosAccountSession.getToken());
    }

    /**
     * orderId goes both into the request body and as a separate argument after the token;
     * checkout, tryPay, cancelOrder and the free-items call also pass it in that last position.
     */
    private static Call savePaymentRequest(String orderId, String paymentType, String paymentMethodId) {
        return ApiClients.getOrderApi().savePayment(new SavePaymentRequestDto(orderId, paymentType, paymentMethodId), PosAccountSession.getToken(), orderId);
    }

    /**
     * The order's own id is passed as a separate argument next to the request body.
     */
    private static Call createOrderRequest(OrderDto order) {
        return ApiClients.getOrderApi().createOrUpdate(new CreateOrderRequestDto(order), PosAccountSession.getToken(), order.orderId);
    }

    /**
     * History comes from the profile API, paged by offset and count.
     */
    private static Call orderHistoryRequest(int offset, int count) {
        return ApiClients.getProfileApi().getHistory(offset, count, PosAccountSession.getToken());
    }

    private static Call repeatOrderRequest(RepeatOrderDto repeatOrder) {
        return ApiClients.getOrderApi().repeatOrder(repeatOrder, PosAccountSession.getToken());
    }

    private static Call getAvailableFreeItemsRequest(String orderId, String currentLocale) {
        return ApiClients.getOrderApi().getAvailableFreeItems(orderId, currentLocale, PosAccountSession.getToken(), orderId);
    }

    private static Call applyPointsRequest(String orderId, Integer pointsAmount) {
        return ApiClients.getOrderApi().applyPoints(orderId, pointsAmount, PosAccountSession.getToken());
    }

    private static Call cancelPaymentRequest(String orderId, String paymentId) {
        return ApiClients.getOrderApi().cancelPayment(orderId, paymentId, PosAccountSession.getToken());
    }

    private static Call checkoutRequest(String orderId) {
        return ApiClients.getOrderApi().checkout(orderId, PosAccountSession.getToken(), orderId);
    }

    /**
     * onNext then onCompleted, so each subscriber gets exactly one item for a successful call.
     */
    private static void emitResponse(Emitter emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }

    /**
     * Sends the request asynchronously with enqueue; ApiCallHelper routes a successful response to
     * emitResponse and a failure to the emitter's onError.
     */
    private static void subscribeCancelOrder(String orderId, Emitter emitter) {
        ApiClients.getOrderApi().cancelOrder(orderId, PosAccountSession.getToken(), orderId)
                 .enqueue(new ApiCallHelper<>(response -> emitResponse(emitter, response), emitter::onError));
    }

    /**
     * Argument order differs from tryPay2: amount comes before the processor type here, and
     * tryPay2 reorders them when it calls this.
     */
    private static Call tryPayRequest(String orderId, String paymentType, BigDecimal amount, PaymentProcessorType paymentProcessorType, String successUrl, String paymentMethodId) {
        return ApiClients.getOrderApi().tryPay(new TryPayRequestDto(orderId, paymentType, amount, paymentProcessorType, successUrl, paymentMethodId), PosAccountSession.getToken(), orderId);
    }

    private static Call addReviewRequest(OrderReviewDto orderReviewDto) {
        return ApiClients.getOrderApi().addReview(orderReviewDto, PosAccountSession.getToken());
    }

    private static void emitPreferredOrderSettings(Emitter emitter, PreferredOrderSettingsResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }

    /**
     * Same pattern as subscribeCancelOrder, but emits the preferred settings response.
     */
    private static void subscribePreferredOrderSettings(String storeId, Emitter emitter) {
        ApiClients.getOrderApi()
                 .getPreferredOrderSettings(storeId, PosAccountSession.getToken())
                 .enqueue(new ApiCallHelper<>(response -> emitPreferredOrderSettings(emitter, response), emitter::onError));
    }

    @Override
    public Single startBindingCreation2(String paymentProcessorId,PaymentProcessorType paymentProcessorType) {
        return ApiCallHelper.fromCall(() -> startBindingRequest(paymentProcessorId,paymentProcessorType));
    }

    @Override
    public Single getQuestions2(String storeId, OrderDto.OrderType orderType) {
        return ApiCallHelper.fromCall(() -> getQuestionsRequest(storeId, orderType));
    }

    @Override
    public Single addReview2(OrderReviewDto orderReviewDto) {
        return ApiCallHelper.fromCall(() -> addReviewRequest(orderReviewDto));
    }

    @Override
    public Single savePayment2(String orderId, String paymentType, String paymentMethodId) {
        return ApiCallHelper.fromCall(() -> savePaymentRequest(orderId, paymentType, paymentMethodId));
    }

    @Override
    public Single repeatOrder2(RepeatOrderDto repeatOrder) {
        return ApiCallHelper.fromCall(() -> repeatOrderRequest(repeatOrder));
    }

    /**
     * Unlike the other calls, server errors here are shaped by the caller's formatter.
     */
    @Override
    public Single createOrder(OrderDto orderDto, PosError.MessageFormatter errorMessageFormatter) {
        return ApiCallHelper.fromCallWithErrorFormatter(() -> createOrderRequest(orderDto), errorMessageFormatter);
    }

    @Override
    public Single completeBindingCreation2(String paymentProcessorId) {
        return ApiCallHelper.fromCall(() -> completeBindingRequest(paymentProcessorId));
    }

    @Override
    public Observable getPreferredOrderSettings2(String storeId) {
        // The emitter is cast to the raw Emitter the helper expects; BUFFER backpressure holds the
        // single item until the subscriber requests it.
        return Observable.create(emitter -> subscribePreferredOrderSettings(storeId, (Emitter) emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Single getAvailableFreeItems2(String orderId, String storeId) {
        return ApiCallHelper.fromCall(() -> getAvailableFreeItemsRequest(orderId, storeId));
    }

    @Override
    public Single applyPoints2(String orderId, Integer pointsAmount) {
        return ApiCallHelper.fromCall(() -> applyPointsRequest(orderId, pointsAmount));
    }

    @Override
    public Single cancelPayment2(String orderId, String paymentId) {
        return ApiCallHelper.fromCall(() -> cancelPaymentRequest(orderId, paymentId));
    }

    @Override
    public Single checkout2(String orderId) {
        return ApiCallHelper.fromCall(() -> checkoutRequest(orderId));
    }

    @Override
    public Single tryPay2(String orderId, String paymentType, PaymentProcessorType paymentProcessorType, BigDecimal amount, String successUrl, String paymentMethodId) {
        return ApiCallHelper.fromCall(() -> tryPayRequest(orderId, paymentType, amount, paymentProcessorType, successUrl, paymentMethodId));
    }

    @Override
    public Single<List<OrderDto>> getOrderHistory(int offset, int count) {
        // The cast assumes the profile API answers with OrderListPaginationResponse; a different
        // type throws inside map, which RxJava turns into an error of the Single.
        return ApiCallHelper.fromCall(() -> orderHistoryRequest(offset, count))
                .map(response -> ((OrderListPaginationResponse) response).result.results);
    }

    @Override
    public Observable cancelOrder2(String orderId) {
        // Observable.create runs its body once per subscription, so the cancel request is only
        // enqueued when something subscribes, and again for each further subscriber.
        return Observable.create(emitter -> subscribeCancelOrder(orderId, (Emitter) emitter), Emitter.BackpressureMode.BUFFER);
    }
}
