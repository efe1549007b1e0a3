/*
 * Keeps one process-wide NetworkStats object and counts network activity in it. Checks raise
 * totalRequests, IO errors raise failedRequests, and recorded transfers add to totalResponseTime
 * and successfulRequests.
 */
package com.mirotra.customer.core.common.helpers;

import java.io.IOException;

public class NetworkWatchman {
    private static final String TAG = "NetworkWatchman";
    private static NetworkWatchman INSTANCE;
    private final NetworkStats stats = new NetworkStats();

    private NetworkWatchman() {
    }

    public static NetworkWatchman getInstance() {
        if (INSTANCE == null) {
            synchronized (NetworkWatchman.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetworkWatchman();
                }
            }
        }
        return INSTANCE;
    }

    public NetworkStats getStats() {
        return this.stats;
    }

    public void onIoError(IOException e) {
        this.stats.failedRequests++;
    }

    public void onNetworkCheck() {
        this.stats.totalRequests++;
    }

    public void recordTransfer(long delta) {
        // The delta is added and the sum cast back to int; for example, a total of 1000 plus a
        // delta of 250 stores 1250 and raises successfulRequests by one.
        this.stats.totalResponseTime = (int) (this.stats.totalResponseTime + delta);
        this.stats.successfulRequests++;
    }
}
