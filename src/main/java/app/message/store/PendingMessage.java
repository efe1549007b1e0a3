/*
 * Record wrapping one message id, with a public mutable field.
 */
package app.message.store;

public class PendingMessage {

    public String messageId;

    public PendingMessage(String messageId){
        this.messageId = messageId;
    }
}
