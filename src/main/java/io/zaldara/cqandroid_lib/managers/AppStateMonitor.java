/*
 * Counts started activities through the application's lifecycle callbacks. It publishes true when
 * the count goes from 0 to 1, and false when it drops to 0. A BehaviorSubject holds the latest
 * state, so a new subscriber gets it at once. dispose ends all subscriptions, unregisters the
 * callbacks and completes the stream, after which the monitor emits nothing more.
 */
package io.zaldara.cqandroid_lib.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Whether the app is in the foreground: true while at least one activity is started (a new
 * monitor starts at true, as it is made from a running app).
 */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final BehaviorSubject<Boolean> foregroundSubject = BehaviorSubject.createDefault(Boolean.TRUE);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int startedActivities;

    private AppStateMonitor(Application application) {
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static AppStateMonitor getInstance(Context context) {
        // Each call makes a new monitor that registers its own callbacks. The cast requires the
        // application context to be an Application.
        return new AppStateMonitor((Application) context.getApplicationContext());
    }

    public final void subscribe(Consumer<Boolean> onNext, Consumer<Throwable> onError, Action onComplete) {
        this.disposables.add(this.foregroundSubject.subscribe(onNext, onError, onComplete));
    }

    public final void dispose() {
        this.disposables.dispose();
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.foregroundSubject.onComplete();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedActivities++;
        // Only the first started activity signals foreground, so moving between activities emits
        // nothing. Example: A starts (count 1, true), B starts (2), A stops (1), and nothing more
        // is emitted.
        if (this.startedActivities == 1) {
            this.foregroundSubject.onNext(Boolean.TRUE);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never goes below 0, so a stop with no matching start leaves it at 0.
        if (this.startedActivities > 0) {
            this.startedActivities--;
        }
        if (this.startedActivities == 0) {
            this.foregroundSubject.onNext(Boolean.FALSE);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
