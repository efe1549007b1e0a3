/*
 * Binds the order_f_edit_third_party_points form, whose ScrollView root holds two labelled radio
 * groups, four radio buttons, a card number field, a card details container and a done button.
 * inflate builds the tree and calls bind, which looks up eleven views in alphabetical id order. It
 * returns a holder only if every view is found. The first missing id ends the search and is
 * reported in a NullPointerException. The root is cast to ScrollView after the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the order_f_edit_third_party_points layout.
 */
public final class ThirdPartyPointsBinding {
    public final LinearLayout cardDetailsContainer;
    public final RadioGroup cardMethodsGroup;
    public final TextView cardMethodsLabel;
    public final EditText cardNumber;
    public final RadioGroup cardOptionsGroup;
    public final TextView cardOptionsLabel;
    public final AppCompatButton editDone;
    /**
     * Each radio button is found from the root by its own id, separately from the RadioGroup
     * fields. bind does not check which group contains it.
     */
    public final RadioButton haveCard;
    public final RadioButton keepPoints;
    public final RadioButton noCard;
    public final RadioButton spendPoints;

    /**
     * Typed as ScrollView, so getRoot returns the scrolling container. getRootView returns the
     * same object as a View.
     */
    private final ScrollView rootView;

    private ThirdPartyPointsBinding(
            ScrollView rootView,
            LinearLayout cardDetailsContainer,
            RadioGroup cardMethodsGroup,
            TextView cardMethodsLabel,
            EditText cardNumber,
            RadioGroup cardOptionsGroup,
            TextView cardOptionsLabel,
            AppCompatButton editDone,
            RadioButton haveCard,
            RadioButton keepPoints,
            RadioButton noCard,
            RadioButton spendPoints
    ) {
        this.rootView = rootView;
        this.cardDetailsContainer = cardDetailsContainer;
        this.cardMethodsGroup = cardMethodsGroup;
        this.cardMethodsLabel = cardMethodsLabel;
        this.cardNumber = cardNumber;
        this.cardOptionsGroup = cardOptionsGroup;
        this.cardOptionsLabel = cardOptionsLabel;
        this.editDone = editDone;
        this.haveCard = haveCard;
        this.keepPoints = keepPoints;
        this.noCard = noCard;
        this.spendPoints = spendPoints;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static ThirdPartyPointsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThirdPartyPointsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout params only. Attaching is manual below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.order_f_edit_third_party_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThirdPartyPointsBinding bind(View rootView) {
        // Assigned before each of the eleven lookups, so a break leaves it set to the id that
        // could not be found.
        int id;
        missingId:
        {
            // Ids are searched in alphabetical order. If card_number and no_card were both absent,
            // only card_number would be reported, because it comes first.
            id = R.id.card_details_container;
            LinearLayout cardDetailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardDetailsContainer == null) {
                break missingId;
            }

            id = R.id.card_methods_group;
            RadioGroup cardMethodsGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (cardMethodsGroup == null) {
                break missingId;
            }

            id = R.id.card_methods_label;
            TextView cardMethodsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardMethodsLabel == null) {
                break missingId;
            }

            // cardNumber must be an EditText. A view of another type under card_number fails the
            // cast with a ClassCastException rather than producing the missing-id message.
            id = R.id.card_number;
            EditText cardNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (cardNumber == null) {
                break missingId;
            }

            id = R.id.card_options_group;
            RadioGroup cardOptionsGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (cardOptionsGroup == null) {
                break missingId;
            }

            id = R.id.card_options_label;
            TextView cardOptionsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardOptionsLabel == null) {
                break missingId;
            }

            id = R.id.edit_done;
            AppCompatButton editDone = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (editDone == null) {
                break missingId;
            }

            id = R.id.have_card;
            RadioButton haveCard = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (haveCard == null) {
                break missingId;
            }

            id = R.id.keep_points;
            RadioButton keepPoints = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (keepPoints == null) {
                break missingId;
            }

            id = R.id.no_card;
            RadioButton noCard = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (noCard == null) {
                break missingId;
            }

            id = R.id.spend_points;
            RadioButton spendPoints = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (spendPoints == null) {
                break missingId;
            }

            // The ScrollView cast of the root comes last, so a wrong root type is detected only
            // after all eleven children exist.
            return new ThirdPartyPointsBinding(
                    (ScrollView) rootView,
                    cardDetailsContainer,
                    cardMethodsGroup,
                    cardMethodsLabel,
                    cardNumber,
                    cardOptionsGroup,
                    cardOptionsLabel,
                    editDone,
                    haveCard,
                    keepPoints,
                    noCard,
                    spendPoints
            );
        }
        // Turns the id into package:type/entry text, e.g. package:id/edit_done when the done
        // button is missing, and throws with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
