package com.mirotra.customer.core.base.dataSources;

import androidx.lifecycle.v_2;
import androidx.lifecycle.y_2;
import androidx.paging.k_2;

/**
 * Represents a data source that is aware of network state and is able to rerun a failed request.
 */

public abstract class RetryableDataSource<Item> extends k_2 {

    protected final y_2 networkState = new y_2();
    protected final y_2 loadState = new y_2();
    protected Runnable retryAction;

    public v_2 getNetworkState() {
        return networkState;
    }

    public v_2 getLoadState() {
        return loadState;
    }

    /**
     * Clears the stored action before running it, so a second retry call does nothing and an
     * action that stores a new retry action is not wiped out afterwards.
     */
    public void retry() {
        Runnable action = retryAction;
        retryAction = null;
        if (action != null) {
            action.run();
        }
    }

    /**
     * Exposes each created data source through sourceLiveData so observers can reach its network
     * and load state.
     */
    public static abstract class DataSourceFactory<DS extends RetryableDataSource<Item>, Item> extends androidx.paging.d_2.b_2 {

        protected final y_2 sourceLiveData = new y_2();

        public v_2 getSourceLiveData() {
            return sourceLiveData;
        }
    }
}
