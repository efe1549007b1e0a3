/*
 * Base fragment for the app's screens. It reads its layout id and menu flag from arguments or
 * saved state, inflates that layout, and hands the new view to onViewReady for setup. It keeps two
 * subscription sets tied to the lifecycle: one created in onViewCreated and unsubscribed in
 * onDestroyView, and one created in onResume and unsubscribed in onPause; transform routes
 * subscriptions into the view set. It also tracks one Dialog, one PopupMenu and one child
 * BaseDialogFragment at a time, each replacing and dismissing the previous one, and offers static
 * keyboard helpers.
 */
package com.mirotra.customer.core.base.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NotificationRegistrations;
import com.mirotra.customer.core.common.helpers.NotificationRegistryOwner;
import com.mirotra.customer.core.common.rx.SubscriptionSet;
import com.mirotra.customer.core.common.rx.SubscriptionTransformer;

/**
 * Base implementation of a fragment;
 *
 */
public abstract class BaseFragment extends DialogFragment implements SubscriptionTransformer, NotificationRegistryOwner {
    /**
     * Argument and saved-state key for the layout resource inflated in onCreateView.
     */
    public static final String LAYOUT_ID_KEY = "layoutIdArg";
    /**
     * Argument key whose flag is passed to setHasOptionsMenu in onCreate.
     */
    public static final String SHOW_MENU_KEY = "showMenuArg";

    //region: state fields
    private View rootView;
    private boolean showMenu;
    private Dialog dialog;
    /**
     * Child dialog fragment that receives forwarded permission results and is dismissed when
     * replaced or in dismissAll.
     */
    private BaseDialogFragment childDialog;
    private PopupMenu popup;

    /*
     * Layout ID;
     */
    protected int layoutId;
    //endregion

    /**
     * Disposables which should be unsubscribed when the view is destroyed;
     */
    protected SubscriptionSet viewDisposables;

    /**
     * Disposables which should be unsubscribed when the the fragment is paused;
     */
    protected SubscriptionSet resumeDisposables;

    /**
     * Returns the tag to be used in logs for the instance of the class that extends this class;
     */
    protected abstract String getLogTag();

    /**
     * Whether the fragment has a toolbar;
     */
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Shows and sets focus to the target view with the soft
     * keyboard;
     *
     * @param view Target text View;
     * @param activity Hosting activity;
     */
    public static void focusAndShowKeyboard(EditText view, Context activity) {
        // A null view does nothing. A null context still moves focus to the view but shows no
        // keyboard.
        if(view == null){
            return;
        }
        view.requestFocus();
        if(activity == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null){
            return;
        }
        // The keyboard request is queued on the view to run 200 ms later, after the requestFocus
        // call above.
        view.postDelayed(() -> showKeyboard(imm, view), 200);
    }

    private static void showKeyboard(InputMethodManager imm, EditText view){
        imm.showSoftInput(view, 0);
    }

