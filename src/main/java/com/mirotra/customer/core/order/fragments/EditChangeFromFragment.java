/*
 * Shows an amount field prefilled from the fragment arguments and, when the done button is tapped,
 * parses the text and hands it to the host activity's order presenter. newInstance packs the
 * layout id and the optional amount into the arguments, onViewCreated restores the amount, adds an
 * AmountInputFilter and raises the keyboard, and saveChangeFrom reads the field back. The host
 * activity must implement PresenterProvider of OrderPresenterContract, or the cast in
 * saveChangeFrom fails.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.AmountInputFilter;
import com.yumasoft.ypos.itsushi.customer.R;
import analytics.AnalyticsEvents;
import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the customer edit the order's change-from amount
 */
public class EditChangeFromFragment extends BaseFragment {

    private static final String TAG = "EditChangeFromFragment";

    EditText changeFromInput;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        changeFromInput = (EditText) findView(R.id.order_changeFrom);
        setClickListener(R.id.order_done, this::onDoneClicked);
    }

    private void onDoneClicked(View view) {
        saveChangeFrom();
    }

    public static EditChangeFromFragment newInstance(BigDecimal changeFrom) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_change_from);
        if (changeFrom != null) {
            // toPlainString keeps exponent form out of the field, so new BigDecimal("1E+1") is
            // stored as "10". A null amount leaves the key absent, which onViewCreated treats like
            // empty text.
            args.putString("change_from", changeFrom.toPlainString());
        }
        EditChangeFromFragment fragmentToShow = new EditChangeFromFragment();
        fragmentToShow.setArguments(args);
        return fragmentToShow;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.changeFrom");
        Bundle args = getArguments();
        if (args != null) {
            String changeFrom = args.getString("change_from");
            if (!TextUtils.isEmpty(changeFrom)) {
                changeFromInput.setText(changeFrom);
                changeFromInput.setSelection(changeFrom.length());
            }
            // With the cursor placed after the prefilled amount, focusing the field selects all of
            // it so typing replaces it.
            changeFromInput.setSelectAllOnFocus(true);
            // Add the restriction for change from input
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(changeFromInput.getFilters()));
            filters.add(new AmountInputFilter());
            // The current filters are copied first because setFilters replaces the whole array.
            // The filter and the keyboard are only applied when arguments exist.
            changeFromInput.setFilters(filters.toArray(new InputFilter[filters.size()]));
            requestKeyboard(changeFromInput);
        }
    }

    private void saveChangeFrom() {
        String changeFrom = changeFromInput.getText().toString();
        // Empty text becomes null rather than zero. Text that BigDecimal cannot parse, such as a
        // lone ".", throws NumberFormatException here.
        BigDecimal changeFromValue = TextUtils.isEmpty(changeFrom) ? null : new BigDecimal(changeFrom);
        ((PresenterProvider<OrderPresenterContract>) getActivity()).getPresenter().onTipChanged(changeFromValue);
        ToastUtils.showLongToast(getContext(), "done");

    }

}
