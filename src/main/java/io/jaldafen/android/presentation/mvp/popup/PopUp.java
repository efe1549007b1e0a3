/*
 * Immutable value of a stored pop-up, which PopUpDaoImpl writes and reads as the id and time
 * columns.
 */
package io.jaldafen.android.presentation.mvp.popup;

/**
 * A stored pop-up: its id and the time (seconds since the epoch) it expires at; 0 or less never
 * expires.
 */
public class PopUp {
    private final String id;
    private final long time;

    public PopUp(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}
