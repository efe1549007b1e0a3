package sdk;

import java.io.File;

import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.zaldara.cqandroid_lib.network.responses.conversation.ConversationResponse;

/**
 * The user's side of a conversation: starting one with a text or a file, and marking one read.
 */
public interface CarrotClient {

    Observable<ConversationResponse> sendText(String userId, String text);

    Observable<ConversationResponse> sendFile(String userId, File file);

    Observable<NetworkResponse> markConversationRead(String conversationId);
}
