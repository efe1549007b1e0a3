/*
 * Forwards each incoming push message to the service held by the component API. New tokens go
 * straight to the base class with no further handling.
 */
package io.jaldafen.android.presentation.mvp.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import sdk.CarrotComponent;

import sdk.di.CarrotComponentApi;

public class SdkFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        CarrotComponentApi componentApi = CarrotComponent.getComponentApi();
        // When getComponentApi returns null, the message is dropped with no retry.
        if(componentApi != null){
            componentApi.getCarrotService().handleMessage(remoteMessage);
        }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
