package com.jalnoren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's remote servers, which can't be had here. A small JDK HttpServer on a
 * loopback port that the JVM's HTTP proxy setting points at, so the app's absolute-URI requests
 * reach it whatever host they name; it answers by path. Nothing it serves is fixed in its code:
 * - the stats upload {@link #UPLOAD_PATH}: the form field "data" is Base64 of gzip of JSON; each
 *   decoded upload is kept in {@link #uploads} and answered with {"status": uploadStatus};
 * - files: a GET of a path that exists under the folder handed to {@link #serveFiles} sends it;
 * - the video API {@link #VIDEO_PATH}?s=/Init/show_video/lang/&lt;lang&gt;: for the language handed to
 *   {@link #setVideo}, status 1 with its timestamp, key and the movie's address encoded with the key
 *   (the UTF-8 bytes XORed with the key's bytes in turn, then Base64);
 * - any other GET (the area lookup, whose address the app keeps hidden) gets the area handed to
 *   {@link #setArea}, or 404 when none is set.
 * Each request's path and query is kept in {@link #requests} (reports such as the ad show times).
 */
public class StandInServer {

    public static final String UPLOAD_PATH = "/index.php/Api/Log/revice";
    public static final String VIDEO_PATH = "/api.php";

    /** Each upload as the server decoded it. */
    public final List<JSONObject> uploads = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Each request's path and query, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The status the upload is answered with. */
    public volatile String uploadStatus = "1";

    private final HttpServer server;
    private volatile File filesRoot;
    private volatile String areaAnswer;
    private volatile String[] video;
    private String proxyHostBefore;
    private String proxyPortBefore;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                    send(exchange, 500, e.toString().getBytes("UTF-8"));
                }
            }
        });
        server.start();
    }

    /**
     * Starts the server and points http.proxyHost/http.proxyPort at it; {@link #stop} puts back
     * what they were.
     */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.proxyHostBefore = System.setProperty("http.proxyHost", "127.0.0.1");
        standIn.proxyPortBefore = System.setProperty("http.proxyPort", String.valueOf(standIn.getPort()));
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        restore("http.proxyHost", proxyHostBefore);
        restore("http.proxyPort", proxyPortBefore);
        server.stop(0);
    }

    private static void restore(String name, String value) {
        if (value == null) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, value);
        }
    }

    public void serveFiles(File root) {
        filesRoot = root;
    }

    /**
     * The area lookup's answer: status 1 and the values as a JSON list.
     */
    public void setArea(String... values) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("status", "1");
        answer.put("data", new JSONArray(values).toString());
        areaAnswer = answer.toString();
    }

    /**
     * The area lookup's answer, as given.
     */
    public void setAreaAnswer(String body) {
        areaAnswer = body;
    }

    /**
     * The video API's answer for lang: the movie at moviePath under the served folder.
     */
    public void setVideo(String lang, String timestamp, String moviePath, String key) {
        video = new String[]{lang, timestamp, moviePath, key};
    }

    private void answer(HttpExchange exchange) throws Exception {
        // repeated slashes are merged, as web servers do
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String query = exchange.getRequestURI().getQuery();
        requests.add(query == null ? path : path + "?" + query);
        if ("POST".equals(exchange.getRequestMethod()) && UPLOAD_PATH.equals(path)) {
            String data = formField(new String(readAll(exchange.getRequestBody()), "UTF-8"), "data");
            byte[] gzipped = Base64.getMimeDecoder().decode(data);
            String json = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(gzipped))), "UTF-8");
            uploads.add(new JSONObject(json));
            sendJson(exchange, new JSONObject().put("status", uploadStatus).toString());
            return;
        }
        String[] video = this.video;
        if (VIDEO_PATH.equals(path) && video != null
                && ("s=/Init/show_video/lang/" + video[0]).equals(exchange.getRequestURI().getQuery())) {
            byte[] url = ("http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + video[2]).getBytes("UTF-8");
            byte[] key = video[3].getBytes("UTF-8");
            for (int i = 0; i < url.length; i++) {
                url[i] ^= key[i % key.length];
            }
            JSONObject data = new JSONObject().put("timestmp", video[1])
                    .put("anim", Base64.getEncoder().encodeToString(url)).put("key", video[3]);
            sendJson(exchange, new JSONObject().put("status", 1).put("data", data).toString());
            return;
        }
        File file = filesRoot == null ? null : new File(filesRoot, path);
        if (file != null && file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else if (areaAnswer != null && "GET".equals(exchange.getRequestMethod())) {
            sendJson(exchange, areaAnswer);
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static String formField(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        throw new IOException("no form field " + name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, 200, json.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
