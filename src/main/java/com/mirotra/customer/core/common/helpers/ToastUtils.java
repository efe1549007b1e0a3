/*
 * Shows toasts from string resources or plain text without letting failures reach the caller.
 * Resource-based calls go through showToastInternal, which falls back to the application's current
 * activity when no context is given. It formats the string with any arguments and passes it to
 * showToastText, and errors are only logged as warnings. Fragment overloads do nothing unless the
 * fragment is attached, and use its activity as the context.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.itsushi.customer.R;

public class ToastUtils {

    private ToastUtils() {

    }

    /**
     * Records a RuntimeException to Crashlytics so the call site's stack trace is kept, then shows
     * a long toast in the current activity.
     */
    public static void showIllegalOperationToast() {
        Logger.logException(new RuntimeException("Illegal Operation"));
        showLongToast(R.string.illegal_operation);
    }

    public static void showLongToast(int resId) {
        // The cast selects the Context overload, so the current activity is used.
        showLongToast((Context) null, resId);
    }

    public static void showLongToast(Context context, int resId, Object... args) {
        showToastInternal(context, resId,  Toast.LENGTH_LONG, args);
    }

    public static void showLongToast(Context context, String text) {
        showToastText(context, text,  Toast.LENGTH_LONG);
    }

    public static void showLongToast(BaseFragment fragment, int resId) {
        if ((fragment != null) && fragment.isAdded()) {
            showToastInternal(fragment.getActivity(), resId,  Toast.LENGTH_LONG);
        }
    }

    public static void showLongToast(BaseFragment fragment, int resId, Object... args) {
        if ((fragment != null) && fragment.isAdded()) {
            showToastInternal(fragment.getActivity(), resId, Toast.LENGTH_LONG, args);
        }
    }

    public static void showShortToast(Context context, int resId, Object... args) {
        showToastInternal(context, resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShortToast(Context context, String text) {
        showToastText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(BaseFragment fragment, int resId) {
        if ((fragment != null) && fragment.isAdded()) {
            showToastInternal(fragment.getActivity(), resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showShortToast(BaseFragment fragment, int resId, Object... args) {
        if ((fragment != null) && fragment.isAdded()) {
            showToastInternal(fragment.getActivity(), resId, Toast.LENGTH_SHORT, args);
        }
    }

    public static void showToastInternal(Context context, int resId, int duration, Object... args) {
        if (context == null) {
            // If there is no current activity either, context stays null and getString throws. The
            // catch below turns that into a warning.
            context = Application.getInstance().getCurrentActivity();
        }
        try {
            // The args fill the format specifiers in the string resource, as with String.format.
            showToastText(context, context.getString(resId, args), duration);
        } catch (Exception ex) {
            Logger.warn("safeShowToast failed " + ex);
        }
    }

    public static void showToastText(Context context, String text, int duration) {
        try {
            // A null context or null or empty text shows nothing.
            if (context != null && !TextUtils.isEmpty(text)) {
                Toast.makeText(context, text, duration).show();
            }
        } catch (Exception ex) {
            Logger.warn("safeShowToast failed " + ex);
        }
    }

    public static void showTodoToast() {
        Logger.logException(new RuntimeException("Todo call is reached"));
        showLongToast(R.string.todo);
    }

    /**
     * Unlike the no-argument form, this records nothing to Crashlytics and shows a short toast.
     */
    public static void showTodoToast(Context context) {
        showShortToast(context,  R.string.todo);
    }
}
