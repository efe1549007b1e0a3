/*
 * Mutable holder for an unsent message; the constructor sets only id, and every other field, the
 * Boolean flags included, starts null.
 */
package app.message.store;

/**
 * Row type for a user's message that could not be sent, kept so that it can be sent again.
 */
public class FailSendingMessage {

    public String id;
    public String randomId;
    public String conversationId;
    public String created;
    public String body;
    public String bodyJson;
    public Boolean read;
    public String type;
    public String sentVia;
    public Boolean first;
    public String direction;
    public String status;
    public String replyType;
    public String messageFrom;
    public String attachPath;
    public Boolean inSendingProcess;

    public FailSendingMessage(String id) {
        this.id = id;
    }
}
