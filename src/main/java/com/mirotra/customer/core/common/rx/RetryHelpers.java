package com.mirotra.customer.core.common.rx;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.CodecUtils;

import java.util.concurrent.TimeUnit;

import qm.e_2;
import qm.h_2;
import qm.i_2;
import qm.j_2;

import um.f_2;

public class RetryHelpers {

    /**
     * For each value from downStream, runs currentHelper again with retry-on-error handling; the
     * value itself is not used.
     */
    public static i_2 retryOnError(um.a_2 currentHelper,
                                   i_2 downStream, ErrorHandler errorHandler,
                                   String title, h_2 scheduler) {
        return downStream
                .l(value -> retryCall(currentHelper, errorHandler, title, scheduler, value));
    }

    public static i_2 deferWithRetry(um.a_2 actor,
                                     ErrorHandler errorHandler, String title, h_2 scheduler) {
        // The actor runs only after subscription, on the scheduler, and is retried as errorHandler
        // decides.
        return i_2.c(emitter -> scheduleCall(actor, scheduler, errorHandler, (j_2) emitter));
    }

    public static <T> i_2 deferFutureWithRetry(f_2 actor, ErrorHandler errorHandler, String retryTitle, h_2 scheduler) {
        return i_2.c(emitter -> scheduleFuture(actor, scheduler, errorHandler, (j_2) emitter));
    }

    public static ErrorHandler errorHandler(BaseActivity activity, boolean wasUserUpdate, boolean orderUpdateError, String retryDescription) {
        return throwable -> errorDialog(activity, retryDescription, orderUpdateError, wasUserUpdate, throwable);
    }

    public static i_2.k_2 retryDelayer(ErrorHandler errorHandler, h_2 scheduler) {
        return single -> handleErrorsSingle(errorHandler, scheduler, (i_2) single);
    }

    private static i_2 retryCall(um.a_2 actor, ErrorHandler errorHandler, String retryTitle, h_2 scheduler, Object u) {
        return deferWithRetry(actor, errorHandler, retryTitle, scheduler);
    }

    /**
     * Emits a fixed value after the actor returns, so subscribers see completion with no result.
     */
    private static void callAndComplete(um.a_2 actor, j_2 emitter) {
        actor.call();
        emitter.d(CodecUtils.LOCK);
    }

    private static void scheduleCall(um.a_2 actor, h_2 scheduler, ErrorHandler errorHandler, j_2 emitter) {
        // The 1 ms delay moves the call onto the given scheduler before it runs.
        i_2.c(inner -> callAndComplete(actor, (j_2) inner))
                .e(1, TimeUnit.MILLISECONDS, scheduler)
                .b(retryDelayer(errorHandler, scheduler))
                .w((a) -> emitter.d(a), (e) -> emitter.c((Throwable) e));
    }

    private static void subscribeInner(f_2 callable, j_2 inner) {
        ((i_2) callable.call()).u(inner);
    }

    private static void emitValue(j_2 emitter, Object u) {
        emitter.d(u);
    }

    private static void scheduleFuture(f_2 callable, h_2 scheduler, ErrorHandler errorHandler, j_2 emitter) {
        i_2.c(inner -> subscribeInner(callable, (j_2) inner))
                .e(1, TimeUnit.MILLISECONDS, scheduler)
                .b(retryDelayer(errorHandler, scheduler))
                .w(u -> emitValue(emitter, u), (e) -> emitter.c((Throwable) e));
    }

    /**
     * The dialog is created on the scheduler from sm.a_2.c().
     */
    private static e_2 errorDialog(BaseActivity activity, String message, boolean orderUpdateError, boolean paymentUpdate, Throwable throwable) {
        return e_2.U(new ErrorDialog(throwable, activity, message, orderUpdateError, paymentUpdate))
                .M(sm.a_2.c());
    }

    /**
     * Only the first emission of the handler's stream is used to decide each retry.
     */
    private static e_2 handleErrors(ErrorHandler errorHandler, h_2 scheduler, Throwable t) {
        Logger.debug("", " handleErrors " + t);
        return errorHandler.handleError(t)
                .v(1).y(scheduler);
    }

    private static e_2 handleErrorsObservable(ErrorHandler errorHandler, h_2 scheduler, e_2 observable) {
        return observable
                .o((t) -> handleErrors(errorHandler, scheduler, (Throwable) t));
    }

    private static i_2 handleErrorsSingle(ErrorHandler errorHandler, h_2 scheduler, i_2 single) {
        return single
                .t((observable) -> handleErrorsObservable(errorHandler, scheduler, (e_2) observable));
    }
}
