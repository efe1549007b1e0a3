/*
 * Mutable counters with public fields and no locking; callers update and read them directly.
 */
package com.mirotra.customer.core.common.helpers;

/**
 * Request counters kept by NetworkWatchman; totalResponseTime is the sum of response times in
 * milliseconds.
 */
public class NetworkStats {
    public int failedRequests;
    public int totalRequests;
    public int successfulRequests;
    public int totalResponseTime;
}
