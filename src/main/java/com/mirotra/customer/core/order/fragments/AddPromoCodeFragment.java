/*
 * Shows a popup with one text field for a promo code and opens the keyboard on it once the view
 * exists. Tapping done fetches the host activity's presenter as the promo code listener, dismisses
 * the popup and hands it the entered text. The layout resource id travels in the fragment
 * arguments under the key layoutIdArg.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;
import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

public class AddPromoCodeFragment extends BaseFragment {

    private static final String TAG = "AddPromoCodeFragment";

    private EditText promoCodeInput;

    /**
     * Receives the entered promo code; the presenter returned by the host activity serves as this
     * listener.
     */
    public interface PromoCodeListener{
        void applyPromoCode(String promoCode);
    }

    /**
     * Returns null when the fragment is detached or the activity is not a PresenterProvider, and
     * in that case tapping done does nothing.
     */
    @Nullable
    private PromoCodeListener getListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PresenterProvider) {
            return ((PresenterProvider<OrderPresenterContract>)activity).getPresenter();
        }

        return null;
    }

    private void onDoneClick(View view){
        submitPromoCode();
    }

    /**
     * Only the layout id is passed; the fragment starts with an empty field.
     */
    public static AddPromoCodeFragment newInstance() {
        Bundle arg = new Bundle();
        arg.putInt("layoutIdArg", R.layout.order_f_add_promo_code);

        AddPromoCodeFragment fragment = new AddPromoCodeFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected String getLogTag() { return TAG; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.addPromoCode");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        promoCodeInput = view.findViewById(R.id.promoCode_value);
        requestKeyboard(promoCodeInput);

        Button doneButton = view.findViewById(R.id.promoCode_done);
        doneButton.setOnClickListener(this::onDoneClick);
    }

    /**
     * Without a listener the popup stays open. The text goes to the listener as typed, so empty
     * text or surrounding spaces are not filtered here.
     */
    private void submitPromoCode() {

        PromoCodeListener listener = getListener();
        if (listener != null) {
            dismissPopup();

            String text = promoCodeInput.getText().toString();
            listener.applyPromoCode(text);
        }
    }
}
