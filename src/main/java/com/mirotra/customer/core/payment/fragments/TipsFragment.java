/*
 * Lets the customer pick a preset tip from a list or type a custom amount up to MAX_TIP, then
 * hands the choice to the host activity's PaymentPresenter. onViewCreated loads the order through
 * the activity-scoped PaymentDetailsViewModel and builds the preset list from the store's tip
 * settings. A text watcher calls the adapter's clearSelection on every edit and flags amounts
 * above the limit. On OK, a non-empty amount field takes precedence over the selected preset.
 */
package com.mirotra.customer.core.payment.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.adapters.TipsAdapter;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.TipsValue;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.payment.activities.PaymentHost;

public class TipsFragment extends BaseFragment {
    private static final String TAG = "TipsFragment";
    /**
     * Upper bound for a custom tip. An amount equal to it is accepted, and only larger ones are
     * refused.
     */
    public static final BigDecimal MAX_TIP = BigDecimal.valueOf(100000L);
    private RecyclerView tipsList;
    private EditText amountInput;
    private TextInputLayout amountLayout;
    private TipsAdapter adapter;

    public static TipsFragment newInstance() {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.payment_f_tips);
        TipsFragment tipsFragment = new TipsFragment();
        tipsFragment.setArguments(arguments);
        return tipsFragment;
    }

    @Override
    protected String getLogTag() {
        return "TipsFragment";
    }

    @Override
    protected void onViewReady(View rootView) {
        tipsList = (RecyclerView) findView(R.id.payment_tipsValues);
        amountInput = (EditText) findView(R.id.amount_value);
        amountLayout = (TextInputLayout) findView(R.id.amount_layout);
        // Preset tip values are laid out as a vertical list.
        tipsList.setLayoutManager(new LinearLayoutManager(getContext()));
        setClickListener(R.id.payment_tipsOk, view -> onOkClicked(view));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.tips");

        // The question is shown as the activity title.
        requireActivity().setTitle(R.string.tips_question);

        // Obtained from the host activity's scope, so it shares state with other fragments of that
        // activity that request the same class.
        PaymentDetailsViewModel vm = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        // The order is reloaded every time the view is created; a load error is logged and shown,
        // and leaves the list without an adapter.
        vm.loadOrder(true, false)
                .subscribe((order) -> onOrderLoaded(order),
                        (error) -> {
                            Logger.logException(error);
                            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
                        });

        addAmountWatcher();
    }

    private void submitTip() {
        // Example: a field holding "5" submits a custom tip of 5 and ignores any preset. An empty
        // field submits the preset selection, which may be null.
        if (amountInput.getText().length() > 0) {
            submitCustomTip();
        } else {
            // Without a tip list (adapter null) no preset is chosen, which means no tip.
            TipsValue selectedTips = adapter != null ? adapter.getSelectedTip() : null;
            getPaymentViewModel().onTipSelected(selectedTips);
        }
    }

    private void addAmountWatcher() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no need
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone decimal point is cleared. The watcher is removed around setText so that
                // the change does not call it again.
                if(s.toString().equals(".")){
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this); //re-add
                }
                // Every edit of the amount field calls the adapter's clearSelection once an
                // adapter exists.
                if (adapter != null) {
                    adapter.clearSelection();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                amountLayout.setHelperTextEnabled(false);
                String str = s.toString();
                // An empty field is set to empty again with the watcher detached. This keeps the
                // helper text hidden and skips the BigDecimal parse below.
                if(s.toString().equals(".") || str.isEmpty()){
                    amountLayout.setHelperTextEnabled(false);
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this); //re-add
                }
                else{
                    // BigDecimal.compareTo returns 1 only when the value is larger. Example:
                    // "150000" compares above 100000 and shows the red limit message, while
                    // "100000" or "99.5" hides it.
                    BigDecimal value = new BigDecimal(str);
                    if(value.compareTo(MAX_TIP) == 1) {
                        amountLayout.setHelperText(getString(R.string.max_tips, MAX_TIP.toString()));
                        amountLayout.setHelperTextEnabled(true);
                        amountLayout.setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.text_red)));
                    }
                    else{
                        amountLayout.setHelperTextEnabled(false);
                    }
                }

            }
        });
    }
    private void submitCustomTip() {
        String amount = amountInput.getText().toString();
        // The limit is checked again on submit. An amount over MAX_TIP shows the message and
        // returns without sending any tip.
        BigDecimal value = new BigDecimal(amount);
        if(value.compareTo(MAX_TIP) == 1){
            amountLayout.setHelperText(getString(R.string.max_tips, MAX_TIP.toString()));
            amountLayout.setHelperTextEnabled(true);
            return;
        }
        amountLayout.setHelperTextEnabled(false);
        // An amount within the limit is wrapped as a TipsValue and sent as the chosen tip.
        TipsValue customTips = new TipsValue(value);
        getPaymentViewModel().onTipSelected(customTips);
    }

    /**
     * Returns the host activity's PaymentPresenter. The activity must implement PaymentHost, or
     * the cast fails.
     */
    private PaymentPresenter getPaymentViewModel() {
        return ((PaymentHost) getActivity()).getPresenter();
    }

    private void onOkClicked(View view) {
        submitTip();
    }

    private void onOrderLoaded(OrderDto order) {
        StoreFullDto store = order.store;
        // Without a store there is no tip list, so OK with an empty amount field then goes
        // on with no tip.
        if (store == null) return;

        // The adapter is given the store's filtered tip settings, the order amount, the tenant
        // currency and the amount field. It replaces any adapter from an earlier load.
        adapter = new TipsAdapter(store.getFilteredTipSettings(), order.amount, store.tenant.currency, getContext(), amountInput);
        tipsList.setAdapter(adapter);
    }
}
