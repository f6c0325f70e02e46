// Stand-in for the SDK maker's POI server, which can't be had: it answers the GET that LocationRequestTask sends to the
// endpoint GeoLookup.setEndpointUrl builds (http://HOST/location/request.php?lat=..&long=..&rad=KM&vendor=..) with the
// POIs of its data set whose center lies within rad km of lat/long, nearest first. The data set is a JSON file in the
// reply format PoiJsonParser reads: {"locations":[{"id","name","type","kind","center":{"lat","long"},"area":[{"lat",
// "long"},..],"validity","is_real","adr","extra"},..]}; it is read on each request.
// Run on its own (org.json on the classpath, e.g. the android-all jar): java poiserver.PoiServer PORT FILE
package poiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PoiServer {
    private final File data;
    private final HttpServer server;

    public PoiServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/location/request.php", this::handle);
        server.start();
    }

    /** The host the SDK's POI endpoint setting (SettingsStore property tracking.deviceId____) is set to. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        byte[] reply;
        try {
            double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("long"));
            double radius = Double.parseDouble(query.get("rad")) * 1000.0;
            JSONArray all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getJSONArray("locations");
            List<JSONObject> near = new ArrayList<>();
            Map<JSONObject, Double> distance = new HashMap<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject poi = all.getJSONObject(i), center = poi.getJSONObject("center");
                double meters = meters(lat, lon, center.getDouble("lat"), center.getDouble("long"));
                if (meters <= radius) {
                    near.add(poi);
                    distance.put(poi, meters);
                }
            }
            near.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
            reply = new JSONObject().put("locations", new JSONArray(near)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (NullPointerException | NumberFormatException | JSONException bad) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // Great-circle distance in meters.
    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static void main(String[] args) throws IOException {
        new PoiServer(Integer.parseInt(args[0]), new File(args[1]));
    }
}
