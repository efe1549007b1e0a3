/*
 * Edits the party size for an order. The field is prefilled from the "party_size" argument, or 1
 * when that argument is absent. The keyboard is requested at open. Tapping done strips the input
 * to digits, parses it and reports the result to the host presenter through onQuantityChanged.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Logger;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;
import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

public class EditPartySizeFragment extends BaseFragment {

    private static final String TAG = "EditPartySizeFragment";

    EditText partySizeInput;

    private void onDoneClicked(View view) {
        savePartySize();
    }

    /**
     * A null partySize leaves the key out, so onViewCreated falls back to 1.
     */
    public static EditPartySizeFragment newInstance(Integer partySize) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_party_size);

        if (partySize != null)
            arguments.putInt("party_size", partySize);

        EditPartySizeFragment fragment = new EditPartySizeFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * ****************************
     * UI
     * *****************************
     */

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View root) {
        partySizeInput = findView(R.id.order_partySize);
        setClickListener(R.id.order_done, this::onDoneClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.common.partySize");
        final Bundle args = getArguments();
        if (args != null) {
            // The cursor is placed at the end of the text, and select-all-on-focus lets typing
            // replace the value.
            final String sizeVo = String.valueOf(args.getInt("party_size", 1));

            partySizeInput.setText(sizeVo);
            partySizeInput.setSelectAllOnFocus(true);
            partySizeInput.setSelection(sizeVo.length());
            requestKeyboard(partySizeInput);
        }
    }

    private void savePartySize() {
        String partySizeStr = partySizeInput.getText().toString();

        // Keeps only digits, so "4 people" becomes "4" and "-3" becomes "3".
        partySizeStr = partySizeStr.replaceAll("(\\D)", "");

        // Empty input reports 0. A digit string too large for int, such as "99999999999", throws,
        // is set to -1 and is then clamped to 0.
        int sizeVal = 0;
        if (!TextUtils.isEmpty(partySizeStr)) {
            try {
                sizeVal = Integer.parseInt(partySizeStr);
            } catch (NumberFormatException e) {
                Logger.error(e.toString());
                sizeVal = -1;
            }
            if (sizeVal < 0)
                sizeVal = 0;
        }

        ((PresenterProvider<OrderPresenterContract>) getActivity()).getPresenter().onQuantityChanged(sizeVal);
    }
}
