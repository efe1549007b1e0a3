/*
 * Wraps the profile API's set-push-token call in a Single through ApiCallHelper and sends the
 * current session token with the DTO built from the device token.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.profile.network.dtos.SetPushTokenDto;

import rx.Single;

/**
 * Sends the push token of this device to the signed-in profile.
 */
public class PushService {

    public Single<PosBaseResponse> registerPushToken(String token) {
        // The session token is read inside the lambda, at the moment ApiCallHelper invokes it.
        return ApiCallHelper.fromCall(() -> ApiClients.getProfileApi().setPushToken(new SetPushTokenDto(token), PosAccountSession.getToken()));
    }
}
