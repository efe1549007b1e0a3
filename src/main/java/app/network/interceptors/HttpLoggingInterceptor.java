/*
 * Logs one line per request and one per response with the URL, status and time taken, and reports
 * each call's timing or I/O failure to NetworkWatchman. A NO-LOGGING or NO-LOGGING-R header
 * silences a request's lines, except that responses outside 2xx are always logged at error level;
 * the header is removed before the request goes on. Any access_token value in a logged URL is
 * replaced with a placeholder.
 */
package app.network.interceptors;

import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NetworkWatchman;
import com.mirotra.customer.core.common.utils.CodecUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.functions.Action1;

/**
 * An OkHttp interceptor which logs request and response information.
 */


public class HttpLoggingInterceptor implements Interceptor {
    public static final String NO_LOGGING_HEADER = "NO-LOGGING";
    public static final String NO_LOGGING_R_HEADER = "NO-LOGGING-R";
    /**
     * Header lines in Name: value form that mark a request as not to be logged.
     */
    public static final String NO_LOGGING_TRUE =  NO_LOGGING_HEADER + ": true";
    public static final String NO_LOGGING_R_TRUE =  NO_LOGGING_R_HEADER + ": true";
    public static final String ACCESS_TOKEN_PARAM = "access_token=";

    public static String redactAccessToken(String s, boolean isRequest) {
        if (TextUtils.isEmpty(s)) return s;

        int idx = s.indexOf(ACCESS_TOKEN_PARAM);
        if (idx == -1) return s;

        return s.substring(0, idx + ACCESS_TOKEN_PARAM.length()) + "<removed>";
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Action1 requestLogger = message -> Logger.debug((String) message);
    private final Action1 responseLogger = message -> Logger.error((String)message);

    private static String describeConnection(HttpUrl url) {
        return url.toString();
    }

    private static String protocolName(Protocol protocol) {
        // Any protocol other than HTTP_1_0 is shown as HTTP/1.1.
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        NetworkWatchman networkWatchman = NetworkWatchman.getInstance();
        networkWatchman.onNetworkCheck();

        try {
            Request request = chain.request();
            RequestBody requestBody = request.body();
            boolean hasRequestBody = requestBody != null;

            // remove "NO-LOGGING" or "NO-LOGGING-R" header; either one turns off logging except for failed responses
            boolean doLog = true;

            // Only one header is removed: if both are present, NO-LOGGING is dropped and
            // NO-LOGGING-R stays on the request.
            if (!CodecUtils.isNullOrEmpty(request.headers().get(NO_LOGGING_HEADER))) {
                doLog = false;
                request = request.newBuilder().removeHeader(NO_LOGGING_HEADER).build();
            } else if (!CodecUtils.isNullOrEmpty(request.headers().get(NO_LOGGING_R_HEADER))) {
                doLog = false;
                request = request.newBuilder().removeHeader(NO_LOGGING_R_HEADER).build();
            }

            Connection connection = chain.connection();
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
            String requestStartMessage = "--> " + request.method() + " "
                    + redactAccessToken(describeConnection(request.url()), false) + " "
                    + protocolName(protocol);

            if (hasRequestBody) {
                // contentLength() gives -1 when the body size is unknown.
                requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
            }

            if (doLog) {
                requestLogger.call(requestStartMessage);
            }

            long startNs = System.nanoTime();
            Response response = chain.proceed(request);
            // The time covers everything after this interceptor, including later interceptors and
            // the network call.
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

            response.body();

            Action1 logger;
            if (response.code() >= 200 && response.code() < 300) {
                logger = requestLogger;
            } else {
                logger = responseLogger;
            }
            // Example: a 500 response to a NO-LOGGING request is still logged through the error
            // logger, while a 200 to the same request is not logged.
            if (logger == responseLogger || doLog) {
                logger.call("<-- " + request.method() + " " + response.code() + " "
                        + redactAccessToken(response.request().url().toString(), false) + " "
                        + response.message() + " (" + tookMs + "ms)");
            }
            networkWatchman.recordTransfer(tookMs);
            return response;
        } catch (IOException e) {
            // The failure is reported and rethrown, so callers still see the IOException;
            // recordTransfer is not called for it.
            networkWatchman.onIoError(e);
            throw e;
        }
    }

}
