/*
 * Adapts Retrofit's Callback into two listeners, one for a usable body and one for every failure.
 * Each callback invokes at most one listener, and a cancelled call invokes neither, so callers can
 * cancel without receiving an error.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T> {
    
    private final ErrorListener errorListener;

    private final ResponseListener<T> responseListener;

    public ApiCallback(ResponseListener<T> responseListener, ErrorListener errorListener) {
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // onFailure() is invoked upon cancel(), but we shouldn't pass that error to the listener
        if(!call.isCanceled())
            errorListener.onError(new NoConnectionError(t));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful covers HTTP 200 to 299; a 2xx with no body is still reported as an
        // EmptyResponseBody error, so responseListener never receives null.
        if (response.isSuccessful()) {
            final T data = response.body();
            if (data == null) {
                errorListener.onError(new EmptyResponseBody());
                return;
            }

            responseListener.onResponse(data);
        } else {
            try {
                ResponseBody errorBody = response.errorBody();
                // A non-2xx response with no error body is reported the same way as an empty
                // success body, and is not logged.
                if (errorBody == null) {
                    errorListener.onError(new EmptyResponseBody());
                    return;
                }

                // string() reads the whole error body and can throw IOException; that exception is
                // logged and forwarded as is, not wrapped in NetworkError.
                final NetworkError error = new NetworkError(errorBody.string());
                Logger.logException(error);
                errorListener.onError(error);
            } catch (IOException e) {
                Logger.logException(e);
                errorListener.onError(e);
            }
        }
    }

    public interface ResponseListener<T> {

        void onResponse(T response);
    }

    public interface ErrorListener {

        void onError(Throwable error);
    }
}
