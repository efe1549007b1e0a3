/*
 * Declares the Retrofit endpoints for orders and reviews. Each method returns an unexecuted Call
 * that the caller runs, as OrderReviewViewModel does through ApiCallHelper.fromCall for
 * getQuestions and addReview. Every endpoint takes a token in the Auth header, and the
 * order-scoped ones also send the parameter named tenant in the Order header. Paths are relative
 * to the base URL of the Retrofit instance that creates this interface.
 */
package com.mirotra.customer.core.order.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.network.dtos.SavePaymentRequestDto;
import com.mirotra.customer.core.order.network.dtos.SyncOrderResponseDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.order.network.dtos.UpdatePaymentPropertiesDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;
import com.mirotra.customer.core.store.network.responses.GetAvailableFreeItemsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

import history.HistoryDetailedOrderResponse;

public interface OrderApi {

    /**
     * Sends the order with its items in the body; the response carries a SyncOrderResponseDto, the
     * same type getSyncResponse returns for a given order id.
     */
    @POST("Orders/CreateOrUpdate")
    Call<PosBaseResponse<SyncOrderResponseDto>> createOrUpdate(@Body CreateOrderRequestDto orderWithItemsDto, @Header("Auth") String auth, @Header("Order") String tenant);

    @GET("Orders/GetSyncResponse")
    Call<PosBaseResponse<SyncOrderResponseDto>> getSyncResponse(@Query("orderId") String orderId, @Header("Auth") String auth, @Header("Order") String tenant);

    /**
     * checkout, getOrderById and updatePaymentProperties all answer with the detailed order
     * response type rather than a PosBaseResponse wrapper.
     */
    @POST("Orders/Checkout")
    Call<HistoryDetailedOrderResponse> checkout(@Query("orderId") String orderId, @Header("Auth") String auth, @Header("Order") String tenant);

    @GET("Orders/GetOrder")
    Call<HistoryDetailedOrderResponse> getOrderById(@Query("orderId") String id, @Header("Auth") String auth, @Header("Order") String tenant);

    /**
     * Unlike the other order calls, repeatOrder, applyPoints, cancelPayment,
     * getPreferredOrderSettings and both review calls send no Order header.
     */
    @POST("Orders/RepeatOrder")
    Call<PosBaseResponse<OrderDto>> repeatOrder(@Body RepeatOrderDto order, @Header("Auth") String auth);

    /**
     * points is a nullable Integer query parameter, and Retrofit omits a query parameter whose
     * value is null.
     */
    @POST("Orders/ApplyPoints")
    Call<PosBaseResponse> applyPoints(@Query("orderId") String orderId,  @Query("points") Integer points, @Header("Auth") String auth);

    @POST("Orders/SavePayment")
    Call<PosBaseResponse> savePayment(@Body SavePaymentRequestDto savePaymentRequest, @Header("Auth") String auth, @Header("Order") String tenant);

    @POST("Orders/CancelOrder")
    Call<PosBaseResponse> cancelOrder(@Query("orderId") String orderId, @Header("Auth") String auth, @Header("Order") String tenant);

    @POST("Orders/TryPay")
    Call<TryPayResponse> tryPay(@Body TryPayRequestDto tryPayRequest, @Header("Auth") String auth, @Header("Order") String tenant);

    @POST("Orders/UpdatePaymentProperties")
    Call<HistoryDetailedOrderResponse> updatePaymentProperties(@Body UpdatePaymentPropertiesDto updatePaymentPropertiesDto, @Header("Auth") String auth, @Header("Order") String tenant);

    @POST("Orders/CancelPayment")
    Call<PosBaseResponse> cancelPayment(@Query("orderId") String orderId, @Query("storeId") String storeId, @Header("Auth") String auth);

    @GET("Orders/GetPreferedOrderSettings")
    Call<PreferredOrderSettingsResponse> getPreferredOrderSettings(@Query("storeId") String storeId, @Header("Auth") String auth);

    @POST("Reviews/AddReview")
    Call<PosBaseResponse> addReview(@Body OrderReviewDto orderReviewDto, @Header("Auth") String auth);

    /**
     * The shown caller passes the order type's filterValue as orderType, not the enum name.
     */
    @GET("Reviews/GetQuestions")
    Call<GetQuestionsResponse> getQuestions(@Query("storeId")String storeId, @Query("orderType") String orderType, @Header("Auth") String auth);


    @GET("Orders/GetAvailableFreeItems")
    Call<GetAvailableFreeItemsResponse> getAvailableFreeItems(@Query("orderId") String orderId, @Query("storeId") String storeId, @Header("Auth") String auth, @Header("Order") String tenant);
}
