/*
 * Turns a token carried in the custom Auth header into a Bearer Authorization header before the
 * request goes on down the OkHttp chain; a request without a non-empty Auth header passes through
 * unchanged.
 */
package app.network.interceptors;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {
    public static final String AUTH_HEADER = "Auth";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String BEARER_FORMAT = "Bearer %s";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = request.header(AUTH_HEADER);
        Request.Builder requestBuilder = request.newBuilder();
        // Example: a request with Auth set to abc123 leaves with Authorization set to Bearer
        // abc123, without the Auth header, and with any earlier Authorization value replaced.
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.removeHeader(AUTH_HEADER);
            String headerValue = String.format(Locale.US, BEARER_FORMAT, token);
            requestBuilder.removeHeader(AUTHORIZATION_HEADER).header(AUTHORIZATION_HEADER, headerValue);
        }
        return chain.proceed(requestBuilder.build());
    }
}
