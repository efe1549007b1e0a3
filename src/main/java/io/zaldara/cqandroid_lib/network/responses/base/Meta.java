/*
 * Carries the status and error fields that Gson reads from the meta object of a reply.
 * NetworkResponse and the typed responses each hold one, and the Meta subclasses add a next_after
 * field on top.
 */
package io.zaldara.cqandroid_lib.network.responses.base;

import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("error")
    private String error;
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * A primitive int, so a reply without a status key leaves it at 0 rather than null.
     */
    @SerializedName("status")
    private int status;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
