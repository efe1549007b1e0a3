/*
 * Turns each item of a source stream into a fresh load of the session's messages, then emits the
 * entry whose id matches the requested id, wrapped in an OptionalConversation. getMessage defers
 * the chain, so nothing loads until subscription. fetchMessage then flatMaps every source item
 * into fetchMessagesById, which ignores the item and calls loadMessages on the shared
 * SessionHolder instance. findMessage scans the response and wraps null when no id matches, so a
 * missing message arrives as an empty wrapper rather than an error. Load and lookup errors are
 * logged and still passed downstream.
 */
package app.chat2;

import io.jaldafen.android.core.util.OptionalConversation;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import app.state.SessionHolder;

import kotlin.jvm.internal.Intrinsics;

import com.mirotra.customer.core.common.helpers.Logger;

//The reactive find & get observable ext functions
public abstract class MessageFinder {

    //find a message by id
    public static final Observable<OptionalConversation> getMessage(Observable<?> $this$getMessage, final String messageId) {
        Intrinsics.checkNotNullParameter($this$getMessage, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // The fixed tag string given here is the log tag for both error handlers, so every failure
        // from this lookup is logged under it.
        Observable<OptionalConversation> defer = Observable.defer(() -> fetchMessage($this$getMessage, "Observable.getMessages() ", messageId));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        return@d\u2026        }\n        }\n    }");

        return defer;
    }

    //a single msg
    private static final OptionalConversation findMessage(String messageId, MessagesResponse x) {
        Intrinsics.checkNotNullParameter(messageId, "$messageId");
        Intrinsics.checkNotNullParameter(x, "x");
        
        // Stays null when the response has no data list or no entry matches, so the caller
        // receives an OptionalConversation holding null.
        MessageData messageData = null;
        List<MessageData> data = x.getData();
        if (data != null) {
            for (Object next : data) {
                // areEqual uses equals and tolerates nulls, so an entry with a null id never
                // matches. The first match wins: with two entries of id "7", only the earlier one
                // is returned.
                if (Intrinsics.areEqual(((MessageData) next).getId(), messageId)) {
                    messageData = (MessageData) next;
                    break;
                }
            }
        }
        return new OptionalConversation(messageData);
    }

    //process message fetching
    private static final ObservableSource fetchMessage(Observable getMessage, String tag, final String messageId) {
        // One full loadMessages call runs per item the source emits, so a source of three items
        // triggers three loads and three lookups.
        return getMessage.flatMap(new Function() {
            @Override
            public Object apply(Object $noName_0) {
                return fetchMessagesById(tag, messageId, $noName_0);
            }
        });
    }

    //fetch messages by id
    private static final ObservableSource fetchMessagesById(String tag, String messageId, Object $noName_0) {

        // The first doOnError sees only loading failures and logs them at debug level. The second
        // sits after map, so it sees loading failures and exceptions from findMessage and logs
        // them at error level. A load failure is therefore logged twice.
        return  SessionHolder.Companion.getInstance().loadMessages().doOnError(error -> logLookupError(tag, error)).map(x -> findMessage(messageId, x)).doOnError(error -> logFetchError(tag, error));
    }

    //message loading error handler
    private static final void logLookupError(String tag, Throwable error) {
        Intrinsics.checkNotNullParameter(tag, "$tag");
        // The text is prefixed "id = " but carries the throwable's string form, not the message
        // id.
        Logger.debug(tag, Intrinsics.stringPlus("id = ", error));
    }

    //fetch msg error handler
    private static final void logFetchError(String tag, Throwable error) {
        Intrinsics.checkNotNullParameter(tag, "$tag");
        Logger.error(tag, Intrinsics.stringPlus("ERROR: ", error));
    }
}
