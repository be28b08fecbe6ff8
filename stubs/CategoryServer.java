// Stand-in for the category server the program downloads from (File > Download ...); serves a local folder.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Run: java stubs/CategoryServer.java <port> <folder>, then set Server Settings to
 * http://localhost:<port>/ . A file gives its bytes; a folder gives a page with one line
 * <A HREF="name">name</A> per file, the form the Load frames read. Only the loopback address is used.
 */
public class CategoryServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Serving " + args[1] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Port 0 takes a free port; read it from server.getAddress().getPort(). Stop with stop(0). */
    public static HttpServer start(int port, String folder) throws IOException {
        Path root = Paths.get(folder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                Path path = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (!exchange.getRequestMethod().equals("GET")) {
                    send(exchange, 405, "text/plain", "GET only\n".getBytes(StandardCharsets.UTF_8));
                } else if (!path.startsWith(root) || !Files.exists(path)) {
                    send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
                } else if (Files.isDirectory(path)) {
                    send(exchange, 200, "text/html", listing(path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/plain", Files.readAllBytes(path));
                }
            }
        });
        server.start();
        return server;
    }

    // The Load frames split lines on white space, so HREF="..." stays one token after a blank.
    // Hidden files (.gitkeep) and names the frames could not read back are left out.
    static String listing(Path dir) throws IOException {
        StringBuilder page = new StringBuilder("<HTML><BODY>\n");
        try (Stream<Path> files = Files.list(dir)) {
            files.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).sorted()
                 .filter(name -> !name.startsWith(".") && name.matches("[^\\s\"<>&]+"))
                 .forEach(name -> page.append("<A HREF=\"" + name + "\">" + name + "</A><BR>\n"));
        }
        return page.append("</BODY></HTML>\n").toString();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
