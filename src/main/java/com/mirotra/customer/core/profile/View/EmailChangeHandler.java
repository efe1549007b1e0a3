package com.mirotra.customer.core.profile.View;

/**
 * Forwards an edited e-mail straight to the view model; no checking happens here.
 */
final class EmailChangeHandler extends xk.p_2 implements wk.l_2 {
    final com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel;

    public final void onEmailChanged(String newEmail) {
        xk.o_2.g(newEmail, "newEmail");
        viewModel.updateEmail(newEmail);
    }

    @Override
    public Object invoke(Object o) {
        onEmailChanged((String) o);
        return kk.t_2.a;
    }

    EmailChangeHandler(com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
