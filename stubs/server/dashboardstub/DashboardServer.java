/*
 * One handler on the root context takes every request. Anything but a GET whose path ends in
 * /Beneficiario/Dashboard gets a 404 with Result 0. An X-AppId that is not all digits is answered
 * like one with no file, and a found file's text goes into Data unparsed.
 */
package dashboardstub;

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

/**
 * Stand-in for the app's web API, which can't be had here: a small dashboard server on this
 * machine's loopback address, using the JDK alone. GET .../Beneficiario/Dashboard answers
 * {"Result":1,"Message":...,"Data":<the folder's file <X-AppId>.json>}; with no X-AppId header, or
 * no file for that app id, it answers Result 0 and a Message saying why.
 *
 * Run: java stubs/server/dashboardstub/DashboardServer.java PORT FOLDER
 */
public class DashboardServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path folder) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())
                || !exchange.getRequestURI().getPath().endsWith("/Beneficiario/Dashboard")) {
            send(exchange, 404, result(0, "Not found", null));
            return;
        }
        String appId = exchange.getRequestHeaders().getFirst("X-AppId");
        if (appId == null) {
            send(exchange, 200, result(0, "Missing X-AppId header", null));
        } else if (!appId.matches("\\d+") || !Files.isRegularFile(folder.resolve(appId + ".json"))) {
            send(exchange, 200, result(0, "No dashboard for this app id", null));
        } else {
            String dashboard = new String(Files.readAllBytes(folder.resolve(appId + ".json")), StandardCharsets.UTF_8);
            send(exchange, 200, result(1, "OK", dashboard));
        }
    }

    private static String result(int result, String message, String data) {
        return "{\"Result\":" + result + ",\"Message\":\"" + message + "\",\"Data\":" + data + "}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: DashboardServer PORT FOLDER");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Dashboard stand-in on http://" + server.getAddress().getHostString() + ":"
                + server.getAddress().getPort() + "/");
    }
}
