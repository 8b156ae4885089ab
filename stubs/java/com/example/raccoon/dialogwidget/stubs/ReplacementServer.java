/*
 * Runs a minimal HTTP/1.1 server on a loopback socket, with a daemon acceptor thread and one
 * daemon thread per connection. Each connection carries exactly one request, since every reply is
 * sent with Connection: close. A request is parsed into Request, with its query and urlencoded
 * form decoded and its header names lower-cased, then logged in received. It is then dispatched by
 * exact path, whatever its method, to a handler registered through route(), else to files, else to
 * 404; a handler's exception becomes a 500. Upgrade requests become WebSocket connections instead,
 * and their output streams are shared in webSockets for send() and relaying. The routes classes
 * register in the constructor before the acceptor starts, so no request meets an empty table.
 */
package com.example.raccoon.dialogwidget.stubs;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers the app calls (its own server, the sentence, weather and city services,
 * RSS feeds, the chat WebSocket): one small HTTP/1.1 and WebSocket server on 127.0.0.1 and a free
 * port that answers from its own store, filled by whoever starts it. Tests and the start command
 * call start(), which sets the "dialogwidget.server" setting (ApiService.server) to its address, so
 * that every server the app names is this one. Each area's answers are in its own routes class.
 */
public class ReplacementServer {
    public static final String SETTING = "dialogwidget.server";
    static final Gson GSON = new Gson();
    private static ReplacementServer running;

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A request as it arrived: the query and a form body are decoded, header names lower case. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body;

        /** A query or form parameter. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    public static class Reply {
        final int code;
        final String type;
        final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        /** The value as a JSON body with status 200. */
        public static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int code, String text) {
            return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerSocket socket;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<OutputStream> webSockets = new CopyOnWriteArrayList<>();
    /** Files served as they are, by path: feeds, pictures. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Method and target of every request received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The text messages received over WebSocket, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** Who is signed in: token (the DwToken header or the token cookie) to user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Check-in items and logs, horoscopes. */
    public final CheckInRoutes checkIn;
    /** Sentences, cities with their weather, today-in-history events (ContentRoutes). */
    public final ContentRoutes content;
    /** The published versions that the update check answers from (UpdateRoutes). */
    public final UpdateRoutes update;
    /** Accounts, sign-in, binding, memberships, orders and activation codes (AccountRoutes). */
    public final AccountRoutes account;

    /** Starts the server once (per class loader) and points the setting at it. */
    public static synchronized ReplacementServer start() throws IOException {
        if (running == null) {
            running = new ReplacementServer();
        }
        System.setProperty(SETTING, running.url());
        return running;
    }

    private ReplacementServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        checkIn = new CheckInRoutes(this);
        content = new ContentRoutes(this);
        update = new UpdateRoutes(this);
        account = new AccountRoutes(this);
        route("/logs", request -> Reply.json(new HashMap<>())); // App Center's crash and analytics reports
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    Thread worker = new Thread(() -> serve(connection), "replacement-server");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "replacement-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** Answers requests to path (any method) with handler. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Sends a text message to every connected WebSocket client. */
    public void send(String text) throws IOException {
        for (OutputStream client : webSockets) {
            frame(client, 1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user id of the request's token, or null when it is not signed in. */
    public String userOf(Request request) {
        String token = request.header("DwToken");
        String cookie = request.header("Cookie");
        if (token == null && cookie != null && cookie.startsWith("token=")) token = cookie.substring(6);
        return token == null ? null : tokens.get(token);
    }

    private void serve(Socket connection) {
        try (Socket s = connection) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] parts = line.split(" ");
            Request request = new Request();
            request.method = parts[0];
            String target = parts[1];
            int q = target.indexOf('?');
            request.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) decode(target.substring(q + 1), request.query);
            // A header name sent more than once keeps only its last value here, whereas HTTP lets
            // repeated fields be combined.
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                request.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
            }
            request.body = readBody(in, request);
            String type = request.header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(request.body, StandardCharsets.UTF_8), request.form);
            }
            received.add(request.method + " " + target);
            if ("websocket".equalsIgnoreCase(request.header("upgrade"))) {
                webSocket(request, in, out);
                return;
            }
            Reply reply;
            Handler handler = routes.get(request.path);
            try {
                if (handler != null) reply = handler.handle(request);
                else if (files.containsKey(request.path)) reply = new Reply(200, contentType(request.path), files.get(request.path));
                else reply = Reply.status(404, "Not Found");
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, String.valueOf(e));
            }
            // Any status of 300 or more other than 404 gets the reason phrase "Error", not its
            // standard phrase.
            String head = "HTTP/1.1 " + reply.code + " " + (reply.code < 300 ? "OK" : reply.code == 404 ? "Not Found" : "Error") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] readBody(InputStream in, Request request) throws IOException {
        if ("chunked".equalsIgnoreCase(request.header("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).trim(), 16); size > 0; size = Integer.parseInt(readLine(in).trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            // Only the blank line after the last chunk is read, so trailer fields after a chunked
            // body are not consumed.
            readLine(in);
            return body.toByteArray();
        }
        String length = request.header("content-length");
        return in.readNBytes(length == null ? 0 : Integer.parseInt(length));
    }

    /** RFC 6455: the handshake, then text frames relayed to the other clients, pings answered. */
    private void webSocket(Request request, InputStream in, OutputStream out) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest((request.header("sec-websocket-key")
                + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        webSockets.add(out);
        try {
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int first = in.read();
                int second = in.read();
                if (first < 0 || second < 0) return;
                long length = second & 0x7f;
                if (length == 126) length = data.readUnsignedShort();
                else if (length == 127) length = data.readLong();
                byte[] mask = (second & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; mask != null && i < payload.length; i++) payload[i] ^= mask[i % 4];
                // Only close (8), ping (9) and text (1) frames are acted on; binary (2) and
                // continuation (0) frames are read and dropped, so only single-frame text messages
                // are recorded and relayed.
                int opcode = first & 0x0f;
                if (opcode == 8) {
                    frame(out, 8, payload);
                    return;
                } else if (opcode == 9) {
                    frame(out, 10, payload);
                } else if (opcode == 1) {
                    messages.add(new String(payload, StandardCharsets.UTF_8));
                    for (OutputStream other : webSockets) {
                        if (other != out) frame(other, 1, payload);
                    }
                }
            }
        } finally {
            webSockets.remove(out);
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static void decode(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/xml; charset=utf-8";
    }
}
