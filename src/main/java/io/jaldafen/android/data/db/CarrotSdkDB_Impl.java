/*
 * A Room database implementation for CarrotSdkDB. createOpenHelper hands RoomOpenHelper a delegate
 * that creates and drops the five tables of schema version 1. TABLES drives the invalidation
 * tracker, the drops and clearAllTables, so a new table has to be added both there and in
 * createAllTables. Each DAO getter with a field creates its DAO once, lazily, with double-checked
 * locking. attachmentDao and tagDao return a new empty implementation on every call.
 */
package io.jaldafen.android.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.message.store.ExpirationMessageDao;
import app.message.store.ExpirationMessageDaoImpl;
import app.message.store.FailSendingMessageDao;
import app.message.store.FailSendingMessageDaoImpl;
import app.message.store.PendingMessageDao;
import app.message.store.PendingMessageDaoImpl;
import app.message.store.ReadMessageDao;
import app.message.store.ReadMessageDaoImpl;
import io.jaldafen.android.data.db.dao.AttachmentDao;
import io.jaldafen.android.data.db.dao.PopUpDao;
import io.jaldafen.android.data.db.dao.PopUpDaoImpl;
import io.jaldafen.android.data.db.dao.TagDao;

/**
 * The implementation of CarrotSdkDB that Room.databaseBuilder looks up by name (what Room's
 * annotation processor would write): the schema of the tables the DAOs in app/message/store read
 * and write, and one instance of each DAO.
 */
public final class CarrotSdkDB_Impl extends CarrotSdkDB {
    /**
     * The drops, the clearing and the invalidation tracker all rely on this array listing every
     * table.
     */
    private static final String[] TABLES = {"FailSendingMessage", "ReadMessage", "ExpirationMessage", "PendingMessage", "PopUp"};

    /**
     * These fields are volatile so double-checked locking works: a thread that sees a non-null DAO
     * also sees it fully constructed.
     */
    private volatile FailSendingMessageDao failSendingMessageDao;
    private volatile ReadMessageDao readMessageDao;
    private volatile ExpirationMessageDao expirationMessageDao;
    private volatile PendingMessageDao pendingMessageDao;
    private volatile PopUpDao popUpDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version handed to SQLite's open helper. A database stored with another
        // version goes through Room's upgrade handling instead of createAllTables.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only id is required and is the key; every other column may be NULL, so rows can
                // be read back with any of them empty.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FailSendingMessage` (`id` TEXT NOT NULL, `randomId` TEXT, `conversationId` TEXT, `created` TEXT, `body` TEXT, `bodyJson` TEXT, `read` INTEGER, `type` TEXT, `sentVia` TEXT, `first` INTEGER, `direction` TEXT, `status` TEXT, `replyType` TEXT, `messageFrom` TEXT, `attachPath` TEXT, `inSendingProcess` INTEGER, PRIMARY KEY(`id`))");
                // This and the next two tables hold only ids, and the primary key keeps one row
                // per id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ReadMessage` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ExpirationMessage` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PendingMessage` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // time is NOT NULL, so inserting a PopUp row without it fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PopUp` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets dropping succeed even on a database where some of these tables
                // were never created.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // A new database gets nothing beyond the tables from createAllTables.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room's handle to the open database is stored, and change tracking is set up on
                // it, so the invalidation tracker works for this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The name comes from Room's builder configuration, and RoomOpenHelper wraps the delegate
        // as the SQLite callback; the same string is passed as both of its hashes.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "carrot-sdk-db-1", "carrot-sdk-db-1"))
                .build();
        // The factory chosen in Room's builder opens the database.
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker watches exactly the tables in TABLES.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Room's check fails when this is called on the main thread, unless main-thread queries
        // were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All five tables are emptied in one transaction, so either every DELETE takes effect
            // or none does. The schema is kept.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            // Ending in finally rolls back the transaction when a DELETE throws before
            // setTransactionSuccessful.
            endTransaction();
        }
    }

    @Override
    public FailSendingMessageDao messageDao() {
        // The first check skips the lock once the DAO exists. The second check, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (failSendingMessageDao == null) {
            synchronized (this) {
                if (failSendingMessageDao == null) {
                    failSendingMessageDao = new FailSendingMessageDaoImpl(this);
                }
            }
        }
        return failSendingMessageDao;
    }

    @Override
    public AttachmentDao attachmentDao() {
        // Nothing is cached here, so every call returns a new, stateless instance.
        return new AttachmentDao() {
        };
    }

    @Override
    public ReadMessageDao userDao() {
        // The same once-only creation as above, for ReadMessageDaoImpl.
        if (readMessageDao == null) {
            synchronized (this) {
                if (readMessageDao == null) {
                    readMessageDao = new ReadMessageDaoImpl(this);
                }
            }
        }
        return readMessageDao;
    }

    @Override
    public TagDao tagDao() {
        // Like attachmentDao, this returns a new empty implementation on each call.
        return new TagDao() {
        };
    }

    @Override
    public ExpirationMessageDao conversationDao() {
        // The same once-only creation, for ExpirationMessageDaoImpl.
        if (expirationMessageDao == null) {
            synchronized (this) {
                if (expirationMessageDao == null) {
                    expirationMessageDao = new ExpirationMessageDaoImpl(this);
                }
            }
        }
        return expirationMessageDao;
    }

    @Override
    public PendingMessageDao settingsDao() {
        // The same once-only creation, for PendingMessageDaoImpl.
        if (pendingMessageDao == null) {
            synchronized (this) {
                if (pendingMessageDao == null) {
                    pendingMessageDao = new PendingMessageDaoImpl(this);
                }
            }
        }
        return pendingMessageDao;
    }

    @Override
    public PopUpDao popUpDao() {
        // The same once-only creation, for PopUpDaoImpl, which works on the PopUp table.
        if (popUpDao == null) {
            synchronized (this) {
                if (popUpDao == null) {
                    popUpDao = new PopUpDaoImpl(this);
                }
            }
        }
        return popUpDao;
    }
}
