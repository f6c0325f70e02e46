// Stand-in for the SDK maker's user-profile rule server, which can't be had: fenronor's AttributeCache GETs
// GeoLookup.apiUrl + the list name (package_attribute_rules: rules by installed package; poi_attribute_rules: rules by
// POI tag and value) and takes {"id": <rule-set id>, "attributes": [rule, ...]}. The rules of a list are the *.json
// files in DIR/<list name>, one rule object each; the id is a digest of them, so it changes whenever they do.
// Run on its own: java profilerules.ProfileRulesServer PORT DIR
package profilerules;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class ProfileRulesServer {
    private final File dir;
    private final HttpServer server;

    public ProfileRulesServer(int port, File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address GeoLookup.apiUrl is set to so that the rule lists are fetched here. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File[] files = name.matches("\\w+") ? new File(dir, name).listFiles((d, file) -> file.endsWith(".json")) : null;
        if (!"GET".equals(exchange.getRequestMethod()) || files == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Arrays.sort(files);
        StringBuilder rules = new StringBuilder();
        for (File file : files) {
            rules.append(rules.length() > 0 ? "," : "").append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
        }
        byte[] body = ("{\"id\":\"" + digest(rules.toString()) + "\",\"attributes\":[" + rules + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 12);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ProfileRulesServer server = new ProfileRulesServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("rules from " + args[1] + " at " + server.baseUrl());
    }
}
