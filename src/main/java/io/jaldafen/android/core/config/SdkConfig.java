/*
 * Reads the server addresses from system properties on every call, with built-in fallbacks. A
 * property set or cleared at runtime therefore takes effect on the next read. One SdkConfig holds
 * one Server, which holds one socket Host.
 */
package io.jaldafen.android.core.config;

/**
 * Where the chat server is: its API URL and its realtime socket host. Both are settings: the
 * system properties "app.chat_url" and "app.chat_socket" when set (runs and tests point them at
 * the local stand-in chat server), otherwise the chat service's own addresses.
 */
public final class SdkConfig {
    public static final String API_URL_PROPERTY = "app.chat_url";
    public static final String SOCKET_PROPERTY = "app.chat_socket";
    private static final String DEFAULT_API_URL = "https://api.chat.shop.example/";
    private static final String DEFAULT_SOCKET = "realtime.chat.shop.example";
    private static final SdkConfig instance = new SdkConfig();
    private final Server server = new Server();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return instance;
    }

    public Server getServer() {
        return server;
    }

    public static final class Server {
        private final Host socket = new Host();

        public Host getSocket() {
            return socket;
        }

        public String getApiUrl() {
            String url = System.getProperty(API_URL_PROPERTY);
            // An empty string counts as unset: a property set to "" gives the default URL.
            return url != null && !url.isEmpty() ? url : DEFAULT_API_URL;
        }
    }

    public static final class Host {
        public String getHost() {
            String host = System.getProperty(SOCKET_PROPERTY);
            return host != null && !host.isEmpty() ? host : DEFAULT_SOCKET;
        }

        /**
         * The chat service's socket is on TLS (wss); a socket on this machine is plain (ws).
         */
        public boolean isSecure() {
            return !getHost().startsWith("127.0.0.1");
        }
    }
}
