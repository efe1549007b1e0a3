/*
 * Sets up the app process and holds state that the rest of the app reads through static accessors.
 * In the main process, onCreate creates the dependency component, loads passcode state, registers
 * the background listener and starts the API clients. getInstance and getComponent depend on that
 * having run, because instance is assigned nowhere else. onActivityStarted and onActivityStopped
 * move activityCount and push it into a BehaviorSubject whose debounced visibility changes are
 * logged; they also stamp or check the passcode state kept in PasscodeManager's static fields.
 * Each start of an activity other than AuthActivity also runs the passcode lock check and, through
 * a small Rx stream, the login check in ensureAuthenticated.
 */
package com.mirotra.customer.core.common.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.browse.injection.components.BrowsePresenterComponentImpl;
import com.mirotra.customer.core.browse.injection.components.PresenterComponent;
import com.mirotra.customer.core.common.analytics.firebase.FirebaseTracker;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.application.dependencies.DaggerAppComponent;
import com.mirotra.customer.core.common.helpers.ActivityTracker;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.misc.AppHandler;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.views.PhotoViewer;

import rx.subjects.BehaviorSubject;

import com.mirotra.customer.core.common.application.dependencies.AppModule;

import rx.Observable;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import app.config.BuildFlags;
import app.config.Config;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class Application extends android.app.Application {

    private static final String TAG = "MyApplication";

    private static Application instance = null;
    /**
     * Built lazily by getPicasso and installed as Picasso's process-wide singleton; it stays null
     * until the first call.
     */
    private static Picasso picasso;

    public static final AppHandler uiHandler = new AppHandler(Looper.getMainLooper());
    public static AppHandler logicHandler;

    static {
        // Runs when the class loads, so logicHandler already has a running looper before onCreate
        // or any other code of this class uses it.
        HandlerThread logicThread = new HandlerThread("Logic");
        logicThread.start();
        logicHandler = new AppHandler(logicThread.getLooper());
    }

    private AppComponent component;

    /**
     * Count of activities started but not yet stopped; only onActivityStarted and
     * onActivityStopped change it, and it seeds the subject when that is first created.
     */
    private int activityCount;

    /**
     * Created lazily by getActivityCountObservable; it carries the raw count, while the
     * subscription attached at creation turns that count into visibility changes.
     */
    private BehaviorSubject activityCountObservable;

    /**
     * Weak so that a finished activity can still be collected; it is replaced on each start and
     * left in place on stop.
     */
    private WeakReference<BaseActivity> currentActivityRef;

    private Subscription visibilitySubscription;

    /**
     * Reached only after the 500 ms debounce and distinctUntilChanged in
     * getActivityCountObservable, so a quick switch between activities does not call it.
     */
    private void onAppVisibilityChanged(Boolean appIsVisible) {
        Logger.info(getClass(), "getForegroundActivitiesCountObs appIsVisible: " + appIsVisible);
        if (visibilitySubscription != null) {
            visibilitySubscription.unsubscribe();
            visibilitySubscription = null;
        }
    }

    private static void logPicassoFailure(Picasso picasso, Uri uri, Exception exception) {
        Logger.error(Application.class.getSimpleName() + " Picasso download failed: " + picasso + " " + uri + " " + exception);
    }

    /**
     * Callback of the one-item stream in scheduleSessionCheck; the emitted string is ignored and
     * only the activity is passed on.
     */
    private void onGeoCheckDone(BaseActivity activity, String result) {
        ensureAuthenticated(activity);
    }

    /**
     * Registered with the ActivityTracker in onCreate, so PasscodeManager.save runs each time the
     * tracker reports that the app went to the background; going to the foreground needs no action
     * here.
     */
    private static class SessionListener implements ActivityTracker.Listener {

        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
            PasscodeManager.save();
        }
    }

    /**
     * Asks the ActivityTracker whether the session holds and syncs it only after a remote
     * validation. It returns true when the app must lock: a passcode hash is stored, the tracker
     * accepted the session, and either passcodeRequired is already set or the auto-lock time has
     * run out. Times are milliseconds from System.currentTimeMillis. With autoLockInterval 60000
     * and lastPauseTime 1000000, a check at 1070000 locks because 1060000 <= 1070000; a zero
     * interval or a zero pause time never enters the timeout branch.
     */
    public static boolean isSessionValidAndSync(boolean didValidateRemote) {
        boolean sessionValid = ActivityTracker.getInstance().checkSession(didValidateRemote);
        if (didValidateRemote) ActivityTracker.getInstance().syncSession();
        return PasscodeManager.passcodeHash.length() > 0 && sessionValid &&
                (PasscodeManager.passcodeRequired || PasscodeManager.autoLockInterval != 0L && PasscodeManager.lastPauseTime != 0L && !PasscodeManager.passcodeRequired && PasscodeManager.lastPauseTime + PasscodeManager.autoLockInterval <= System.currentTimeMillis());
    }

    /**
     * Same lock condition as isSessionValidAndSync, but without asking or syncing the
     * ActivityTracker; it is false whenever no passcode hash is stored.
     */
    public static boolean hasValidSession() {
        return PasscodeManager.passcodeHash.length() > 0 &&
                (PasscodeManager.passcodeRequired || PasscodeManager.autoLockInterval != 0L && PasscodeManager.lastPauseTime != 0L && !PasscodeManager.passcodeRequired && PasscodeManager.lastPauseTime + PasscodeManager.autoLockInterval <= System.currentTimeMillis());
    }

    /**
     * Three outcomes follow. If the full lock condition holds, the flags are set and the passcode
     * screen is shown. If only the tracker refused the session (hasValidSession still true),
     * nothing changes. If no lock condition holds, the passcode container is cleared. Once
     * passcodeRequired is set, later checks return true at once through the first branch of the
     * condition.
     */
    private void scheduleSessionCheck(BaseActivity activity) {
        // Sends the login check through onGeoCheckDone on the computation scheduler; an error in
        // that stream is only logged.
        Observable.just("")
                .debounce(300L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onGeoCheckDone(activity, (String) result), throwable -> Logger.logException((Throwable) throwable));

        if (isSessionValidAndSync(true)) {
            PasscodeManager.appLocked = true;
            PasscodeManager.passcodeRequired = true;

            // Any open photo viewer is closed before the passcode screen is shown.
            if (PhotoViewer.getInstance().isVisible()) {
                PhotoViewer.getInstance().closePhoto(false, true);
            }

            // show passcode

            activity.showPasscodeScreen();
        } else if (!hasValidSession()) {
            activity.clearPasscodeContainer();
        }
    }

    private void initFirebase() {
        FirebaseMessaging.getInstance();
    }

    /**
     * Logs the account out from the given activity only when that activity requires a passcode and
     * PosAccountSession reports no login; in every other case it returns without effect.
     */
    private void ensureAuthenticated(BaseActivity activity) {
        boolean skipAuth = !activity.isPasscodeRequired();

        if (skipAuth || PosAccountSession.isLoggedIn()) return;
        PosAccountSession.logoutFromActivity(activity);
    }

    /**
     * Goes through getInstance, so it throws NullPointerException when called before main-process
     * onCreate has assigned instance.
     */
    public static AppComponent getComponent() {
        return getInstance().component;
    }

    /**
     * From Android P on, the name comes directly from the platform. Older versions scan the
     * running processes for this pid and return null if none matches, which isMainProcess treats
     * as not the main process.
     */
    private String getProcessNameCompat() {
        String processName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = getProcessName();
        } else {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            processName = null;
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
        }

        return processName;
    }

    public static Application getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The first call builds the instance from the application context, so instance must already be
     * set. Picasso.setSingletonInstance throws if Picasso's global instance already exists; the
     * null check keeps repeat calls through here from reaching it again.
     */
    public static Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(instance)
                    .listener((picasso1, uri, exception) -> logPicassoFailure(picasso1, uri, exception))
                    .build();
            Picasso.setSingletonInstance(picasso);
        }
        return picasso;
    }

    /**
     * Loads the saved passcode state; only when a passcode hash is stored and passcodeRequired is
     * set does it move lastPauseTime to the current time.
     */
    private void updateSessionTime() {
        PasscodeManager.load();
        if (PasscodeManager.passcodeHash.length() != 0 && PasscodeManager.passcodeRequired) {
            PasscodeManager.lastPauseTime = System.currentTimeMillis();
        }
    }

    /**
     * Passed as the callback to FirebaseTracker.initialize in onCreate; it activates the analytics
     * client only when the client reports itself enabled.
     */
    private void startYandexMetrica() {
        YandexAnalytics.Companion client = YandexAnalytics.INSTANCE;
        if (client.isEnabled()) client.activateMetrica(this);
    }

    /**
     * A secondary process, whose name is the package name followed by a colon suffix, fails this
     * test and skips all of onCreate's setup.
     */
    private boolean isMainProcess() {
        return getPackageName().equals(getProcessNameCompat());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes of the app get neither instance nor component, so the static accessors
        // that use them only work in the main process.
        if (isMainProcess()) {
            ActivityTracker activityTracker = new ActivityTracker(this);

            initFirebase();
            if (BuildFlags.useFirebase) {
                FirebaseTracker.initialize(this, this::startYandexMetrica);
            }

            instance = this;
            component = createDependencies();

            updateSessionTime();

            activityTracker.addListener(new SessionListener());

            Logger.info("MiroTra onCreate");

            // initApis takes the newly built component, so it has to follow createDependencies;
            // getHttpClient is then run through runOnWorkerThread instead of on the calling
            // thread.
            ApiClients.initApis(component);
            ApiClients.runOnWorkerThread(ApiClients::getHttpClient);
            // In a normal launch no activity has started at this point, so getCurrentActivity
            // usually hands null to fetchLocation here.
            component.getGeoUtils().fetchLocation(getCurrentActivity());
        }

        // When Firebase is used, Yandex starts from the FirebaseTracker.initialize callback instead,
        // so it is never started twice.
        YandexAnalytics.Companion client = YandexAnalytics.INSTANCE;
        // Unlike the block above, this check runs in every process, so a non-main process also
        // activates the client when it is enabled and Firebase is off.
        if (client.isEnabled() && !BuildFlags.useFirebase) {
            client.activateMetrica(this);
        }
    }

    public AppComponent getDependencyComponent() {
        return component;
    }

    public Config getConfig() {
        return component.getConfig();
    }

    /**
     * Reads the manifest meta-data entry under this fixed key through getMetaDataString, so the
     * result is null when the entry is missing.
     */
    public String getGeoApiKey() {
        return getMetaDataString("com.google.android.geo.API_KEY");
    }

    /**
     * Reads this package's manifest meta-data. It returns null when there is no meta-data bundle,
     * when the key is absent, or when the package lookup throws NameNotFoundException, whose stack
     * trace is printed.
     */
    public String getMetaDataString(String key) {
        String value = null;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name, MODE_PRIVATE);
    }

    /**
     * Builds a new component on each call; nothing here keeps it.
     */
    public PresenterComponent getBrowseComponent() {
        return BrowsePresenterComponentImpl.builder().build();
    }

    /**
     * Null before any activity has started, or once the last started activity has been collected.
     * onActivityStopped leaves the reference, so this can return a stopped activity.
     */
    public BaseActivity getCurrentActivity() {
        if (currentActivityRef != null) {
            return currentActivityRef.get();
        }
        return null;
    }

    /**
     * Callers must pair each call with onActivityStopped so that activityCount returns to zero
     * when nothing is shown.
     */
    public void onActivityStarted(BaseActivity activity) {
        currentActivityRef = new WeakReference<>(activity);

        activityCount++;
        getActivityCountObservable().onNext(activityCount);

        if (!(activity instanceof AuthActivity)) {
            scheduleSessionCheck(activity);
        }
    }

    public void onActivityStopped(BaseActivity activity) {
        // Every stop stamps lastPauseTime, which is the starting point for the auto-lock timeout
        // in isSessionValidAndSync.
        PasscodeManager.lastPauseTime = System.currentTimeMillis();
        activityCount--;
        getActivityCountObservable().onNext(activityCount);
    }

    /**
     * Example: A stops (count 1 to 0) and B starts (0 to 1) within 500 ms. The debounce passes
     * only the last value, 1, which maps to true. distinctUntilChanged drops it because visibility
     * was already true, so onAppVisibilityChanged is not called.
     */
    public BehaviorSubject getActivityCountObservable() {
        if (activityCountObservable == null) {
            activityCountObservable = BehaviorSubject.create(activityCount);
            activityCountObservable.observeOn(Schedulers.computation())
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .map(count -> (Integer) count > 0).distinctUntilChanged() // emit only when visibility changes
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            appIsVisible -> onAppVisibilityChanged((Boolean) appIsVisible),
                            throwable -> Logger.logException((Throwable) throwable)
                    );
        }
        return activityCountObservable;
    }

    /**
     * Being protected, it can be overridden to supply another AppComponent; the base version
     * builds with a fresh AppModule, the same module the builder would create by default.
     */
    protected AppComponent createDependencies() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule())
                .build();
    }

    /**
     * Reads the subject's latest raw count, so the answer changes at once rather than after the
     * 500 ms debounce that visibility callbacks wait for.
     */
    public boolean isAppVisible() {
        return (int) getActivityCountObservable().getValue() != 0L;
    }
}
