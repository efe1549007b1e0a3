/*
 * Record wrapping one message id, with a public mutable field.
 */
package app.message.store;

public class ExpirationMessage {

    public String messageId;

    public ExpirationMessage(String messageId){
        this.messageId = messageId;
    }
}
