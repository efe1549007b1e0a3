/*
 * Holds a realtime event as its EventType name plus an optional list payload.
 */
package app.realtime;

import java.util.List;

public class RealtimeEvent {
    private String name;
    private List data;


    public RealtimeEvent(EventType eventType) {
        this.name = eventType.name();
        this.data = null;
    }

    String getName() {
        return name;
    }

    List getData() {
        return data;
    }

    /**
     * False for both a null list and an empty list, so callers need no separate null check.
     */
    boolean hasData() {
        return data != null && data.size() > 0;
    }

    public RealtimeEvent(EventType eventType, List data) {
        this.name = eventType.name();
        this.data = data;
    }
}