    /**
     * Hides the soft keyboard from the screen;
     */
    public static void hideSoftKeyboard(FragmentActivity activity) {
        if(activity == null){
            Logger.error("hideSoftKeyboard activity is null");
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        // With nothing focused there is no window token to hide the keyboard from.
        if (view == null || imm == null) {
            return;
        }

        // Focus is cleared as well as the keyboard being hidden.
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Finds the target view in the hierarchy of the current
     * layout; the layout is only available while the view is being set up;
     *
     * @param id View id;
     * @return Null if such a layout element doesn't exist;
     */
    protected <T extends View> T findView(int id) {
        // rootView is non-null only while onViewReady runs inside onViewCreated. Calling this at
        // any other time throws NullPointerException.
        T result = rootView.findViewById(id);

        return result;
    }

    /**
     * Hides the soft keyboard;
     */
    public void dismissPopup(){
        hideSoftKeyboard(getActivity());
    }

    //region overrides
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(getLogTag(), "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(getLogTag(), "onCreate");
        super.onCreate(savedInstanceState);

        // Arguments give the starting values, and saved state, read second, overrides them. Each
        // getter falls back to the current field value when its key is absent.
        Bundle args = getArguments();
        if (args != null) {
            layoutId = args.getInt(LAYOUT_ID_KEY, layoutId);
            showMenu = args.getBoolean(SHOW_MENU_KEY, showMenu);
        }
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(LAYOUT_ID_KEY, layoutId);
            showMenu = savedInstanceState.getBoolean(SHOW_MENU_KEY, showMenu);
        }

        //need this to call the onCreateOptionsMenu in the host activity;
        setHasOptionsMenu(showMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.info(getLogTag(), "onCreateView");
        // By this point layoutId must name a layout resource, set from arguments, saved state or a
        // subclass.
        return inflater.inflate(layoutId,
                container,
                false);
    }

    @Override
    public void onDestroy() {
        Logger.info(getLogTag(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.info(getLogTag(), "onDestroyView");
        super.onDestroyView();
        // Unsubscribes the set holding subscriptions added through transform. Nulling it makes
        // later transform calls unsubscribe at once, and the notification registrations are
        // cleared with the view.
        viewDisposables.unsubscribe();
        viewDisposables = null;
        subscriptions.clear();
    }

    @Override
    public void onPause() {
        Logger.info(getLogTag(), "onPause");
        super.onPause();
        // Relies on onResume having created the set; a new one is made on each resume.
        resumeDisposables.unsubscribe();
        resumeDisposables = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A tracked child dialog fragment also gets the permission result.
        Fragment fragment = this.childDialog;
        if(fragment != null){
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private final NotificationRegistrations subscriptions = new NotificationRegistrations();

    @Override
    public NotificationRegistrations getNotificationRegistrations() {
        return subscriptions;
    }

    @Override
    public void onResume() {
        Logger.info(getLogTag(), "onResume");
        super.onResume();
        // A fresh set is made on each resume because onPause unsubscribes and drops the previous
        // one.
        resumeDisposables = new SubscriptionSet();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info(getLogTag(), "onSaveInstanceState");
        // Only layoutId is written here. On restore, showMenu therefore comes from the arguments.
        outState.putInt(LAYOUT_ID_KEY, layoutId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.info(getLogTag(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // rootView is exposed to findView and setClickListener only while onViewReady runs, then
        // dropped so the fragment keeps no reference to its view.
        this.rootView = view;
        // The set is created before onViewReady, so subscriptions made during setup go into it
        // through transform.
        viewDisposables = new SubscriptionSet();
        onViewReady(view);
        this.rootView = null;
    }

    @Override
    public rx.Subscription transform(rx.Subscription disposable) {
        // Before the view exists or after onDestroyView there is no set, so the subscription is
        // ended right away instead of outliving the view. It is returned in both cases.
        if(viewDisposables == null){
            if(!disposable.isUnsubscribed()) {
                disposable.unsubscribe();
            }
        } else {
            viewDisposables.add(disposable);
        }
        return disposable;
    }

    /**
     * Called when the view is ready for setup
     *
     * @param view The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)};
     */
    protected void onViewReady(View view) {

    }

    protected void setClickListener(int id, View.OnClickListener listener) {
        // Usable only during onViewReady, like findView. The id must exist in the layout or this
        // throws NullPointerException.
        rootView.findViewById(id).setOnClickListener(listener);
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        this.dialog = null;
    }

    /**
     * Same scheme as BaseDialogFragment: the previous dialog is dismissed, a null argument only
     * clears the field, and the listener set here clears it again on dismiss.
     */
    public void showDialog(Dialog dialog) {
        if (this.dialog != null){
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = dialog;
        if(this.dialog != null){
            this.dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        }
    }

    private void onPopupDismissed(PopupMenu p) {
        this.popup = null;
    }

    public void showPopup(PopupMenu popup){
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
        this.popup = popup;
        if(this.popup != null){
            this.popup.setOnDismissListener(dialogInterface -> onPopupDismissed(dialogInterface));
        }
    }

    private void onChildDialogDismissed(DialogInterface dialogInterface) {
        this.childDialog = null;
    }

    /**
     * Handles {@link BaseDialogFragment}
     * nested inside a child's fragment;
     *
     */
    public void showChildDialog(BaseDialogFragment dialog) {
        // The child's outside dismiss listener is replaced with one that clears this field.
        // Dismissal from either side therefore leaves childDialog null.
        if (this.childDialog != null){
            this.childDialog.dismiss();
            this.childDialog = null;
        }
        this.childDialog = dialog;
        if(this.childDialog != null){
            this.childDialog.setDismissListener(dialogInterface -> onChildDialogDismissed(dialogInterface));
        }
    }

    public BaseActivity getBaseActivity(){
        // Unchecked cast: the hosting activity must be a BaseActivity, and null is returned when
        // the fragment is detached.
        return (BaseActivity) getActivity();
    }

    public NavigationActivity getMainActivity(){
        return (NavigationActivity) getActivity();
    }

    protected void requestKeyboard(EditText target){
        focusAndShowKeyboard(target, getActivity());
    }

    /**
     * Closes and forgets the tracked dialog, child dialog and popup. BaseFragment's own onPause
     * does not do this.
     */
    public void dismissAll() {
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        if (childDialog != null){
            childDialog.dismiss();
            childDialog = null;
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Inner class, so dismissPopup runs on the enclosing fragment. It reacts only when the user
     * starts dragging; settling and idle states are ignored.
     */
    public class KeyboardHidingScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                dismissPopup();
            }
        }
    }

    protected void addFragmentWithAnimation(Fragment fragment, int container, int enter, int exit) {
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        // Sets the enter animation for the add and the exit animation for the pop; the exit and
        // pop-enter slots are 0, meaning no animation.
        transaction.setCustomAnimations(enter, 0, 0, exit);
        transaction.add(container, fragment);
        transaction.addToBackStack(null);
        // The transaction is added to the back stack so Back pops it. commitAllowingStateLoss lets
        // it run after state was saved, but then the change is not restored.
        transaction.commitAllowingStateLoss();
    }
}
