/*
 * Shows a modal error dialog for a failed operation and reports the user's choice to an Rx
 * subscriber, which drives retryWhen in RetryHelpers. Subscribing logs the throwable and builds
 * the dialog. Retry emits onNext(null), Cancel fails the subscriber with UserCancelRetryAction,
 * and the optional ignore button opens a confirmation whose accept action fails it with
 * UserIgnoreRetryAction while its other listener rebuilds this same dialog. Nothing reaches the
 * subscriber until a button is pressed.
 */
package com.mirotra.customer.core.common.rx;

import android.app.Dialog;
import android.content.DialogInterface;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.UserCancelRetryAction;
import com.mirotra.customer.core.common.errors.UserIgnoreRetryAction;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.DialogHelper;
import com.mirotra.customer.core.common.misc.ErrorInfo;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.Observable;
import rx.Subscriber;

class ErrorDialog implements Observable.OnSubscribe {
    /**
     * Fixed at construction, so each re-shown dialog uses the same error, activity and flags.
     */
    final Throwable throwable;
    final BaseActivity baseActivity;
    final String retryDescription;
    final boolean orderUpdateError;
    final boolean paymentUpdate;

    ErrorDialog(Throwable throwable, BaseActivity baseActivity, String retryDescription, boolean orderUpdateError, boolean paymentUpdate) {
        this.throwable = throwable;
        this.baseActivity = baseActivity;
        this.retryDescription = retryDescription;
        this.orderUpdateError = orderUpdateError;
        this.paymentUpdate = paymentUpdate;
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        logAndShow(subscriber);
    }

    public void logAndShow(Subscriber subscriber) {
        Logger.logException(throwable);
        buildDialog(subscriber);
    }

    private void buildDialog(final Subscriber subscriber) {
        BaseActivity base;
        // With no activity given, the dialog attaches to whichever activity the Application
        // reports as current.
        if (baseActivity == null) {
            base = Application.getInstance().getCurrentActivity();
        } else {
            base = baseActivity;
        }

        ErrorInfo errorInfo = ApiHelper.buildErrorInfo(throwable, base);
        String errorMessage = errorInfo.details;
        String message;
        // Example: a retryDescription of "Sending order failed" gives that text, a blank line,
        // then the details from buildErrorInfo.
        if (retryDescription != null) {
            message = retryDescription + "\n\n" + errorMessage;
        } else {
            message = errorMessage;
        }

        // Only a PosErrorContainer carries API error codes; any other type keeps the message above.
        PosErrorContainer apiError = throwable instanceof PosErrorContainer ? (PosErrorContainer) throwable : null;
        // A missing menu item replaces the whole message, dropping retryDescription and the
        // generic details.
        if (apiError != null && apiError.hasError(ApiErrorCode.MENU_ITEM_NOT_FOUND)) {
            message = ResourceUtils.getString(R.string.error_description_350);
        }

        // Not cancelable, so back or an outside tap cannot close it and leave the subscriber
        // without any signal.
        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(base)
                .setNeutralButton(R.string.retry,
                        (dialog, which) -> retryClicked(subscriber, dialog, which))
                .setNegativeButton(R.string.cancel_button_text,
                        (dialog, which) -> cancelClicked(subscriber, throwable, dialog, which))
                .setCancelable(false)
                .setTitle(errorInfo.title)
                .setMessage(message);


        // the ignore option is offered only when it is not switched off
        if (!orderUpdateError) {
            // paymentUpdate only picks the ignore button's label; the same resource id is then
            // passed on to the confirmation dialog.
            final int id = paymentUpdate ? R.string.ignore_and_proceed_payment : R.string.ignore_and_proceed_operation;
            builder.setPositiveButton(id, (dialog, which) -> ignoreClicked(throwable, subscriber, id, base, dialog, which));
        }

        builder.show();
    }

    private static void retryClicked(Subscriber sub, DialogInterface dialog, int which) {
        // retryWhen treats this onNext as the signal to resubscribe, which reruns the failed work.
        sub.onNext(null);
    }

    private void ignoreClicked(Throwable throwable, Subscriber subscriber, int id, BaseActivity base, DialogInterface dialog, int which) {
        showDialog(throwable, subscriber, id, base);
    }

    private void proceedAfterError(Subscriber subscriber, DialogInterface dialog, int which) {
        // Declining the ignore confirmation shows the error dialog again for the same subscriber,
        // so the user must still choose.
        buildDialog(subscriber);
    }

    private static void cancelClicked(Subscriber sub, Throwable origin, DialogInterface dialog, int which) {
        sub.onError(new UserCancelRetryAction(origin));
    }

    private Dialog showDialog(Throwable throwable, Subscriber subscriber, int resId, BaseActivity base) {
        return Dialogs.createConfirmationDialogById(base, resId,
                () -> ignoreError(subscriber, throwable),
                (dialog2, which) -> proceedAfterError(subscriber, dialog2, which));
    }

    private static void ignoreError(Subscriber subscriber, Throwable origin) {
        subscriber.onError(new UserIgnoreRetryAction(origin));
    }
}
