/*
 * Hosts the add-or-edit address flow and gives its fragments shared access to the launch data and
 * the toolbar submit button. createFragment works out edit mode from the launch request code and
 * uses app config to pick either the search-based or the form-based first fragment.
 * showAddressDetails later swaps in the details fragment. Fragments read launch data through
 * getAddress and getAddNewAddressParams, both loaded lazily and cached, and toggle the toolbar
 * button with setSubmitAction; finishWithAddress returns the result to the caller as RESULT_OK.
 */
package com.mirotra.customer.core.profile.activities;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.ToolbarButtonActivity;
import com.mirotra.customer.core.common.Constants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.DataHolder;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.fragments.AddAddressFragment;
import com.mirotra.customer.core.profile.fragments.AddAddressDetailsFragment;
import com.mirotra.customer.core.profile.fragments.AddressSearchFragment;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.functions.Action0;

public class AddAddressActivity extends ToolbarButtonActivity {
    private final static String TAG = "AddAddressActivity";

    /**
     * Parses the JSON held in the shared DataHolder under the params key on first use and caches
     * it; while nothing is stored or parsing yields null, the field stays null and the lookup
     * repeats on the next call.
     */
    public AddNewAddressParams getAddNewAddressParams() {
        DataHolder shared = DataHolder.Companion.getInstance();
        if (addNewAddressParams == null) {
            String params = (String) shared.get("ARG_ADD_NEW_ADDRESS_PARAMS");
            if (params != null) {
                addNewAddressParams = JsonUtils.fromJsonSafe(params, AddNewAddressParams.class);
            }
        }
        return addNewAddressParams;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        // Edit mode holds only when the intent carried a "requestCode" extra equal to the
        // edit-address code; a missing extra defaults to -1 and keeps add mode and the default
        // title.
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            isEditMode = extras.getInt("requestCode", -1) == Constants.REQUEST_CODE_EDIT_ADDRESS;
            if (isEditMode) {
                setTitle(getString(R.string.edit_address_label));
            }
        }
        return Application.getInstance().getConfig().useAddressForm() ? AddressSearchFragment.newInstance() : AddAddressFragment.newInstance();
    }

    private ImageView addButton;

    private boolean isEditMode;

    private AddNewAddressParams addNewAddressParams;

    private Address2 address;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and handed to the toolbar; until this runs addButton is null, so
        // earlier setSubmitAction calls are ignored.
        addButton = (ImageView) LayoutInflater.from(this).inflate(R.layout.common_ui_submit_button, null);
        addToolbarButton(addButton);
    }

    public Address2 getAddress() {
        if (address == null)
            address = getIntent().getExtras().getParcelable("address");
        return address;
    }

    public boolean isInEditMode() {
        return isEditMode;
    }

    public void finishWithAddress(Address2 address) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_profile_address", address);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void showAddressDetails(Address2 address) {
        // A fragment already on the back stack is popped first so the details screen replaces it
        // rather than stacking on top; otherwise the details fragment slides in over the first
        // screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popBackStackImmediate();
            replaceFragment(AddAddressDetailsFragment.newInstance(address), false);
        } else {
            replaceFragmentWithSlide(AddAddressDetailsFragment.newInstance(address));
        }
    }

    // A null listener dims and disables the submit button
    public void setSubmitAction(Action0 listener) {
        if (addButton != null) {
            if (listener != null) {
                // mutate gives the button its own drawable state, so changing alpha does not dim
                // other views using the same resource; 255 is fully opaque and 70 is about 27
                // percent.
                addButton.getDrawable().mutate().setAlpha(255);
                addButton.invalidate();
                addButton.setOnClickListener(view -> listener.call());
            } else {
                addButton.getDrawable().mutate().setAlpha(70);
                addButton.invalidate();
                addButton.setOnClickListener(null);
            }

        }
    }

}
