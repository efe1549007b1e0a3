/*
 * Keeps websocket connections in step with two state flags, connected and foreground. start builds
 * one WebSocketConnection and subscribes to two state managers, whose callbacks set those flags
 * and call updateSubscriptions. updateSubscriptions connects idle sockets when both flags are true
 * and disconnects live ones otherwise. destroy clears running, disposes both managers and
 * disconnects every socket, and unsubscribe disconnects the socket whose id matches a chat id.
 */
package app.realtime;

import android.content.Context;
import android.util.Log;

import io.jaldafen.android.core.config.SdkConfig;
import io.zaldara.cqandroid_lib.managers.ConnectionStateManager;
import io.zaldara.cqandroid_lib.managers.NetworkStateManager;
import io.zaldara.cqandroid_lib.managers.AppStateMonitor;

import java.util.ArrayList;
import java.util.List;

public class RealtimeService {
    private Context context;
    private boolean persistent;
    private boolean running = false;
    /**
     * Both flags start true, so sockets are treated as allowed until a manager reports otherwise.
     */
    private boolean connected = true;
    private boolean foreground = true;
    private List<WebSocketConnection> subscriptions;
    private NetworkStateManager connectionManager;
    private AppStateMonitor networkMonitor;

    public RealtimeService(Context context, boolean persistent) {
        this.context = context;
        this.persistent = persistent;
    }

    /**
     * Connecting also needs running, so a late state callback after destroy never reopens a
     * socket. Each connect or disconnect notifies ConnectionStateManager once per socket.
     */
    private void updateSubscriptions() {
        if (connected && foreground) {
            for (WebSocketConnection ws: subscriptions) {
                if (!ws.isConnected() && running) {
                    ws.connect();
                    ConnectionStateManager.Companion.getInstance().onConnected();
                }
            }
        } else {
            for (WebSocketConnection ws: subscriptions) {
                if (ws.isConnected()) {
                    ws.disconnect(foreground ? WebSocketConnection.DisconnectReason.APP_TO_BACKGROUND : WebSocketConnection.DisconnectReason.INTERNET_DISAPPEARED);
                    ConnectionStateManager.Companion.getInstance().onDisconnected();
                }
            }
        }
    }

    public void destroy() {
        running = false;
        if (connectionManager != null) {
            connectionManager.dispose();
        }
        if (networkMonitor != null) {
            networkMonitor.dispose();
        }
        if (subscriptions != null) {
            for (WebSocketConnection ws : subscriptions) {
                ws.disconnect(WebSocketConnection.DisconnectReason.DEINIT);
            }
        }
    }

    public void start(String appId, List channelsToSubscribe, List channelsToUnsubscribe) {
        // Calls made while already running are ignored. A start after destroy builds a fresh
        // socket list and subscribes again.
        if (!running) {
            running = true;

            subscriptions = new ArrayList<>();

            String host = SdkConfig.getInstance().getServer().getSocket().getHost();

            WebSocketConnection wss = new WebSocketConnection(context, host, appId, channelsToSubscribe, channelsToUnsubscribe, persistent);
            subscriptions.add(wss);
            connectionManager = NetworkStateManager.getInstance();
            // The first callback sets foreground and updates sockets. The third only clears the
            // flag, leaving sockets untouched until the next update.
            connectionManager.subscribe(this::onForegroundChanged, RealtimeService::logForegroundError, this::markBackground);

            networkMonitor = AppStateMonitor.getInstance(context);
            // This subscription feeds the connected flag through onConnectionChanged.
            networkMonitor.subscribe(this::onConnectionChanged, RealtimeService::logConnectionError, this::markDisconnected);
        }
    }

    private void onForegroundChanged(Boolean result) {
        foreground = result;
        updateSubscriptions();
    }

    private static void logForegroundError(Throwable throwable) {
        Log.e("WssService", throwable.toString());
    }

    private void markBackground() {
        foreground = false;
    }

    private void onConnectionChanged(Boolean result) {
        connected = result;
        updateSubscriptions();
    }

    private static void logConnectionError(Throwable throwable) {
        Log.e("WssService", throwable.toString());
    }

    private void markDisconnected() {
        connected = false;
    }

    /**
     * Matches on the socket id and stops at the first match. It does nothing before start, while
     * the list is still null.
     */
    public void unsubscribe(String chatId) {
        if (subscriptions != null) {
            for (WebSocketConnection ws : subscriptions) {
                if (ws.getId().equals(chatId)) {
                    ws.disconnect(WebSocketConnection.DisconnectReason.NONE);
                    break;
                }
            }
        }
    }
}
