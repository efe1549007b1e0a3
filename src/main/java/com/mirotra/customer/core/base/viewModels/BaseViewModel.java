/*
 * Base for the app's view models: it keeps the SavedStateHandle for subclasses, logs creation and
 * clearing under a tag each subclass gives, and offers typed access to the app's own Application
 * class.
 */
package com.mirotra.customer.core.base.viewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.mirotra.customer.core.common.helpers.Logger;

public abstract class BaseViewModel extends AndroidViewModel {
    protected final SavedStateHandle handle;

    public BaseViewModel(@NonNull Application application, @NonNull SavedStateHandle handle) {
        super(application);

        this.handle = handle;
        // getLogTag runs here, before any subclass constructor body, so it must not rely on
        // subclass fields.
        Logger.info(getLogTag(), "init");
    }

    protected abstract String getLogTag();

    @NonNull
    protected com.mirotra.customer.core.common.application.Application getCoreApplication() {
        // The cast throws ClassCastException if the running Application is not the app's own
        // class.
        return (com.mirotra.customer.core.common.application.Application) getApplication();
    }

    @Override
    protected void onCleared() {
        Logger.info(getLogTag(), "onCleared");
        super.onCleared();
    }
}
