/*
 * Base class for the app's screens. On first creation it sets up the layout, status bar and
 * toolbar, adds the subclass's start fragment to fragmentContainer, and offers fragment
 * transaction helpers that commit allowing state loss. It tracks at most one Dialog and one
 * BaseDialogFragment, dismissing the old one when a new one is set. The passcode flow goes
 * showPasscodeScreen, then onPinEntered, then unlockPasscode, with the lock state kept in
 * PasscodeManager's static flags, which onBackPressed also reads. Two subscription groups follow
 * the lifecycle: createDisposables from onCreate to onDestroy, and resumeDisposables from onResume
 * to onPause.
 */
package com.mirotra.customer.core.base.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.fragments.BaseDialogFragment;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.AppInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NotificationRegistrations;
import com.mirotra.customer.core.common.helpers.NotificationRegistryOwner;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.pin.ui.PinView;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses supply the start fragment and the screen name that tags every lifecycle log line.
 */
public abstract class BaseActivity extends AppCompatActivity implements NotificationRegistryOwner {
    protected Toolbar toolbar;
    protected ViewGroup passcodeContainer;
    /**
     * A new group is made in each onResume and unsubscribed in onPause, so work added here lasts
     * only while the screen is in the foreground; it is null before the first onResume.
     */
    protected CompositeSubscription resumeDisposables;
    protected CompositeSubscription createDisposables;
    /**
     * True from onStart until onStop; read through isStarted.
     */
    private boolean started;
    /**
     * The single tracked dialog fragment; its dismiss listener sets this back to null so a later
     * setter does not dismiss a dialog that is already gone.
     */
    private BaseDialogFragment dialogFragment;
    /**
     * The single tracked plain dialog, cleared the same way by onDialogDismiss.
     */
    private Dialog dialog;
    /**
     * Handed out by getNotificationRegistrations and cleared in onDestroy.
     */
    private final NotificationRegistrations lifecycleRegistry = new NotificationRegistrations();

    /**
     * Called from onCreate only while fragmentContainer is empty; returning null leaves the
     * container empty.
     */
    protected abstract Fragment createStartFragment();

    protected abstract String getScreenName();

    /**
     * @return layout used as the content view of this activity
     */
    protected int getLayoutResId() {
        // onCreate adds the start fragment into R.id.fragmentContainer, so an overriding layout is
        // expected to provide that id.
        return R.layout.base_no_nav;
    }

