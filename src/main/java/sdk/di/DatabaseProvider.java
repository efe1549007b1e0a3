/*
 * Factory that fetches the database from a DatabaseModule on each get() and rejects null.
 * CarrotComponent wraps it in DoubleCheck, so the lookup happens once per component.
 */
package sdk.di;

import io.jaldafen.android.data.db.CarrotSdkDB;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseProvider implements Provider {
    private final DatabaseModule module;

    public DatabaseProvider(DatabaseModule module) {
        this.module = module;
    }

    public static DatabaseProvider create(DatabaseModule module) {
        return new DatabaseProvider(module);
    }

    public static CarrotSdkDB provideDatabase(DatabaseModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideDatabase());
    }

    @Override
    public CarrotSdkDB get() {
        return provideDatabase(module);
    }
}
