/*
 * A checked exception with the three usual Exception constructors, so a message, a cause or
 * neither can be given, and subclasses choose which.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * Base of the errors that come from talking to the server: no connection, an empty body, an error
 * response, or a response carrying errors.
 */
public class NetworkError extends Exception {

    public NetworkError() {
        super();
    }

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
