package com.mirotra.customer.core.profile.View;

import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;

import l0.o3_2;

import app.profile2.ProfileVo;

/**
 * Builds the lazy list items in a fixed order: points, menu, details, cards.
 */
final class ProfileCardList extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileVo profile;
    final o3_2 pointsLabel;
    final ProfileFragment fragment;
    final o3_2 addresses;
    final ProfileViewModel viewModel;
    final o3_2 firstName;
    final o3_2 lastName;
    final o3_2 email;
    final o3_2 profileState;
    final o3_2 cards;

    ProfileCardList(ProfileVo profile, o3_2 pointsLabel, ProfileFragment fragment, o3_2 addresses,
            ProfileViewModel viewModel, o3_2 firstName, o3_2 lastName, o3_2 email, o3_2 profileState, o3_2 cards) {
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
     * Each item has a stable key that matches its class's trace key, so reordering the items
     * changes which groups the items are remembered under.
     */
    public final void addItems(y.w_2 $this$LazyColumn) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$LazyColumn, "$this$LazyColumn");
        y.w_2.b($this$LazyColumn, null, null, t0.c_2.c(-1447877564, true, new PointsItem(profile, pointsLabel)), 3,
                null);
        y.w_2.b($this$LazyColumn, null, null, t0.c_2.c(-208465157, true, new MenuItems(fragment, addresses)), 3,
                null);
        y.w_2.b($this$LazyColumn, null, null,
                t0.c_2.c(-130344068, true,
                        new DetailsItem(fragment, viewModel, profile, firstName, lastName, email, profileState)),
                3, null);
        y.w_2.b($this$LazyColumn, null, null, t0.c_2.c(-52222979, true, new CardsItem(fragment, viewModel, cards)),
                3, null);
    }

    @Override
    public Object invoke(Object o) {
        addItems((y.w_2) o);
        return kotlin.Unit.INSTANCE;
    }
}
