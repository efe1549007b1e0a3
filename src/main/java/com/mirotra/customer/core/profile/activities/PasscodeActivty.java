/*
 * Manages setting, checking and removing the app passcode on top of the static state in
 * PasscodeManager. createFragment opens the configuration screen when a passcode hash exists and
 * the set-passcode screen otherwise. Fragments call back into checkPasscode, savePasscode and
 * onEncryptionChanged; a successful check swaps to the set screen, and saving hashes the new
 * passcode with a fresh salt, persists it and marks the result RESULT_OK.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.SingleFragmentActivity;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.profile.fragments.PasscodeConfigureFragment;
import com.mirotra.customer.core.profile.fragments.SetPasscodeFragment;

public class PasscodeActivty extends SingleFragmentActivity {
    private final static String TAG = "PasscodeActivty";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected Fragment createFragment() {
        if (PasscodeManager.passcodeHash.length() > 0) return PasscodeConfigureFragment.newInstance();
        else return SetPasscodeFragment.newSetInstance();
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    public void showVerifyPasscode() {
        replaceFragmentWithSlide(SetPasscodeFragment.newUnlockInstance());
    }

    public Boolean savePasscode(String passcode) {
        storePasscode(passcode);
        completeAction();
        return true;
    }

    public void onEncryptionChanged(boolean encrypted) {
        if (encrypted) {
            replaceFragmentWithSlide(SetPasscodeFragment.newUnlockInstance());
        } else {
            // Turning protection off clears the hash and the lock flag and persists both, so the
            // next launch goes to the set-passcode fragment.
            PasscodeManager.passcodeHash = "";
            PasscodeManager.appLocked = false;
            PasscodeManager.save();
        }
    }

    public Boolean checkPasscode(String passcode) {
        if (PasscodeManager.verifyPasscode(passcode)) {
            replaceFragment(SetPasscodeFragment.newSetInstance(), true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The screen that opened this activity reloads the profile on RESULT_OK.
     */
    private void completeAction() {
        setResult(RESULT_OK);
    }

    private void storePasscode(String inputValue) {
        try {
            PasscodeManager.passcodeSaltBytes = new byte[16];
            CodecUtils.random.nextBytes(PasscodeManager.passcodeSaltBytes);
            byte[] bytes = inputValue.getBytes("UTF-8");
            // salt + passcode + salt
            byte[] value = new byte[32 + bytes.length];
            System.arraycopy(PasscodeManager.passcodeSaltBytes, 0, value, 0, 16);
            System.arraycopy(bytes, 0, value, 16, bytes.length);
            System.arraycopy(PasscodeManager.passcodeSaltBytes, 0, value, 16 + bytes.length, 16);
            PasscodeManager.passcodeHash = CodecUtils.toHex(CodecUtils.sha256(value, 0, value.length));
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        // Runs even when hashing threw, persisting whatever salt and hash values are set at that
        // point, then pops the top fragment.
        PasscodeManager.save();
        popBackStackImmediate();
    }
}
