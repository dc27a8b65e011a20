// Stand-in for the game box API server, JDK only; the README tells how to run it alone.
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

public class ApiServer {

    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();
    public final List<String> paths = new Vector<>();

    public ApiServer(int port, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            boolean preload = path.equals("/wifi/preload");
            File file = new File(folder, preload ? "preload.json" : path);
            byte[] body = null;
            if (path.equals("/token")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                body = ("{\"code\":0,\"access_token\":\"" + token + "\"}").getBytes();
            } else if (preload && !tokens.contains(("" + exchange.getRequestURI().getQuery()).replace("access_token=", ""))) {
                body = "{\"code\":401,\"msg\":\"bad token\"}".getBytes();
            } else if (file.isFile()) {
                body = preload ? Files.readString(file.toPath()).replace("{host}", "http://127.0.0.1:" + port() + "/").getBytes()
                        : Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException { new ApiServer(Integer.parseInt(args[0]), new File(args[1])); }
}
