/*
 * Stand-in for the outside servers that ApiClient calls (the promoted-app list and the post
 * server), which can't be had here. It serves the files of a data folder on this machine:
 * GET /a/b?q answers with the file a/b/q (a/b without a query), and 404 when there is none.
 * start() points ApiClient at it through the system property ApiClient.HOST_PROPERTY.
 */
package com.callarex.stubs;

import com.callarex.mobilecleaner.storysaver.Response.ApiClient;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubServer {
    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    public static StubServer start(File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            File file = new File(dataDir, path + (query == null ? "" : "/" + query));
            byte[] body = file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())
                    ? Files.readAllBytes(file.toPath()) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty(ApiClient.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return new StubServer(server);
    }

    public void stop() {
        System.clearProperty(ApiClient.HOST_PROPERTY);
        server.stop(0);
    }
}
