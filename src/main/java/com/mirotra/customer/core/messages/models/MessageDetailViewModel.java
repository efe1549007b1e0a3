/*
 * Loads one message by event id for a detail screen and exposes its HTML body, text and loading
 * flag as Compose state. loadMessage sets loading and subscribes to a Single built around the
 * get-event call, and the local ResponseHandler fills the state from the response. When the loaded
 * message is unread, the handler builds a second Single for the set-read call. That call's
 * response is dropped through EmptyResponseCallback and its errors are only logged. Both calls
 * attach the token from PosAccountSession.
 */
package com.mirotra.customer.core.messages.models;

import androidx.lifecycle.ViewModel;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;

import java.util.ArrayList;

import kotlin.Unit;

import l0.e3_2;

import rx.Single;

import retrofit2.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class MessageDetailViewModel extends ViewModel {

    public static final int ZERO_VALUE = 0;

    /**
     * The three state holders are read only through the getters and written only through the
     * setters, so a composable that reads a getter sees each later change.
     */
    private final androidx.compose.runtime.MutableState loading = e3_2.g(Boolean.FALSE, null, 2, null);

    private final androidx.compose.runtime.MutableState htmlBody = e3_2.g("", null, 2, null);

    private final androidx.compose.runtime.MutableState text = e3_2.g("", null, 2, null);


    private Single fetchMessage(String eventId) {
        return ApiCallHelper.createSingle(() -> fetchEventCall(eventId));
    }

    private static Call fetchEventCall(String eventId) {
        MessagesApi messages = ApiClients.getMessagesApi();
        String authorization = PosAccountSession.getToken();
        return messages.getEvent(eventId, authorization);
    }

    private static void invokeCallback(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    private static void handleError(Throwable it) {
        Logger.logException(it);
    }

    private Single createSetReadRequest(String eventId) {
        // The read request takes a list of ids, so the single id is wrapped in a list; for
        // example, "42" becomes ["42"].
        ArrayList<String> eventIds = new ArrayList<>();
        eventIds.add(eventId);
        return ApiCallHelper.createSingle(() -> buildSetReadCall(eventIds));
    }

    private static Call buildSetReadCall(ArrayList<String> eventIds) {
        SetEventsReadDto body = new SetEventsReadDto(eventIds);
        MessagesApi messages = ApiClients.getMessagesApi();
        String authorization = PosAccountSession.getToken();
        return messages.setEventsRead(body, authorization);
    }

    public String getHtmlBody() {
        return (String) htmlBody.getValue();
    }

    public boolean isLoading() {
        return (boolean) loading.getValue();
    }

    public String getText() {
        return (String) text.getValue();
    }

    public void loadMessage(String eventId) {
        // An empty id starts no request and leaves the state untouched; a null id throws
        // NullPointerException here.
        if (eventId.length() == 0) {
            return;
        }
        setLoading(true);
        Single single = fetchMessage(eventId);

        // Fills the state from the loaded message and marks it as read when needed.
        final class ResponseHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object object) {
                onResponse((PosBaseResponse) object);
                return Unit.INSTANCE;
            }

            public final void onResponse(PosBaseResponse<MessageDto> getMessagesResponse) {
                MessageDto result = getMessagesResponse.result;
                String htmlBody = result != null ? result.htmlBody : null;
                // A missing result or body sets the HTML to an empty string instead of keeping the
                // previous message's body.
                setHtmlBody(htmlBody == null ? "" : htmlBody);
                String string = result != null ? result.text : null;
                // Text is overwritten only when present, so a response without text keeps whatever
                // text was set before.
                if (string != null) {
                    setText(String.valueOf(result != null ? result.text : null));
                }
                // Loading is cleared only after the content fields are written.
                setLoading(false);
                // Only a loaded message that is still flagged unread triggers the read request; a
                // null result or an already read message sends nothing.
                if (result != null && !result.isRead) {
                    Single single = markRead(MessageDetailViewModel.this, eventId);
                    Function1 function = EmptyResponseCallback.INSTANCE;
                    if (single != null) {
                        // Errors from the read request are logged and do not touch the loading
                        // flag, which is already false at this point.
                        single.subscribe(o -> invokeCallback(function, o), error -> handleError((Throwable) error));
                    }
                }
            }

            private static void invokeCallback(Function1 tmp0, Object p0) {
                tmp0.invoke(p0);
            }

            private static void handleError(Throwable it) {
                Logger.logException(it);
            }

            ResponseHandler() {
                super(1);
            }
        }
        // ResponseHandler captures eventId from this call and reaches the outer view model through
        // markRead.
        Function1 function = new ResponseHandler();
        if (single != null) {
            // A failed fetch is logged and loading is reset, so the spinner stops after an error.
            single.subscribe(o -> invokeCallback(function, o), error -> {
                setLoading(false);
                handleError((Throwable) error);
            });
        }

    }

    // Accessor used by the response handler to mark a message as read.
    public static final Single markRead(MessageDetailViewModel $this, String eventId) {
        return $this.createSetReadRequest(eventId);
    }

    public void setHtmlBody(String string) {
        htmlBody.setValue(string);
    }

    public void setLoading(boolean z) {
        loading.setValue(z);
    }

    public void setText(String string) {
        text.setValue(string);
    }
}
