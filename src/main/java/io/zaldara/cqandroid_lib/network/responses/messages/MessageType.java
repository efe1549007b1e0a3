/*
 * Its one constant, WARNING, lower-cases to "warning".
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

/**
 * Type of a message part; stored lower-cased in its "type".
 */
public enum MessageType {
    WARNING
}
