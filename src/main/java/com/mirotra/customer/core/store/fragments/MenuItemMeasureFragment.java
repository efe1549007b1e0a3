/*
 * Lets the user type a quantity (a weight) for one menu item and adds that amount to the cart.
 * newInstance packs the item and currency as Gson JSON strings and the starting amount as plain
 * text. onViewCreated decodes them, prefills the field and attaches a TextWatcher, which keeps the
 * done button's enabled state and its total-price label in step with the text. Tapping the button
 * or pressing the keyboard's Done action runs submitMeasurement, which closes the popup and hands
 * the parsed weight to the presenter. The views are bound in onViewReady, and onViewCreated reads
 * them, so that binding has to happen first.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;

import analytics.AnalyticsEvents;
import app.host.PresenterProvider;

public class MenuItemMeasureFragment extends BaseFragment {

    private static final String TAG = "MenuItemMeasureFragment";

    TextView measureTitle;
    EditText measureAmount;
    Button doneButton;

    private MenuItemVo menuItem;
    private AvailableCurrency currency;

    private StoreMenuPresenter getPresenter() {
        // The host activity must implement PresenterProvider; any other activity makes this cast
        // throw ClassCastException.
        PresenterProvider<StoreMenuPresenter> t = (PresenterProvider<StoreMenuPresenter>) getActivity();
        return t.getPresenter();
    }

    private void onDoneClicked(View v) {
        submitMeasurement();
    }

    /**
     * Returns true only for the Done action when the text is a positive number. In every other
     * case it returns false, so the keyboard's default handling still runs.
     */
    private boolean onMeasureEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String weightString = measureAmount.getText().toString();
            boolean isValid = !TextUtils.isEmpty(weightString);
            isValid &= !weightString.equals(".");// in case weightString consists of single dot symbol
            // compareTo must be greater than zero, so "0" and "0.00" are refused and nothing is
            // submitted, while "0.5" passes.
            if (isValid && (new BigDecimal(weightString).compareTo(BigDecimal.ZERO) > 0)) {
                submitMeasurement();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * A null amount is stored as "0", so the "measure_amount" argument is never empty when it is
     * built here. onViewCreated reads the three string arguments back under the same keys.
     */
    public static MenuItemMeasureFragment newInstance(MenuItemVo menuItem, BigDecimal amount, AvailableCurrency currency) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_menu_measure);
        args.putString("menuItem", JsonUtils.getGson().toJson(menuItem));
        args.putString("currency", JsonUtils.getGson().toJson(currency));
        args.putString("measure_amount", amount != null ? amount.toPlainString() : BigDecimal.ZERO.toPlainString());

        MenuItemMeasureFragment instance = new MenuItemMeasureFragment();
        instance.setArguments(args);
        return instance;
    }

    private void submitMeasurement() {
        Intent data = new Intent();

        String weightString = measureAmount.getText().toString();
        data.putExtra("extra_weight", weightString);
        dismissPopup();

        StoreMenuPresenter presenter = this.getPresenter();

        // The weight passed is the raw text parsed as a BigDecimal. The label is built from the
        // item's own quantity and unit, not from the entered weight.
        presenter.addToCart(menuItem, new BigDecimal(weightString), DisplayFormatHelper.formatQuantityWithUnit(getContext(), BigDecimal.valueOf(menuItem.quantity), menuItem.uom));
    }

    /**
     * For a usable string, the label shows weight times priceWithPromo. For example, "1.5" with a
     * promo price of 4.00 shows 6.00 in the given currency. "0" still shows a price label but
     * leaves the button disabled. Empty text or a lone dot shows the invalid label instead.
     */
    private void updateDoneButton(String fromWeight) {
        boolean isValidString = !TextUtils.isEmpty(fromWeight);
        isValidString &= !fromWeight.equals(".");// in case weightString consists of single dot symbol
        if (isValidString) {
            BigDecimal weight = new BigDecimal(fromWeight);
            doneButton.setEnabled(weight.compareTo(BigDecimal.ZERO) > 0);
            doneButton.setText(getString(R.string.measurement_done_label, DisplayFormatHelper.formatPriceWithCurrency(weight.multiply(menuItem.priceWithPromo), currency, true)));
        } else {
            doneButton.setEnabled(false);
            doneButton.setText(R.string.measurement_invalid_label);
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View root) {
        measureTitle = (TextView) findView(R.id.measureTitle);
        measureAmount = (EditText) findView(R.id.measureAmount);
        doneButton = (Button) findView(R.id.measureDone);

        setClickListener(R.id.measureDone, v -> onDoneClicked(v));
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the cart counter while this screen is in front.
        getPresenter().showCartCount(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.menuItem.measure");

        getActivity().setTitle(R.string.measurement_product);

        Bundle args = getArguments();
        // All setup sits inside this check, so with no arguments nothing is decoded and no
        // listeners are attached.
        if (args != null) {
            String menuItemString = args.getString("menuItem");
            menuItem = JsonUtils.getGson().fromJson(menuItemString, MenuItemVo.class);

            String currencyString = args.getString("currency");
            currency = JsonUtils.getGson().fromJson(currencyString, AvailableCurrency.class);

            String amountString = args.getString("measure_amount");

            // Called explicitly because the TextWatcher is attached only after the setText below.
            // Without this call, the prefilled value would not set the button's state.
            updateDoneButton(amountString);

            measureAmount.setOnEditorActionListener((v, actionId, event) -> onMeasureEditorAction(v, actionId, event));

            if (!TextUtils.isEmpty(amountString)) {
                // Selecting all on focus lets the first keystroke replace the prefilled amount
                // instead of adding to it.
                measureAmount.setSelectAllOnFocus(true);
                measureAmount.setText(amountString);
                // Put the cursor at the end of the current data
                measureAmount.setSelection(amountString.length());
                // Show keyboard
                requestKeyboard(measureAmount);
            }

            // A null unit of measure falls back to single spaces in both title placeholders.
            String measurement = menuItem.uom != null ? getString(menuItem.uom.measurementRes) : " ";
            String abbreviation = menuItem.uom != null ? getString(menuItem.uom.abbreviationRes) : " ";
            measureTitle.setText(getString(R.string.measurement_title_holder, measurement, abbreviation));

            measureAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String fromWeight = s.toString();
                    updateDoneButton(fromWeight);
                }
            });
        }
    }

}
