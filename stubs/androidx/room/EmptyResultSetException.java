// Stand-in for Room's EmptyResultSetException from room-rxjava2 (room-rxjava2 is not served here): a query that had
// to return a row returned none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
