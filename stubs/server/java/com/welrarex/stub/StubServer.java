/*
 * Stand-in for the app's backend server (http://203.0.113.x:8089/xxgz/api/..., and the other fixed
 * hosts the app names), which can't be had. It listens on loopback and the app reaches it through the
 * standard HTTP proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT): requests arrive with
 * absolute URIs and are answered by path, whatever host they name. Answers are computed from the seed
 * data file seed.json beside this class and the request's parameters; state is kept while it runs.
 */
package com.welrarex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: answers a request with an object sent as JSON, or a String sent as it is. */
    public interface Api {
        Object answer(Req req);
    }

    /** A request: its path and its parameters from the query string and the form body. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static HttpServer server;
    private static Store store;
    private static final Map<String, Api> APIS = new HashMap<String, Api>();

    /** Path relative to /xxgz/api/, e.g. "user/userLogin". */
    static void register(String path, Api api) {
        APIS.put(path, api);
    }

    public static synchronized Store store() {
        if (store == null) {
            store = Store.load();
            UserApi.register();
            MsgApi.register();
            CourseStudentApi.register();
            ClazzApi.register();
            ExamApi.register();
            CountApi.register();
            HomeApi.register();
            CourseApi.register();
            ArticleApi.register();
        }
        return store;
    }

    /** Starts the stand-in on 127.0.0.1:port once; a second call (or a running one) is a no-op. */
    public static synchronized void ensureStarted(int port) throws IOException {
        if (server != null) {
            return;
        }
        store();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
            server = s;
        } catch (BindException e) {
            // already answered by another copy of the stand-in on this port
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("http.proxyPort", 18089);
        ensureStarted(port);
        System.out.println("server stand-in on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Req req = new Req(ex.getRequestMethod(), path);
            parse(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req);
            } else if (body.length > 0) {
                parse(new String(body, StandardCharsets.ISO_8859_1), req.params);
            }
            int api = path.indexOf("/api/");
            Api handler = api < 0 ? null : APIS.get(path.substring(api + 5));
            if (handler != null) {
                Object answer;
                synchronized (store) {
                    answer = handler.answer(req);
                }
                String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
                send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
            } else if (store.files.containsKey(path)) {
                sendRange(ex, "application/octet-stream", store.files.get(path));
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                send(ex, 200, "image/png", Placeholder.png(path));
            } else if (path.matches("(?i).*\\.(mp4|flv|avi|3gp|mp3|m3u8)$")) {
                sendRange(ex, "video/mp4", Placeholder.media(path));
            } else if (path.matches("(?i).*\\.html?$") || path.endsWith("/")) {
                send(ex, 200, "text/html;charset=UTF-8", Placeholder.page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Splits a=b&c=d, decoding %XX (and raw bytes) leniently as UTF-8. */
    static void parse(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s, i + 1)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else if (c < 256) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return Character.digit(s.charAt(i), 16) >= 0 && Character.digit(s.charAt(i + 1), 16) >= 0;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends a file, or its tail from "Range: bytes=N-" (a resumed download). */
    private static void sendRange(HttpExchange ex, String type, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-.*")) {
            send(ex, 200, type, data);
            return;
        }
        int from = Math.min(data.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        send(ex, 206, type, java.util.Arrays.copyOfRange(data, from, data.length));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
