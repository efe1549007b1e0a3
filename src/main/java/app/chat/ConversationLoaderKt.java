/*
 * Resolves a conversation id to an OptionalConversation for each item the source emits. The lookup
 * first searches the conversation list. On a miss, it resubscribes to the source and searches the
 * current user's full conversation list. If that also misses, it fetches the conversation by id.
 * Failures along the way become a wrapper around null, so subscribers get an empty result instead
 * of an error.
 */
package app.chat;

import io.jaldafen.android.core.util.OptionalConversation;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import chat.CurrentUserRx;

public abstract class ConversationLoaderKt {
   /**
    * The outer onErrorReturn in loadConversationById uses this, so any failure in the list load or
    * its fallbacks ends as an empty wrapper.
    */
   private static final OptionalConversation emptyConversationOnError(Throwable it) {
      return new OptionalConversation((DataConversation) null);
   }

   /**
    * This side effect does nothing, so the error still flows on to the onErrorReturn further down
    * the chain.
    */
   private static final void ignoreLoadError(Throwable err) {
   }

   /**
    * Turns a failed fetch by id into null, which wrapConversation then wraps as an empty
    * OptionalConversation.
    */
   private static final DataConversation nullConversationOnError(Throwable it) {
      return null;
   }

   private static final ObservableSource findConversationInList(String conversationId, Observable source, ArrayList<DataConversation> items) {
      DataConversation found = null;
      Iterator<DataConversation> iterator = items.iterator();
      while (iterator.hasNext()) {
         DataConversation it = iterator.next();
         // Entries with a null id are skipped, so a null conversationId never matches here, and
         // the first matching entry wins.
         if (it.getId() != null && Objects.equals(it.getId(), conversationId)) {
            found = it;
            break;
         }
      }

      if (found != null) {
         return Observable.just(new OptionalConversation(found));
      }
      // Not in the local list: search the full conversation list instead.
      return Observable.defer(() -> searchConversationFallback(source, conversationId));
   }

   private static final ObservableSource wrapConversation(DataConversation it) {
      return Observable.just(new OptionalConversation(it));
   }

   /**
    * take(1) limits the search to the first list that the current user's stream emits, even if
    * that stream keeps emitting.
    */
   private static final ObservableSource searchConversationRemote(String conversationId, Object it) {
      Observable<Boolean> trigger = Observable.just(true);
      return ConversationRemoteKt.getAllConversations(CurrentUserRx.getCurrentUser(trigger))
            .doOnError(err -> ignoreLoadError(err)).take(1L)
            .flatMap(items -> filterRemoteConversations(conversationId, items))
            .doOnError(err -> ignoreSearchError((Throwable) err))
            .onErrorReturn(err -> emptyWrapperOnError((Throwable) err));
   }

   private static final ObservableSource filterRemoteConversations(String conversationId, ArrayList<DataConversation> items) {
      DataConversation found = null;
      Iterator<DataConversation> iterator = items.iterator();
      while (iterator.hasNext()) {
         DataConversation candidate = iterator.next();
         // There is no null guard here, unlike in findConversationInList, so a null id equals a
         // null conversationId.
         if (Objects.equals(candidate.getId(), conversationId)) {
            found = candidate;
            break;
         }
      }

      if (found != null) {
         return Observable.just(new OptionalConversation(found));
      }
      // Not found in the list: load the conversation by its id.
      return ConversationRemoteKt.fetchConversation(Observable.just(conversationId)).take(1L)
            .onErrorReturn(err -> nullConversationOnError(err))
            .flatMap(loaded -> wrapConversation(loaded));
   }

   private static final ObservableSource loadConversationById(String conversationId, Observable source, Object it) {
      Observable<Boolean> trigger = Observable.just(true);
      return ConversationListKt.getConversations(trigger)
            .flatMap(items -> findConversationInList(conversationId, source, items))
            .onErrorReturn(err -> emptyConversationOnError((Throwable) err))
            .take(1L);
   }

   /**
    * Resubscribes to the source, so one remote search runs for each item the source emits on that
    * new subscription.
    */
   private static final ObservableSource searchConversationFallback(Observable source, String conversationId) {
      return source.flatMap(it -> searchConversationRemote(conversationId, it));
   }

   private static final void ignoreSearchError(Throwable err) {
   }

   private static final OptionalConversation emptyWrapperOnError(Throwable it) {
      return new OptionalConversation((DataConversation) null);
   }

   private static final ObservableSource fetchConversationOnSubscribe(Observable source, String conversationId) {
      return source.flatMap(it -> loadConversationById(conversationId, source, it));
   }

   /**
    * defer holds all work until subscription, so each subscriber triggers its own list load.
    */
   public static final Observable conversation(Observable source, final String conversationId) {
      return Observable.defer(() -> fetchConversationOnSubscribe(source, conversationId));
   }
}
