/*
 * Background WorkManager job that asks Firebase Cloud Messaging to delete this app instance's
 * registration token and then returns success; the Task from deleteToken is not awaited, so
 * success is reported as soon as the request is made.
 */
package com.mirotra.customer.core.common.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.FirebaseMessaging;

public final class PushTokenRemoveWorker extends Worker {

    public static final int $stable = 0;

    public PushTokenRemoveWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        FirebaseMessaging.getInstance().deleteToken();
        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }
}
