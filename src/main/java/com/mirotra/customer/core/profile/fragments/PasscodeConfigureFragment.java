/*
 * Drives the passcode settings screen. The lock switch starts from whether PasscodeManager holds a
 * passcode hash, and each change is reported to the host activity and enables or disables the
 * change and auto-lock rows. While enabled, the auto-lock row opens a popup menu built from every
 * AutoLockInterval, and a choice is written to PasscodeManager and saved immediately.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.helpers.PasscodeManager.AutoLockInterval;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.itsushi.customer.R;

public class PasscodeConfigureFragment extends BaseFragment {
    private static final String TAG = "PasscodeConfigureFragment";

    private SwitchCompat passcodeSwitch;
    private View changeRow;
    private View autolockRow;
    private View autolockText;
    private TextView autolockValue;

    /**
     * Rebuilt each time the rows are enabled and set to null when they are disabled; the auto-lock
     * click listener is attached only while the menu exists.
     */
    private PopupMenu autolockMenu;


    private PasscodeActivty getPasscodeActivity() {
        return (PasscodeActivty) getActivity();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        passcodeSwitch = (SwitchCompat) findView(R.id.passcode_lockSwitch);
        changeRow = findView(R.id.passcode_changeRow);
        autolockRow = findView(R.id.passcode_autolockRow);
        autolockText = findView(R.id.passcode_autolockText);
        autolockValue = (TextView) findView(R.id.passcode_autolockValue);

        // Tapping the row flips the switch, which fires onLockCheckedChanged just as a direct
        // toggle would.
        setClickListener(R.id.passcode_lockRow, this::toggleLockSwitch);
        setClickListener(R.id.passcode_changeRow, this::onChangePasscodeClick);
    }

    private void toggleLockSwitch(View v) {
        passcodeSwitch.setChecked(!passcodeSwitch.isChecked());
    }

    private void onChangePasscodeClick(View v) {
        openPasscodeSetup();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getPasscodeActivity().clearToolbarArea();
        super.onViewCreated(view, savedInstanceState);

        dismissPopup();

        // Stops the switch from restoring its own checked state after recreation, so the stored
        // passcode decides it.
        passcodeSwitch.setSaveEnabled(false);

        // An empty hash means no passcode is set.
        boolean hasPasscode = PasscodeManager.passcodeHash.length() > 0;
        passcodeSwitch.setChecked(hasPasscode);
        updateRowsEnabled(hasPasscode);

        // Attached after the initial setChecked so that setting the starting state does not report
        // a change to the activity.
        passcodeSwitch.setOnCheckedChangeListener(this::onLockCheckedChanged);
    }

    private void onLockCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setPasscodeEnabled(isChecked);
    }

    public static PasscodeConfigureFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.passcode_f_configure);

        PasscodeConfigureFragment fragment = new PasscodeConfigureFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void openPasscodeSetup() {
        getPasscodeActivity().showVerifyPasscode();
    }

    private void setPasscodeEnabled(boolean enabled) {
        getPasscodeActivity().onEncryptionChanged(enabled);
        updateRowsEnabled(enabled);
    }

    private void onAutolockClick(View v) {
        showPopup(autolockMenu);
        autolockMenu.show();
    }

    /**
     * Shows the label, stores the interval in milliseconds and saves it; returning true marks the
     * menu click as handled.
     */
    private boolean onAutolockSelected(AutoLockInterval autoLockInterval, MenuItem menuItem) {
        autolockValue.setText(autoLockInterval.labelRes);
        PasscodeManager.autoLockInterval = autoLockInterval.msValue;
        PasscodeManager.save();
        return true;
    }

    /**
     * When enabled, a stored interval that matches no AutoLockInterval falls back to fifteen
     * minutes, and that value is saved too so the label and the stored value agree. A new popup
     * gets one item per interval, each click bound to its own interval. When disabled, the label
     * is cleared and the row stops responding to taps.
     */
    private void updateRowsEnabled(boolean enabled) {
        changeRow.setEnabled(enabled);
        autolockRow.setEnabled(enabled);
        autolockText.setEnabled(enabled);

        if (enabled) {
            AutoLockInterval interval = AutoLockInterval.getByMsInterval(PasscodeManager.autoLockInterval);
            if (interval != null) {
                autolockValue.setText(interval.labelRes);
            } else {
                // set default
                autolockValue.setText(AutoLockInterval.FIFTEEN_MINUTES.labelRes);
                PasscodeManager.autoLockInterval = AutoLockInterval.FIFTEEN_MINUTES.msValue;
                PasscodeManager.save();
            }

            autolockRow.setOnClickListener(this::onAutolockClick);

            autolockMenu = new PopupMenu(requireActivity(), autolockValue, Gravity.END);
            for (AutoLockInterval item : AutoLockInterval.values()) {
                autolockMenu.getMenu().add(item.labelRes).setOnMenuItemClickListener(menuItem -> {
                    return onAutolockSelected(item, menuItem);
                });
            }
        } else {
            autolockMenu = null;
            autolockValue.setText("");
            autolockRow.setOnClickListener(null);
        }
    }

}
