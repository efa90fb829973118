/*
 * A stand-in for the course wiki, which can't be reached here: a small HTTP server on the
 * loopback address that answers a GET of /NAME with the file NAME of FOLDER, and 404 for anything
 * else.  Run it as
 *     java stubs/CourseWiki.java PORT FOLDER
 * and start the game with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT: its request for a
 * wiki URL then comes here, and the URL's path picks the file.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CourseWiki {
    public static void main(String[] args) throws Exception {
        File folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(
                InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File page = new File(folder, name);
            if (exchange.getRequestMethod().equals("GET") && !name.contains("/") && page.isFile()) {
                byte[] body = Files.readAllBytes(page.toPath());
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("The course wiki's stand-in serves " + folder + " on port "
                + server.getAddress().getPort());
    }
}
