/*
 * Inserts ReadMessage records and looks one up by id as an RxJava Single.
 */
package app.message.store;

import io.reactivex.Single;

public interface ReadMessageDao {
    void insert(ReadMessage readMessage);


    Single<ReadMessage> getById(String messageId);
}
