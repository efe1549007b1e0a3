package sdk;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.jaldafen.android.models.UserProperty;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.zaldara.cqandroid_lib.network.responses.bot.ChooseRoutingBotResponse;
import io.zaldara.cqandroid_lib.network.responses.reply.ReplyResponse;

/**
 * The chat server's message, bot, vote and user-property calls; a request goes out when the
 * returned stream is subscribed.
 */
public interface CarrotApi {

    Observable<ReplyResponse> postMessage(String conversationId, String text, boolean fromUser, String randomId);

    Observable<NetworkResponse> updateMessage(String messageId, JsonObject body);

    Observable<ChooseRoutingBotResponse> chooseRoutingBot(String conversationId);

    Observable<NetworkResponse> sendMessageVote(String messageId, JsonObject body);

    Observable<NetworkResponse> setUserProperty(String userId, UserProperty userProperty);
}
