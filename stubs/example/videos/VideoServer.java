// Replacement for the video server at videos.example, which can't be had here. It serves a folder
// with one subfolder of <n>.mp4 files a listing, and takes the app's requests as its HTTP proxy.
package example.videos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoServer {

    // Starts the server on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it.
    public static HttpServer start(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app", exchange -> answer(exchange, root));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    // GET /app?dir=<folder> lists the folder's count of videos, GET /app/<folder>/<n>.mp4 is the video.
    private static void answer(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        String type = "video/mp4";
        if (path.equals("/app") && query != null && query.startsWith("dir=")) {
            File[] videos = new File(root, query.substring(4)).listFiles((dir, name) -> name.matches("\\d+\\.mp4"));
            if (videos != null) {
                body = ("<html><body><span id=\"count\">" + videos.length + "</span></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            }
        } else if (path.startsWith("/app/") && path.endsWith(".mp4")) {
            File video = new File(root, path.substring(5));
            if (video.isFile()) {
                body = Files.readAllBytes(video.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
