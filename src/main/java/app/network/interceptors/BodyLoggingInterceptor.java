/*
 * When debug logging is enabled for its tag, logs the request body before the request is sent and
 * the response body after it returns, each with the URL path; otherwise requests and responses
 * pass through untouched.
 */
package app.network.interceptors;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mirotra.customer.core.common.helpers.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public class BodyLoggingInterceptor implements Interceptor {
    private static final String LOG_TAG = "BodyLoggingInterceptor";
    /**
     * Read once when the class loads, so a change to this tag's log level takes effect only in a
     * new process.
     */
    public final static boolean DEBUG = Log.isLoggable(LOG_TAG, Log.DEBUG);

    private Gson gson;
    private JsonParser jsonParser;
    private RequestBody lastRequestBody;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // log req json here
        if (DEBUG) {
            // A failure while writing the request body is logged, and the request is still sent.
            try {
                Request copy = request.newBuilder().build();
                RequestBody rb = copy.body();
                Buffer buffer = new Buffer();
                lastRequestBody = rb;
                if (rb != null) {
                    rb.writeTo(buffer);
                    Logger.debug(String.format("Request body for %s request: %s",
                            request.url().encodedPath(), formatBody(buffer.readUtf8())));
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }


        // log resp json here
        Response response = chain.proceed(request);
        if (DEBUG) {
            ResponseBody rb = response.body();
            if (rb != null) {
                // string() reads and consumes the whole body, so the response is rebuilt with a
                // new body holding the same text and content type for the callers further up the
                // chain.
                String responseBody = rb.string();
                Logger.debug(String.format("Response body for %s request: %s", response.request().url().encodedPath(), formatBody(responseBody)));
                response = response.newBuilder().body(ResponseBody.create(rb.contentType(), responseBody)).build();
            }
        }
        return response;
    }

    private String formatBody(String rawBody) {
        return rawBody;
    }


}
