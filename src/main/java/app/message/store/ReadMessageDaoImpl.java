/*
 * Records read-message ids in a Room database and looks them up reactively. insert writes
 * synchronously in its own transaction. getById binds the id immediately but runs the query only
 * when the returned Single is subscribed. The Single emits the matching row or fails with
 * EmptyResultSetException when there is none.
 */
package app.message.store;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadMessageDaoImpl implements ReadMessageDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    public ReadMessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        // With INSERT OR REPLACE, inserting the same id twice keeps one row instead of failing on
        // a unique-key conflict.
        this.insertionAdapter = new EntityInsertionAdapter<ReadMessage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ReadMessage` (`id`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final ReadMessage entity) {
                if (entity.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.messageId);
                }
            }
        };
    }

    @Override
    public void insert(final ReadMessage readMessage) {
        database.assertNotSuspendingTransaction();
        // The insert commits as one unit; endTransaction in finally rolls it back if
        // setTransactionSuccessful was not reached.
        database.beginTransaction();
        try {
            insertionAdapter.insert(readMessage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single getById(final String messageId) {
        final String _sql = "SELECT * FROM readmessage WHERE id = ?";
        // The query is acquired and bound here, on the caller's thread, before any subscription.
        // Every subscription to the returned Single reuses this same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which matches no row, so the Single fails with
        // EmptyResultSetException.
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageId);
        }
        // RxRoom.createSingle runs call on each subscription and emits its result; an exception
        // thrown from call reaches the subscriber as an error.
        return RxRoom.createSingle(new Callable<ReadMessage>() {
            // Releases the query once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public ReadMessage call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final ReadMessage _result;
                    // Only the first row is read; if moveToFirst returns false, no row has that
                    // id.
                    if (_cursor.moveToFirst()) {
                        final java.lang.String _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        }
                        _result = new ReadMessage(_tmpMessageId);
                    } else {
                        _result = null;
                    }
                    // An RxJava Single cannot emit null, so an empty result is turned into an
                    // EmptyResultSetException whose message includes the SQL text.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query stays bound for later
                    // subscriptions and is released only in finalize.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Returns Collections' shared immutable empty list, without a type argument.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
