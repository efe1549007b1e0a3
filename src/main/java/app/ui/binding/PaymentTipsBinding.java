/*
 * Wraps the payment_f_tips layout: a RelativeLayout root holding a TextInputLayout and
 * TextInputEditText for an amount, an AppCompatButton under payment_tipsOk and a RecyclerView
 * under payment_tipsValues. bind resolves the four children in order and returns a holder only
 * when all are present. Callers use either inflate overload, or call bind on an already inflated
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class PaymentTipsBinding {
    private final RelativeLayout rootView;

    /**
     * amountLayout and amountValue are resolved separately by their own IDs, so bind does not rely
     * on the edit text being reached through the layout.
     */
    public final TextInputLayout amountLayout;

    public final TextInputEditText amountValue;

    public final AppCompatButton tipsOk;

    public final RecyclerView tipsValues;

    private PaymentTipsBinding(RelativeLayout rootView, TextInputLayout amountLayout,
            TextInputEditText amountValue, AppCompatButton tipsOk, RecyclerView tipsValues) {
        this.rootView = rootView;
        this.amountLayout = amountLayout;
        this.amountValue = amountValue;
        this.tipsOk = tipsOk;
        this.tipsValues = tipsValues;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Order is amount_layout, amount_value, payment_tipsOk, payment_tipsValues, and the first null
     * stops with a NullPointerException naming that ID. Each cast is to the declared class, so the
     * amount field must be a TextInputEditText and the button an AppCompatButton or a subclass.
     */
    public static PaymentTipsBinding bind(View rootView) {
        int id;
        id = R.id.amount_layout;
        TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (amountLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.amount_value;
        TextInputEditText amountValue = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (amountValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.payment_tipsOk;
        AppCompatButton tipsOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (tipsOk == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.payment_tipsValues;
        RecyclerView tipsValues = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (tipsValues == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new PaymentTipsBinding((RelativeLayout) rootView, amountLayout, amountValue, tipsOk,
                tipsValues);
    }

    public static PaymentTipsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Adds to parent only after inflating unattached, keeping root as the RelativeLayout for bind;
     * attachToParent true with a null parent throws in addView.
     */
    public static PaymentTipsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.payment_f_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
