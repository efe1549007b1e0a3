// Stand-in for the support chat server's realtime channel (not available here): a small WebSocket server on
// this machine. A client subscribes to channels with {"subscribe":"<channel>"} (and leaves with
// {"unsubscribe":...}); each event published on a channel goes to its subscribers as
// {"name":"<event>","data":[<payload>]}.
package standin.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class RealtimeChannel {
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket serverSocket;
    private final List<Client> clients = new ArrayList<>();

    private RealtimeChannel() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "chat-realtime");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static RealtimeChannel start() throws IOException {
        return new RealtimeChannel();
    }

    String getHost() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Client client : clients)
                client.close();
            clients.clear();
        }
    }

    /** Sends the event to every client subscribed to the channel. */
    void publish(String channel, String event, JsonElement payload) {
        JsonObject message = new JsonObject();
        message.addProperty("name", event);
        JsonArray data = new JsonArray();
        data.add(payload);
        message.add("data", data);
        byte[] text = message.toString().getBytes(StandardCharsets.UTF_8);
        synchronized (clients) {
            for (Client client : clients)
                if (client.channels.contains(channel))
                    client.send(text);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "chat-realtime-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Client client = new Client(socket);
        try {
            InputStream in = socket.getInputStream();
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:"))
                    key = line.substring(line.indexOf(':') + 1).trim();
            }
            // Only the Sec-WebSocket-Key header is checked here, and the Upgrade and
            // Sec-WebSocket-Version headers are not checked at all. A request without the key is
            // dropped by closing the socket with no HTTP reply, whereas RFC 6455 has the server
            // answer a bad handshake with an HTTP error such as 400.
            if (key == null) {
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            synchronized (clients) {
                clients.add(client);
            }
            DataInputStream frames = new DataInputStream(in);
            while (true) {
                int first = frames.readUnsignedByte();
                int second = frames.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126)
                    length = frames.readUnsignedShort();
                else if (length == 127)
                    length = frames.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is accepted and read with an all-zero mask. RFC 6455
                // has the server close the connection when a client frame is not masked.
                if ((second & 0x80) != 0)
                    frames.readFully(mask);
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++)
                    payload[i] ^= mask[i % 4];
                // Each frame is handled on its own, so a fragmented message is not reassembled as
                // RFC 6455 requires. A continuation frame (opcode 0) is dropped, and a text frame
                // is parsed as a whole message even when its FIN bit is clear.
                int opcode = first & 0x0f;
                if (opcode == 8) {
                    client.sendFrame(0x88, payload);
                    break;
                }
                if (opcode == 9)
                    client.sendFrame(0x8a, payload);
                if (opcode == 1)
                    onText(client, new String(payload, StandardCharsets.UTF_8));
            }
        } catch (IOException | NoSuchAlgorithmException | RuntimeException ignored) {
            // The client went away.
        } finally {
            synchronized (clients) {
                clients.remove(client);
            }
            client.close();
        }
    }

    private static void onText(Client client, String text) {
        JsonObject command = JsonParser.parseString(text).getAsJsonObject();
        if (command.has("subscribe"))
            client.channels.add(command.get("subscribe").getAsString());
        if (command.has("unsubscribe"))
            client.channels.remove(command.get("unsubscribe").getAsString());
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0)
                throw new IOException("closed");
            if (b != '\r')
                line.write(b);
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    private static final class Client {
        final Socket socket;
        final Set<String> channels = java.util.Collections.synchronizedSet(new HashSet<>());

        Client(Socket socket) {
            this.socket = socket;
        }

        void send(byte[] text) {
            sendFrame(0x81, text);
        }

        synchronized void sendFrame(int head, byte[] payload) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(head);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xff);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8)
                        out.write((int) ((long) payload.length >> shift) & 0xff);
                }
                out.write(payload);
                out.flush();
            } catch (IOException ignored) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
