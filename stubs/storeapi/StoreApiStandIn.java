/*
 * Plain stand-in for the store API server (and for the Tabby and Moyasar paths), which can't be
 * reached from here. It listens on 127.0.0.1 and answers every request with HTTP 200 and JSON made
 * from that request: "status": true and the method, path, query, form fields, raw body and headers
 * that it received. It keeps the tokens that a logout or an account deletion ends, and answers a
 * later request bearing one of them with {"status": false, "status_code": 401}. It never says that
 * a payment was made.
 *
 * Start it alone with: java storeapi.StoreApiStandIn PORT
 */
package storeapi;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class StoreApiStandIn {

    /** What each request received, in the order that they came. */
    public final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    private final Set<String> endedTokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public StoreApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getRawPath();
        JsonObject request = new JsonObject();
        request.addProperty("status", true);
        request.addProperty("method", exchange.getRequestMethod());
        request.addProperty("path", path);
        request.addProperty("query", exchange.getRequestURI().getRawQuery());
        request.addProperty("body", body);
        JsonObject form = new JsonObject();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded") && !body.isEmpty()) {
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                form.addProperty(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        request.add("form", form);
        JsonObject headers = new JsonObject();
        exchange.getRequestHeaders().forEach((name, values) -> headers.addProperty(name.toLowerCase(Locale.ROOT), values.get(0)));
        request.add("headers", headers);
        received.add(request);

        JsonObject answer = request;
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token != null && endedTokens.contains(token)) {
            answer = new JsonObject();
            answer.addProperty("status", false);
            answer.addProperty("status_code", 401);
        } else if (token != null && (path.endsWith("/logout") || path.endsWith("/account/destroy"))) {
            endedTokens.add(token);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        StoreApiStandIn standIn = new StoreApiStandIn(Integer.parseInt(args[0]));
        System.out.println("Store API stand-in listening on 127.0.0.1:" + standIn.port());
    }
}
