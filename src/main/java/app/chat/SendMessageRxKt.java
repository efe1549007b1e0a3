/*
 * Sends a text or a file as the current user and emits the resulting conversation's id, or an
 * empty string when the server reports an error or the conversation can't be loaded. For each
 * source item it gets the user through CurrentUserRx, calls the client, checks the response meta
 * error, loads the full conversation through ConversationLoaderKt, stores it in ConversationStore
 * and emits its id. The text path also sets the store's current id before loading, while the file
 * path doesn't.
 */
package app.chat;

import app.state.ConversationStore;

import chat.CurrentUserRx;

import sdk.CarrotComponent;

import io.zaldara.cqandroid_lib.models.User;
import io.jaldafen.android.core.util.OptionalConversation;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;

import io.zaldara.cqandroid_lib.network.responses.conversation.ConversationResponse;

public abstract class SendMessageRxKt {
   public static final Observable createConversationWithFile(Observable source, File file) {
      Observable deferred = Observable.defer(() -> createWithFile(source, file));
      return deferred;
   }

   public static final Observable createConversationWithText(Observable source, String textMessage) {
      Observable deferred = Observable.defer(() -> createWithText(source, textMessage));
      return deferred;
   }

   // Stores the loaded conversation and emits its id, or "" when none was loaded.
   private static final ObservableSource toConversationIdAfterText(OptionalConversation optionalConversation) {
      String conversationId;
      if (optionalConversation.getValue() != null) {
         // The conversation is added before its id is emitted, so a subscriber that looks it up by
         // that id finds it in the store.
         ConversationStore.Companion.getInstance().addConversation((DataConversation) optionalConversation.getValue());
         conversationId = ((DataConversation) optionalConversation.getValue()).getId();
      } else {
         conversationId = "";
      }
      return Observable.just(conversationId);
   }

   private static final ObservableSource sendFileAsCurrentUser(Observable source, File file, Object it) {
      // getCurrentUser receives the whole source observable, not the item it, which is unused
      // here.
      return CurrentUserRx.getCurrentUser(source).flatMap(user -> sendFile(file, (User) user));
   }

   private static final ObservableSource sendTextAsCurrentUser(Observable source, String textMessage, Object it) {
      return CurrentUserRx.getCurrentUser(source).flatMap(user -> sendText(textMessage, (User) user));
   }

   private static final ObservableSource sendFile(File file, User user) {
      // The user id is sent with the file, and the reply's meta decides between loading the
      // conversation and emitting "".
      return CarrotComponent.getInstance().client.sendFile(user.getId(), file).flatMap(res -> handleFileResponse(res));
   }

   private static final ObservableSource sendText(String textMessage, User user) {
      return CarrotComponent.getInstance().client.sendText(user.getId(), textMessage).flatMap(res -> handleTextResponse(res));
   }

   private static final ObservableSource handleTextResponse(ConversationResponse res) {
      Observable result;
      // A null meta error means success; an error reply emits "" without touching the store.
      if (res.getMeta().getError() == null) {
         ConversationStore storage = ConversationStore.Companion.getInstance();
         String conversationId = res.getConversationModel().getId();
         // The current id is set before loading, so it stays in place even if the load yields an
         // empty value.
         storage.setCurrentId(conversationId);
         Observable just = Observable.just(Boolean.TRUE);
         String loadedId = res.getConversationModel().getId();
         // just(TRUE) only triggers the loader, while the id to load comes from the response
         // model.
         result = ConversationLoaderKt.conversation(just, loadedId).flatMap(optionalConversation -> toConversationIdAfterText((OptionalConversation) optionalConversation));
      } else {
         result = Observable.just("");
      }
      return result;
   }

   // Stores the loaded conversation and emits its id, or "" when none was loaded.
   private static final ObservableSource toConversationIdAfterFile(OptionalConversation optionalConversation) {
      String conversationId;
      if (optionalConversation.getValue() != null) {
         ConversationStore.Companion.getInstance().addConversation((DataConversation) optionalConversation.getValue());
         conversationId = ((DataConversation) optionalConversation.getValue()).getId();
      } else {
         conversationId = "";
      }
      return Observable.just(conversationId);
   }

   private static final ObservableSource createWithFile(Observable source, File file) {
      // Each source item sends the file again, and the results of several sends are merged.
      return source.flatMap(it -> sendFileAsCurrentUser(source, file, it));
   }

   private static final ObservableSource createWithText(Observable source, String textMessage) {
      return source.flatMap(it -> sendTextAsCurrentUser(source, textMessage, it));
   }

   private static final ObservableSource handleFileResponse(ConversationResponse res) {
      Observable result;
      // Same success check as the text path, but the store's current id is left unchanged.
      if (res.getMeta().getError() == null) {
         Observable just = Observable.just(Boolean.TRUE);
         String conversationId = res.getConversationModel().getId();
         result = ConversationLoaderKt.conversation(just, conversationId).flatMap(optionalConversation -> toConversationIdAfterFile((OptionalConversation) optionalConversation));
      } else {
         result = Observable.just("");
      }
      return result;
   }
}
