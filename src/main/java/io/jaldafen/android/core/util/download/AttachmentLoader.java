/*
 * A singleton that saves attachments into the app's cache. load builds a file path from the URL's
 * last path segment, streams the download on an io thread, writes it to that file, and only then
 * sets the attachment's local path. A failed download or write leaves the local path unset.
 */
package io.jaldafen.android.core.util.download;

import android.content.Context;
import android.net.Uri;

import io.reactivex.schedulers.Schedulers;
import io.zaldara.cqandroid_lib.network.responses.messages.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import sdk.CarrotComponent;

/**
 * Downloads a message's attachments into the cache through FileDownloadApi, in the background;
 * the attachment gets its local path once the file is saved.
 */
public final class AttachmentLoader {
    private static AttachmentLoader instance;
    /**
     * Retrofit.Builder needs a base URL to build, and downloadStream is given each attachment's
     * full URL. No converter factory is added, so only types Retrofit handles itself, such as
     * ResponseBody, can be returned.
     */
    private final FileDownloadApi api = new Retrofit.Builder()
            .baseUrl("https://localhost/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(FileDownloadApi.class);

    private AttachmentLoader() {
    }

    public static synchronized AttachmentLoader getInstance() {
        if (instance == null) {
            instance = new AttachmentLoader();
        }
        return instance;
    }

    public void load(Attachment attachment) {
        // With no URL, or no component to supply a Context, nothing is downloaded.
        if (attachment.getUrl() == null || CarrotComponent.getComponentApi() == null) {
            return;
        }
        Context context = CarrotComponent.getComponentApi().getContext();
        // A URL whose path ends in "/files/photo.jpg" saves to "photo.jpg" under the cache's
        // "attachments" directory. A URL with no path segment saves to a file named "null". Two
        // URLs with the same last segment write to the same file.
        File file = new File(context.getCacheDir(), "attachments/" + new File(String.valueOf(Uri.parse(attachment.getUrl()).getLastPathSegment())).getName());
        api.downloadStream(attachment.getUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    // The local path is set only after the whole file is written. An exception
                    // from save goes to the error consumer, which does nothing with it.
                    save(body, file);
                    attachment.setLocalPath(file.getAbsolutePath());
                }, error -> { });
    }

    private static void save(ResponseBody body, File file) throws java.io.IOException {
        // Creates the "attachments" directory on first use.
        file.getParentFile().mkdirs();
        // try-with-resources closes both streams, even when a read or write throws. Only n bytes
        // are written each time, because the last read may fill just part of the 8192-byte buffer.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
