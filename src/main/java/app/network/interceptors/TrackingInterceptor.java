/*
 * Reports each request to AnalyticsEvents twice: its method and path before sending, and its path
 * with the response status code after the response returns.
 */
package app.network.interceptors;

import android.text.TextUtils;

import java.io.IOException;

import analytics.AnalyticsEvents;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TrackingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (!TextUtils.isEmpty(request.url().toString())) {
            AnalyticsEvents.logPair(request.method(), request.url().encodedPath());
        }

        Response response = chain.proceed(request);
        Request responseRequest = response.request();

        // The path comes from response.request(), the request that produced the response, which
        // can differ from the one sent above.
        if (responseRequest != null && !TextUtils.isEmpty(responseRequest.url().toString())) {
            AnalyticsEvents.logCounter(responseRequest.url().encodedPath(), response.code());
        }

        return response;
    }
}
