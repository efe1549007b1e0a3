/*
 * Wraps conversation streams so that each emitted conversation, or conversation id, is marked read
 * on the server through the shared client. The local ConversationStore records the read only when
 * the reply has status 200. Both public operators defer, so the marking chain is built anew for
 * each subscriber. The conversation variant logs a failed request and re-emits its input, while
 * the id variant logs the failure and passes it downstream.
 */
package app.chat;

import app.state.ConversationStore;

import sdk.CarrotComponent;

import io.jaldafen.android.core.util.OptionalConversation;

import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.mirotra.customer.core.common.helpers.Logger;

public abstract class ConversationReadRxKt {
   public static final Observable markConversationAsRead(Observable source) {
      // Defer builds a fresh flatMap chain per subscription, and the tag is the string that
      // failures are logged under.
      Observable deferred = Observable.defer(() -> markEmittedConversationsAsRead(source, "Observable.markConversationAsRead()"));
      return deferred;
   }

   public static final Observable markConversationAsReadById(Observable source) {
      // Uses the same log tag as the conversation variant, so failures from the two operators
      // can't be told apart in the log.
      Observable deferred = Observable.defer(() -> markEmittedIdsAsRead(source, "Observable.markConversationAsRead()"));
      return deferred;
   }

   // Replaces a failed request with no response.
   private static final NetworkResponse getEmptyResponseOnError(Throwable it) {
      return null;
   }

   private static final ObservableSource markEmittedConversationsAsRead(Observable source, String tag) {
      // flatMap lets several read requests run at once, so output order can differ from input
      // order when replies return out of order.
      return source.flatMap((Function<OptionalConversation, ObservableSource>) optionalConversation -> markOptionalConversationAsRead(tag, optionalConversation));
   }

   private static final ObservableSource markOptionalConversationAsRead(String tag, OptionalConversation optionalConversation) {
      // Nothing to mark: pass the empty value through.
      if (optionalConversation.getValue() == null) {
         return Observable.just(optionalConversation);
      }
      DataConversation conversation = (DataConversation) optionalConversation.getValue();
      // doOnNext updates the store before flatMap re-emits, so downstream sees the conversation
      // after the store change; onErrorReturn turns a failed request into the original value so
      // the outer stream keeps going.
      return CarrotComponent.getInstance().client.markConversationRead(conversation.getId())
            .doOnNext(response -> storeReadIfSucceeded(conversation, response))
            .doOnError(e -> logReadError(tag, e))
            .flatMap(response -> emitConversation(optionalConversation, response))
            .onErrorReturn(e -> optionalConversation);
   }

   private static final ObservableSource markConversationIdAsRead(String tag, String conversationId) {
      // A failed request is logged, then its error reaches the outer flatMap and terminates that
      // stream.
      return CarrotComponent.getInstance().client.markConversationRead(conversationId)
            .doOnNext(response -> storeReadByIdIfSucceeded(conversationId, response))
            .doOnError(e -> logReadByIdError(tag, e))
            .flatMap(response -> emitConversationId(conversationId, response));
   }

   private static final ObservableSource emitConversation(OptionalConversation optionalConversation, NetworkResponse response) {
      // The response is not inspected here, so the same wrapper is emitted whatever the status.
      return Observable.just(optionalConversation);
   }

   private static final void storeReadIfSucceeded(DataConversation conversation, NetworkResponse response) {
      // A non-200 reply, such as 404, leaves the store unchanged, but the conversation still flows
      // on.
      if (response.getStatus() == 200) {
         ConversationStore storage = ConversationStore.Companion.getInstance();
         String conversationId = conversation.getId();
         storage.markAsRead(conversationId);
      }
   }

   private static final void storeReadByIdIfSucceeded(String conversationId, NetworkResponse response) {
      if (response.getStatus() == 200) {
         ConversationStore.Companion.getInstance().markAsRead(conversationId);
      }
   }

   private static final void logReadError(String tag, Throwable e) {
      Logger.error(tag, e);
   }

   private static final ObservableSource markEmittedIdsAsRead(Observable source, String tag) {
      return source.flatMap((Function<String, ObservableSource>) conversationId -> markConversationIdAsRead(tag, conversationId));
   }

   private static final ObservableSource emitConversationId(String conversationId, NetworkResponse response) {
      // Echoes the id back whatever the response status was.
      return Observable.just(conversationId);
   }

   private static final void logReadByIdError(String tag, Throwable e) {
      Logger.error(tag, e);
   }
}
