/*
 * Implements PopUpDao by hand on Room's low-level pieces: a prepared insert-or-replace, a shared
 * delete statement and a full-table read. getAll ties that read to Room's invalidation tracker.
 * Every write through insert or deleteById runs in its own transaction, and after one commits,
 * live subscribers read the table again. All three use the RoomDatabase given to the constructor.
 */
package io.jaldafen.android.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.jaldafen.android.presentation.mvp.popup.PopUp;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-style DAO for PopUp; getAll reads the table again whenever it changes.
 */
public final class PopUpDaoImpl implements PopUpDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<PopUp> insertionAdapter;

    private final SharedSQLiteStatement deletionAdapter;

    public PopUpDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PopUp>(database) {
            @Override
            public String createQuery() {
                // On a key conflict the old row is replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `PopUp` (`id`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PopUp entity) {
                // Placeholders count from 1: slot 1 is the id, bound as NULL when the pop-up has
                // none, and slot 2 is the time.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getTime());
            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM popup WHERE id = ?";
            }
        };
    }

    @Override
    public Flowable<List<PopUp>> getAll() {
        // Each subscriber registers its own observer on the PopUp table. It gets one read at once
        // and one more after each invalidation, and cancelling removes the observer. With LATEST,
        // a slow consumer gets only the newest list, not every list in between.
        return Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer("PopUp") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(queryAll());
                }
            };
            // The observer is added before the first read, so a change that lands between the two
            // still triggers a new emission.
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(queryAll());
        }, BackpressureStrategy.LATEST);
    }

    private List<PopUp> queryAll() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM popup", 0);
        // Columns are read by position, 0 as the id and 1 as the time, so this relies on SELECT *
        // returning them in that order.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final List<PopUp> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new PopUp(cursor.getString(0), cursor.getLong(1)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(final PopUp popUp) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(popUp);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final String id) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired, bound, run and then released in finally, so the next
        // deleteById can reuse it even after a failure.
        final SupportSQLiteStatement stmt = deletionAdapter.acquire();
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deletionAdapter.release(stmt);
        }
    }
}
