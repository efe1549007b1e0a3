/*
 * Keeps one Room database for the whole process in an eagerly made singleton. init must run before
 * getDatabase returns anything, and both are synchronized, so a reader waits for an init that is
 * running.
 */
package io.jaldafen.android.data.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Opens the SDK's database once, with the context Carrot.setup gives it.
 */
public final class StorageManager {
    private static final StorageManager instance = new StorageManager();
    private CarrotSdkDB database;
    private Context context;

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // The check uses the application context, so calls from any activity of one app reuse the
        // database already built.
        if (this.database == null || this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            // Room rejects queries on the main thread unless this is allowed.
            this.database = Room.databaseBuilder(context.getApplicationContext(), CarrotSdkDB.class, "carrot_sdk_db").allowMainThreadQueries().build();
        }
    }

    /**
     * Null before init.
     */
    public synchronized CarrotSdkDB getDatabase() {
        return this.database;
    }
}
