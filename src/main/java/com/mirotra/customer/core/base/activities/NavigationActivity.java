/*
 * Base activity that ties a toolbar to a left navigation drawer, keeps the drawer's items in step
 * with the current tenant, and switches screens from the drawer. setToolbar or initToolbar call
 * initDrawer, which builds the drawer list, the DrawerAdapter and the ActionBarDrawerToggle.
 * refreshTenant then fills the adapter, and it runs again on each onResume and on a RESULT_OK for
 * AppConstants.code1403. navigateTo closes the drawer and then either swaps the fragment in
 * R.id.fragmentHolder on MainActivity or asks ActivityNavigator to open MainActivity on the chosen
 * screen. The back arrow or hamburger follows the activity and child-fragment back stacks, and
 * showing the passcode screen locks the drawer closed until unlockPasscode.
 */
package com.mirotra.customer.core.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.adapters.DrawerAdapter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.pin.ui.PinView;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.Single;

/**
 * Activity contains toolbar and left drawer
 */

public abstract class NavigationActivity extends BaseActivity {


	/**
	 * Wait in milliseconds between closing the drawer and opening the next screen or dialog, used
	 * by delayed navigateTo calls and by closeDrawerAndOpenPasscode.
	 */
	public static final int NAVIGATION_DELAY_MS = 300;

	protected RecyclerView drawerList;

	protected ActionBarDrawerToggle drawerToggle;

	protected FrameLayout leftDrawerLayout;

	protected DrawerAdapter drawerAdapter;

	/**
	 * Stays null on layouts without R.id.drawer_layout; setDrawerLockMode and onBackPressed check
	 * for that, while navigateTo and closeDrawerAndOpenPasscode need it to be set.
	 */
	private DrawerLayout drawerLayout;

	/**
	 * When false, the exit and pop-exit animations in addFragment, replaceFragment and
	 * addFragmentWithAnimations become 0, so only enter animations play.
	 */
	protected boolean fadeEnabled = true;


	/**
	 * Hook for subclasses that onCreate calls before super.onCreate runs.
	 */
	public void prepareLayout() {
	}

	/**
	 * Closes the drawer and opens the given screen unless it is already shown
	 */
	public void navigateTo(ScreenType screen, boolean delayed) {

		drawerLayout.closeDrawer(leftDrawerLayout);
		final Fragment currentFragment = getCurrentFragment();

		if (currentFragment == null) {
			return;
		}
		// The menu screen hosts its own child fragments, so the check is made against the fragment
		// shown inside MenuHolderFragment. If that child's tag equals screen.tag the call does
		// nothing; any other tag, or a null tag, opens the screen, even when screen is MENU
		// itself.
		if(currentFragment.getTag()!=null && currentFragment.getTag().equals(ScreenType.MENU.tag)) {
			MenuHolderFragment currentMenuFragment = ((MenuHolderFragment) currentFragment);
			if(currentMenuFragment.getCurrentFragment()!=null) {
				String menuCurrentFragmentTag = currentMenuFragment.getCurrentFragment().getTag();
				if(menuCurrentFragmentTag!=null) {
					if (screen.tag.equals(menuCurrentFragmentTag)) {
						return;
					}
				}
				scheduleFragment(screen, delayed);
				return;
			}
		}
		// Outside the menu case, or when the menu holder has no inner fragment, the screen opens
		// only if its tag differs from the current fragment's tag, and a null tag counts as
		// different.
		if (currentFragment.getTag() == null || !currentFragment.getTag().equals(screen.tag)) {
			scheduleFragment(screen, delayed);
		}
	}

	/**
	 * Runs openScreen at once, or after NAVIGATION_DELAY_MS through a Handler on the calling
	 * thread's Looper.
	 */
	private void scheduleFragment(final ScreenType screen, boolean delayed) {
		final Runnable action = () -> openScreen(screen);
		if (delayed) {
			new Handler().postDelayed(action, NAVIGATION_DELAY_MS);
		} else {
			action.run();
		}
	}

	/**
	 * On MainActivity the old fragment in R.id.fragmentHolder is removed before the screen's
	 * fragment, built by screen.optionsFragment.call(), is shown under screen.tag. On any other
	 * activity the main activity is opened on this screen instead. commitAllowingStateLoss lets
	 * the removal run even after state has been saved, for example from the delayed Handler
	 * callback.
	 */
	private void openScreen(ScreenType screen) {
		if (isMainScreen()) {
			Fragment fr = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
			if (fr != null) {
				getSupportFragmentManager().beginTransaction().remove(fr).commitAllowingStateLoss();
			}

			showFragment(screen.optionsFragment.call(), screen.tag, true);
		} else {
			ActivityNavigator.openMainWithDrawer(this, screen);
		}
	}

