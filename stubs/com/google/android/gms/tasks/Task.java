// Stand-in for Google Play services' Task (com.google.android.gms.tasks, not served here): the result of a call that has already finished; listeners run on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class Task<TResult> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    Task() {
    }

    abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        MAIN.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        // The activity is checked only when the post runs, and only for destruction; Play services
        // removes activity-bound listeners at the activity's onStop.
        MAIN.post(() -> {
            // Listeners bound to an activity are dropped once it is gone.
            if (isSuccessful() && !activity.isDestroyed()) {
                listener.onSuccess(getResult());
            }
        });
        return this;
    }
}
