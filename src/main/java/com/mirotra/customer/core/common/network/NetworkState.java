/*
 * Describes a load as running, succeeded or failed; RUNNING and SUCCESS are shared instances
 * without a message, while failed() builds a new instance carrying its message.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.common.models.Identifiable;

public class NetworkState implements Identifiable {

    public final NetworkStatus status;

    public final String message;

    public static NetworkState RUNNING = new NetworkState(NetworkStatus.RUNNING, null);

    public static NetworkState SUCCESS = new NetworkState(NetworkStatus.SUCCESS, null);

    private NetworkState(NetworkStatus status, String msg) {
        this.status = status;
        this.message = msg;
    }

    public static NetworkState failed(String msg) {
        return new NetworkState(NetworkStatus.FAILED, msg);
    }

    public boolean isFailed() {
        return status == NetworkStatus.FAILED;
    }

    @Override
    public String getId() {
        // The ID depends on status only, so two failures with different messages share one ID.
        return NetworkState.class.getSimpleName() + status.toString();
    }
}
