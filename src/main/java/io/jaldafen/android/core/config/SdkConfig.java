package io.jaldafen.android.core.config;

/**
 * Where the chat server is: its realtime socket host. The chat server is not part of this
 * build, so the host is empty.
 */
public final class SdkConfig {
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
    }

    public static final class Host {
        private final String host = "";

        public String getHost() {
            return host;
        }
    }
}
