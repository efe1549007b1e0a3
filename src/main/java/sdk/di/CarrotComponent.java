/*
 * Dependency container for the SDK. The builder collects modules, requires context, config and
 * database, and creates defaults for chat, Gson and service. The constructor wraps each module's
 * provider in DoubleCheck, so each dependency is created at most once per component, on first use.
 * The getters cast those cached results. injectSdk writes the cached ChatService and Gson into a
 * Session it is given.
 */
package sdk.di;

import android.content.Context;

import com.google.gson.Gson;

import io.jaldafen.android.data.db.CarrotSdkDB;

import io.jaldafen.android.core.session.Session;
import io.jaldafen.android.core.session.SessionInjector;

import chat.ChatService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import io.jaldafen.android.core.service.CarrotService;

public final class CarrotComponent implements CarrotComponentApi {

    /**
     * Providers are raw types, so every getter must cast the result of get().
     */
    private Provider chatServiceProvider;
    private Provider contextProvider;
    private Provider databaseProvider;
    private Provider gsonProvider;
    private Provider carrotServiceProvider;
    private Provider sdkProvider;

    private CarrotComponent(
            ContextModule contextModule,
            SdkConfigFactory sdkConfigFactory,
            ChatModule chatModule,
            GsonModule gsonModule,
            DatabaseModule databaseModule,
            ServiceModule serviceModule
    ) {
        initialize(contextModule, sdkConfigFactory, chatModule, gsonModule, databaseModule, serviceModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModule,
                            final SdkConfigFactory sdkConfigFactory,
                            final ChatModule chatModule,
                            final GsonModule gsonModule,
                            final DatabaseModule databaseModule,
                            final ServiceModule serviceModule
    ) {
        // The context provider must be created first, because the chat service provider below
        // takes it as its Context source.
        this.contextProvider = DoubleCheck.provider(ContextProvider.create(contextModule));
        // ChatService is built from the cached Context, so the chat service and getContext share
        // one Context instance.
        this.chatServiceProvider = DoubleCheck.provider(ChatServiceProvider.create(chatModule, this.contextProvider));
        this.databaseProvider = DoubleCheck.provider(DatabaseProvider.create(databaseModule));
        this.carrotServiceProvider = DoubleCheck.provider(ServiceProvider.create(serviceModule));
        // Because this provider is cached, every getSdk call returns the same Session, which
        // createSdk builds on the first call.
        this.sdkProvider = DoubleCheck.provider(SdkConfigProvider.create(sdkConfigFactory));
        this.gsonProvider = DoubleCheck.provider(GsonProvider.create(gsonModule));
    }

    /**
     * Sets fields on the session passed in, which need not be the one getSdk returns, then returns
     * that same instance.
     */
    private Session injectSdkDependencies(Session sdk) {
        SessionInjector.injectChatService(sdk, (ChatService) chatServiceProvider.get());
        SessionInjector.injectGson(sdk, (Gson) gsonProvider.get());
        return sdk;
    }

    public static CarrotComponentBuilder builder() {
        return new CarrotComponentBuilder();
    }

    @Override
    public CarrotSdkDB getDatabase() {
        return (CarrotSdkDB) this.databaseProvider.get();
    }

    @Override
    public Session getSdk() {
        return (Session) sdkProvider.get();
    }

    @Override
    public void injectSdk(Session sdk) {
        injectSdkDependencies(sdk);
    }

    @Override
    public ChatService getChatService() {
        return  (ChatService) chatServiceProvider.get();
    }

    @Override
    public CarrotService getCarrotService() {
        return (CarrotService) carrotServiceProvider.get();
    }

    @Override
    public Context getContext() {
        return (Context) contextProvider.get();
    }

    public static final class CarrotComponentBuilder {
        private ContextModule contextModule;
        private SdkConfigFactory sdkConfigFactory;
        private ChatModule chatModule;
        private GsonModule gsonModule;
        private DatabaseModule databaseModule;
        private ServiceModule serviceModule;

        public CarrotComponentBuilder setConfigModule(SdkConfigFactory config) {
            // checkNotNull rejects a null argument immediately, so a missing module shows up at
            // the setter rather than later.
            this.sdkConfigFactory = (SdkConfigFactory) Preconditions.checkNotNull(config);
            return this;
        }

        public CarrotComponentBuilder setContextModule(ContextModule context) {
            this.contextModule = (ContextModule) Preconditions.checkNotNull(context);
            return this;
        }

        public CarrotComponentBuilder setDatabaseModule(DatabaseModule database) {
            this.databaseModule = (DatabaseModule) Preconditions.checkNotNull(database);
            return this;
        }

        public CarrotComponentBuilder setGsonModule(GsonModule gson) {
            this.gsonModule = (GsonModule) Preconditions.checkNotNull(gson);
            return this;
        }

        public CarrotComponentBuilder setServiceModule(ServiceModule service) {
            this.serviceModule = (ServiceModule) Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Context, config and database modules must be set, or checkBuilderRequirement throws.
         * Chat, Gson and service modules fall back to new defaults. ChatModule has no setter, so
         * it is always the default.
         */
        public CarrotComponentApi build() {
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            Preconditions.checkBuilderRequirement(sdkConfigFactory, SdkConfigFactory.class);
            if (chatModule == null) {
                chatModule = new ChatModule();
            }
            if (gsonModule == null) {
                gsonModule = new GsonModule();
            }
            Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
            if (serviceModule == null) {
                serviceModule = new ServiceModule();
            }
            return new CarrotComponent(contextModule, sdkConfigFactory, chatModule, gsonModule, databaseModule, serviceModule);

        }

        /**
         * Private, so builders are obtained only through CarrotComponent.builder().
         */
        private CarrotComponentBuilder() {
        }
    }
}
