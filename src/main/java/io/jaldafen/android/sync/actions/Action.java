/*
 * Single-method contract: each action does its work in execute, which takes and returns nothing.
 */
package io.jaldafen.android.sync.actions;

/**
 * An event from the realtime channel, read by Gson into its action class and then executed.
 */
public interface Action {
    void execute();
}
