/*
 * Base for a paging positional data source that publishes network and load states through LiveData
 * and keeps at most one pending retry action. Subclasses post values to the two state holders and
 * store a retryAction; callers observe the getters and call retry. The nested factory base exposes
 * a LiveData that holds data sources.
 */
package com.mirotra.customer.core.base.dataSources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PositionalDataSource;

/**
 * Represents a data source that is aware of network state and is able to rerun a failed request.
 */

public abstract class RetryableDataSource<Item> extends PositionalDataSource {

    protected final MutableLiveData networkState = new MutableLiveData();
    protected final MutableLiveData loadState = new MutableLiveData();
    /**
     * Action rerun by retry; null means there is nothing to rerun.
     */
    protected Runnable retryAction;

    public LiveData getNetworkState() {
        return networkState;
    }

    public LiveData getLoadState() {
        return loadState;
    }

    public void retry() {
        // The field is cleared before running. A retry that fails again can store a fresh action
        // without it being wiped afterward, and a second call to retry does not rerun the same
        // action.
        Runnable action = retryAction;
        retryAction = null;
        if (action != null) {
            action.run();
        }
    }

    public static abstract class DataSourceFactory<DS extends RetryableDataSource<Item>, Item> extends androidx.paging.DataSource.Factory {

        protected final MutableLiveData sourceLiveData = new MutableLiveData();

        public LiveData getSourceLiveData() {
            return sourceLiveData;
        }
    }
}
