package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import analytics.AnalyticsEvents;

import kk.j_2;

import api.ValueWrapperResponse;

import response.ApiResponse;

import xk.p_2;

/**
 * Pairs the profile with the points value; this is a two-argument function.
 */
final class ProfilePointsCombiner extends p_2 implements wk.p_2 {
    public static final ProfilePointsCombiner INSTANCE = new ProfilePointsCombiner();
    ProfilePointsCombiner() {
        super(2);
    }
    public final j_2 combineProfileAndPoints(ApiResponse profileResponse, ValueWrapperResponse<Integer> pointsResponse) {
        ProfileDto result = profileResponse.result;
        // This sets the analytics identity before the view model does it again, so identity is set
        // twice on each load.
        AnalyticsEvents.setUserIdentity(result);
        // Throws if the points response has no result.
        return kk.p_2.a(result, (Integer) pointsResponse.result.value);
    }

    @Override
    public Object invoke(Object profileResponse, Object pointsResponse) {
        return combineProfileAndPoints((ApiResponse) profileResponse, (ValueWrapperResponse) pointsResponse);
    }
}
