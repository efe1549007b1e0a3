/*
 * Retrofit interface over News/GetAll and News/Get. The two list overloads share one path and
 * differ only by the languageCode query, and no call sends an auth header.
 */
package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.news.network.responses.GetNewsDetailsResponse;
import com.mirotra.customer.core.news.network.responses.GetNewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * News endpoints. The paths are not known from the app; they follow the server's Controller/Action
 * style (as Promo/Get, Promo/GetPersonal).
 */
public interface NewsApi {
    /**
     * The news in the given language.
     */
    @GET("News/GetAll")
    Call<GetNewsResponse> getNews(@Query("languageCode") String languageCode);

    /**
     * All news, whatever the language.
     */
    @GET("News/GetAll")
    Call<GetNewsResponse> getNews();

    /**
     * Fetches one news item by id for the given language code.
     */
    @GET("News/Get")
    Call<GetNewsDetailsResponse> getNewsDetails(@Query("newsId") String newsId, @Query("languageCode") String languageCode);
}
