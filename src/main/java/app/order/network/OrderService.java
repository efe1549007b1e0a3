/*
 * Declares the order and payment calls the app makes to the server: starting and completing
 * binding creation, fetching questions, adding reviews, saving, trying and cancelling payments,
 * repeating, creating, checking out and cancelling orders, applying points and reading order
 * history. Most calls return an RxJava Single that yields one response or an error, while
 * getPreferredOrderSettings2 and cancelOrder2 return an Observable. Apart from getOrderHistory the
 * return types are raw, so callers cast the emitted response themselves.
 */
package app.order.network;

import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;

import java.math.BigDecimal;
import java.util.List;

import rx.Observable;
import rx.Single;

public interface OrderService {
    Single startBindingCreation2(String paymentProcessorId,PaymentProcessorType paymentProcessorType);

    Single getQuestions2(String storeId, OrderDto.OrderType orderType);

    Single addReview2(OrderReviewDto orderReviewDto);

    Single savePayment2(String orderId, String paymentType, String paymentMethodId);

    Single repeatOrder2(RepeatOrderDto repeatOrderDto);

    /**
     * The formatter shapes the message of any server error for this call.
     */
    Single createOrder(OrderDto orderDto, PosError.MessageFormatter errorMessageFormatter);

    Single completeBindingCreation2(String paymentProcessorId);

    Observable getPreferredOrderSettings2(String storeId);

    Single getAvailableFreeItems2(String orderId, String storeId);

    Single applyPoints2(String orderId, Integer pointsToUse);

    Single cancelPayment2(String orderId, String paymentId);

    Single checkout2(String orderId);

    Single tryPay2(String orderId, String paymentType, PaymentProcessorType paymentProcessorType, BigDecimal amount, String amountCurrencyCodeAlpha3, String returnUrl);

    Observable cancelOrder2(String orderId);

    /**
     * One page of the customer's past orders, newest first as the server sends them.
     */
    Single<List<OrderDto>> getOrderHistory(int offset, int count);
}