	/**
	 * Both in-place screen switching and the hamburger indicator depend on the activity being
	 * MainActivity.
	 */
	private boolean isMainScreen() {
		return this instanceof MainActivity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the drawer items each time the activity returns to the foreground; this does
		// nothing until initDrawer has created the adapter.
		refreshTenant();
	}

	/**
	 * Uses the fragment's class simple name as both its tag and its back-stack name. Both branches
	 * commit allowing state loss, so addToBackStack only decides whether the transaction can be
	 * popped.
	 */
	protected void addFragment(FragmentManager fm, Fragment fragment, int containerId, boolean addToBackStack) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.fade_in,fadeEnabled? R.anim.fade_out:0,R.anim.fade_in,!fadeEnabled? 0:R.anim.fade_out);
		transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
		if (addToBackStack) {
			transaction.addToBackStack(fragment.getClass().getSimpleName());
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		if (drawerToggle != null) {
			drawerToggle.onConfigurationChanged(newConfig);

		}
	}

	/**
	 * Same as addFragment, except that it replaces whatever fragment containerId holds.
	 */
	protected void replaceFragment (FragmentManager fm, Fragment fragment, int containerId, boolean addToBackStack) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.fade_in,fadeEnabled ? R.anim.fade_out : 0, R.anim.fade_in,!fadeEnabled ? 0: R.anim.fade_out);
		transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
		if (addToBackStack) {
			transaction.addToBackStack(fragment.getClass().getSimpleName());
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * animIn serves as both the enter and pop-enter animation and animOut as both exit and
	 * pop-exit, unless fadeEnabled is false, which zeroes the exit animations.
	 */
	protected void addFragmentWithAnimations(FragmentManager fm, Fragment fragment, int containerId, boolean addToBackStack, int animIn, int animOut) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(animIn,fadeEnabled ? animOut : 0,animIn,!fadeEnabled ? 0: animOut);
		transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
		if (addToBackStack) {
			transaction.addToBackStack(fragment.getClass().getSimpleName());
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Sets DrawerLayout lock mode, if this activity has a drawer
	 */
	public void setDrawerLockMode(int lockMode) {
		if(drawerLayout !=null)
			drawerLayout.setDrawerLockMode(lockMode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prepareLayout();
		super.onCreate(savedInstanceState);
		// setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; the
		// colour is the theme's colorPrimaryDark attribute.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(ResourceHelper.getThemeColor(this, com.yalantis.ucrop.R.attr.colorPrimaryDark));

		passcodeContainer = findViewById(R.id.nav_passcodeContainer);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	/**
	 * setSupportActionBar must run before initDrawer, because initDrawer reads
	 * getSupportActionBar() to enable the up button.
	 */
	public void setToolbar(@NonNull Toolbar toolbar) {
		this.toolbar = toolbar;
		setSupportActionBar(toolbar);

		// initialize the drawer
		initDrawer(toolbar);
	}

	/**
	 * When the layout has no R.id.drawer_layout this returns with drawerLayout, drawerList,
	 * drawerAdapter and drawerToggle left unset, and the null checks in the other methods depend
	 * on that.
	 */
	protected void initDrawer(Toolbar toolbar) {
		// Find our drawer view
		drawerLayout = findViewById(R.id.drawer_layout);
		if (drawerLayout == null) {
			return; // some activities do not support drawers
		}
		leftDrawerLayout = findViewById(R.id.left_drawer_layout);
		drawerList = findViewById(R.id.left_drawer);

		findViewById(R.id.legal_information).setOnClickListener(this::onLegalInfoClick);

		drawerAdapter = new DrawerAdapter(this, false, false, false);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setLayoutManager(new LinearLayoutManager(this));

		// The adapter exists at this point, so the first tenant load can run.
		refreshTenant();

		// Setup drawer toggle
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open,
				R.string.drawer_close) {
			@Override
			public void onDrawerStateChanged(int newState) {
				// Any change of drawer state (dragging, settling or idle) dismisses the popup of
				// the current BaseFragment.
				final Fragment currentFragment = getCurrentFragment();
				if (currentFragment instanceof BaseFragment) {
					((BaseFragment) currentFragment).dismissPopup();
				}

			}
		};
		// Tie DrawerLayout events to the ActionBarToggle
		drawerLayout.setDrawerListener(drawerToggle);
		// The hamburger appears only on MainActivity; elsewhere the toggle shows the up arrow, and
		// its clicks reach onDrawerNavClick and so act as back.
		drawerToggle.setDrawerIndicatorEnabled(isMainScreen());

		// Enable the Up button
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		drawerToggle.setToolbarNavigationClickListener(this::onDrawerNavClick);

		// unlock the drawer
		setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		//refresh ui
		drawerToggle.syncState();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.main_a;
	}

	/**
	 * Sets up the drawer for the toolbar, or keeps the drawer locked closed when there is no toolbar
	 */
	@Override
	protected void initToolbar() {
		super.initToolbar();
		if (toolbar != null) {
			initDrawer(toolbar);
		} else {
			// With no toolbar there is no toggle, so the drawer is kept but locked closed;
			// drawerLayout is assigned here so that later setDrawerLockMode calls reach it.
			View drawerView = findViewById(R.id.drawer_layout);
			if (drawerView != null) {
				drawerLayout = (DrawerLayout) drawerView;
				setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		}
	}

	/**
	 * Loads the current tenant and refreshes the drawer items
	 */
	protected void refreshTenant() {
		// Runs only after initDrawer has made the adapter. Single.zip waits for the tenant, the
		// temporary-checkout flag and the pickup info status for AppSettings.getTenantId(), then
		// calls updateDrawer; a failure in any of the three goes to onLoadError instead.
		if (drawerAdapter != null) {
			Single.zip(
					Application.getComponent().getTenantRepository().getTenant2(),
					Application.getComponent().getTenantRepository().hasTemporaryCheckout(),
					Application.getComponent().getPickupInfoRepository().getPickupInfoStatus(AppSettings.getTenantId()),
					this::updateDrawer
			)
					.subscribe(NavigationActivity::ignoreResult, this::onLoadError);
		}
	}

	/**
	 * The zipped Boolean carries no information, because updateDrawer has already refreshed the
	 * items.
	 */
	private static void ignoreResult(Boolean dummy) {
	}

	/**
	 * A null tenant counts as inactive, with no region choice needed and no selected region, so
	 * the drawer is refreshed as (false, hasTemporaryCheckout, false, null, pickupInfoStatus).
	 */
	private Boolean updateDrawer(@Nullable TenantFullDto tenant, Boolean hasTemporaryCheckout, Boolean pickupInfoStatus) {
		boolean isValidTenant = tenant != null && tenant.isActive();
		boolean needsSelectRegion = tenant != null && tenant.needsRegionChoice();
		RegionDto selectedRegion = tenant != null ? tenant.getSelectedRegion() : null;
		drawerAdapter
				.refreshItems(isValidTenant, hasTemporaryCheckout, needsSelectRegion, selectedRegion, pickupInfoStatus);

		return Boolean.TRUE;
	}

	/**
	 * Falls back to the items for no valid tenant, no checkout, no region choice, no region and no
	 * pickup info, then logs the error.
	 */
	private void onLoadError(Throwable throwable) {
		drawerAdapter.refreshItems(false, false, false, null, false);
		Logger.logException(throwable);
	}

	/**
	 * Refreshes hamburger/back button
	 */
	public void refreshDrawerState() {
		// Resets the indicator only when neither the activity nor the current fragment's child
		// manager has back-stack entries; it expects getCurrentFragment() to be non-null whenever
		// the toggle exists and the activity back stack is empty.
		if (drawerToggle != null
				&& getSupportFragmentManager().getBackStackEntryCount() <= 0
				&& getCurrentFragment().getChildFragmentManager().getBackStackEntryCount() <= 0) {
			drawerToggle.setDrawerIndicatorEnabled(isMainScreen());
		}
	}

	/**
	 * Needs a support action bar and an initialised drawerToggle.
	 */
	public void enableDrawerIndicator() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawerToggle.setDrawerIndicatorEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		drawerToggle.syncState();
	}

	/**
	 * Needs a support action bar and an initialised drawerToggle, like enableDrawerIndicator.
	 */
	public void disableDrawerIndicator() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		drawerToggle.setDrawerIndicatorEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}


	/**
	 * Shows the back arrow in place of the drawer indicator, for a screen above its root.
	 */
	public void showBackButton() {
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(false);
			drawerToggle.syncState();
		}
	}

	/**
	 * Puts back the indicator the drawer starts with: the hamburger on MainActivity, the up arrow
	 * elsewhere.
	 */
	public void hideBackButton() {
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(isMainScreen());
			drawerToggle.syncState();
		}
	}

	/**
	 * Shows the back arrow while the activity or the current fragment has back-stack entries,
	 * otherwise the drawer indicator.
	 */
	public void updateBackButton() {
		Fragment current = getCurrentFragment();
		// For example, an activity back stack of 0 and a child back stack of 1 shows the back
		// arrow, while 0 on both restores the starting indicator through hideBackButton.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0
				|| (current != null && current.getChildFragmentManager().getBackStackEntryCount() > 0)) {
			showBackButton();
		} else {
			hideBackButton();
		}
	}

	/**
	 * Makes the toolbar navigation button go back; without a drawer the action bar's up arrow is
	 * shown for it.
	 */
	public void enableBackNavigation() {
		if (drawerToggle != null) {
			showBackButton();
			return;
		}
		showActionBarUp();
		if (toolbar != null) {
			// Without a toggle the toolbar's own navigation click is used, and onDrawerNavClick
			// routes it to onBackPressed.
			toolbar.setNavigationOnClickListener(this::onDrawerNavClick);
		}
	}

	/**
	 * A fragment pushed a child screen onto its back stack, so back now leads to the screen below.
	 */
	public void onChildFragmentChanged() {
		showBackButton();
	}

	/**
	 * Closes the drawer, then after NAVIGATION_DELAY_MS shows the dialog from
	 * Dialogs.createLogoutDialog; drawerLayout and leftDrawerLayout must already be set by
	 * initDrawer.
	 */
	public void closeDrawerAndOpenPasscode() {
		drawerLayout.closeDrawer(leftDrawerLayout);
		final Runnable action = this::openPasscodeScreen;
		new Handler().postDelayed(action, NAVIGATION_DELAY_MS);
	}

	private void openPasscodeScreen() {
		showDialog(Dialogs.createLogoutDialog(this));
	}

	@Override
	public void addToolbarButton(@NonNull View button) {
		// Falls back to R.id.app_toolbar when setToolbar has not been called. R.id.toolbarArea
		// holds one button at a time: earlier views are removed, and the area is sized to wrap
		// content and pinned to the top end.
		if (toolbar == null) {
			toolbar = findViewById(R.id.app_toolbar);
		}
		ViewGroup customViewContainer = toolbar.findViewById(R.id.toolbarArea);
		customViewContainer.removeAllViews();
		customViewContainer.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
		customViewContainer.addView(button);
	}

	@Override
	public void showPasscodeScreen() {
		super.showPasscodeScreen();

		// keep the drawer closed while the passcode screen is shown
		setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	protected void unlockPasscode(PinView pinView, int flag) {
		super.unlockPasscode(pinView, flag);
		//returning navigation bar to natural state after unlocking
		setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK for request AppConstants.code1403 reloads the tenant; every result is
		// still passed on to super.
		if (requestCode == AppConstants.code1403) {
				if (resultCode == Activity.RESULT_OK) {
					refreshTenant();
				}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * show legal information screen from navigation drawer
	 */
	private void onLegalInfoClick(View view) {
		ActivityNavigator.openLegalInformation(this);
	}

	@Override
	public void onBackPressed() {

		// While PasscodeManager.appLocked is set, back moves the task to the background instead of
		// closing the drawer or leaving the screen.
		if (PasscodeManager.appLocked) {
			moveTaskToBack(true);
			return;
		}

		// If the drawer is open, close it when hitting back
		if (drawerLayout != null
				&& leftDrawerLayout != null
				&& drawerLayout.isDrawerOpen(leftDrawerLayout)) {
			drawerLayout.closeDrawer(leftDrawerLayout);
		} else {
			super.onBackPressed();
		}
	}


	/**
	 * The toolbar navigation button, whether the toggle's up arrow or the plain toolbar button,
	 * does the same as the back key.
	 */
	@SuppressWarnings("unused")
	private void onDrawerNavClick(View view) {
		onBackPressed();
	}

}
