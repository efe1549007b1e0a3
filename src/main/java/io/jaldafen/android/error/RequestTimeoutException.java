/*
 * Exception type for request timeouts, with no members of its own.
 */
package io.jaldafen.android.error;

public class RequestTimeoutException extends SdkException {

}
