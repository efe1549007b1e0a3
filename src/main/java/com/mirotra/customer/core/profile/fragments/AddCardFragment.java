/*
 * Collects payment card details in a form whose optional fields are shown or hidden by flags
 * passed to newInstance. onCreate reads the flags, and onViewCreated sets field visibility and
 * attaches the formatting watchers. The save click runs validateCard; if nothing failed, it builds
 * a CardInfo and passes it to the host activity, which must implement CardSubmitListener. The same
 * flags decide which fields validateCard requires, so a hidden field is never required.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.profile.utils.CardExpiryWatcher;
import com.mirotra.customer.core.profile.utils.CardFormatterWatcher;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;

public class AddCardFragment extends BaseFragment {
    private static final String TAG = "AddCardFragment";

    /**
     * Honorifics offered in the spinner when titleRequired is set; the chosen string is passed
     * unchanged to CardInfo.
     */
    private static final String[] TITLES = new String[]{
            "Mr.", "Ms.", "Mrs.", "Miss", "Dr.", "Sir.", "Prof."
    };

    private Spinner titleSpinner;
    private View titleRow;
    private EditText fullNameField;
    private EditText surnameField;
    private EditText nameField;
    private EditText addressField;
    private EditText postalField;
    private EditText cardNumberField;
    private EditText cvvField;
    private EditText expiryField;

    /**
     * Boxed flags filled in onCreate from the arguments, each false when its key is absent;
     * onViewCreated and the validation code unbox them.
     */
    private Boolean cardNameRequired; // имя на карте
    private Boolean cvvRequired; // защитный код
    /**
     * When set, the name is entered as separate first-name and surname fields instead of one
     * full-name field.
     */
    private Boolean nameDivided;
    private Boolean titleRequired;
    private Boolean addressRequired;
    private Boolean postalRequired;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        titleSpinner = (Spinner) findView(R.id.profile_titleOnCard);
        titleRow = findView(R.id.profile_titleRow);
        fullNameField = (EditText) findView(R.id.profile_fullNameOnCard);
        nameField = (EditText) findView(R.id.profile_nameOnCard);
        addressField = (EditText) findView(R.id.profile_address);
        postalField = (EditText) findView(R.id.profile_postal);
        surnameField = (EditText) findView(R.id.profile_surnameOnCard);
        cardNumberField = (EditText) findView(R.id.profile_cardNumber);
        expiryField = (EditText) findView(R.id.profile_expireDate);
        cvvField = (EditText) findView(R.id.profile_ccv);

        // The row opens the spinner's dropdown, so a tap anywhere on it starts picking a title.
        titleRow.setOnClickListener(this::openTitleSpinner);
        setClickListener(R.id.profile_saveCard, this::onSaveCardClick);
    }

    private void openTitleSpinner(View v) {
        titleSpinner.performClick();
    }

    private void onSaveCardClick(View v) {
        submitCard();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            cardNameRequired = args.getBoolean("card_name_required", false);
            cvvRequired = args.getBoolean("cvv_required", false);
            nameDivided = args.getBoolean("name_divided", false);
            titleRequired = args.getBoolean("title_required", false);
            addressRequired = args.getBoolean("address_required", false);
            postalRequired = args.getBoolean("postal_required", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.common.card.add");

        getActivity().setTitle(R.string.add_card);

        CardExpiryWatcher watcher = new CardExpiryWatcher(expiryField);
        expiryField.addTextChangedListener(watcher);

        CardFormatterWatcher watcher2 = new CardFormatterWatcher();
        cardNumberField.addTextChangedListener(watcher2);

        // prevent menu from opening in text field
        expiryField.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());

        // The CVV field is shown only when required, matching the check in validateCard.
        cvvField.setVisibility(cvvRequired ? View.VISIBLE : View.GONE);

        // Имя на карте
        if (cardNameRequired) {
            // Three layouts are possible: separate name and surname when divided, one full-name
            // field otherwise, and no name field when the name is not required.
            if (nameDivided) {
                nameField.setVisibility(View.VISIBLE);
                surnameField.setVisibility(View.VISIBLE);
                fullNameField.setVisibility(View.GONE);
            } else {
                nameField.setVisibility(View.GONE);
                surnameField.setVisibility(View.GONE);
                fullNameField.setVisibility(View.VISIBLE);
            }
        } else {
            nameField.setVisibility(View.GONE);
            surnameField.setVisibility(View.GONE);
            fullNameField.setVisibility(View.GONE);
        }

        // Titles
        if (titleRequired) {
            // The adapter is set only when titles are required. Otherwise the spinner has no
            // selected item, and submitCard passes a null title.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.common_li_spinner, TITLES);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            titleSpinner.setAdapter(adapter);
            titleRow.setVisibility(View.VISIBLE);
        } else {
            titleRow.setVisibility(View.GONE);
        }

        // Address
        addressField.setVisibility(addressRequired ? View.VISIBLE : View.GONE);

        // Postal
        postalField.setVisibility(postalRequired ? View.VISIBLE : View.GONE);
    }

    /**
     * Each flag is stored under the key that onCreate reads; layoutIdArg carries the layout
     * resource.
     */
    public static Fragment newInstance(boolean cardNameRequired, boolean cvvRequired,
                                       boolean nameDivided, boolean titleRequired, boolean addressRequired, boolean postalRequired) {
        Fragment frag = new AddCardFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_new_card);
        args.putBoolean("card_name_required", cardNameRequired);
        args.putBoolean("cvv_required", cvvRequired);
        args.putBoolean("name_divided", nameDivided);
        args.putBoolean("title_required", titleRequired);
        args.putBoolean("address_required", addressRequired);
        args.putBoolean("postal_required", postalRequired);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Proceeds only when validateCard reports no errors. Only the digits of the card number are
     * kept, so "4111 1111 1111 1111" becomes "4111111111111111". The expiry "07/26" is split on
     * the slash into "07" and "26", which become the second and third CardInfo arguments.
     */
    private void submitCard() {
        if (!validateCard()) {
            // With a divided name, first name and surname are joined by one space, e.g. "First"
            // and "Last" give "First Last". When no name is required, null is sent.
            String nameOnCard = cardNameRequired ?
                    nameDivided ? nameField.getText().toString() + " " + surnameField.getText().toString() : fullNameField.getText().toString() :
                    null;

            String cardNumber = cardNumberField.getText().toString().replaceAll("(\\D)", "");
            String validThru = expiryField.getText().toString();
            // Optional fields are read even when hidden, so a hidden field passes whatever text it
            // holds.
            String ccv = cvvField.getText().toString();
            String postCode = postalField.getText().toString();
            String addressOnCard = addressField.getText().toString();
            Object selectedTitle = titleSpinner.getSelectedItem();
            String title = selectedTitle != null ? selectedTitle.toString() : null;

            String[] parts = validThru.split("/");
            CardInfo card = new CardInfo(
                    cardNumber,
                    parts[0],
                    parts[1],
                    nameOnCard,
                    title,
                    addressOnCard,
                    postCode,
                    ccv);

            // The cast throws ClassCastException if the host activity does not implement
            // CardSubmitListener.
            dismissPopup();
            ((CardSubmitListener) getActivity()).onCardSubmitted(card);
        }
    }

    /**
     * Returns true when at least one check failed. Every check runs, so all errors show together.
     * Address and postal errors are cleared once those fields are filled.
     */
    private boolean validateCard() {
        boolean hasErrors = false;

        String cardNumber = cardNumberField.getText().toString().replaceAll("(\\D)", "");
        String validThru = expiryField.getText().toString();
        String cvv = cvvField.getText().toString();
        String address = addressField.getText().toString();
        String postal = postalField.getText().toString();

        // Check name
        if (cardNameRequired) {
            if (nameDivided) {
                if (TextUtils.isEmpty(nameField.getText().toString())) {
                    nameField.setError(getString(R.string.cannot_be_empty));
                    hasErrors = true;
                }
                if (TextUtils.isEmpty(surnameField.getText().toString())) {
                    surnameField.setError(getString(R.string.cannot_be_empty));
                    hasErrors = true;
                }
            } else {
                if (TextUtils.isEmpty(fullNameField.getText().toString())) {
                    fullNameField.setError(getString(R.string.cannot_be_empty));
                    hasErrors = true;
                }
            }
        }

        if (addressRequired) {
            if (TextUtils.isEmpty(address)) {
                addressField.setError(getString(R.string.cannot_be_empty));
                hasErrors = true;
            } else {
                addressField.setError(null);
            }
        }

        if (postalRequired) {
            if (TextUtils.isEmpty(postal)) {
                postalField.setError(getString(R.string.cannot_be_empty));
                hasErrors = true;
            } else {
                postalField.setError(null);
            }
        }

        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberField.setError(getString(R.string.cannot_be_empty));
            hasErrors = true;
        }

        // The month is taken from the first two characters, and shorter text yields -1 so the
        // range check fails. For example, "13/25" gives 13 and "00/25" gives 0, and both are
        // rejected; "07/26" passes because it has length 5 and month 7.
        Integer month = validThru.length() < 2 ? -1 : Integer.valueOf(validThru.substring(0, 2));
        if (TextUtils.isEmpty(validThru) || (validThru.length() != 5) || (month > 12) || (month < 1)) {
            expiryField.setError(getString(R.string.expired_date_must_be_mmyy));
            hasErrors = true;
        }

        if (cvvRequired) {
            if (TextUtils.isEmpty(cvv)) {
                cvvField.setError(getString(R.string.cannot_be_empty));
                hasErrors = true;
            }
        }

        return hasErrors;
    }

    /**
     * Implemented by the host activity; it receives the card once validation passes.
     */
    public interface CardSubmitListener {
        void onCardSubmitted(CardInfo card);
    }

    /**
     * ActionMode.Callback implementation that does nothing
     */
    private static class NoOpActionModeCallback implements ActionMode.Callback {

        /**
         * Returning false cancels the action mode before it starts, which is what keeps the
         * selection menu from appearing.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
