// Stand-in for the app's backend (HTTP API and CAS sign-in): one small in-memory HTTP/1.1 server on 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes are exact request paths (e.g. "/cas/login", "/iss-common/checkup/queryDeptType"), each
 * registered by a part in its own file through {@link Routes}; a route of a first segment (e.g. "/oss/")
 * answers the paths below it that have no route of their own. Every request is recorded per path
 * for tests; what the app uploads is kept in {@link #store()}. It is a plain socket server because
 * com.sun.net.httpserver capitalizes header names, and CasLoginFilter reads header "lt" as written.
 */
public final class StubServer {

    public static final String PORT_PROPERTY = "leafnet.server.port";
    public static final int DEFAULT_PORT = 18080;

    /** Answers one request of a route. */
    public interface Route {
        Reply handle(StubRequest request);
    }

    private static StubServer instance;

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, List<StubRequest>> received = new ConcurrentHashMap<>();
    private final Store store = new Store();

    private StubServer(ServerSocket socket) {
        this.socket = socket;
    }

    /**
     * Starts the server once (later calls return the running one). It listens on the port of the
     * system property leafnet.server.port (default 18080); when that port is taken it takes a free
     * one and writes it back to the property.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
            ServerSocket socket;
            try {
                try {
                    socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
                } catch (BindException e) {
                    socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                }
            } catch (IOException e) {
                throw new IllegalStateException("stub server cannot listen", e);
            }
            System.setProperty(PORT_PROPERTY, String.valueOf(socket.getLocalPort()));
            StubServer server = new StubServer(socket);
            Routes.registerAll(server);
            server.workers.execute(server::acceptLoop);
            instance = server;
        }
        return instance;
    }

    /** "http://127.0.0.1:port" of the running server (started if needed). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + start().socket.getLocalPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public Store store() {
        return store;
    }

    /** A route that keeps the request's JSON body in collection and answers it back in the envelope. */
    public Route upload(final String collection) {
        return request -> Reply.envelopeOk(store.add(collection, request.json()));
    }

    /** A route that answers the records of collection matching the request's JSON body. */
    public Route query(final String collection) {
        return request -> {
            JsonArray found = new JsonArray();
            for (JsonObject record : store.find(collection, request.json())) {
                found.add(record);
            }
            return Reply.envelopeOk(found);
        };
    }

    /** The requests received on path, oldest first. */
    public List<StubRequest> received(String path) {
        List<StubRequest> list = received.get(path);
        return list == null ? new ArrayList<StubRequest>() : new ArrayList<>(list);
    }

    /** Forgets the recorded requests and the stored data (routes stay). */
    public void reset() {
        received.clear();
        store.clear();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket connection = socket.accept();
                workers.execute(() -> serve(connection));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request per connection (answered with Connection: close). */
    private void serve(Socket connection) {
        try (Socket ignored = connection) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            StubRequest request = StubRequest.read(in);
            if (request == null) {
                return;
            }
            Reply reply;
            try {
                received.computeIfAbsent(request.path, k -> new CopyOnWriteArrayList<>()).add(request);
                Route route = routes.getOrDefault(request.path, routes.get(request.path.substring(0, request.path.indexOf('/', 1) + 1)));
                reply = route == null
                        ? Reply.envelopeFail(404, "404", "no route " + request.method + " " + request.path)
                        : route.handle(request);
            } catch (RuntimeException e) {
                reply = Reply.envelopeFail(500, "500", String.valueOf(e));
            }
            byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status < 400 ? " OK" : " Error")
                    .append("\r\nContent-Type: ").append(reply.contentType)
                    .append("\r\nContent-Length: ").append(body.length)
                    .append("\r\nConnection: close\r\n");
            for (Map.Entry<String, List<String>> header : reply.headers.entrySet()) {
                for (String value : header.getValue()) {
                    head.append(header.getKey()).append(": ").append(value).append("\r\n");
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }
}
