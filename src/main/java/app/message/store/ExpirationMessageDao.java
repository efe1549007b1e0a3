/*
 * Lists, inserts, and deletes by id the stored ExpirationMessage records.
 */
package app.message.store;

import java.util.List;

public interface ExpirationMessageDao {
    List<ExpirationMessage> getAll();

    void insert(ExpirationMessage expirationMessage);

    void deleteById(String messageId);
}
