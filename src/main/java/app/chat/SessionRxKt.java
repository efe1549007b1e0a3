/*
 * Stops the session kept by the shared SessionHolder through a direct call with no stream.
 */
package app.chat;

import app.state.SessionHolder;

public abstract class SessionRxKt {
   public static final void stopSession() {
      SessionHolder.Companion.getInstance().stop();
   }
}
