/*
 * Declares the chat server's calls for Retrofit: each method maps to one HTTP endpoint and returns
 * an RxJava 2 Observable that yields the parsed response. A device is first registered with
 * connect and signed in with auth. The other calls name a user or a conversation by the id placed
 * in the URL path. Text and files post to the same users/{id}/conversations endpoint, text as a
 * form field and a file as a multipart part.
 */
package sdk;

import java.io.File;

import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.models.UserConversations;
import io.zaldara.cqandroid_lib.network.responses.auth.AuthResponse;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.zaldara.cqandroid_lib.network.responses.connect.ConnectResponse;
import io.zaldara.cqandroid_lib.network.responses.conversation.ConversationResponse;
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The user's side of the chat: connecting the device as a chat user, signing it in, the user's
 * conversations and their parts, starting one with a text or a file, and marking one read.
 */
public interface CarrotClient {

    @FormUrlEncoded
    @POST("users/connect")
    Observable<ConnectResponse> connect(@Field("app_id") String appId, @Field("device_guid") String deviceGuid);

    @FormUrlEncoded
    @POST("users/auth")
    Observable<AuthResponse> auth(@Field("user_id") String userId, @Field("user_hash") String userHash);

    @GET("users/{id}/conversations")
    Observable<UserConversations> getConversations(@Path("id") String userId);

    @GET("conversations/{id}")
    Observable<ConversationResponse> getConversation(@Path("id") String conversationId);

    @GET("conversations/{id}/parts")
    Observable<MessagesResponse> getParts(@Path("id") String conversationId);

    @FormUrlEncoded
    @POST("users/{id}/conversations")
    Observable<ConversationResponse> sendText(@Path("id") String userId, @Field("body") String text);

    /**
     * A default method, so callers can pass a plain File. It wraps the file as the part named
     * file, with the file's own name and the generic octet-stream type, then hands it to
     * sendFilePart.
     */
    default Observable<ConversationResponse> sendFile(String userId, File file) {
        return sendFilePart(userId, MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)));
    }

    /**
     * Same path as sendText, but the body is multipart and holds the file part instead of a body
     * field.
     */
    @Multipart
    @POST("users/{id}/conversations")
    Observable<ConversationResponse> sendFilePart(@Path("id") String userId, @Part MultipartBody.Part file);

    @POST("conversations/{id}/markread")
    Observable<NetworkResponse> markConversationRead(@Path("id") String conversationId);
}
