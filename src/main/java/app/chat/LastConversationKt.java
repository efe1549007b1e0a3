package app.chat;

import io.jaldafen.android.core.util.OptionalConversation;
import com.mirotra.customer.core.common.helpers.Logger;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

/**
 * Emits the conversation with the greatest getLastUpdate() value from the loaded list.
 */
public abstract class LastConversationKt {
   private static final ObservableSource loadLastConversation(Observable source, String tag) {
      return source.flatMap(it -> fetchLastConversation(tag, it));
   }

   private static final ObservableSource fetchLastConversation(final String tag, Object it) {
      // A single true value starts one list load.
      Observable<Boolean> trigger = Observable.just(true);
      // take(1) keeps only the first list emitted; errors are logged under the tag and still
      // passed downstream.
      return ConversationListKt.prepareList(ConversationListKt.getConversations(trigger))
            .flatMap(items -> pickFirstConversation(items))
            .doOnError(err -> logLoadError(tag, (Throwable) err)).take(1L);
   }

   // Sorts the list by getLastUpdate() in descending order and wraps its first conversation.
   private static final ObservableSource pickFirstConversation(ArrayList<DataConversation> items) {
      // Sorting is skipped for zero or one item; an empty list yields an empty wrapper.
      if (items.size() > 1) {
         CollectionsKt.sortWith(items, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               // Arguments are swapped to sort descending; for getLastUpdate() values 3, 7, 5 the
               // order becomes 7, 5, 3.
               return ComparisonsKt.compareValues(((DataConversation) second).getLastUpdate(), ((DataConversation) first).getLastUpdate());
            }
         });
      }

      return Observable.just(new OptionalConversation(CollectionsKt.firstOrNull(items)));
   }

   private static final void logLoadError(String tag, Throwable err) {
      Logger.log(tag, err.toString());
   }

   public static final Observable lastConversation(Observable source) {
      return Observable.defer(() -> loadLastConversation(source, "Observable.getLastConversation()"));
   }
}
