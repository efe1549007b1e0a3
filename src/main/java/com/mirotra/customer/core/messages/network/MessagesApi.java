/*
 * Retrofit interface for the inbox, with calls to fetch a filtered page, fetch one event and mark
 * events read; each returns a Call for the caller to run.
 */
package com.mirotra.customer.core.messages.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Inbox endpoints. Each call passes the auth token in the "Auth" header. The paths are not known
 * from the app; they follow the server's Controller/Action style.
 */
public interface MessagesApi {
    /**
     * One page of messages; the filter, sort and paging go in the JSON body.
     */
    @POST("Messages/GetFiltered")
    Call<GetMessagesResponse> getFilteredMessages(@Body GetMessagesRequestDto body, @Header("Auth") String authToken);

    /**
     * Fetches one message by event id, wrapped in the common PosBaseResponse envelope.
     */
    @GET("Messages/GetEvent")
    Call<PosBaseResponse<MessageDto>> getEvent(@Query("eventId") String eventId, @Header("Auth") String authToken);

    /**
     * The response is the raw PosBaseResponse, so its result has no declared type.
     */
    @POST("Messages/SetEventsRead")
    Call<PosBaseResponse> setEventsRead(@Body SetEventsReadDto body, @Header("Auth") String authToken);
}
