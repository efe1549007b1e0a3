/*
 * Stores ExpirationMessage rows in a Room database through raw SQL. Inserts replace any
 * conflicting row, and deletes reuse one compiled statement. getAll reads every row into a new
 * list. Each write runs in its own transaction, and each method first asserts that it is not
 * called inside a suspending transaction.
 */
package app.message.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExpirationMessageDaoImpl implements ExpirationMessageDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deletionAdapter;

    public ExpirationMessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Binds the message id to the single placeholder; with INSERT OR REPLACE, a row that
        // clashes on a unique key is overwritten rather than rejected.
        this.insertionAdapter = new EntityInsertionAdapter<ExpirationMessage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ExpirationMessage` (`id`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final ExpirationMessage entity) {
                if (entity.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.messageId);
                }
            }
        };
        // The delete is compiled once and handed out by acquire, so every acquire in deleteById
        // must be paired with a release.
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM expirationmessage WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(final ExpirationMessage expirationMessage) {
        database.assertNotSuspendingTransaction();
        // Wrapping the insert in a transaction commits it as one unit; if setTransactionSuccessful
        // is not reached, endTransaction rolls it back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(expirationMessage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final String messageId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deletionAdapter.acquire();
        // A null id is bound as SQL NULL, and "id = NULL" never matches, so such a call deletes
        // nothing.
        if (messageId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, messageId);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The release runs after endTransaction even when the delete throws, so the shared
            // statement is always returned for the next call.
            deletionAdapter.release(stmt);
        }
    }

    @Override
    public List<ExpirationMessage> getAll() {
        final String _sql = "SELECT * FROM expirationmessage";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is sized to the cursor's row count; an empty table gives an empty list, not
            // null.
            final List<ExpirationMessage> _result = new ArrayList<ExpirationMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ExpirationMessage _item;
                final String _tmpMessageId;
                // A NULL id column becomes a null messageId rather than an empty string.
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _tmpMessageId = null;
                } else {
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                _item = new ExpirationMessage(_tmpMessageId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Closing the cursor and releasing the query in finally frees both even if the column
            // lookup throws.
            _statement.release();
        }
    }

    /**
     * Returns Collections' shared immutable empty list, without a type argument.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
