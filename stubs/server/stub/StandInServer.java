/*
 * Stand-in for the merchant server and the payment platform's server, which can't be had here.
 * One small HTTP server on loopback, JDK only. For a request to /some/path it answers the text of
 * data/some/path.json (or the bytes of data/some/path, for pictures and downloads) under its data
 * folder: edit those files to give the app other input ({{server}} in a .json file stands for this
 * server's own address, for answers that name a URL to call next). It keeps every request it got (method,
 * path, parameters, body) so that a test or a try can see what the app sent, and prints each one.
 *
 * Run: java -cp target/test-classes stub.StandInServer [port] [data folder]
 * (defaults 8089 and stubs/server/data); point the app at it with -Dmpocket.server=http://127.0.0.1:8089/
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One request as it arrived. */
    public static class Request {
        public final String method;
        public final String path;
        /** Query and form parameters, multipart text fields, and "file:name" for uploaded files. */
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private volatile int inFlight;

    public StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the path with this text instead of its data file, until reset(). */
    public void answer(String path, String text) {
        answers.put(path, text);
    }

    /** Forgets the requests and the answers set with answer(). */
    public void reset() {
        requests.clear();
        answers.clear();
    }

    public boolean busy() {
        return inFlight > 0;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<Request>();
        for (Request r : requests()) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The last request to the path, or null. */
    public Request last(String path) {
        List<Request> found = requests(path);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight++;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] raw = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String body = "";
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                body = new String(raw, StandardCharsets.UTF_8);
            }
            Request request = new Request(exchange.getRequestMethod(), path, params, body);
            requests.add(request);
            System.out.println("[stand-in] " + request);

            byte[] answer;
            int status = 200;
            File json = new File(dataDir, path + ".json");
            File file = new File(dataDir, path);
            if (answers.containsKey(path)) {
                answer = answers.get(path).getBytes(StandardCharsets.UTF_8);
            } else if (json.isFile()) {
                answer = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)
                        .replace("{{server}}", url()).getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                answer = ("{\"resultCode\":\"99\",\"msg\":\"no stand-in data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        } finally {
            inFlight--;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text fields become parameters; a file field is kept as "file:" and its file name. */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> params) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            String value = part.substring(headerEnd + 4).replaceAll("\r\n$", "");
            params.put(name, fileName != null ? "file:" + fileName
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer server = new StandInServer(port, data);
        System.out.println("[stand-in] serving " + data + " at " + server.url());
    }
}
