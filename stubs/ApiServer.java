/*
 * Stand-in for the app's API server, which can't be had here: a small working replacement,
 * JDK only. Run it from the project's root with `java stubs/ApiServer.java`; it listens on
 * localhost:8086, the base of ApiUrl. Its servers and plans are the data in servers.json and
 * plans.json beside it. The subscription page is a billing stand-in: it takes no payment and
 * never makes a subscription active.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    static final int PORT = 8086;
    static final String JSON = "application/json";
    /** Device id to the token issued to it. */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        String servers = Files.readString(Path.of("stubs", "servers.json"));
        String plans = Files.readString(Path.of("stubs", "plans.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);

        // Free sign-in: {"device_id": "..."} gets that device's token.
        server.createContext("/api/login/free", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"device_id\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
            if (!m.find()) {
                send(ex, 400, JSON, "{\"message\": \"device_id is missing\"}");
                return;
            }
            String token = tokens.computeIfAbsent(m.group(1), id -> UUID.randomUUID().toString());
            send(ex, 200, JSON, "{\"token\": \"" + token + "\"}");
        });

        // The server list, for a bearer token issued above only; else a message, still HTTP 200.
        server.createContext("/api/server/all", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ") && tokens.containsValue(auth.substring(7))) {
                send(ex, 200, JSON, "{\"data\": " + servers + "}");
            } else {
                send(ex, 200, JSON, "{\"message\": \"Unauthenticated.\"}");
            }
        });

        server.createContext("/api/plan/all", ex -> send(ex, 200, JSON, "{\"data\": " + plans + "}"));

        // The payment page of a plan: names the plan and says it is unpaid.
        server.createContext("/subscription/", ex -> {
            String id = ex.getRequestURI().getPath().substring("/subscription/".length());
            Matcher m = Pattern.compile("\"id\"\\s*:\\s*" + Pattern.quote(id) + "\\s*,\\s*\"name\"\\s*:\\s*\"([^\"]*)\"")
                    .matcher(plans);
            if (!id.matches("\\d+") || !m.find()) {
                send(ex, 404, "text/plain", "No such plan");
                return;
            }
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + m.group(1) + "</h1>"
                    + "<p>Unpaid. This page stands in for the payment service: no payment is taken,"
                    + " and no subscription becomes active.</p></body></html>");
        });

        server.start();
        System.out.println("API stand-in listening on http://localhost:" + PORT + "/");
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
