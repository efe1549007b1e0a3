package app.network.interceptors;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Moves [Order] header value to [SESSIONID] header
 * Does nothing when there is no [Order] header or its value is empty
 **/
public class OrderSessionInterceptor implements Interceptor {

    /**
     * The order id is sent to the server as the SESSIONID header; empty or missing values leave
     * the request unchanged.
     */
    public static final String ORDER_HEADER = "Order";
    private static final String SESSION_ID_KEY = "SESSIONID";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String orderId = request.header(ORDER_HEADER);
        Request.Builder requestBuilder = request.newBuilder();
        if (!TextUtils.isEmpty(orderId)) {
            requestBuilder.removeHeader(ORDER_HEADER);
            requestBuilder.header(SESSION_ID_KEY, orderId);
        }

        return chain.proceed(requestBuilder.build());
    }

}
