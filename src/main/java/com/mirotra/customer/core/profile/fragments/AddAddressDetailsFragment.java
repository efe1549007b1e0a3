/*
 * Edits an address in a form and saves it through the profile model. The address to edit comes
 * from the arguments, or from saved state after recreation, and onViewCreated copies it into the
 * fields. On save, validateInputs checks the required fields and buildAddressModel merges the
 * field text into an Address2. The profile model then updates the address or adds it, depending on
 * the host activity's edit mode. The saving flag blocks a second request until the success or
 * error callback clears it, and a contact-not-verified error opens a verification dialog whose
 * confirmation retries the save.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.UUID;

import analytics.AnalyticsEvents;
import app.profile.ProfileModel;

public class AddAddressDetailsFragment extends BaseFragment implements VerifyContactFragment.VerifyResultListener {
    private static final String TAG = "AddAddressDetailsFragment";

    /**
     * Bundle key under which onSaveInstanceState stores the in-progress address, so that onCreate
     * can prefer it over the arguments.
     */
    private static final String SAVED_STATE_ADDRESS = "SAVED_STATE_ADDRESS";

    private EditText countryField;
    private EditText cityField;
    private EditText fullAddressField;
    private EditText zipField;
    private EditText floorField;
    private EditText entranceField;
    private EditText intercomField;
    private EditText aptField;
    private EditText commentField;
    private SwitchCompat defaultSwitch;

    /**
     * True while an add or update request is in flight. saveAddress returns early while it is set,
     * and both onSaveSuccess and onSaveError reset it.
     */
    private boolean saving;

    /**
     * The address being edited. When it is null, buildAddressModel generates a fresh id instead of
     * reusing one.
     */
    private Address2 addressModel;

    /**
     * Returns null when the fragment is not attached, which onSaveSuccess checks before finishing.
     */
    private AddAddressActivity getAddressActivity() {
        return (AddAddressActivity) getActivity();
    }

    private void toggleDefault(View v) {
        defaultSwitch.setChecked(!defaultSwitch.isChecked());
    }

    private void onSaveClick(View v) {
        saveAddress();
    }

    /**
     * Converts the server's DTO back into an Address2 and hands it to the activity to finish with;
     * the flag is reset even if the fragment has already detached.
     */
    private void onSaveSuccess(ProfileAddressDto profileAddressDto) {
        Address2 savedAddress = new Address2(profileAddressDto);
        AddAddressActivity activity = getAddressActivity();
        if (activity != null) {
            activity.finishWithAddress(savedAddress);
        }

        saving = false;
    }

    /**
     * Clears the flag first so that a retry is possible. A PosErrorContainer carrying
     * CONTACT_NOT_VERIFIED shows a verification dialog as a child, and once the user confirms,
     * onVerifyResult calls saveAddress again. Any other throwable gets an error dialog built by
     * ApiHelper.
     */
    private void onSaveError(Throwable t) {
        saving = false;

        if (t instanceof PosErrorContainer) {
            PosErrorContainer posErr = (PosErrorContainer) t;
            if (posErr.hasError(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
                VerifyContactFragment verifyContactFragment = VerifyContactFragment.newInstance(false, true);
                verifyContactFragment.show(getChildFragmentManager(), "VerifyContactFragment");
                showChildDialog(verifyContactFragment);
            }
        } else {
            showDialog(ApiHelper.showErrorDialogForFragment(t, this));
        }
    }


    // combine model with values from edit text-s
    private Address2 buildAddressModel() {
        // Returns null without a view, because the fields belong to it. In that case
        // onSaveInstanceState stores null and onCreate falls back to the arguments.
        if (getView() == null)
            return null;

        // Keeps the id of the address being edited so the update targets the same record; a new
        // address gets a random UUID string.
        Address2 address = new Address2(addressModel != null ? addressModel.getId() : UUID.randomUUID().toString(), addressModel);

        address.country = countryField.getText().toString();
        address.city = cityField.getText().toString();
        address.fullAddress = fullAddressField.getText().toString();
        address.zip = zipField.getText().toString();
        address.apartment = aptField.getText().toString();
        address.floor = floorField.getText().toString();
        address.entrance = entranceField.getText().toString();
        address.intercom = intercomField.getText().toString();
        address.details = commentField.getText().toString();
        address.isDefault = defaultSwitch.isChecked();

        return address;
    }

    /**
     * Puts the layout resource under layoutIdArg and the address under "address", the key that
     * onCreate reads back.
     */
    public static AddAddressDetailsFragment newInstance(Address2 address) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address_details);
        args.putParcelable("address", address);

        AddAddressDetailsFragment fragment = new AddAddressDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early without a host or view, on failed validation, or while a request is pending,
     * so repeated taps send only one request. Edit mode sends an update and otherwise an add; both
     * report to onSaveSuccess or onSaveError.
     */
    private void saveAddress() {
        if ((getActivity() == null) || (getView() == null)) {
            return;
        }
        if (!validateInputs()) {
            return;
        }
        if (saving) {
            return;
        }

        Address2 address = buildAddressModel();
        if (address == null)
            return;

        saving = true;
        ProfileAddressDto dto = address.toProfileAddressDto();
        ProfileModel profileModel = Application.getComponent().getProfileModel();
        boolean isEdit = getAddressActivity().isInEditMode();
        (isEdit ? profileModel.updateAddress(dto) : profileModel.addAddress(dto))
                .subscribe(result -> onSaveSuccess((ProfileAddressDto) result), error -> onSaveError((Throwable) error));
    }

    /**
     * Checks only country, city and full address. A non-null result from checkNotEmpty is treated
     * as an error message and set on that field. Every field is checked rather than stopping at
     * the first failure, so all errors show at once.
     */
    private boolean validateInputs() {
        boolean valid = true;
        String country = countryField.getText().toString();
        String city = cityField.getText().toString();
        String street = fullAddressField.getText().toString();

        String countryError = Validators.checkNotEmpty(country);
        if (countryError != null) {
            valid = false;
            countryField.setError(countryError);
        }
        String cityError = Validators.checkNotEmpty(city);
        if (cityError != null) {
            valid = false;
            cityField.setError(cityError);
        }

        String fullAddress = Validators.checkNotEmpty(street);
        if (fullAddress != null) {
            valid = false;
            fullAddressField.setError(fullAddress);
        }

        return valid;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        countryField = (EditText) findView(R.id.profile_addressCountry);
        cityField = (EditText) findView(R.id.profile_addressCity);
        fullAddressField = (EditText) findView(R.id.profile_fullAddress);
        zipField = (EditText) findView(R.id.profile_addressZip);
        floorField = (EditText) findView(R.id.profile_addressFloor);
        entranceField = (EditText) findView(R.id.profile_addressEntrance);
        intercomField = (EditText) findView(R.id.profile_addressIntercom);
        aptField = (EditText) findView(R.id.profile_addressApt);
        commentField = (EditText) findView(R.id.profile_addressComment);
        defaultSwitch = (SwitchCompat) findView(R.id.profile_defaultSwitch);

        // Tapping anywhere on the row flips the switch, not only tapping the switch itself.
        setClickListener(R.id.profile_defaultRow, this::toggleDefault);
        setClickListener(R.id.profile_saveAddress, this::onSaveClick);
    }

    @Override
    public void onVerifyResult(VerifyContactFragment source, boolean confirmed) {
        if (confirmed) {
            saveAddress();
        }
    }

    /**
     * Registers saveAddress as the activity's submit action, then opens the keyboard on the first
     * empty field among country, city and full address. For example, with country filled and city
     * empty, city gets the keyboard. With all three filled, dismissPopup is called instead.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getAddressActivity().setSubmitAction(() -> {
            saveAddress();
        });

        if (TextUtils.isEmpty(countryField.getText())) {
            requestKeyboard(countryField);
        } else if (TextUtils.isEmpty(cityField.getText())) {
            requestKeyboard(cityField);
        } else if (TextUtils.isEmpty(fullAddressField.getText())) {
            requestKeyboard(fullAddressField);
        } else {
            dismissPopup();
        }
    }

    /**
     * The arguments give the starting address, but a non-null address in saved state replaces it.
     * That way, text typed before recreation is restored rather than the original address.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            addressModel = args.getParcelable("address");
            if (addressModel == null) {
                Logger.error(TAG, "addressModel in arguments is null");
            } else {
                Logger.verbose(TAG, "addressModel in arguments is " + addressModel);
            }
        }

        if (savedInstanceState != null) {
            Address2 savedAddress = savedInstanceState.getParcelable(SAVED_STATE_ADDRESS);
            Logger.verbose(TAG, "addressModel in saved state is " + savedAddress);
            if (savedAddress != null) {
                addressModel = savedAddress;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    /**
     * Stores the current field text rather than the original model, so unsaved edits survive
     * recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Address2 address = buildAddressModel();
        Logger.verbose(TAG, "onSaveInstanceState addressModel is " + address);
        outState.putParcelable(SAVED_STATE_ADDRESS, address);
    }

    /**
     * Fills the fields from the model and relies on onViewReady having already bound them; with a
     * null model the form stays blank.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.profile.addresses.add");

        if (addressModel != null) {
            countryField.setText(addressModel.country);
            zipField.setText(addressModel.zip);
            fullAddressField.setText(addressModel.fullAddress);
            cityField.setText(addressModel.city);
            floorField.setText(addressModel.floor);
            entranceField.setText(addressModel.entrance);
            intercomField.setText(addressModel.intercom);
            aptField.setText(addressModel.apartment);
            commentField.setText(addressModel.details);
            defaultSwitch.setChecked(addressModel.isDefault);
        }
    }
}
