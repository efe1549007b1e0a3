/*
 * Retrofit declaration of the store, menu, review, reservation, tenant and vending endpoints. Each
 * method returns a Call for the caller to execute or enqueue, with paths relative to the Retrofit
 * base URL. @Query arguments become URL parameters and @Body objects are serialized by the
 * configured converter. Methods that declare an "Auth" header send the caller's token in it;
 * getTenantDeliveryZones, getMenuUpdated, getReviews and getTenant send no token.
 */
package com.mirotra.customer.core.store.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.ReservationRequestDto;
import com.mirotra.customer.core.store.network.dtos.ChangeFavoriteRequestDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.GetReviewsRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetStoresRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetMenuResponse;
import com.mirotra.customer.core.store.network.responses.GetMenuUpdatedResponse;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;
import com.mirotra.customer.core.store.network.responses.GetReservationsResponse;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;

import app.network.response.StoreFullResponse;
import app.network.response.TenantFullResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StoresApi {

    @POST("Stores/GetFiltered")
    Call<GetFilteredStoresResponse> getFilteredStores(@Body GetStoresRequestDto dto, @Header("Auth") String authToken);

    @POST("Stores/GetTenantDeliveryZones")
    Call<PosBaseResponse<ListResponse<CompactDeliveryZoneDto>>> getTenantDeliveryZones(@Body TenantDeliveryZonesRequestDto dto);

    /**
     * Retrofit leaves out a null query value or header, so a null authToken sends the request with
     * no Auth header.
     */
    @GET("Stores/Get")
    Call<StoreFullResponse> getStore(@Query("storeId") String storeId, @Header("Auth") String authToken);

    @GET("Stores/GetMenuUpdated")
    Call<GetMenuUpdatedResponse> getMenuUpdated(@Query("storeId") String storeId);

    /**
     * targetDateTime travels as a plain string, so the caller must format it the way the server
     * expects.
     */
    @GET("Stores/GetMenu2")
    Call<GetMenuResponse> getMenu2(@Query("storeId") String storeId, @Query("targetDateTime") String targetDateTime, @Header("Auth") String authToken);

    /**
     * Answers with the same response type as getFilteredStores, as does removeFromFavorite.
     */
    @POST("Stores/AddToFavorite")
    Call<GetFilteredStoresResponse> addToFavorite(@Body ChangeFavoriteRequestDto dto, @Header("Auth") String authToken);

    @POST("Stores/RemoveFromFavorite")
    Call<GetFilteredStoresResponse> removeFromFavorite(@Body ChangeFavoriteRequestDto dto, @Header("Auth") String authToken);

    /**
     * Sends storeId in the URL and the rest of the request in the JSON body.
     */
    @POST("Stores/GetReviews")
    Call<GetReviewsResponse> getReviews(@Query("storeId") String storeId, @Body GetReviewsRequestDto dto);

    @GET("Stores/GetTenant")
    Call<TenantFullResponse> getTenant(@Query("alias") String alias);

    @POST("Stores/GetReservations")
    Call<GetReservationsResponse> getReservations(@Body ReservationRequestDto dto, @Header("Auth") String authToken);

    /**
     * Uses the raw PosBaseResponse type, so no typed payload is read from the reply.
     */
    @POST("Vending/OpenRefrigerator")
    Call<PosBaseResponse> openRefrigerator(@Body GetVendingDeviceDto dto, @Header("Auth") String authToken);

    /**
     * Despite its name, the dto parameter is the device id string sent as the deviceId query
     * value.
     */
    @GET("Vending/RefrigeratorDoorState")
    Call<GetRefrigeratorDoorStateDto> doorStateRefrigerator(@Query("deviceId") String dto, @Header("Auth") String authToken);
}
