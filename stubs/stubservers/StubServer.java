package stubservers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement-server base (stand-in for outside servers, not the project's code): an HTTP server
 * on 127.0.0.1 that answers from the data files of one folder under stubs/data and keeps every
 * request it receives (method, path, query, headers, body) in {@link #received}.
 */
public abstract class StubServer {

    /** One request as the server received it. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, List<String>> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        /** The form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(bodyText());
        }
    }

    /** One answer: status, content type, body and extra headers. */
    public static class Response {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body = new byte[0];
        public Map<String, String> headers = new LinkedHashMap<>();

        public static Response json(int status, String json) {
            Response response = new Response();
            response.status = status;
            response.body = json.getBytes(StandardCharsets.UTF_8);
            return response;
        }
    }

    protected static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    protected final File dataDir;
    private int port;
    private HttpServer server;
    private ExecutorService executor;

    protected StubServer(String dataFolder, int port) {
        this.dataDir = new File(System.getProperty("stubs.data", "stubs/data"), dataFolder);
        this.port = port;
    }

    /** Starts listening on 127.0.0.1 (port 0 picks a free port; a restart keeps the port). */
    public synchronized StubServer start() throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    /** Stops answering: connections to the port are refused until {@link #start()} again. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return port;
    }

    /** The base URL clients are pointed at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Answers one request; a null answer is a 404. */
    protected abstract Response handle(Request request) throws IOException;

    private void exchange(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.query = parseQuery(exchange.getRequestURI().getRawQuery());
        request.headers.putAll(exchange.getRequestHeaders());
        request.body = readAll(exchange.getRequestBody());
        received.add(request);
        Response response;
        try {
            response = handle(request);
            if (response == null) {
                response = Response.json(404, "{\"code\":404,\"message\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            // Any RuntimeException a handler throws, such as from an unparsable number, is
            // answered 400 with this plain body, not in the error shape of the server being
            // imitated.
            response = Response.json(400, "{\"code\":400,\"message\":" + GSON.toJson(String.valueOf(e.getMessage())) + "}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    /** A picture of the data folder (small placeholder images), or null when there is none. */
    protected Response picture(String path) throws IOException {
        File file = new File(dataDir, path);
        if (path.contains("..") || !file.isFile()) {
            return null;
        }
        Response response = new Response();
        response.contentType = "image/png";
        response.body = Files.readAllBytes(file.toPath());
        return response;
    }

    /**
     * Gives the pictures of a data tree at this server's own address: each non-empty text of the
     * named fields, anywhere in the tree, is a path of the data folder that {@link #picture} serves.
     */
    protected JsonElement ownPictures(JsonElement element, String... fields) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                ownPictures(item, fields);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (Arrays.asList(fields).contains(entry.getKey()) && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                    entry.setValue(new JsonPrimitive(baseUrl() + value.getAsString()));
                } else {
                    ownPictures(value, fields);
                }
            }
        }
        return element;
    }

    /** The text of a data file of this server, or null when there is none. */
    protected String readData(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    protected static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Lower-cased words of a text, for the catalogue searches. */
    protected static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) {
            return words;
        }
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** True when every word of the query is found in the text. */
    protected static boolean matches(String query, String text) {
        List<String> textWords = words(text);
        List<String> queryWords = words(query);
        if (queryWords.isEmpty()) {
            return false;
        }
        for (String word : queryWords) {
            boolean found = false;
            for (String candidate : textWords) {
                if (candidate.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
