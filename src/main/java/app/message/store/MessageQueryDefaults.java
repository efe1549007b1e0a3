/*
 * Abstract MessageSource that supplies a shared immutable empty list as a default.
 */
package app.message.store;

import java.util.Collections;
import java.util.List;

public abstract class MessageQueryDefaults implements MessageSource {

    public static List emptyMessages() {
        return Collections.emptyList();
    }
}
