/*
 * Lower-casing the two names gives "loaded" and "warning".
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

/**
 * Send state of a user's message part; stored lower-cased in its "status".
 */
public enum MessageStatus {
    LOADED,
    WARNING
}
