/*
 * Owns at most one OkHttp web socket at a time for an app id. connect, disconnect and the close
 * and failure callbacks all run under the instance lock and compare against the socket field, so a
 * late callback from an old socket cannot clear a newer one. connected is volatile so isConnected
 * reads it without the lock.
 */
package app.realtime;

import android.content.Context;

import java.util.List;

import io.jaldafen.android.core.config.SdkConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One realtime socket to the chat server for an app, on wss://host/ (ws:// for a socket on this
 * machine). After opening it sends the channels to subscribe and to unsubscribe; each event it
 * receives goes to RealtimeEventHandler.
 */
public class WebSocketConnection {
    public enum DisconnectReason {
        NONE,
        APP_TO_BACKGROUND,
        INTERNET_DISAPPEARED,
        DEINIT
    }

    /**
     * One OkHttpClient shared by every connection, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private final String host;
    private final String appId;
    private final List channelsToSubscribe;
    private final List channelsToUnsubscribe;
    private final boolean persistent;
    private WebSocket socket;
    private volatile boolean connected;

    public WebSocketConnection(Context context, String host, String appId, List channelsToSubscribe, List channelsToUnsubscribe, boolean persistent) {
        this.context = context;
        this.host = host;
        this.appId = appId;
        this.channelsToSubscribe = channelsToSubscribe;
        this.channelsToUnsubscribe = channelsToUnsubscribe;
        this.persistent = persistent;
    }

    public String getId() {
        return appId;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void connect() {
        // A second connect while a socket exists does nothing, and a null or empty host opens no
        // socket.
        if (socket != null || host == null || host.isEmpty()) {
            return;
        }
        String scheme = SdkConfig.getInstance().getServer().getSocket().isSecure() ? "wss://" : "ws://";
        Request request = new Request.Builder().url(scheme + host + "/").build();
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Set on open, not when connect returns, so isConnected stays false during the
                // handshake.
                connected = true;
                if (channelsToSubscribe != null) {
                    for (Object channel : channelsToSubscribe) {
                        // Each channel's toString goes between the quotes, e.g. channel abc sends
                        // {"subscribe":"abc"}.
                        webSocket.send("{\"subscribe\":\"" + channel + "\"}");
                    }
                }
                if (channelsToUnsubscribe != null) {
                    for (Object channel : channelsToUnsubscribe) {
                        webSocket.send("{\"unsubscribe\":\"" + channel + "\"}");
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                RealtimeEventHandler.handle(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                onSocketGone(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                onSocketGone(webSocket);
            }
        });
    }

    private synchronized void onSocketGone(WebSocket webSocket) {
        // Only the current socket may clear the state; callbacks of a socket already replaced or
        // closed by disconnect are ignored.
        if (socket == webSocket) {
            socket = null;
            connected = false;
        }
    }

    public synchronized void disconnect(DisconnectReason reason) {
        if (socket != null) {
            // Normal closure code 1000 with the reason's name, e.g. APP_TO_BACKGROUND; clearing
            // the field at once makes the later onClosed callback no longer match, so it changes
            // nothing.
            socket.close(1000, reason.name());
            socket = null;
        }
        connected = false;
    }
}
