/*
 * Keeps the chat SDK's shared objects in two static slots that start null and are filled by their
 * setters, so each getter returns null until setup has run. The instance itself cannot change once
 * built: it holds the two server interfaces and the user service.
 */
package sdk;

import sdk.di.CarrotComponentApi;

import io.jaldafen.android.core.user.UserService;

/**
 * The chat SDK's runtime singleton, set up once when the SDK starts: the server calls (api,
 * client), the user service, and the dependency graph (null until the SDK is set up).
 */
public final class CarrotComponent {

    private static CarrotComponent instance;
    private static CarrotComponentApi componentApi;

    public final CarrotApi api;
    public final CarrotClient client;
    private final UserService userService;

    public CarrotComponent(CarrotApi api, CarrotClient client, UserService userService) {
        this.api = api;
        this.client = client;
        this.userService = userService;
    }

    /**
     * Not created on demand: this is null before setInstance, and a later setInstance replaces it
     * for every caller.
     */
    public static CarrotComponent getInstance() {
        return instance;
    }

    public static void setInstance(CarrotComponent component) {
        instance = component;
    }

    public static CarrotComponentApi getComponentApi() {
        return componentApi;
    }

    public static void setComponentApi(CarrotComponentApi api) {
        componentApi = api;
    }

    public UserService getUserService() {
        return userService;
    }
}
