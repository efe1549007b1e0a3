/*
 * Merges the profile and points responses that ProfileViewModel zips together into one Pair of the
 * ProfileDto and the points value. invoke casts both arguments and delegates to
 * combineProfileAndPoints, which also passes the profile to analytics as the user identity.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.responses.GetProfileResponse;

import analytics.AnalyticsEvents;

import kotlin.Pair;

import api.ValueWrapperResponse;

import kotlin.jvm.internal.Lambda;

final class ProfilePointsCombiner extends Lambda implements kotlin.jvm.functions.Function2 {
    public static final ProfilePointsCombiner INSTANCE = new ProfilePointsCombiner();
    ProfilePointsCombiner() {
        super(2);
    }
    public final Pair combineProfileAndPoints(GetProfileResponse profileResponse, ValueWrapperResponse<Integer> pointsResponse) {
        ProfileDto result = profileResponse.result;
        AnalyticsEvents.setUserIdentity(result);
        // A points response without a result throws here, and the zip then reports that error
        // instead of a value.
        return kotlin.TuplesKt.to(result, (Integer) pointsResponse.result.value);
    }

    @Override
    public Object invoke(Object profileResponse, Object pointsResponse) {
        return combineProfileAndPoints((GetProfileResponse) profileResponse, (ValueWrapperResponse) pointsResponse);
    }
}
