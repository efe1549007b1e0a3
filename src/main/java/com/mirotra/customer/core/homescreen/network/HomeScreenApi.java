package com.mirotra.customer.core.homescreen.network;

import com.mirotra.customer.core.homescreen.network.response.HomeScreenResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Home screen content (the list of containers). The path is not known from the app; it follows the
 * server's Controller/Action style.
 */
public interface HomeScreenApi {
    /**
     * The content for one restaurant branch.
     */
    @GET("HomeScreen/Get")
    Call<HomeScreenResponse> getHomeScreen(@Query("restaurantId") String restaurantId, @Query("branchId") String branchId,
                                           @Header("Auth") String authToken);

    /**
     * The general content, when no branch is chosen.
     */
    @GET("HomeScreen/Get")
    Call<HomeScreenResponse> getHomeScreen(@Header("Auth") String authToken);
}
