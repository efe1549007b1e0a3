/*
 * Declares the Retrofit endpoints for promo data: a POST of a filter body for the filtered list, a
 * GET of one promo's details by id, and a GET of personal promos. Each call sends the token in an
 * Auth header and returns a Call that the caller must execute or enqueue.
 */
package com.mirotra.customer.core.promo.network;

import app.promo.response.PromoDetailsResponse;

import com.mirotra.customer.core.promo.network.dto.GetFilteredPromoRequestDto;
import com.mirotra.customer.core.promo.network.responses.GetFilteredPromosResponse;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PromoApi {
    @POST("Promo/GetFiltered")
    Call<GetFilteredPromosResponse> getFilteredPromos(@Body GetFilteredPromoRequestDto body, @Header("Auth") String authToken);

    @GET("Promo/Get")
    Call<PromoDetailsResponse> getPromoDetails(@Query("promoId") String promoId, @Header("Auth") String authToken);

    @GET("Promo/GetPersonal")
    Call<GetPersonalPromosResponse> getPersonalPromos(@Header("Auth") String authToken);
}
