/*
 * Stand-in for the statistics server, which is outside code that can't be had here: a plain-JDK
 * HTTP server that takes POSTed events, refuses an empty body, keeps and prints every event it
 * received, and answers with how many it holds. Runs alone too: java stubs/statistics/StatisticsServer.java [port]
 */
package statistics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsServer {

    /** One received event: its request headers (first value each, names lower case) and body. */
    public static class Event {
        public final Map<String, String> headers = new HashMap<>();
        public String body;
    }

    private final HttpServer server;
    private final List<Event> events = new ArrayList<>();

    private StatisticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StatisticsServer start(int port) throws IOException {
        return new StatisticsServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/statistics";
    }

    public synchronized List<Event> events() {
        return new ArrayList<>(events);
    }

    /** Waits up to the given time until at least count events arrived. */
    public synchronized boolean await(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (events.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return events.size() >= count;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod()) || body.length == 0) {
            status = 400;
            reply = "refused: a POST with an event is expected";
        } else {
            Event event = new Event();
            exchange.getRequestHeaders().forEach((k, v) -> event.headers.put(k.toLowerCase(), v.get(0)));
            event.body = new String(body, StandardCharsets.UTF_8);
            System.out.println("statistics event: " + event.body);
            synchronized (this) {
                events.add(event);
                notifyAll();
                status = 200;
                reply = "received " + events.size() + " events";
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        StatisticsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("statistics stand-in listening at " + server.url());
    }
}
