/*
 * Stores and looks up PendingMessage rows with Room's helpers: inserts run at once inside a
 * transaction, while the lookup returns a Single that runs its query only when subscribed.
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

/**
 * Room-style DAO for PendingMessage, written as ReadMessageDaoImpl is: the lookup is lazy and
 * fails with EmptyResultSetException for an unknown id.
 */
public final class PendingMessageDaoImpl implements PendingMessageDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<PendingMessage> insertionAdapter;

    public PendingMessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PendingMessage>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE a constraint conflict on insert replaces the old row instead of
                // failing.
                return "INSERT OR REPLACE INTO `PendingMessage` (`id`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PendingMessage entity) {
                // The entity's messageId fills the id column; a null one is bound as SQL NULL.
                if (entity.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.messageId);
                }
            }
        };
    }

    @Override
    public void insert(final PendingMessage pendingMessage) {
        // The insert commits only if insertionAdapter.insert returns without throwing; otherwise
        // endTransaction rolls it back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(pendingMessage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<PendingMessage> getById(final String messageId) {
        // The argument is bound now, at call time, but the query runs only inside the Single.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pendingmessage WHERE id = ?", 1);
        if (messageId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, messageId);
        }
        return RxRoom.createSingle(() -> {
            // Runs on each subscription, so subscribing again queries the table again.
            final Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                final int index = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                // Only the first row is read; an empty cursor gives null, which becomes the
                // EmptyResultSetException the Single emits as its error.
                final PendingMessage result = cursor.moveToFirst() ? new PendingMessage(cursor.isNull(index) ? null : cursor.getString(index)) : null;
                if (result == null) {
                    throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                }
                return result;
            } finally {
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        });
    }
}
