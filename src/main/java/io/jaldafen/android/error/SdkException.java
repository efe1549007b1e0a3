/*
 * Checked base exception that both SDK error types extend.
 */
package io.jaldafen.android.error;

public class SdkException extends Exception {
}
