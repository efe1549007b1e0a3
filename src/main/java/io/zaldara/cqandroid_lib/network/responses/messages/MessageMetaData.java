/*
 * Both values are boxed so a missing key stays null; the setters take primitives, so once set, a
 * value can change but never go back to null.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "meta_data" of a message part: the user's vote on it and whether an auto reply was answered.
 */
public class MessageMetaData {
    @SerializedName("vote")
    @Expose
    private Integer vote;
    @SerializedName("replied")
    @Expose
    private Boolean replied;

    public void setVote(int vote) {
        this.vote = vote;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }
}
