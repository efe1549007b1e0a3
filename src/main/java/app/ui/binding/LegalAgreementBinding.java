/*
 * Binds the legal agreement list item, which has a check box and its text inside a CardView root.
 * bind looks up the two children and reuses the root as agreementCard. If a child is missing, it
 * throws with the missing ID. The inflate overloads inflate the layout and pass the result through
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LegalAgreementBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CheckBox agreementCheckBox;

    @NonNull
    public final TextView agreementText;

    /**
     * Refers to the same CardView as rootView, exposed publicly under this name.
     */
    @NonNull
    public final CardView agreementCard;

    private LegalAgreementBinding(@NonNull CardView rootView, @NonNull CheckBox agreementCheckBox,
            @NonNull TextView agreementText, @NonNull CardView agreementCard) {
        this.rootView = rootView;
        this.agreementCheckBox = agreementCheckBox;
        this.agreementText = agreementText;
        this.agreementCard = agreementCard;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LegalAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LegalAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Calling with attachToParent true and a null parent fails at addView, so callers that
        // attach must pass a parent.
        View root = inflater.inflate(R.layout.order_li_type_legal_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegalAgreementBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.legal_agreement_check_box;
            CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckBox == null) {
                break missingId;
            }

            id = R.id.legal_agreement_text;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            // The root is not searched for, because findChildViewById only looks at descendants.
            // It is reused through a cast, which throws ClassCastException if the layout root is
            // not a CardView.
            CardView agreementCard = (CardView) rootView;

            return new LegalAgreementBinding((CardView) rootView, agreementCheckBox, agreementText,
                    agreementCard);
        }
        // Reached only through break. At this point id holds the check box ID or the text ID,
        // whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
