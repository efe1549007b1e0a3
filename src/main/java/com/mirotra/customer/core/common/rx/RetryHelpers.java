/*
 * Wraps actions and Single-returning calls so that each failure is shown to an ErrorHandler and
 * the work is rerun or abandoned according to its answer. deferWithRetry and deferFutureWithRetry
 * create an outer Single that, on subscription, builds an inner Single around the work, delays it
 * by 1 ms on the given scheduler and applies retryDelayer, whose retryWhen passes each error to
 * the handler. The handler's first item resubscribes the inner Single, running the work again; its
 * error ends the outer Single. errorHandler supplies a handler that asks the user through
 * ErrorDialog on the main thread.
 */
package com.mirotra.customer.core.common.rx;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.CodecUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;

import rx.functions.Func0;

public class RetryHelpers {

    public static Single retryOnError(rx.functions.Action0 currentHelper,
                                   Single downStream, ErrorHandler errorHandler,
                                   String title, Scheduler scheduler) {
        // The upstream value is discarded; each success starts a new retried run of currentHelper
        // and yields its result.
        return downStream
                .flatMap(value -> retryCall(currentHelper, errorHandler, title, scheduler, value));
    }

    public static Single deferWithRetry(rx.functions.Action0 actor,
                                     ErrorHandler errorHandler, String title, Scheduler scheduler) {
        return Single.create(emitter -> scheduleCall(actor, scheduler, errorHandler, (SingleSubscriber) emitter));
    }

    public static <T> Single deferFutureWithRetry(Func0 actor, ErrorHandler errorHandler, String retryTitle, Scheduler scheduler) {
        return Single.create(emitter -> scheduleFuture(actor, scheduler, errorHandler, (SingleSubscriber) emitter));
    }

    public static ErrorHandler errorHandler(BaseActivity activity, boolean wasUserUpdate, boolean orderUpdateError, String retryDescription) {
        // wasUserUpdate is passed as ErrorDialog's paymentUpdate flag, choosing the payment
        // wording for the ignore button.
        return throwable -> errorDialog(activity, retryDescription, orderUpdateError, wasUserUpdate, throwable);
    }

    public static Single.Transformer retryDelayer(ErrorHandler errorHandler, Scheduler scheduler) {
        return single -> handleErrorsSingle(errorHandler, scheduler, (Single) single);
    }

    private static Single retryCall(rx.functions.Action0 actor, ErrorHandler errorHandler, String retryTitle, Scheduler scheduler, Object u) {
        return deferWithRetry(actor, errorHandler, retryTitle, scheduler);
    }

    private static void callAndComplete(rx.functions.Action0 actor, SingleSubscriber emitter) {
        actor.call();
        // The value emitted is the constant CodecUtils.LOCK, so subscribers only learn that the
        // action returned without throwing.
        emitter.onSuccess(CodecUtils.LOCK);
    }

    private static void scheduleCall(rx.functions.Action0 actor, Scheduler scheduler, ErrorHandler errorHandler, SingleSubscriber emitter) {
        Single.create(inner -> callAndComplete(actor, (SingleSubscriber) inner))
                .delay(1, TimeUnit.MILLISECONDS, scheduler)
                .compose(retryDelayer(errorHandler, scheduler))
                .subscribe((a) -> emitter.onSuccess(a), (e) -> emitter.onError((Throwable) e));
    }

    /**
     * The callable is invoked again on every subscription, so each retry gets a freshly created
     * Single.
     */
    private static void subscribeInner(Func0 callable, SingleSubscriber inner) {
        ((Single) callable.call()).subscribe(inner);
    }

    private static void emitValue(SingleSubscriber emitter, Object u) {
        emitter.onSuccess(u);
    }

    private static void scheduleFuture(Func0 callable, Scheduler scheduler, ErrorHandler errorHandler, SingleSubscriber emitter) {
        Single.create(inner -> subscribeInner(callable, (SingleSubscriber) inner))
                .delay(1, TimeUnit.MILLISECONDS, scheduler)
                .compose(retryDelayer(errorHandler, scheduler))
                .subscribe(u -> emitValue(emitter, u), (e) -> emitter.onError((Throwable) e));
    }

    /**
     * The dialog is created on the scheduler from AndroidSchedulers.mainThread().
     */
    private static Observable errorDialog(BaseActivity activity, String message, boolean orderUpdateError, boolean paymentUpdate, Throwable throwable) {
        return Observable.unsafeCreate(new ErrorDialog(throwable, activity, message, orderUpdateError, paymentUpdate))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static Observable handleErrors(ErrorHandler errorHandler, Scheduler scheduler, Throwable t) {
        Logger.debug("", " handleErrors " + t);
        // limit(1) keeps only the handler's first answer, and observeOn moves the resubscription
        // from the dialog's main thread back onto scheduler.
        return errorHandler.handleError(t)
                .limit(1).observeOn(scheduler);
    }

    private static Observable handleErrorsObservable(ErrorHandler errorHandler, Scheduler scheduler, Observable observable) {
        return observable
                .flatMap((t) -> handleErrors(errorHandler, scheduler, (Throwable) t));
    }

    private static Single handleErrorsSingle(ErrorHandler errorHandler, Scheduler scheduler, Single single) {
        // retryWhen hands each error to the handler in turn; an item from it resubscribes, an
        // error from it fails the Single with that error.
        return single
                .retryWhen((observable) -> handleErrorsObservable(errorHandler, scheduler, (Observable) observable));
    }
}
