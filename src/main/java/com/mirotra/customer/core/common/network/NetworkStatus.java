/*
 * Carries no data; the constant itself is the whole state.
 */
package com.mirotra.customer.core.common.network;

/**
 * Phase of a load: in flight, done, or failed.
 */
public enum NetworkStatus {
    RUNNING,
    SUCCESS,
    FAILED
}
