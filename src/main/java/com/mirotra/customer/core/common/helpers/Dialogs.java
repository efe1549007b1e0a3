/*
 * Builds and immediately shows the app's standard dialogs, almost all through
 * DialogHelper.DialogBuilder, and returns the shown Dialog so callers can dismiss it later. The
 * neutral button carries the main action (OK, yes, retry, continue, remove) and the positive
 * button carries the cancel or refusal choice. Click handling sits in small private static methods
 * that the public factories pass as lambdas or method references. The account deletion and logout
 * dialogs end in PosAccountSession.logoutFromActivity, while the confirmation and SSL dialogs
 * forward clicks to Action0 callbacks supplied by the caller.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.DialogHelper;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class Dialogs {

    /**
     * Shows errorMessage under the fixed error title with a single OK button.
     */
    public static Dialog createErrorDialog(Context context, String errorMessage) {
        return new DialogHelper.DialogBuilder(context).setTitleRes(R.string.error).setMessage(errorMessage).setNeutralButton(android.R.string.yes, Dialogs::onErrorOkClicked).show();
    }

    private static void onErrorOkClicked(DialogInterface dialogInterface, int i) {
    }

    /**
     * Takes a BaseActivity rather than a plain Context because a confirmed deletion logs out from
     * that activity. Remove is on the neutral button and cancel is on the positive one.
     */
    public static Dialog createDeleteAccountDialog(BaseActivity context) {
        return new DialogHelper.DialogBuilder(context)
                .setTitleRes(R.string.title_delete_account)
                .setMessageRes(R.string.are_you_sure_delete_account)
                .setNeutralButton(R.string.remove_account, (dialogInterface, i) -> {
                    confirmDeleteAccount(context, dialogInterface, i);
                })
                .setPositiveButton(android.R.string.cancel, Dialogs::onDeleteCancelClicked)
                .show();
    }

    /**
     * Calls removeAccount2 and subscribes to it. Only a successful emission leads to logout; an
     * error is just logged, and the user stays signed in.
     */
    private static void confirmDeleteAccount(BaseActivity context, DialogInterface dialogInterface, int i) {
        Application.getComponent().getAuthApi()
                .removeAccount2()
                .subscribe((result) -> onAccountDeleted(context, (PosBaseResponse) result), (e) -> Logger.logException((Throwable) e));
    }

    /**
     * The response content is not inspected, so any successful emission logs the user out of the
     * given activity.
     */
    private static void onAccountDeleted(BaseActivity context, PosBaseResponse result) {
        PosAccountSession.logoutFromActivity(context);
    }

    private static void onDeleteCancelClicked(DialogInterface dialogInterface, int i) {
    }

    /**
     * An empty or null title and message are left off the builder. For example, a call with title
     * "" shows only the message and the OK button. The OK button gets a null listener, so clicking
     * it runs no app code.
     */
    public static Dialog createMessageDialog(Context context, String title, String message) {
        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        return builder.setNeutralButton(android.R.string.yes, null).show();
    }

    /**
     * Same as createMessageDialog, plus the listener passed as requestCame, which is attached as
     * the dialog's dismiss listener.
     */
    public static Dialog createMessageDialogWithDismissListener(Context context, String title, String message, DialogInterface.OnDismissListener requestCame) {
        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        return builder.setNeutralButton(android.R.string.yes, null).setOnDismissListener(requestCame).show();
    }

    /**
     * Returns null when the fragment is not attached, because there is then no activity to build
     * on; callers must check for null.
     */
    public static Dialog createMessageDialogForFragment(BaseFragment fragment, String title, String message) {
        if (fragment.isAdded()) {
            return createMessageDialog(fragment.getActivity(), title, message);
        }

        return null;
    }

    /**
     * Builds a list dialog with the plain AlertDialog.Builder instead of DialogHelper. Labels are
     * added in list order, which keeps the position passed as which equal to the index into items.
     */
    public static Dialog createSelectDialog(List<ItemRecord> items, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The row layout comes from the uCrop library's resources.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, com.yalantis.ucrop.R.layout.select_dialog_item_material);

        // Observable.from with forEach and no scheduler emits synchronously, so the adapter is
        // fully filled before the dialog is shown.
        Observable.from(items)
                .forEach(i -> addItemLabel(arrayAdapter, i));

        return builder
                .setAdapter(arrayAdapter, (dialog, which) -> onSelectItemClicked(items, dialog, which))
                .show();
    }

    /**
     * Looks up the tapped record by position and runs the action returned by its getCategory with
     * the dialog. Only after that does it dismiss, so the action still sees the dialog open.
     */
    private static void onSelectItemClicked(List<ItemRecord> items, DialogInterface dialog, int i) {
        ItemRecord item = items.get(i);
        item.getCategory()
                .call(dialog);
        dialog.dismiss();
    }

    private static void addItemLabel(ArrayAdapter<String> arrayAdapter, ItemRecord i) {
        arrayAdapter.add(i.getName());
    }

    /**
     * Same layout as createErrorDialog: the error title, the given message and an OK button.
     */
    public static Dialog createErrorMessageDialog(Context context, String errorMessage) {
        return new DialogHelper.DialogBuilder(context)
                .setTitleRes(R.string.error)
                .setMessage(errorMessage)
                .setNeutralButton(android.R.string.yes, Dialogs::onErrorMessageOkClicked)
                .show();
    }

    private static void onErrorMessageOkClicked(DialogInterface dialogInterface, int i) {
    }

    /**
     * Returns null when the fragment is not attached, as createMessageDialogForFragment does.
     */
    public static Dialog createErrorMessageDialogForFragment(BaseFragment fragment, String errorMessage) {
        if (fragment.isAdded()) {
            return createErrorMessageDialog(fragment.getActivity(), errorMessage);
        }

        return null;
    }

    /**
     * Warning dialog with no title: only the message and an OK button.
     */
    public static Dialog createWarningDialog(Context context, String warningMessage) {
        return new DialogHelper.DialogBuilder(context)
                .setMessage(warningMessage)
                .setNeutralButton(android.R.string.yes, Dialogs::onWarningOkClicked)
                .show();
    }

    private static void onWarningOkClicked(DialogInterface dialogInterface, int i) {
    }

    /**
     * The same listener handles both the OK click and a cancel, such as a back press, so the
     * caller reacts the same way in either case.
     */
    public static Dialog createDialogWithListener(Context context, String warningMessage, DialogInterface.OnClickListener listener) {
        return new DialogHelper.DialogBuilder(context)
                .setMessage(warningMessage)
                .setNeutralButton(android.R.string.yes, listener)
                .setOnCancelListener(dialogInterface -> invokeListener(listener, dialogInterface))
                .show();
    }

    private static void invokeListener(DialogInterface.OnClickListener listener, DialogInterface dialogInterface) {
        // On cancel the listener receives a null dialog and which 0, not the real dialog. Any
        // listener passed to createDialogWithListener must therefore tolerate a null
        // DialogInterface.
        listener.onClick(null, 0);
    }

    /**
     * OK on the neutral button logs out from the given activity; cancel runs no further code.
     */
    public static Dialog createLogoutDialog(BaseActivity context) {
        return new DialogHelper.DialogBuilder(context)
                .setTitleRes(R.string.logout)
                .setMessageRes(R.string.are_you_sure)
                .setNeutralButton(android.R.string.ok, (dialogInterface, i) -> onLogoutConfirmed(context, dialogInterface, i))
                .setPositiveButton(android.R.string.cancel, Dialogs::onLogoutCancelled)
                .show();
    }

    private static void onLogoutConfirmed(BaseActivity context, DialogInterface dialogInterface, int i) {
        PosAccountSession.logoutFromActivity(context);
    }

    private static void onLogoutCancelled(DialogInterface dialogInterface, int i) {
    }

    /**
     * The caller's listener is bound only to yes; the second button, labelled with
     * R.string.don_not_cancel, runs no caller code.
     */
    public static Dialog createYesNoDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return new DialogHelper.DialogBuilder(context).setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.yes, listener)
                .setPositiveButton(R.string.don_not_cancel, Dialogs::onDoNotCancelClicked)
                .show();
    }

    private static void onDoNotCancelClicked(DialogInterface dialogInterface, int i) {
    }

    /**
     * Bypasses DialogHelper and uses a MaterialAlertDialogBuilder with the app's alert theme
     * overlay and a themed background drawable. contentView is the entire body. It returns an
     * AlertDialog so callers can reach its buttons and window.
     */
    public static AlertDialog createViewDialog(Context context, View contentView) {
        return new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                .setBackground(DrawableUtils.getThemedDrawable(R.drawable.dialog_background, null))
                .setView(contentView).show();
    }

    /**
     * Retry calls the caller's listener; cancel runs no caller code.
     */
    public static Dialog createRetryDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return new DialogHelper.DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.retry, listener)
                .setPositiveButton(android.R.string.cancel, Dialogs::onRetryCancelClicked)
                .show();
    }

    private static void onRetryCancelClicked(DialogInterface dialogInterface, int i) {
    }

    /**
     * Same as createRetryDialog, except that cancel also calls the caller's onCancel.
     */
    public static Dialog createRetryDialogWithListeners(Context context, String title, String message, DialogInterface.OnClickListener onTryAgain, DialogInterface.OnClickListener onCancel) {
        return new DialogHelper.DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.retry, onTryAgain)
                .setPositiveButton(android.R.string.cancel, onCancel)
                .show();
    }

    public static Dialog createWrongDialog(Context context, String title) {
        return new DialogHelper.DialogBuilder(context).setTitleRes(R.string.title_wrong)
                .setMessage(title)
                .setNeutralButton(android.R.string.yes, Dialogs::onWrongOkClicked)
                .show();
    }

    private static void onWrongOkClicked(DialogInterface dialogInterface, int i) {
    }

    /**
     * With a null context this falls back to the application's current activity and resolves the
     * message string through that context before delegating. If no activity is current, getString
     * throws a NullPointerException.
     */
    public static Dialog createConfirmationDialogById(Context context, @StringRes int message, final Action0 positiveListener, final DialogInterface.OnClickListener negativeListener) {
        if (context == null) {
            context = Application.getInstance()
                    .getCurrentActivity();
        }

        return createConfirmationDialog(context, context.getString(message), positiveListener, negativeListener);
    }

    public static Dialog createConfirmationDialog(Context context, String message, final Action0 positiveListener, final DialogInterface.OnClickListener negativeListener) {
        if (context == null) {
            context = Application.getInstance()
                    .getCurrentActivity();
        }

        // The dialog is not cancelable, so it can be closed only through yes or no. Yes runs
        // positiveListener through onConfirmClicked, because an Action0 is not a click listener.
        // negativeListener goes straight to the no button and may be null.
        return new DialogHelper.DialogBuilder(context)
                .setTitleRes(R.string.confirmation)
                .setCancelable(false)
                .setMessage(message)
                .setNeutralButton(R.string.yes, (dialogInterface, i) -> onConfirmClicked(positiveListener, dialogInterface, i))
                .setPositiveButton(R.string.no, negativeListener)
                .show();
    }

    private static void onConfirmClicked(Action0 positiveListener, DialogInterface dialogInterface, int i) {
        positiveListener.call();
    }

    /**
     * Not cancelable. OK runs positiveCallback, while cancel has a null listener, so the caller is
     * not told about a refusal.
     */
    public static Dialog createGpsConfirmationDialog(Context context, @StringRes int message, final Action0 positiveCallback) {
        if (context == null) {
            context = Application.getInstance()
                    .getCurrentActivity();
        }
        return new DialogHelper.DialogBuilder(context)
                .setTitleRes(R.string.confirmation_gps)
                .setCancelable(false)
                .setMessageRes(message)
                .setNeutralButton(R.string.ok_button_text, (dialogInterface, i) -> onGpsConfirmClicked(positiveCallback, dialogInterface, i))
                .setPositiveButton(R.string.cancel_button_text, null)
                .show();
    }

    private static void onGpsConfirmClicked(Action0 positiveCallback, DialogInterface dialogInterface, int i) {
        positiveCallback.call();
    }

    /**
     * Continue runs positiveCallback and cancel runs negativeCallback. Both are called without a
     * null check, so each must be non-null if its button can be pressed. Unlike the other
     * confirmation dialogs, this one is not marked non-cancelable.
     */
    public static Dialog createSslErrorDialog(Context context, @StringRes int message, final Action0 positiveCallback, final Action0 negativeCallback) {
        if (context == null) {
            context = Application.getInstance()
                    .getCurrentActivity();
        }
        return new DialogHelper.DialogBuilder(context)
                .setTitleRes(R.string.ssl_certificate_error)
                .setMessageRes(message)
                .setNeutralButton(R.string.btn_text_continue, (dialogInterface, i) -> onSslContinueClicked(positiveCallback, dialogInterface, i))
                .setPositiveButton(R.string.dialogCancelButton, (dialogInterface, i) -> onSslCancelClicked(negativeCallback, dialogInterface, i))
                .show();
    }

    private static void onSslCancelClicked(Action0 negativeCallback, DialogInterface dialogInterface, int i) {
        negativeCallback.call();
    }

    private static void onSslContinueClicked(Action0 positiveCallback, DialogInterface dialogInterface, int i) {
        positiveCallback.call();
    }
}
