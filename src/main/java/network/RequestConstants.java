/*
 * Shares one tag string with the retry logic; because authenticate ignores both route and
 * response, installing it handles a challenge just as OkHttp does with no authenticator.
 */
package network;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * RETRY_TAG marks a request that AuthRefreshInterceptor has already retried with a refreshed
 * token. As the client's authenticator it answers no challenge: expired tokens are refreshed by
 * AuthRefreshInterceptor, so a 401 is handed back to the caller as it is.
 */
public class RequestConstants implements Authenticator {
    public static final String RETRY_TAG = "retry";

    @Override
    public Request authenticate(Route route, Response response) {
        return null;
    }
}
