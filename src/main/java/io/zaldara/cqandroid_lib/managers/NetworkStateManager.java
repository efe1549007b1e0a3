/*
 * Turns the system's default-network callbacks into a Boolean stream. The constructor registers a
 * callback that pushes true on onAvailable and false on onLost into availableSubject, subscribe
 * adds each subscription to one CompositeDisposable, and dispose undoes both. Each instance holds
 * its own registration, so every manager that getInstance returns needs its own dispose call.
 */
package io.zaldara.cqandroid_lib.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import sdk.CarrotComponent;

/**
 * Whether the device has a network: true while any network is available (a new manager starts
 * at true). Subscribers get the latest value at once.
 */
public final class NetworkStateManager {
    private final BehaviorSubject<Boolean> availableSubject = BehaviorSubject.createDefault(Boolean.TRUE);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback callback;

    /**
     * With a null context or no ConnectivityManager, nothing is registered and the stream stays at
     * its initial true for good.
     */
    private NetworkStateManager(Context context) {
        if (context == null) {
            return;
        }
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (this.connectivityManager != null) {
            this.callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Values are emitted on the thread that delivers network callbacks, so
                    // subscribers run there unless they switch threads.
                    availableSubject.onNext(Boolean.TRUE);
                }

                @Override
                public void onLost(Network network) {
                    availableSubject.onNext(Boolean.FALSE);
                }
            };
            this.connectivityManager.registerDefaultNetworkCallback(this.callback);
        }
    }

    /**
     * A new manager on each call, watching the network through the SDK's context.
     */
    public static NetworkStateManager getInstance() {
        return new NetworkStateManager(CarrotComponent.getComponentApi() != null ? CarrotComponent.getComponentApi().getContext() : null);
    }

    public final void subscribe(Consumer<Boolean> onNext, Consumer<Throwable> onError, Action onComplete) {
        this.disposables.add(this.availableSubject.subscribe(onNext, onError, onComplete));
    }

    public final void dispose() {
        // Subscriptions are cut before the subject completes, so existing subscribers get no
        // onComplete, and any subscription added later is disposed as soon as it is added.
        this.disposables.dispose();
        if (this.connectivityManager != null && this.callback != null) {
            this.connectivityManager.unregisterNetworkCallback(this.callback);
            // Clearing callback makes a second dispose skip unregistering, which Android rejects
            // for a callback that is not registered.
            this.callback = null;
        }
        this.availableSubject.onComplete();
    }
}
