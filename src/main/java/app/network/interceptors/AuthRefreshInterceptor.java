/*
 * Sends the request, and when the server's JSON body reports the not-logged-in error, fetches a
 * new access token with a blocking refresh call and sends the request once more with that token in
 * the Auth header. The retry is tagged with RETRY_TAG, and tagged requests are skipped, so a retry
 * that fails again is not refreshed again. Reading the body consumes it, so unless the retry
 * replaced the response, a new body is built from the read text before returning.
 */
package app.network.interceptors;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.auth.network.dto.AuthDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.io.IOException;
import java.util.Objects;

import com.mirotra.customer.core.auth.network.responses.RefreshTokenResponse;
import network.RequestConstants;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Retries a request with a refreshed access token
 * when the server answers with {@link ApiErrorCode#USER_NOT_LOGGED_IN}
 */

public class AuthRefreshInterceptor implements Interceptor {
    private static final String TAG = "AuthInterceptor";

    public AuthRefreshInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // The response is returned untouched when it has no body, its host is not a configured
        // server host, its path ends with Account/Logout (compared case-insensitively), the
        // request is already a retry, or the request carried no Auth token to refresh.
        if (body == null
                || !Application.getComponent().getConfig().getServerHosts().contains(response.request().url().host())
                || response.request().url().encodedPath().toLowerCase().endsWith("Account/Logout".toLowerCase())
                || Objects.equals(response.request().tag(), RequestConstants.RETRY_TAG)
                || TextUtils.isEmpty(response.request().header(AuthHeaderInterceptor.AUTH_HEADER))) {
            return response;
        }

        String bodyString = body.string();
        //Parse body
        PosBaseResponse posBaseResponse = null;
        try {
            // Body text that is not valid JSON is logged and leaves posBaseResponse null, so the
            // response is returned as received.
            posBaseResponse = JsonUtils.getGson().fromJson(bodyString, PosBaseResponse.class);
        } catch (JsonSyntaxException e) {
            Logger.error(TAG, e.toString());
        }

        boolean shouldUpdateBody = true;
        if (posBaseResponse != null && posBaseResponse.errors != null && !posBaseResponse.errors.isEmpty()) {
            PosErrorContainer errorContainer = new PosErrorContainer(posBaseResponse, null);
            if (errorContainer.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
                try {
                    // toBlocking().first() holds this thread until the refresh emits; a refresh
                    // error, or a result that is not a RefreshTokenResponse carrying an AuthDto,
                    // is caught below and the original response is kept.
                    PosBaseResponse refreshResponse = (RefreshTokenResponse) ApiHelper.createRefreshObservable()
                            .toBlocking().first();
                    Request.Builder requestBuilder = response.request().newBuilder();
                    requestBuilder.header(AuthHeaderInterceptor.AUTH_HEADER, ((AuthDto) refreshResponse.result).accessToken);
                    requestBuilder.tag(RequestConstants.RETRY_TAG);
                    Request newRequest = requestBuilder.build();
                    response = chain.proceed(newRequest);
                    shouldUpdateBody = false;
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
        if (shouldUpdateBody) {
            response = response.newBuilder().body(ResponseBody.create(body.contentType(), bodyString)).build();
        }
        return response;
    }
}
