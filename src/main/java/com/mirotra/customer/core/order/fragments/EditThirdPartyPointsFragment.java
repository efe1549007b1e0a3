/*
 * Lets the customer record third-party points card details for an order and folds them into the
 * order notes. The screen starts with the no-card option checked. Each radio click and each edit
 * of the card number reruns updateDoneButton, which hides or shows the card details and enables
 * Done only when the current choice is complete. Done builds one prefixed line from the choice,
 * puts it in front of the notes passed in through newInstance, and hands the result to the hosting
 * activity's order presenter. The text watcher is attached only between onResume and onPause.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;

import analytics.AnalyticsEvents;

import app.host.PresenterProvider;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.yumasoft.ypos.itsushi.customer.R;

public class EditThirdPartyPointsFragment extends BaseFragment {

    private static final String TAG = "EditThirdPartyPointsFragment";

    /**
     * Argument keys written by newInstance; NOTES is read back in onViewCreated.
     */
    private static final String LAYOUT_ID_ARG = "layoutIdArg";
    private static final String NOTES = "notes";

    private ViewGroup cardDetailsContainer;
    private RadioButton noCardOption;
    private RadioButton haveCardOption;
    private EditText cardNumberInput;
    private RadioButton keepPointsOption;
    private RadioButton spendPointsOption;
    private AppCompatButton doneButton;

    private TextWatcher textWatcher;

    private String notes;

    /**
     * Label text of the chosen keep or spend option, copied verbatim into the notes; it stays null
     * until one of them is clicked, which keeps Done disabled on the card path.
     */
    private String pointsAction;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The unchecked cast assumes the hosting activity implements PresenterProvider; any other
     * activity makes it throw ClassCastException.
     */
    private OrderPresenterContract getPresenter() {
        return ((PresenterProvider<OrderPresenterContract>) getActivity()).getPresenter();
    }

    /**
     * Both card choices only re-evaluate the form, because submitPoints and updateDoneButton read
     * the checked state straight from the radio button.
     */
    private void onNoCardSelected(final View view) {
        updateDoneButton();
    }

    private void onHaveCardSelected(final View view) {
        updateDoneButton();
    }

    /**
     * The button's visible label is stored, so the note carries whatever text the layout shows for
     * this option.
     */
    private void onKeepPointsSelected(final View view) {
        pointsAction = keepPointsOption.getText().toString();
        updateDoneButton();
    }

    private void onSpendPointsSelected(final View view) {
        pointsAction = spendPointsOption.getText().toString();
        updateDoneButton();
    }

    private void onDoneClicked(final View view) {
        submitPoints();
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return Instance of the created Fragment
     */
    public static EditThirdPartyPointsFragment newInstance(String notes) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID_ARG, R.layout.order_f_edit_third_party_points);
        // Notes may be null, which submitPoints treats the same as empty.
        args.putString(NOTES, notes);

        EditThirdPartyPointsFragment fragment = new EditThirdPartyPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitPoints() {
        if (!isViewAttached()) {
            return;
        }

        Context context = getContext();
        if (context == null) return;

        // Example with prefix text P and notes "old": no card gives "P: " plus the no-card label,
        // a newline and "old"; card 1234 with label Keep gives "P: 1234 Keep\nold".
        String updatedNotes = "";
        dismissPopup();
        if (noCardOption.isChecked()) {
            String noPointsSpecifiedMessage = context.getString(R.string.thirdPartyPoints_label_haveCardNo);
            updatedNotes = String.format("%s: %s\n", context.getString(R.string.thirdPartyPoints_label_prefix), noPointsSpecifiedMessage);

        } else {
            String cardNumber = cardNumberInput.getText().toString();
            // On the card path the presenter is not called unless both a card number and a points
            // action are present.
            if (pointsAction != null && !TextUtils.isEmpty(cardNumber)) {
                updatedNotes = String.format("%s: %s %s\n", context.getString(R.string.thirdPartyPoints_label_prefix),
                        cardNumber, pointsAction);
            } else {
                return;
            }
        }
        // The new line always comes first and the earlier notes follow unchanged; null or empty
        // notes add nothing.
        if (!TextUtils.isEmpty(notes)) {
            updatedNotes = updatedNotes + notes;
        }

        getPresenter().onNotesEditionDone(updatedNotes, null);
    }

    private void updateDoneButton() {
        if (!isViewAttached()) {
            return;
        }

        // No card needs no further input, so Done is enabled and the card fields are hidden.
        if (noCardOption.isChecked()) {
            cardDetailsContainer.setVisibility(View.GONE);
            doneButton.setEnabled(true);
        } else {
            cardDetailsContainer.setVisibility(View.VISIBLE);
            // The card path needs both a non-empty card number and a chosen points action before
            // Done is enabled.
            doneButton.setEnabled(!TextUtils.isEmpty(cardNumberInput.getText().toString())
                    && !TextUtils.isEmpty(pointsAction));
        }
    }

    @Override
    protected void onViewReady(View view) {
        // The casts assume that the layout ids refer to widgets of these types.
        cardDetailsContainer = (ViewGroup) view.findViewById(R.id.card_details_container);
        noCardOption = (RadioButton) view.findViewById(R.id.no_card);
        haveCardOption = (RadioButton) view.findViewById(R.id.have_card);
        cardNumberInput = (EditText) view.findViewById(R.id.card_number);
        keepPointsOption = (RadioButton) view.findViewById(R.id.keep_points);
        spendPointsOption = (RadioButton) view.findViewById(R.id.spend_points);
        doneButton = (AppCompatButton) view.findViewById(R.id.edit_done);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is detached while paused so text changes trigger no updates; onResume
        // reattaches it and recomputes the button state.
        cardNumberInput.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        cardNumberInput.addTextChangedListener(textWatcher);
        updateDoneButton();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.thirdPartyPoints");

        // Extract arguments here.
        Bundle args = getArguments();
        getActivity().setTitle(R.string.thirdPartyPoints_title);

        // The watcher is created here before onResume registers it on the card number field.
        textWatcher = new CardNumberWatcher();

        if (args != null) {
            notes = args.getString(NOTES);
        }

        // setChecked fires no click listener, and the listeners are attached only afterwards. A
        // fresh screen therefore reaches updateDoneButton first through onResume, which shows Done
        // enabled with the card fields hidden.
        noCardOption.setChecked(true);
        noCardOption.setOnClickListener(this::onNoCardSelected);
        haveCardOption.setOnClickListener(this::onHaveCardSelected);
        keepPointsOption.setOnClickListener(this::onKeepPointsSelected);
        spendPointsOption.setOnClickListener(this::onSpendPointsSelected);
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    /**
     * Only afterTextChanged does any work: every edit of the card number re-evaluates the Done
     * button.
     */
    private class CardNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateDoneButton();
        }
    }
}
