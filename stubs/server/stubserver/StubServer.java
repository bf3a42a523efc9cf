package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's server: answers the app's calls on loopback, on a free port, from a JSON
 * data file (stubs/server/data.json, or the file named by the system property "stubserver.data"),
 * computing each reply from the request and keeping in memory what requests change while it runs.
 *
 * How an area adds its calls: write a class beside this one that implements {@link Area} (e.g.
 * LiveCalls), registering each call with {@link #on(String, String, Call)} by path and the "method"
 * parameter (null for paths that take none, e.g. the older "/sjpp/..." pages reached through the
 * JVM proxy settings http.proxyHost/http.proxyPort); put its data under its own top-level key of
 * data.json and read it with {@link Request#data(String)}; add one line to AREAS below.
 */
public class StubServer {

    static final Area[] AREAS = {
            new LiveCalls(),
            new NewsDetailCalls(),
            new CarCalls(),
            new HomeCalls(),
            new BcnsCalls(),
            new MineCalls(),
            new ForumCalls(),
            new CondCalls(),
    };

    /** An area's calls. */
    public interface Area {
        void register(StubServer server);
    }

    /** One call: returns the envelope's data, or a {@link Raw} body; throws {@link Failure}. */
    public interface Call {
        Object answer(Request request);
    }

    /** A reply sent as it is, without the envelope. */
    public static class Raw {
        final String contentType;
        final String body;

        public Raw(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A refused request: sent as a failed envelope with this message. */
    public static class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    private final Map<String, Call> calls = new HashMap<>();
    private final JsonObject data;
    private HttpServer httpServer;

    public StubServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /** Starts a server on the data file the setting names, else the shipped one. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("stubserver.data", "stubs/server/data.json")));
        server.listen();
        return server;
    }

    public void listen() throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public void stop() {
        httpServer.stop(0);
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    /** The base URL of the app's API, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://" + httpServer.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** The data as it stands, with the changes of the requests so far. */
    public JsonObject data() {
        return data;
    }

    /** Registers a call by path (e.g. "/AppletService/NewsService.ashx") and method, both ignoring case. */
    public void on(String path, String method, Call call) {
        calls.put(key(path, method), call);
    }

    private static String key(String path, String method) {
        return (path + "?" + (method == null ? "" : method)).toLowerCase();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(data, exchange);
        String path = exchange.getRequestURI().getPath();
        Call call = calls.get(key(path, request.param("method")));
        if (call == null) {
            call = calls.get(key(path, null));
        }
        int code = 200;
        String contentType = "application/json; charset=utf-8";
        String body;
        if (call == null) {
            code = 404;
            body = envelope(false, "no such call: " + path, null).toString();
        } else {
            try {
                Object answer = call.answer(request);
                if (answer instanceof Raw) {
                    contentType = ((Raw) answer).contentType;
                    body = ((Raw) answer).body;
                } else {
                    body = envelope(true, "", (JsonElement) answer).toString();
                }
            } catch (Failure e) {
                body = envelope(false, e.getMessage(), null).toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope the app's GsonHttpResult reads: code 0 is success. */
    static JsonObject envelope(boolean success, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", success ? 0 : 1);
        envelope.addProperty("msg", message);
        envelope.add("data", data);
        return envelope;
    }

    /** A request's parameters (query and form body, names ignoring case) and the data. */
    public static class Request {
        private final JsonObject data;
        private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private byte[] body;
        private String contentType;

        Request(JsonObject data, HttpExchange exchange) throws IOException {
            this.data = data;
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
                }
                this.body = body.toByteArray();
                this.contentType = type;
            }
        }

        private void parse(String query) throws IOException {
            if (query == null) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The request's body as sent, and its Content-Type header (or null). */
        public byte[] body() {
            return body;
        }

        public String contentType() {
            return contentType;
        }

        /** The parameter's value, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        /** An area's data: the top-level key of the data file. */
        public JsonObject data(String area) {
            return data.getAsJsonObject(area);
        }

        /** The page asked for by page (or pageindex) and pagesize; pages count from 1, page 0 is page 1. */
        public JsonArray page(JsonArray items) {
            int page = Math.max(intParam("page", intParam("pageindex", 1)), 1);
            int size = Math.max(intParam("pagesize", 10), 1);
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, items.size()); i++) {
                result.add(items.get(i));
            }
            return result;
        }

        /** The items whose field equals the parameter (ids, categories), all when it is absent or empty. */
        public JsonArray where(JsonArray items, String field, String paramName) {
            String value = param(paramName);
            if (value == null || value.isEmpty()) return items;
            JsonArray result = new JsonArray();
            for (JsonElement item : items) {
                JsonElement found = item.getAsJsonObject().get(field);
                if (found instanceof JsonPrimitive && found.getAsString().equalsIgnoreCase(value)) {
                    result.add(item);
                }
            }
            return result;
        }

        /** The items one of whose fields holds the keyword of the parameter, ignoring case. */
        public JsonArray search(JsonArray items, String paramName, String... fields) {
            String keyword = param(paramName);
            if (keyword == null || keyword.isEmpty()) return items;
            JsonArray result = new JsonArray();
            for (JsonElement item : items) {
                for (String field : fields) {
                    JsonElement value = item.getAsJsonObject().get(field);
                    if (value instanceof JsonPrimitive && value.getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                        result.add(item);
                        break;
                    }
                }
            }
            return result;
        }
    }
}
