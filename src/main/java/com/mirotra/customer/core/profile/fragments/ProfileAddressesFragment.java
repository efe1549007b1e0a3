/*
 * Lists the user's saved addresses from the profile and lets the user add one, edit one with a
 * tap, or remove one by long-pressing, choosing the menu entry and confirming. loadAddresses is
 * the single refresh path. It runs when the view is created, on retry, after a successful removal,
 * and when either of two request codes returns RESULT_OK. A LoadingStateManager switches the
 * screen between loading, list, error and empty. The add button carries a CoordinatorLayout
 * behaviour that hides it while the list scrolls down and brings it back while the list scrolls
 * up.
 */
package com.mirotra.customer.core.profile.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.DialogHelper;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.profile.adapters.AddressListAdapter;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.common.AppConstants;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileAddressesFragment extends BaseFragment {
    private static final String FRAGMENT_TAG = "ProfileAddressesFragment";

    private LoadingStateManager stateController;
    private TextView errorLabel;
    private RecyclerView addressList;
    private FloatingActionButton addButton;
    /**
     * Set to true by toggleAddButton just before hiding the button, so its hide callback shows the
     * button again.
     */
    private boolean addButtonPendingShow;

    @Override
    protected void onViewReady(View view) {
        addButton = findView(R.id.addButton);
        // The cast assumes the button's parent is a CoordinatorLayout; the params are set back on
        // the button so the new behaviour takes effect.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) addButton.getLayoutParams();
        layoutParams.setBehavior(new HideOnScrollBehavior());
        addButton.setLayoutParams(layoutParams);
        addButton.setOnClickListener(this::onAddClick);
        addressList = findView(R.id.addressList);
        errorLabel = findView(R.id.error_label);
        TextView emptyLabel = findView(R.id.empty_ui);
        // The shared empty view gets address-specific text here, before the state manager starts
        // showing it.
        emptyLabel.setText(R.string.addresses_empty);
        setClickListener(R.id.try_again_button, this::onRetryClick);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView itself serves as the content view, so showContent reveals the list
        // directly.
        stateController = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(addressList)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        addressList.setLayoutManager(layoutManager);
        addressList.setNestedScrollingEnabled(false);
        loadAddresses();
    }

    // hides the add button while scrolling down and shows it again while scrolling up
    private class HideOnScrollBehavior extends CoordinatorLayout.Behavior {
        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            // acceptsScroll returns true, so every nested scroll start is accepted and later
            // scroll events reach onNestedScroll.
            return acceptsScroll(coordinatorLayout, (FloatingActionButton) child, directTargetChild, target, nestedScrollAxes, type);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            handleScroll(coordinatorLayout, (FloatingActionButton) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        public boolean acceptsScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton addButton, View directTargetChild, View target, int nestedScrollAxes, int type) {
            return true;
        }

        public void handleScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton addButton, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // A positive dyConsumed is content moving down. For example, dyConsumed 30 hides the
            // button and marks it INVISIBLE once hidden; a later dyConsumed of -12 then finds it
            // not VISIBLE and calls toggleAddButton.
            if (dyConsumed > 0 && addButton.getVisibility() == View.VISIBLE) {
                addButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override public void onHidden(FloatingActionButton fab) {
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dyConsumed < 0 && addButton.getVisibility() != View.VISIBLE) {
                toggleAddButton();
            }
        }
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    public static ProfileAddressesFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.profile_f_addresses);
        ProfileAddressesFragment fragment = new ProfileAddressesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results never trigger a reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only these two request codes refresh the list; results for any other code are ignored.
        if (requestCode == AppConstants.code1405 || requestCode == AppConstants.code1406) {
            loadAddresses();
        }
    }

    private void openAddAddress() {
        // The host must be a BaseActivity for this cast to succeed.
        ActivityNavigator.openAddAddress((BaseActivity) getActivity());
    }
    private void openEditAddress(Address2 address) {
        ActivityNavigator.openAddAddressWithAddress((BaseActivity) getActivity(), address);
    }

    private void showAddressMenu(Address2 address) {
        // The menu holds a single entry, and choosing it leads to the confirmation dialog rather
        // than removing straight away.
        List<ItemRecord> menuItems = new ArrayList<>();
        menuItems.add(new ItemRecord(getString(R.string.remove_address), dialogInterface -> onMenuRemoveClick(address, dialogInterface)));
        showDialog(Dialogs.createSelectDialog(menuItems, getContext()));
    }

    private void toggleAddButton() {
        // When the button is visible it is hidden and then shown again from the hide callback;
        // when it is not visible it is simply shown.
        if (addButton.isShown()) {
            addButton.clearAnimation();
            addButtonPendingShow = true;
            addButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override public void onHidden(FloatingActionButton fab) {
                    if (addButtonPendingShow) {
                        addButton.show();
                    }
                }
            });
        } else {
            addButton.show();
        }
    }

    private void removeAddress(Address2 address) {
        // A null address does nothing and never shows the loading state.
        if (address == null)
            return;
        stateController.showLoading();
        Application.getComponent().getProfileModel().removeAddress(address)
            .subscribe(
                this::onAddressRemoved,
                this::onRemoveError);
    }
    private void loadAddresses() {
        stateController.showLoading();
        Application.getComponent().getProfileModel().getProfile(false)
            .subscribe(this::showAddresses, this::showLoadError);
    }

    private void showAddresses(ProfileDto profileDto) {
        // A result that arrives after the view is destroyed is dropped, so no view is touched.
        if (getView() == null) {
            return;
        }
        List<Address2> addresses = profileDto.getSortedAddresses();
        // A null or empty sorted list selects the empty state instead of an adapter.
        if (addresses == null || addresses.isEmpty()) {
            stateController.showEmpty();
        } else {
            // A new adapter is built on each load and replaces the previous one, with tap wired to
            // edit and long-press to the remove menu.
            AddressListAdapter adapter = new AddressListAdapter(getContext(), addresses);
            adapter.setLongClickListener(this::showAddressMenu);
            adapter.setClickListener(this::openEditAddress);
            addressList.setAdapter(adapter);

            stateController.showContent();
        }
    }

    private void showLoadError(Throwable error) {
        if (getView() == null) {
            return;
        }
        stateController.showError();

        // The message shown is the one ApiHelper builds for this error and fragment.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
    }

    private void onRetryClick(View view) {
        loadAddresses();
    }
    private void onAddressRemoved(PosBaseResponse response) {
        // The toast is shown even when the view is gone; the reload runs only while the view is
        // attached.
        ToastUtils.showLongToast(this, R.string.done);
        if (isViewAttached()) {
            loadAddresses();
        }
    }
    private void onRemoveError(Throwable error) {
        if (isViewAttached()) {
            // The list is shown again to clear the loading state before the error dialog appears.
            stateController.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
        }
    }

    private void onAddClick(View view) {
        openAddAddress();
    }

    private void onConfirmRemove(Address2 addr, DialogInterface dialogInterface, int which) {
        removeAddress(addr);
    }

    private void onMenuRemoveClick(Address2 addr, DialogInterface dialog) {
        confirmRemove(addr);
    }

    private void confirmRemove(Address2 addr) {
        String title = getString(R.string.remove_address);
        // The "no" label sits on the positive button and does nothing, while the "yes" label on
        // the neutral button removes the address.
        new DialogHelper
                .DialogBuilder(getActivity())
                .setTitle(title)
                .setMessageRes(R.string.are_you_sure)
                .setPositiveButton(android.R.string.no, ProfileAddressesFragment::onCancelClick)
                .setNeutralButton(android.R.string.yes, (dialogInterface, i) -> onConfirmRemove(addr, dialogInterface, i))
                .createDialog()
                .show();
    }

    /**
     * Intentionally empty: choosing this button removes nothing.
     */
    private static void onCancelClick(DialogInterface dialogInterface, int i) {
    }
}
