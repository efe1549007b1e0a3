/*
 * Shows a dialog that asks for an email address and returns it to the target fragment through
 * onActivityResult. OK validates the text and, on success, sends RESULT_OK with the address as a
 * JSON ContactDto under the payment_email extra. Any other way of closing sends RESULT_CANCELED.
 * The submitted flag links the two paths: it is set before dismissing, so onDismiss can tell a
 * submit from a cancel.
 */
package com.mirotra.customer.core.order.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.base.fragments.BaseDialogFragment;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.yumasoft.ypos.itsushi.customer.R;

public class EmailEntryDialog extends BaseDialogFragment {
    private static final String TAG = "EnterEmailDialog";
    private boolean submitted;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public static EmailEntryDialog newInstance() {
        Bundle args = new Bundle();
        EmailEntryDialog fragment = new EmailEntryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This covers the cancel button and any other dismissal, such as a back press, and the
        // result carries an empty intent.
        if (!submitted) {
            final Intent data = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View form = inflater.inflate(R.layout.order_d_enter_email, null);

        emailField = (EditText) form.findViewById(R.id.order_email);


        // The positive button gets a null listener here and its real one in the show listener,
        // because a listener set on the builder closes the dialog on every click, even on invalid
        // input.
        builder.setView(form)
                .setPositiveButton(R.string.dialogOkButton, null)
                .setNegativeButton(R.string.dialogCancelButton, this::onCancelClicked);

        final AlertDialog dialog = builder.create();

        // getButton returns the button only after the dialog is shown, so the OK listener is
        // attached from the show listener.
        dialog.setOnShowListener((dialogInterface) -> {
            attachOkListener(dialog, dialogInterface);
        });

        return dialog;
    }

    private void attachOkListener(AlertDialog dialog, @SuppressWarnings({"UnusedParameters", "RedundantSuppression"}) DialogInterface dialogInterface) {
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(this::onOkClicked);
    }

    private void onCancelClicked(@SuppressWarnings({"UnusedParameters", "RedundantSuppression"}) DialogInterface dialog,
                                 @SuppressWarnings({"UnusedParameters", "RedundantSuppression"}) int which) {
        dismissDialog();
    }

    @SuppressWarnings("UnusedParameters")
    private void onOkClicked(View view) {
        submitEmail();
    }

    EditText emailField;

    private void submitEmail() {
        String email = emailField.getText().toString();
        String validationError = Validators.validateEmail(email);
        // A non-null message means the input is invalid; it is shown on the field and the dialog
        // stays open.
        if (validationError != null) {
            emailField.setError(validationError);
            return;
        }
        ContactDto contactDto = new ContactDto();
        contactDto.contactValue = email;
        contactDto.contactType = ContactDto.ContactType.EMAIL;
        final Intent data = new Intent();
        data.putExtra("payment_email", JsonUtils.getGson().toJson(contactDto));
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        // This is set after reporting OK and before dismissing, so onDismiss does not send a
        // second, cancelled result.
        submitted = true;
        dismissDialog();
    }
}