    /**
     * A layout without app_toolbar leaves toolbar null, which clearNavigationIcon and
     * setNavigationIcon check for.
     */
    protected void initToolbar() {
        toolbar = findViewById(R.id.app_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Runs before the PIN view appears so that no fragment overlay, dialog or dialog fragment
     * stays on screen with it; the fields are nulled so the dismiss listeners firing later change
     * nothing.
     */
    private void clearOverlays() {
        if (getCurrentFragment() instanceof BaseFragment) {
            BaseFragment f = (BaseFragment) getCurrentFragment();
            f.dismissAll();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPasscodeRequired() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(getScreenName(), "onCreate");
        super.onCreate(savedInstanceState);
        // cache the status bar height, if the system provides one
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ResourceUtils.statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        setContentView(getLayoutResId());
        AppInitializer.init(Application.getInstance());
        // This flag must be set for setStatusBarColor on the next line to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar));
        passcodeContainer = findViewById(R.id.base_passcodeContainer);
        initToolbar();
        FragmentManager fm = getSupportFragmentManager();
        Fragment frg = fm.findFragmentById(R.id.fragmentContainer);
        // After a configuration change or a restore, the fragment manager has already re-attached
        // the earlier fragment, so adding the start fragment again would stack a duplicate.
        if (frg == null) {
            Fragment startFrg = createStartFragment();
            if (startFrg != null) {
                // Like every transaction in this class, this uses commitAllowingStateLoss, so it
                // is not rejected after state is saved, at the price that such a change can be
                // lost on restore.
                fm.beginTransaction().add(R.id.fragmentContainer, startFrg).commitAllowingStateLoss();
            }
        }
        createDisposables = new CompositeSubscription();
    }

    /**
     * popBackStack only queues the pop, so the back stack changes after this returns.
     */
    protected void popBackStackImmediate() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * Adds on top without hiding the current fragment, which stays visible underneath. The new
     * fragment animates in with enter and out with exit when popped; the zeros give no animation
     * in the other two slots.
     */
    protected void replaceFragmentWithAnim(Fragment fragment, int resId, int enter, int exit) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(enter, 0, 0, exit);
        ft.add(resId, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * The current fragment is hidden, not removed, so its view and state survive and a pop shows
     * it again with the slide-back animations.
     */
    protected void replaceFragmentWithSlide(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.add(R.id.fragmentContainer, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * replace removes the current fragment's view, so going back re-creates it instead of showing
     * a hidden one.
     */
    protected void replaceFragmentSlideRight(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        ft.replace(R.id.fragmentContainer, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    protected void replaceFragmentWithFade(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The two-argument form sets no pop animations, so going back is not animated.
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.add(R.id.fragmentContainer, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * This is not on the back stack, so back does not undo it; showCurrentFragment reverses it on
     * the same fragment, which is still the one found in the container.
     */
    protected void hideCurrentFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.commitAllowingStateLoss();
    }

    protected void showCurrentFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Animations are the mirror of the set hideCurrentFragment uses, so the fragment comes back
        // from the left.
        ft.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_right, R.anim.slide_from_right, R.anim.slide_to_left);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            ft.show(currentFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Removes what sits in fragmentHolder and replaces the contents of fragmentContainer with the
     * tagged fragment, with no back-stack entry, so back cannot return to the previous screen.
     */
    public void showFragment(Fragment fragment, String tag, boolean animate) {
        hideKeyboard();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment lastFragment = fm.findFragmentById(R.id.fragmentHolder);
        if (lastFragment != null) {
            ft.remove(lastFragment);
        }
        ft.replace(R.id.fragmentContainer, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Same steps as showFragment but with no tag, so findFragmentByTag cannot locate this
     * fragment.
     */
    protected void replaceHolderFragment(Fragment fragment, boolean animate) {
        hideKeyboard();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment lastFragment = fm.findFragmentById(R.id.fragmentHolder);
        if (lastFragment != null) {
            ft.remove(lastFragment);
        }
        ft.replace(R.id.fragmentContainer, fragment);
        ft.commitAllowingStateLoss();
    }

    private void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing happens.
        View v = getCurrentFocus();
        if (v != null) {
            IBinder binder = v.getWindowToken();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    protected void replaceFragmentWithBackStack(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        // The tag names both the fragment and the back-stack entry, so a pop by name can target
        // this step.
        ft.replace(R.id.fragmentContainer, fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    protected void replaceFragmentWithBackStackAnim(Fragment fragment, String tag, int enterAnimResource, int exitAnimResource) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The pop slots reuse the same resources, so going back replays the enter and exit
        // animations rather than mirrored ones.
        ft.setCustomAnimations(enterAnimResource, exitAnimResource, enterAnimResource, exitAnimResource);
        ft.replace(R.id.fragmentContainer, fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    protected Fragment findFragmentByTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    public Fragment getCurrentFragment() {
        // The fragment most recently added to fragmentContainer, including one hidden by the
        // helpers above; null when the container is empty.
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public void logoutAndRestart(PosErrorContainer errorContainer) {
        // The activity starts from the Application context, which requires FLAG_ACTIVITY_NEW_TASK;
        // CLEAR_TASK finishes the task's existing activities, this one included.
        Intent intent = new Intent(Application.getInstance(), MainActivity.class);
        intent.putExtra("key start application", true);
        // Error extras are added only for a non-null container without USER_NOT_LOGGED_IN; get(0)
        // expects the container to hold at least one error.
        if (errorContainer != null && !errorContainer.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
            intent.putExtra("error_class_simple_name", errorContainer.getClass().getSimpleName());
            intent.putExtra("error_code", ((PosError) errorContainer.getErrors().get(0)).message);
        }
        intent.putExtra("logout", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Application.getInstance().startActivity(intent);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the current fragment; super is not called, hence the suppression.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (PasscodeManager.appLocked) {    // put app to background if locked
            // true lets the task go to the background even though this may not be its root
            // activity.
            moveTaskToBack(true);
            return;
        }
        // A current fragment that is not a BaseFragment (the Compose profile screen) has no
        // toolbar or nested stack of this kind, so back goes on to the default handling; a null
        // current fragment is caught below.
        if (getCurrentFragment() != null && !(getCurrentFragment() instanceof BaseFragment)) {
            super.onBackPressed();
            return;
        }
        // Reached with a BaseFragment or with null; with null, hasToolbar throws, the exception is
        // logged, and the default back handling below runs.
        try {
            BaseFragment currentFragment = (BaseFragment) getCurrentFragment();
            if (currentFragment.hasToolbar()) {
                return;
            }
            // A NavigationFragment keeps its own child back stack, so back steps through that
            // nested flow first and reaches the activity's stack only when popBackStackImmediate
            // finds nothing to pop.
            if (currentFragment instanceof NavigationFragment) {
                FragmentManager childFm = currentFragment.getChildFragmentManager();
                if (childFm.popBackStackImmediate()) {
                    return;
                }
            }
        } catch (NullPointerException nex) {
            Logger.logException(nex);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Logger.info(getScreenName(), "onDestroy");
        super.onDestroy();
        // onCreate always set this; after unsubscribe, a CompositeSubscription unsubscribes
        // anything added later at once.
        createDisposables.unsubscribe();
        lifecycleRegistry.clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.info(getScreenName(), "onNewIntent " + intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        Logger.info(getScreenName(), "onPause");
        super.onPause();
        // Paired with onActivityStarted in onResume, so the Application's view follows the resumed
        // state, not onStart and onStop.
        Application.getInstance().onActivityStopped(this);
        // Depends on onResume having run first; anything added from here until the next onResume
        // is unsubscribed at once.
        resumeDisposables.unsubscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current fragment and the tracked dialog fragment each receive every result,
        // whichever of them made the request.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        Fragment f = dialogFragment;
        if (f != null) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        Logger.info(getScreenName(), "onResume");
        super.onResume();
        Application.getInstance().onActivityStarted(this);
        resumeDisposables = new CompositeSubscription();
    }

    @Override
    public void onStart() {
        Logger.info(getScreenName(), "onStart");
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        Logger.info(getScreenName(), "onStop");
        super.onStop();
        started = false;
    }

    public void clearNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    public void setNavigationIcon(int drawableResource) {
        if (toolbar != null) {
            // Clicks go to onBackPressed, so toolbar navigation follows the same lock and
            // nested-stack rules as the back key.
            toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(drawableResource, R.color.icon_color_primary));
            toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        }
    }

    protected void showActionBarUp() {
        // Null when no toolbar was set as the support action bar and the theme provides none.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    private void onToolbarNavigationClick(View v) {
        onBackPressed();
    }

    public void clearPasscodeContainer() {
        if (passcodeContainer != null) {
            passcodeContainer.removeAllViews();
        }
    }

    /**
     * shows passcode overlay, forcing portrait orientation while it is displayed
     */
    public void showPasscodeScreen() {
        // Without passcodeContainer in the layout, nothing is shown and the orientation is left as
        // it was.
        clearOverlays();
        if (passcodeContainer != null) {
            final PinView pinView = new PinView(this, false);
            passcodeContainer.removeAllViews();
            passcodeContainer.addView(pinView);
            // Saved before forcing portrait so that unlockPasscode can restore it; a screen that
            // asked for landscape gets landscape back after a correct PIN.
            final int requestedOrientation = getRequestedOrientation();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            // The Boolean result tells PinView whether the code was accepted; a wrong code leaves
            // the lock, the overlay and portrait mode in place.
            pinView.setOnCodeEnteredListener(code -> onPinEntered(pinView, requestedOrientation, (CharSequence) code));
            // Logout goes straight to the account session; the overlay and the forced orientation
            // are not reset here.
            pinView.setOnLogoutPressedListener(PosAccountSession::logout);
        }
    }

    private Boolean onPinEntered(PinView pinView, int currentOrientation, CharSequence charSequence) {
        if (PasscodeManager.verifyPasscode(charSequence)) {
            unlockPasscode(pinView, currentOrientation);
            return true;
        } else {
            return false;
        }
    }

    protected void unlockPasscode(PinView pinView, int requestedOrientation) {
        // reset to last required orientation
        setRequestedOrientation(requestedOrientation);
        // With both static flags cleared, onBackPressed stops sending the task to the background.
        PasscodeManager.passcodeRequired = false;
        PasscodeManager.appLocked = false;
        // hide the passcode view after a short delay
        if (!isDestroyed()) {
            // A Handler with no looper argument uses the current thread's looper, here the main
            // thread; after 200 ms the PIN view animates away, and no callback is posted once the
            // activity is destroyed.
            new Handler().postDelayed(pinView::hideAnimated, 200);
        }
    }

    /**
     * keeps track of the dialog shown in this activity, dismissing the previously shown one
     *
     * @param dialog dialog to show inside the current activity
     */
    public void showDialog(Dialog dialog) {
        if (this.dialog != null) {   // dismiss last dialog
            this.dialog.dismiss();
            this.dialog = null;
        }
        // This only tracks the dialog and does not show it; passing null just clears tracking
        // after the old dialog is dismissed.
        this.dialog = dialog;
        if (dialog != null) {
            // This replaces any dismiss listener the caller set earlier on the dialog.
            dialog.setOnDismissListener(this::onDialogDismiss);
        }
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        dialog = null;
    }

    /**
     * only one fragment dialog can be shown at a time
     *
     * @param dialogFragment dialog fragment to show in current activity
     */
    public void setFragmentDialog(BaseDialogFragment dialogFragment) {
        if (this.dialogFragment != null) {     // dismiss old dialog
            this.dialogFragment.dismiss();
            this.dialogFragment = null;
        }
        this.dialogFragment = dialogFragment;
        if (dialogFragment != null) {
            // As with showDialog, the fragment is tracked, not shown, and a null argument only
            // drops the old one.
            dialogFragment.setDismissListener(this::onFragmentDismiss);
        }
    }

    private void onFragmentDismiss(DialogInterface dialog) {
        dialogFragment = null;
    }

    public void addToolbarButton(View view) {
        // Finds the toolbar here if initToolbar did not, so the layout must contain app_toolbar
        // with a toolbarArea inside it.
        if (toolbar == null) {
            toolbar = findViewById(R.id.app_toolbar);
        }
        ViewGroup toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        // Earlier views are removed, so only the given view remains, pinned to the top end of the
        // toolbar.
        toolbarArea.removeAllViews();
        toolbarArea.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        toolbarArea.addView(view);
    }

    public void clearToolbarArea() {
        // Requires toolbar to be set already, unlike addToolbarButton.
        ViewGroup toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        toolbarArea.removeAllViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the shared display values in ResourceUtils, such as after a rotation the
        // activity handles itself.
        ResourceUtils.updateDisplay(this, newConfig);
    }

    @Override
    public NotificationRegistrations getNotificationRegistrations() {
        return lifecycleRegistry;
    }
}
