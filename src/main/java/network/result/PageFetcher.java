/*
 * Opens a connection to the stored URL, reads the whole response body as text and wraps it in a
 * Result. A connection that is not HTTP-based becomes a Result.Error instead of an exception.
 */
package network.result;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.io.TextStreamsKt;

public final class PageFetcher {
    private String url;

    public final Result<String> fetchPage() throws IOException {
        URLConnection connection = new URL(this.url).openConnection();
        // A URL whose scheme does not give an HttpURLConnection (file: is one example) leaves conn
        // null, so the Error branch is taken.
        URLConnection conn = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
        if (conn != null) {
            // Failures while connecting or reading are thrown as IOException to the caller rather
            // than being turned into a Result.Error.
            String text = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(conn.getInputStream())));
            conn.getInputStream().close();
            return new Result.Success<>(text);
        } else {
            return new Result.Error(new Exception("Network request failed: Cannot open HttpURLConnection"));
        }
    }

    public PageFetcher(String url) {
        super();
        this.url = url;
    }
}
