/*
 * Persists FailSendingMessage rows with sixteen columns in a Room database. The three writers,
 * insert, deleteById and updateInSendingProcess, each run in their own transaction. The last two
 * use shared compiled statements that are acquired, bound, executed and released. getAll and
 * getByConversationId return only rows whose inSendingProcess column equals 0, mapping each column
 * back onto a FailSendingMessage. Boolean fields are stored as 1, 0 or NULL. Setting the flag to a
 * non-zero value with updateInSendingProcess therefore hides a row from both readers until it is
 * set back to 0 or the row is deleted.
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

public final class FailSendingMessageDaoImpl implements FailSendingMessageDao {
    /**
     * Every statement runs against this database, and each write is wrapped in one of its
     * transactions.
     */
    private final RoomDatabase database;

    /**
     * Builds and binds one INSERT OR REPLACE per entity; it is shared by all insert calls.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Compiled delete-by-id statement, reused across calls through acquire and release.
     */
    private final SharedSQLiteStatement deletionAdapter;

    /**
     * Compiled flag update, reused across calls through acquire and release like the delete.
     */
    private final SharedSQLiteStatement updateAdapter;

    public FailSendingMessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FailSendingMessage>(database) {
            @Override
            public String createQuery() {
                // Bind positions 1 to 16 in bind below follow this column list. Adding or
                // reordering a column means changing this query, the bind indexes, and the column
                // lookups in both readers together. A row that clashes on a unique key is
                // replaced, not rejected.
                return "INSERT OR REPLACE INTO `FailSendingMessage` (`id`,`randomId`,`conversationId`,`created`,`body`,`bodyJson`,`read`,`type`,`sentVia`,`first`,`direction`,`status`,`replyType`,`messageFrom`,`attachPath`,`inSendingProcess`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final FailSendingMessage entity) {
                // Each String field is bound as text, or as SQL NULL when null, so a null field
                // stays NULL in the table rather than becoming an empty string.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.randomId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.randomId);
                }
                if (entity.conversationId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.conversationId);
                }
                if (entity.created == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.created);
                }
                if (entity.body == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.body);
                }
                if (entity.bodyJson == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.bodyJson);
                }
                // The nullable Boolean is stored in three ways: true binds 1, false binds 0, and
                // null binds NULL; for example, read == Boolean.FALSE stores 0.
                final Integer _tmp = entity.read == null ? null : (entity.read ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp);
                }
                if (entity.type == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.type);
                }
                if (entity.sentVia == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.sentVia);
                }
                // first uses the same three-way mapping as read: 1, 0 or NULL.
                final Integer _tmp_1 = entity.first == null ? null : (entity.first ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_1);
                }
                if (entity.direction == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.direction);
                }
                if (entity.status == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.status);
                }
                if (entity.replyType == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.replyType);
                }
                if (entity.messageFrom == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.messageFrom);
                }
                if (entity.attachPath == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.attachPath);
                }
                // A null inSendingProcess stores NULL, and NULL does not satisfy "inSendingProcess
                // = 0", so such a row is never returned by getAll or getByConversationId.
                final Integer _tmp_2 = entity.inSendingProcess == null ? null : (entity.inSendingProcess ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_2);
                }
            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The message id is the only parameter.
                return "DELETE FROM failsendingmessage WHERE id = ?";
            }
        };
        this.updateAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new flag value and parameter 2 the id; the bind order in
                // updateInSendingProcess must match this.
                return "UPDATE failsendingmessage SET inSendingProcess=? WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(final FailSendingMessage message) {
        database.assertNotSuspendingTransaction();
        // A single insert is still wrapped in a transaction so that it commits atomically;
        // endTransaction in finally rolls back if the insert throws.
        database.beginTransaction();
        try {
            insertionAdapter.insert(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final String messageId) {
        database.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, which must be released afterwards; the
        // finally block below does this.
        final SupportSQLiteStatement stmt = deletionAdapter.acquire();
        // A null id binds NULL, and "id = NULL" matches no row, so nothing is deleted.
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
            // statement is always returned.
            deletionAdapter.release(stmt);
        }
    }

    @Override
    public void updateInSendingProcess(final String messageId, final int value) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateAdapter.acquire();
        // The int is stored unchanged. The readers return only rows where it equals 0, so 0 makes
        // a row visible again. Any other value, such as 1 or 2, hides it.
        stmt.bindLong(1, value);
        // With a null id, no row matches "id = NULL", so the update changes nothing.
        if (messageId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, messageId);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction closes, even on failure, so the next call can acquire
            // the statement.
            updateAdapter.release(stmt);
        }
    }

    @Override
    public List<FailSendingMessage> getAll() {
        // Only rows whose flag is exactly 0 are returned; rows holding 1, any other number, or
        // NULL are skipped.
        final String _sql = "SELECT * FROM failsendingmessage WHERE inSendingProcess = 0";
        // The query has no placeholders, so no argument slots are reserved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if any of the sixteen columns is missing, which fails the whole call.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
            final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
            final int _cursorIndexOfMessageFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "messageFrom");
            final int _cursorIndexOfAttachPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachPath");
            final int _cursorIndexOfInSendingProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inSendingProcess");
            // The list is sized to the row count; no matching rows gives an empty list, never
            // null.
            final List<FailSendingMessage> _result = new ArrayList<FailSendingMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FailSendingMessage _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                // Only the id goes through the constructor; every other field is assigned after
                // construction.
                _item = new FailSendingMessage(_tmpId);
                if (_cursor.isNull(_cursorIndexOfRandomId)) {
                    _item.randomId = null;
                } else {
                    _item.randomId = _cursor.getString(_cursorIndexOfRandomId);
                }
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _item.conversationId = null;
                } else {
                    _item.conversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _item.created = null;
                } else {
                    _item.created = _cursor.getString(_cursorIndexOfCreated);
                }
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _item.body = null;
                } else {
                    _item.body = _cursor.getString(_cursorIndexOfBody);
                }
                if (_cursor.isNull(_cursorIndexOfBodyJson)) {
                    _item.bodyJson = null;
                } else {
                    _item.bodyJson = _cursor.getString(_cursorIndexOfBodyJson);
                }
                final Integer _tmp;
                // A NULL column keeps read null; otherwise 0 becomes false and any other integer
                // true, so a stored 2 also reads as true.
                if (_cursor.isNull(_cursorIndexOfRead)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfRead);
                }
                _item.read = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfSentVia)) {
                    _item.sentVia = null;
                } else {
                    _item.sentVia = _cursor.getString(_cursorIndexOfSentVia);
                }
                final Integer _tmp_1;
                // first is decoded the same way as read.
                if (_cursor.isNull(_cursorIndexOfFirst)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
                }
                _item.first = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfDirection)) {
                    _item.direction = null;
                } else {
                    _item.direction = _cursor.getString(_cursorIndexOfDirection);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfReplyType)) {
                    _item.replyType = null;
                } else {
                    _item.replyType = _cursor.getString(_cursorIndexOfReplyType);
                }
                if (_cursor.isNull(_cursorIndexOfMessageFrom)) {
                    _item.messageFrom = null;
                } else {
                    _item.messageFrom = _cursor.getString(_cursorIndexOfMessageFrom);
                }
                if (_cursor.isNull(_cursorIndexOfAttachPath)) {
                    _item.attachPath = null;
                } else {
                    _item.attachPath = _cursor.getString(_cursorIndexOfAttachPath);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfInSendingProcess)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfInSendingProcess);
                }
                // Because the WHERE clause keeps only rows with inSendingProcess = 0, this is
                // false for every row returned here.
                _item.inSendingProcess = _tmp_2 == null ? null : _tmp_2 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed and the query released in finally, even if mapping a row
            // throws.
            _statement.release();
        }
    }

    @Override
    public List<FailSendingMessage> getByConversationId(final String conversationId) {
        // Same filter as getAll, narrowed to one conversation.
        final String _sql = "SELECT * FROM failsendingmessage WHERE conversationId = ? AND inSendingProcess = 0";
        // Reserves one argument slot for the conversation id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null conversationId binds NULL, which matches no row through "=", so the result is an
        // empty list.
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The column lookups and row mapping below repeat getAll field by field, so a change
            // to one must be copied to the other.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
            final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
            final int _cursorIndexOfMessageFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "messageFrom");
            final int _cursorIndexOfAttachPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachPath");
            final int _cursorIndexOfInSendingProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inSendingProcess");
            final List<FailSendingMessage> _result = new ArrayList<FailSendingMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FailSendingMessage _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item = new FailSendingMessage(_tmpId);
                if (_cursor.isNull(_cursorIndexOfRandomId)) {
                    _item.randomId = null;
                } else {
                    _item.randomId = _cursor.getString(_cursorIndexOfRandomId);
                }
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _item.conversationId = null;
                } else {
                    _item.conversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _item.created = null;
                } else {
                    _item.created = _cursor.getString(_cursorIndexOfCreated);
                }
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _item.body = null;
                } else {
                    _item.body = _cursor.getString(_cursorIndexOfBody);
                }
                if (_cursor.isNull(_cursorIndexOfBodyJson)) {
                    _item.bodyJson = null;
                } else {
                    _item.bodyJson = _cursor.getString(_cursorIndexOfBodyJson);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfRead)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfRead);
                }
                // As in getAll, NULL stays null, 0 is false, and any other integer is true.
                _item.read = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfSentVia)) {
                    _item.sentVia = null;
                } else {
                    _item.sentVia = _cursor.getString(_cursorIndexOfSentVia);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFirst)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
                }
                _item.first = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfDirection)) {
                    _item.direction = null;
                } else {
                    _item.direction = _cursor.getString(_cursorIndexOfDirection);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfReplyType)) {
                    _item.replyType = null;
                } else {
                    _item.replyType = _cursor.getString(_cursorIndexOfReplyType);
                }
                if (_cursor.isNull(_cursorIndexOfMessageFrom)) {
                    _item.messageFrom = null;
                } else {
                    _item.messageFrom = _cursor.getString(_cursorIndexOfMessageFrom);
                }
                if (_cursor.isNull(_cursorIndexOfAttachPath)) {
                    _item.attachPath = null;
                } else {
                    _item.attachPath = _cursor.getString(_cursorIndexOfAttachPath);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfInSendingProcess)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfInSendingProcess);
                }
                // The WHERE clause guarantees this is false for every returned row.
                _item.inSendingProcess = _tmp_2 == null ? null : _tmp_2 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Frees the cursor and the query whether or not mapping succeeded.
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
