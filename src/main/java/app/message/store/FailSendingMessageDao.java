/*
 * Reads, inserts, deletes, and flags FailSendingMessage records, listing all of them or only those
 * of one conversation.
 */
package app.message.store;

import java.util.List;

public interface FailSendingMessageDao {
    List<FailSendingMessage> getAll();

    List<FailSendingMessage> getByConversationId(String conversationId);

    void insert(FailSendingMessage message);

    void deleteById(String messageId);

    void updateInSendingProcess(String messageId, int value);
}
