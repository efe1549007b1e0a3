/*
 * Gives typed references to the seven required child views of the auth_f layout: text views, a
 * checkbox, a country picker, a phone edit field and its input layout, all under a FrameLayout
 * root. Every instance comes from bind. The inflate overloads inflate the layout and then call
 * bind, and bind can also be called on a view tree inflated elsewhere. bind throws on the first
 * absent view, so a built binding never holds a null view, and its fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#auth_f}.
 * Provides type-safe access to the views in that layout.
 */
public final class AuthFBinding {
    private final FrameLayout rootView;

    public final TextView privacyPolicy;

    public final CheckBox privacyPolicyCheckbox;

    public final TextView termsService;

    public final CountryListPicker countryCode;

    public final TextView privacyPolicyError;

    public final PhoneNumberEditText homePhoneEdit;

    public final TextInputLayout homePhoneInputLayout;

    /**
     * Private, so bind is the only caller; it receives views that bind has already checked and
     * stores them without checking again.
     */
    private AuthFBinding(FrameLayout rootView, TextView privacyPolicy,
            CheckBox privacyPolicyCheckbox, TextView termsService, CountryListPicker countryCode,
            TextView privacyPolicyError, PhoneNumberEditText homePhoneEdit,
            TextInputLayout homePhoneInputLayout) {
        this.rootView = rootView;
        this.privacyPolicy = privacyPolicy;
        this.privacyPolicyCheckbox = privacyPolicyCheckbox;
        this.termsService = termsService;
        this.countryCode = countryCode;
        this.privacyPolicyError = privacyPolicyError;
        this.homePhoneEdit = homePhoneEdit;
        this.homePhoneInputLayout = homePhoneInputLayout;
    }

    /**
     * Returns the same object as getRootView, widened to View for callers that need no FrameLayout
     * methods.
     */
    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static AuthFBinding bind(final View rootView) {
        // findChildViewById searches only below rootView, so an id set on the root itself is not
        // found. Its generic result is assigned to the declared type, so a view of another type
        // under this id throws ClassCastException here rather than the missing-view error.
        final TextView privacyPolicy = ViewBindings.findChildViewById(rootView, R.id.auth_privacy_policy);
        if (privacyPolicy == null) {
            // getResourceName turns the numeric id into its full resource name, so the message
            // names the missing view instead of a bare integer. Checking stops at the first
            // missing view, so later views are not examined.
            final String missingId = rootView.getResources().getResourceName(R.id.auth_privacy_policy);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final CheckBox privacyPolicyCheckbox = ViewBindings.findChildViewById(rootView, R.id.auth_privacy_policy_checkbox);
        if (privacyPolicyCheckbox == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.auth_privacy_policy_checkbox);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView termsService = ViewBindings.findChildViewById(rootView, R.id.auth_terms_service);
        if (termsService == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.auth_terms_service);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final CountryListPicker countryCode = ViewBindings.findChildViewById(rootView, R.id.country_code);
        if (countryCode == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.country_code);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView privacyPolicyError = ViewBindings.findChildViewById(rootView, R.id.error_privacy_policy);
        if (privacyPolicyError == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.error_privacy_policy);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final PhoneNumberEditText homePhoneEdit = ViewBindings.findChildViewById(rootView, R.id.home_phone_edit);
        if (homePhoneEdit == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.home_phone_edit);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextInputLayout homePhoneInputLayout = ViewBindings.findChildViewById(rootView, R.id.home_phone_input_layout);
        if (homePhoneInputLayout == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.home_phone_input_layout);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast runs only after all seven lookups succeed; a root that is not a FrameLayout
        // then throws ClassCastException rather than a missing-view error.
        return new AuthFBinding((FrameLayout) rootView, privacyPolicy, privacyPolicyCheckbox,
                termsService, countryCode, privacyPolicyError, homePhoneEdit, homePhoneInputLayout);
    }

    /** Inflates the layout and binds a new instance. */
    public static AuthFBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the view is added nowhere and the layout_
        // attributes of its root have no parent to build layout params from.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static AuthFBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params for
        // it, while the check below decides whether to attach. attachToParent true needs a
        // non-null parent, because addView is then called on it.
        View view = inflater.inflate(R.layout.auth_f, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after any addView, so if bind throws, the inflated view is already inside
        // the parent.
        return AuthFBinding.bind(view);
    }
}
