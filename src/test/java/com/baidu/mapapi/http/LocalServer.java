/*
 * Starts a JDK HttpServer on a free loopback port that answers every path. It records each
 * request's raw query and replies with status 200 and the body the given function builds from that
 * query. runMainUntil lets Robolectric tests wait for callbacks that an HTTP client posts to the
 * main looper.
 */
package com.baidu.mapapi.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** An HTTP server on 127.0.0.1 that answers each request's raw query with the given body. */
public class LocalServer {
    /**
     * The server's handler thread adds to this list while the test thread reads it, hence
     * CopyOnWriteArrayList.
     */
    public final List<String> queries = new CopyOnWriteArrayList<>();
    public final String url;

    public LocalServer(Function<String, String> answer) throws IOException {
        // Port 0 lets the system pick a free port, which is then read back into url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // For a request without a query string, getRawQuery gives null, so null is both
            // recorded and passed to the answer function.
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = answer.apply(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static boolean runMainUntil(BooleanSupplier condition) throws InterruptedException {
        // The looper is idled and the condition checked every 10 ms. A false result means the
        // condition still did not hold after five seconds.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
