// Stand-in for the app maker's crash-report server (php/services/crash_report.php) and for the SDK maker's report
// server, which can't be had. It stores each report it receives as a file of its folder:
// - report-N.txt: the form POST that nl.zenvato.routeplan.WebService sends, as name=value lines;
// - sdk-crash-N.txt: the SDK's crash report (CrashHandler), form POST to GeoLookup.apiUrl + api/v1/sdk/crash_reports/post;
// - error-N.txt: the SDK's error report (ErrorReporter), form POST to GeoLookup.accountId (default path sdk/reports/);
// - upload-N.json: the SDK's track-point batch (LogUploader, PendingUploader), a gzip POST to GeoLookup.apiUrl +
//   logs/upload, stored decompressed: one JSON object a line.
// Run on its own: java crashreport.CrashReportServer PORT DIR
package crashreport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;

public final class CrashReportServer {
    private final File dir;
    private final HttpServer server;

    public CrashReportServer(int port, File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/php/services/crash_report.php", exchange -> handle(exchange, "report-%d.txt"));
        server.createContext("/api/v1/sdk/crash_reports/post", exchange -> handle(exchange, "sdk-crash-%d.txt"));
        server.createContext("/sdk/reports/", exchange -> handle(exchange, "error-%d.txt"));
        server.createContext("/logs/upload", exchange -> handle(exchange, "upload-%d.json"));
        server.start();
    }

    /** The address WebService.baseUrl is set to so that reports come here; the SDK's settings take its host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The text of the stored file of this name, waited for up to a minute (its time on a busy machine). */
    public String stored(String name) throws IOException, InterruptedException {
        File file = new File(dir, name);
        for (long end = System.nanoTime() + 60_000_000_000L; !file.exists() && System.nanoTime() < end; ) {
            Thread.sleep(50);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public void stop() {
        server.stop(0);
    }

    // Stores the body under the first free number of the name: a gzip body decompressed, a form as name=value lines.
    private void handle(HttpExchange exchange, String name) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            boolean gzip = name.endsWith(".json");
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = gzip ? new GZIPInputStream(in).readAllBytes() : in.readAllBytes();
            }
            StringBuilder report = new StringBuilder();
            for (String pair : gzip ? new String[0] : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    report.append(URLDecoder.decode(pair.substring(0, eq), "UTF-8")).append('=')
                            .append(URLDecoder.decode(pair.substring(eq + 1), "UTF-8").replace("\n", "\\n")).append('\n');
                }
            }
            synchronized (this) {
                File file, part = new File(dir, name + ".part");
                for (int i = 1; (file = new File(dir, String.format(name, i))).exists(); i++) { }
                Files.write(part.toPath(), gzip ? body : report.toString().getBytes(StandardCharsets.UTF_8));
                Files.move(part.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE); // whole when it appears
            }
            status = 200;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        CrashReportServer server = new CrashReportServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("crash reports to " + args[1] + " from " + server.baseUrl());
    }
}
