// Stand-in for the app maker's crash-report server (php/services/crash_report.php), which can't be had: it takes the
// form POST that nl.zenvato.routeplan.WebService sends and stores each report as a file of name=value lines.
// Run on its own: java crashreport.CrashReportServer PORT DIR
package crashreport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CrashReportServer {
    private final File dir;
    private final HttpServer server;
    private int count;

    public CrashReportServer(int port, File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/php/services/crash_report.php", this::handle);
        server.start();
    }

    /** The address WebService.baseUrl is set to so that reports come here. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            StringBuilder report = new StringBuilder();
            try (InputStream in = exchange.getRequestBody()) {
                for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        report.append(URLDecoder.decode(pair.substring(0, eq), "UTF-8")).append('=')
                                .append(URLDecoder.decode(pair.substring(eq + 1), "UTF-8").replace("\n", "\\n")).append('\n');
                    }
                }
            }
            synchronized (this) {
                Files.write(new File(dir, "report-" + (++count) + ".txt").toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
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
