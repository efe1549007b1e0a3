/*
 * Each constant carries its lower-case server string, returned by getValue; no lookup from string
 * to constant exists here.
 */
package io.zaldara.cqandroid_lib.models;

/**
 * Whether the app's operators are online, as the server names it in "status".
 */
public enum OnlineStatus {
    ONLINE("online"),
    OFFLINE("offline"),
    UNKNOWN("unknown");

    private final String value;

    OnlineStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
