/*
 * Public surface of the SDK container: it exposes shared Context, database, Session, chat service
 * and service instances, and fills a Session's injected fields.
 */
package sdk.di;

import android.content.Context;

import io.jaldafen.android.data.db.CarrotSdkDB;

import chat.ChatService;

import io.jaldafen.android.core.service.CarrotService;

import io.jaldafen.android.core.session.Session;

public interface CarrotComponentApi {

    void injectSdk(Session result);

    Context getContext();
    CarrotSdkDB getDatabase();
    Session getSdk();
    ChatService getChatService();
    CarrotService getCarrotService();
}
