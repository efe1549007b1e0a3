package app.order.network;

import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;

import java.math.BigDecimal;

import reactive.Observable2;
import reactive.Single2;

/**
 * Order and payment calls against the backend; each request is built only when the returned stream
 * is subscribed, so the session token is read at that moment.
 */
public interface OrderService {
    Single2 startBindingCreation2(String paymentProcessorId,PaymentProcessorType paymentProcessorType);

    Single2 getQuestions2(String storeId, OrderDto.OrderType orderType);

    Single2 addReview2(OrderReviewDto orderReviewDto);

    Single2 savePayment2(String orderId, String paymentType, String paymentMethodId);

    Single2 repeatOrder2(RepeatOrderDto repeatOrderDto);

    Single2 createOrder(OrderDto orderDto, PosError.MessageFormatter errorMessageFormatter);

    Single2 completeBindingCreation2(String paymentProcessorId);

    Observable2 getPreferredOrderSettings2(String storeId);

    Single2 getAvailableFreeItems2(String orderId, String storeId);

    Single2 applyPoints2(String orderId, Integer pointsToUse);

    Single2 cancelPayment2(String orderId, String paymentId);

    Single2 checkout2(String orderId);

    /**
     * The implementation names the last two parameters successUrl and paymentMethodId and passes
     * them on in that meaning.
     */
    Single2 tryPay2(String orderId, String paymentType, PaymentProcessorType paymentProcessorType, BigDecimal amount, String amountCurrencyCodeAlpha3, String returnUrl);

    Observable2 cancelOrder2(String orderId);
}
