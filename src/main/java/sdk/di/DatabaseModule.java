/*
 * Supplies the SDK database from the StorageManager singleton. The Application passed to the
 * constructor is not stored.
 */
package sdk.di;

import android.app.Application;

import io.jaldafen.android.data.db.CarrotSdkDB;

import io.jaldafen.android.data.db.StorageManager;

public class DatabaseModule {
    public DatabaseModule(Application app) {}

    public CarrotSdkDB provideDatabase() {
        return StorageManager.getInstance().getDatabase();
    }
}
