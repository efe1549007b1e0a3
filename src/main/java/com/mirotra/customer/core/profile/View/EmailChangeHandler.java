/*
 * Callback for the e-mail row: it takes the edited text, rejects null through
 * checkNotNullParameter, and passes it to the view model's updatePhoneOrEmail.
 */
package com.mirotra.customer.core.profile.View;

final class EmailChangeHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel;

    public final void onEmailChanged(String newEmail) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newEmail, "newEmail");
        viewModel.updatePhoneOrEmail(newEmail);
    }

    @Override
    public Object invoke(Object o) {
        // A null argument fails the null check in onEmailChanged.
        onEmailChanged((String) o);
        return kotlin.Unit.INSTANCE;
    }

    EmailChangeHandler(com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
