/*
 * Builds and shows alert dialogs from a shared layout that holds a title, a message block and an
 * optional view supplied by the caller. DialogBuilder collects settings through chained setters.
 * Title, message, custom view and its size are stored in fields, while button, cancel and dismiss
 * settings go straight to a wrapped AlertDialog.Builder. createDialog fills the inflated layout
 * from those fields and builds the dialog, and show() passes the result to showTransparent, which
 * displays it and then clears the window background so only the layout's own drawing shows.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.yumasoft.ypos.itsushi.customer.R;

public class DialogHelper
{
    /**
     * Shows the dialog first and only then replaces its window background with color 0, which is
     * fully transparent ARGB. The same dialog is returned for chaining.
     */
    public static AlertDialog showTransparent(AlertDialog dialog, Context context)
    {
        ResourceUtils.prepareUi();
        dialog.show();

        ResourceUtils.prepareUi();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return dialog;
    }

    public static class DialogBuilder {
        private final AlertDialog.Builder builder;
        private final Context context;
        private String message;
        private CharSequence title;
        private View customView;
        /**
         * Width and height default to WRAP_CONTENT and are used only for the custom view's layout
         * params.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private AlertDialog dialog;
        private LinearLayout contentContainer;

        public DialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
            this.context = context;
        }

        /**
         * Each call inflates a fresh container and builds a new AlertDialog. The same customView
         * is added every time, so a second call with a custom view makes Android reject it as
         * already having a parent.
         */
        public AlertDialog createDialog() {
            contentContainer = (LinearLayout) LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_pos, null);
            TextView tvDialogTitle = contentContainer.findViewById(R.id.dialogTitle);
            TextView tvMessage = contentContainer.findViewById(R.id.dialogMessage);
            View messageContainer = contentContainer.findViewById(R.id.dialogMessageContainer);

            // A null or empty title hides the title view rather than showing blank text. A null or
            // empty message hides the whole message container, not just its text.
            if (TextUtils.isEmpty(title))
                tvDialogTitle.setVisibility(View.GONE);
            else
                tvDialogTitle.setText(title);
            if (CodecUtils.isNullOrEmpty(message))
                messageContainer.setVisibility(View.GONE);
            else
                tvMessage.setText(message);

            if (customView != null) {
                // The custom view gets a minimum width of 250 dp converted to pixels and is
                // inserted as child index 2 of the container. A height of 0 adds weight 1, so the
                // view takes the LinearLayout's leftover space, the usual zero-size-plus-weight
                // pattern.
                customView.setMinimumWidth(ResourceUtils.dpToPx(250f));
                LinearLayout.LayoutParams params = LayoutParamsFactory.createLinear(width, height, 1);
                if (height == 0)
                    params.weight = 1;
                contentContainer.addView(customView, 2, params);
            }
            builder.setView(contentContainer);
            dialog = builder.create();
            return dialog;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public DialogBuilder setMessageRes(int resMessageId) {
            // Resolved at once through the builder's context and stored like a plain string, so
            // whichever of this and setMessage is called last decides the message.
            message = builder.getContext().getResources().getString(resMessageId);
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(int resPositiveButtonText, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(resPositiveButtonText, listener);
            return this;
        }

        public DialogBuilder setNegativeButton(int resNegativeButtonText, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(resNegativeButtonText, listener);
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        public DialogBuilder setNeutralButton(int resNeutralButtonText, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(resNeutralButtonText, listener);
            return this;
        }
        public DialogBuilder setTitleRes(int resTitle) {
        	title = builder.getContext().getResources().getString(resTitle);
        	return this;
        }
        
        public DialogBuilder setTitle(CharSequence title) {
        	this.title = title;
        	return this;
        }

        public DialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public DialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AlertDialog show() {
            return showTransparent(createDialog(), context);
        }
    }
}
