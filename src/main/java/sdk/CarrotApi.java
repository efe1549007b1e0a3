/*
 * Retrofit interface in which every call is a POST addressed by an id in the path and returns an
 * RxJava 2 Observable; the reply is form-encoded, while the others send a body.
 */
package sdk;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.jaldafen.android.models.UserProperty;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.zaldara.cqandroid_lib.network.responses.bot.ChooseRoutingBotResponse;
import io.zaldara.cqandroid_lib.network.responses.reply.ReplyResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The chat server's message, bot, vote and user-property calls; a request goes out when the
 * returned stream is subscribed.
 */
public interface CarrotApi {

    /**
     * Sent as the form fields body, from_user and random_id, with the boolean written as true or
     * false.
     */
    @FormUrlEncoded
    @POST("conversations/{id}/reply")
    Observable<ReplyResponse> postMessage(@Path("id") String conversationId, @Field("body") String text, @Field("from_user") boolean fromUser, @Field("random_id") String randomId);

    /**
     * The JsonObject is sent as the request body through Retrofit's converter, so its keys reach
     * the server as the caller built them.
     */
    @POST("parts/{id}")
    Observable<NetworkResponse> updateMessage(@Path("id") String messageId, @Body JsonObject body);

    @POST("conversations/{id}/routing_bot")
    Observable<ChooseRoutingBotResponse> chooseRoutingBot(@Path("id") String conversationId);

    @POST("parts/{id}/vote")
    Observable<NetworkResponse> sendMessageVote(@Path("id") String messageId, @Body JsonObject body);

    @POST("users/{id}/props")
    Observable<NetworkResponse> setUserProperty(@Path("id") String userId, @Body UserProperty userProperty);
}
