/*
 * A Handler on the main looper is wrapped as an Executor for Schedulers.from, so delivered values
 * are posted to the main thread's message queue.
 */
package io.jaldafen.android.core.util;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a stream's work on the io scheduler and delivers its values on the main thread.
 */
public final class RxUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RxUtils() {
    }

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        // subscribeOn makes the upstream subscribe and do its work on io. observeOn then posts
        // each onNext, onError and onComplete to the main thread, where they run after the work
        // already queued there.
        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mainHandler::post));
    }
}
