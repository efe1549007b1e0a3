/*
 * Shows one passcode screen in two modes, chosen by the passcode_open argument and sending every
 * result to the host PasscodeActivty. In unlock mode a single field is checked by the activity as
 * the user types, and a rejected entry empties the field. In set mode two fields and a toolbar
 * submit icon are shown, and submitPasscode validates them, compares them and asks the activity to
 * save them.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.pin.ui.PinView;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.itsushi.customer.R;

public class SetPasscodeFragment extends BaseFragment {

    private static final String TAG = "SetPasscodeFragment";

    private EditText passcodeEdit;
    private EditText repeatEdit;

    /**
     * False unless the arguments say otherwise, so a missing bundle gives set mode.
     */
    private boolean openMode;

    /**
     * mutate() keeps the alpha change, 70 out of 255, from affecting other views that share the
     * drawable.
     */
    private void dimIcon(ImageView icon) {
        icon.getDrawable().mutate().setAlpha(70);
        icon.invalidate();
    }

    /**
     * Restores full opacity and wires the click to submitPasscode.
     */
    private void enableSubmitIcon(ImageView icon) {
        icon.getDrawable().mutate().setAlpha(255);
        icon.invalidate();
        icon.setOnClickListener(this::onSubmitIconClick);
    }

    private void onSubmitIconClick(View v) {
        submitPasscode();
    }

    /**
     * The host activity decides whether the entry is right; a rejected entry is wiped so the user
     * starts again.
     */
    private void onPasscodeChanged(CharSequence text) {
        boolean isValid = ((PasscodeActivty) getActivity()).checkPasscode(text.toString());
        if (!isValid) {
            passcodeEdit.setText("");
        }
    }

    public static SetPasscodeFragment newUnlockInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.passcode_f_set);
        args.putBoolean("passcode_open", true);
        SetPasscodeFragment fragment = new SetPasscodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SetPasscodeFragment newSetInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.passcode_f_set);
        args.putBoolean("passcode_open", false);
        SetPasscodeFragment fragment = new SetPasscodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        passcodeEdit = (EditText) findView(R.id.passcode_edit);
        repeatEdit = (EditText) findView(R.id.passcode_repeatEdit);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseBundle bundle = getArguments();
        if (bundle != null) {
            openMode = bundle.getBoolean("passcode_open");
        }

        if (openMode) {
            // open mode
            passcodeEdit.setHint(R.string.enter_passcode);
            repeatEdit.setVisibility(View.GONE);
            passcodeEdit.addTextChangedListener(new PinView.PinTextWatcher(this::onPasscodeChanged));
            return;
        }

        // set mode
        passcodeEdit.setHint(R.string.enter_passcode);
        repeatEdit.setVisibility(View.VISIBLE);
        repeatEdit.setHint(R.string.re_enter_passcode);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the icon's own root layout params are not applied here; the
        // toolbar is cleared first so only this icon is left in it.
        ImageView ivSubmit = (ImageView) inflater.inflate(R.layout.common_ui_submit_button, null);
        ((PasscodeActivty) getActivity()).clearToolbarArea();
        ((PasscodeActivty) getActivity()).addToolbarButton(ivSubmit);
        enableSubmitIcon(ivSubmit);
    }

    /**
     * Both fields are validated separately so both can show errors together, the comparison runs
     * only when both pass, and only equal valid values are saved. For example, two values that
     * each pass the validator but differ put the mismatch error on both fields.
     */
    public void submitPasscode() {
        String passcode = passcodeEdit.getText().toString();
        String repeatedPasscode = repeatEdit.getText().toString();
        boolean ok;

        // validate passcode
        String errorMessage = Validators.validatePasscode(passcode);
        ok = (errorMessage == null);
        if (errorMessage != null) {
            passcodeEdit.setError(errorMessage);
        }

        // validate repeatedPasscode
        errorMessage = Validators.validatePasscode(repeatedPasscode);
        ok = ok && (errorMessage == null);
        if (errorMessage != null) {
            repeatEdit.setError(errorMessage);
        }

        // compare passcode and repeatedPasscode
        if (ok && !passcode.equals(repeatedPasscode)) {
            ok = false;
            errorMessage = getString(R.string.passcodes_dont_match);
            passcodeEdit.setError(errorMessage);
            repeatEdit.setError(errorMessage);
        }

        if (ok && passcode.equals(repeatedPasscode)) {
            ((PasscodeActivty) getActivity()).savePasscode(passcode);
        }
    }
}
