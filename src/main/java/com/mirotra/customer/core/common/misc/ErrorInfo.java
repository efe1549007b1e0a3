/*
 * Immutable pair of strings: the fields are public and are also exposed through getters, with
 * getMessage returning details.
 */
package com.mirotra.customer.core.common.misc;

/**
 * Title and details of an error as shown to the user in a dialog, toast or label.
 */
public class ErrorInfo {

    public final String title;

    public final String details;

    public ErrorInfo(String title, String details) {
        this.title = title;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The message of the error is its details text.
     */
    public String getMessage() {
        return details;
    }
}
