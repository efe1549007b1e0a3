/*
 * Logs each request's URL when it is sent and, once the rest of the chain returns, the elapsed
 * time in milliseconds; if proceed throws, no response line is logged.
 */
package app.network.interceptors;

import com.mirotra.customer.core.common.helpers.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public class TimingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long time1 = System.nanoTime();
        Logger.info(String.format("Sending request %s", request.url()));
        Response response = chain.proceed(request);

        long time2 = System.nanoTime();
        // Nanoseconds divided by 1e6 give milliseconds, e.g. 12,345,678 ns prints as 12.3ms.
        Logger.info(String.format("Received response for %s in %.1fms%n", response.request().url(), (time2 - time1) / 1e6d));
        return response;
    }
}
