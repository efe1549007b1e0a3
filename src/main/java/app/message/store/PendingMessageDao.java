/*
 * Inserts PendingMessage records and looks one up by id as an RxJava Single.
 */
package app.message.store;

import io.reactivex.Single;

public interface PendingMessageDao {
    void insert(PendingMessage pendingMessage);

    Single<PendingMessage> getById(String messageId);
}
