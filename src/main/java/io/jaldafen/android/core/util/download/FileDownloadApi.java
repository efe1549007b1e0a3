/*
 * Retrofit endpoint that GETs any full URL and returns the body as an Observable, streamed rather
 * than buffered into memory.
 */
package io.jaldafen.android.core.util.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadStream(@Url String url);
}
