/*
 * Record wrapping one message id, with a public mutable field.
 */
package app.message.store;

public class ReadMessage {

    public String messageId;

    public ReadMessage(String messageId){
        this.messageId = messageId;
    }
}
