/*
 * Base dialog fragment that logs lifecycle steps under a subclass tag and tracks at most one
 * Dialog and one PopupMenu shown from it. Showing a new one dismisses the previous one, and each
 * clears its own field when it is dismissed. onPause dismisses whatever is still tracked. A
 * dismiss listener set from outside is called after this fragment is dismissed;
 * BaseFragment.showChildDialog uses it to forget its child dialog.
 */
package com.mirotra.customer.core.base.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.mirotra.customer.core.common.helpers.Logger;

/**
 * Base dialog fragment class;
 */

public abstract class BaseDialogFragment extends DialogFragment {

    private Dialog dialog;
    private PopupMenu popup;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Returns the tag to be used in logs for the instance of the class that extends
     * this class;
     */
    protected abstract String getLogTag();

    //region fragment lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(getLogTag(), "onCreate");
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        Logger.info(getLogTag(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.info(getLogTag(), "onDismiss");
        super.onDismiss(dialog);
        // Runs after the superclass handling; null means no outside listener was set.
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onPause() {
        Logger.info(getLogTag(), "onPause");
        super.onPause();
        // Dialogs and popups are not kept across a pause, and both fields are cleared so nothing
        // is left to close later.
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        if(popup != null){
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public void onResume() {
        Logger.info(getLogTag(), "onResume");
        super.onResume();
    }

    //endregion

    //region dialog management
    protected void showDialog(Dialog dialog) {
        // A null argument only dismisses and forgets the current dialog.
        if (this.dialog != null){
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = dialog;
        if(this.dialog != null){
            // Dialog keeps a single dismiss listener, so this replaces any listener the caller
            // set. A dialog closed by the user then also clears the field.
            this.dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        }
    }

    /**
     * popupMenu must not be null; unlike showDialog, it is used without a check.
     */
    protected void showPopup(final PopupMenu popupMenu){
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
        this.popup = popupMenu;
        popupMenu.setOnDismissListener(dialogInterface -> onPopupDismissed(dialogInterface));
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        this.dialog = null;
    }

    private void onPopupDismissed(PopupMenu p) {
        this.popup = null;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
    //endregion
}
