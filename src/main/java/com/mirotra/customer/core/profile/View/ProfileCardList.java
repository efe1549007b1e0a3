/*
 * Fills the profile LazyColumn. Each call to addItems adds four items in this order: points, menu
 * row, personal details, cards. It holds every value the items need (the captured profile, the
 * fragment, the view model and seven States) and gives each item class only its own subset. The
 * integer passed to composableLambdaInstance for each item matches the key that item passes to
 * traceEventStart.
 */
package com.mirotra.customer.core.profile.View;

import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import app.profile2.ProfileVo;

final class ProfileCardList extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileVo profile;
    final State pointsLabel;
    final ProfileFragment fragment;
    final State addresses;
    final ProfileViewModel viewModel;
    final State firstName;
    final State lastName;
    final State email;
    final State profileState;
    final State cards;

    ProfileCardList(ProfileVo profile, State pointsLabel, ProfileFragment fragment, State addresses,
            ProfileViewModel viewModel, State firstName, State lastName, State email, State profileState, State cards) {
        super(1);
        this.profile = profile;
        this.pointsLabel = pointsLabel;
        this.fragment = fragment;
        this.addresses = addresses;
        this.viewModel = viewModel;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.profileState = profileState;
        this.cards = cards;
    }

    /**
     * Called with the LazyColumn's LazyListScope as receiver; the null check rejects a missing
     * scope.
     */
    public final void addItems(LazyListScope $this$LazyColumn) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$LazyColumn, "$this$LazyColumn");
        // The points item only needs the captured profile and the label State; true marks the
        // composable lambda as tracked.
        y.w_2.b($this$LazyColumn, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-1447877564, true, new PointsItem(profile, pointsLabel)), 3,
                null);
        y.w_2.b($this$LazyColumn, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-208465157, true, new MenuItems(fragment, addresses)), 3,
                null);
        // The details item gets both the captured profile and profileState; the two are read for
        // different rows.
        y.w_2.b($this$LazyColumn, null, null,
                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-130344068, true,
                        new DetailsItem(fragment, viewModel, profile, firstName, lastName, email, profileState)),
                3, null);
        y.w_2.b($this$LazyColumn, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-52222979, true, new CardsItem(fragment, viewModel, cards)),
                3, null);
    }

    @Override
    public Object invoke(Object o) {
        // Casts the argument to LazyListScope and returns Unit, as Function1 requires.
        addItems((LazyListScope) o);
        return kotlin.Unit.INSTANCE;
    }
}
