// Part of the backend stand-in server: routes requests by URL path, parses them and writes the envelope.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches the request path (the host is ignored) against registered patterns such as
 * "/app/banner/list/android/{code}" and wraps what a handler returns in the envelope
 * {"code":"0","errorMsg":"","result":...}. A handler signals a business error by throwing
 * {@link ApiError}; that becomes the envelope with its code, still with HTTP 200, because both app
 * clients read the code from the body.
 */
public final class Router implements HttpHandler {

    /** One endpoint: gets the parsed request, returns the envelope's result (may be null). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Business error: the envelope gets this numeric code and message. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public ApiError(int code, String message) {
            super(message);
            this.code = String.valueOf(code);
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store = new Store();

    /** What this server has kept from the app; handlers read and write it. */
    public Store store() {
        return store;
    }

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    /** Registers the pattern for both GET and POST (the Volley side may use either). */
    public void any(String pattern, Handler handler) {
        get(pattern, handler);
        post(pattern, handler);
    }

    /** Method and pattern of every route, in registration order. */
    public List<String> describe() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) {
            out.add(r.method + " /" + String.join("/", r.parts));
        }
        return out;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        long started = System.nanoTime();
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        if (ex.getRequestURI().getScheme() == null && ex.getRequestURI().getRawAuthority() != null) {
            // "//tag/x" (a base address ending in "/" joined to "/tag/x") reads "tag" as a host: it is the path's first segment.
            path = "/" + ex.getRequestURI().getRawAuthority() + path;
        }
        String query = ex.getRequestURI().getRawQuery();
        int status;
        String code = "0";
        String body;
        byte[] binary = null;
        String type = "application/json;charset=UTF-8";
        try {
            String[] parts = split(path);
            Route found = null;
            Map<String, String> vars = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> v = match(r.parts, parts);
                if (v == null) {
                    continue;
                }
                pathKnown = true;
                if (r.method.equals(method)) {
                    found = r;
                    vars = v;
                    break;
                }
            }
            if (found == null) {
                status = pathKnown ? 405 : 404;
                code = String.valueOf(status);
                body = envelope(String.valueOf(status), pathKnown ? "method not allowed" : "no such endpoint: " + path, null);
            } else {
                Req req = new Req(ex, method, path, vars, readAll(ex.getRequestBody()));
                Object result = found.handler.handle(req);
                status = 200;
                if (result instanceof byte[]) {
                    // An image (PNG or JPEG) sent as it is.
                    binary = (byte[]) result;
                    body = null;
                } else {
                    body = result instanceof Raw ? JSON.toJSONString(((Raw) result).value)
                            : result instanceof Html ? ((Html) result).page : envelope("0", "", result);
                    type = result instanceof Html ? "text/html;charset=UTF-8" : type;
                }
            }
        } catch (ApiError e) {
            status = 200;
            code = e.code;
            body = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            code = "500";
            body = envelope("500", "stand-in server error: " + e, null);
        }
        if (body != null) {
            // Seed data and handlers name this server's pages and files http://127.0.0.1/...: each answer
            // gives them the host and port the app asked.
            String host = ex.getRequestHeaders().getFirst("Host");
            body = body.replace("http://127.0.0.1/", "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/");
        }
        byte[] bytes = binary != null ? binary : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", binary != null ? "image/png" : type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        long ms = (System.nanoTime() - started) / 1_000_000;
        System.out.println(method + " " + path + (query == null ? "" : "?" + query) + " -> " + status
                + ("0".equals(code) ? "" : " code=" + code) + " (" + ms + " ms)");
    }

    /** A web page sent as it is (text/html). */
    public static final class Html {
        final String page;

        public Html(String page) {
            this.page = page;
        }
    }

    /** A result sent as it is, without the envelope, for the clients that read a bare body. */
    public static final class Raw {
        final Object value;

        public Raw(Object value) {
            this.value = value;
        }
    }

    public static String envelope(String code, String errorMsg, Object result) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("errorMsg", errorMsg == null ? "" : errorMsg);
        env.put("result", result);
        return JSON.toJSONString(env, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue,
                com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect);
    }

    /** Splits a path into its non-empty segments, so "//a/b/" and "/a/b" are the same. */
    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) {
            return null;
        }
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                vars.put(p.substring(1, p.length() - 1), decode(parts[i]));
            } else if (!p.equals(parts[i])) {
                return null;
            }
        }
        return vars;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A parsed request: path variables, query and form parameters, JSON body and headers. */
    public static final class Req {
        public final String method;
        public final String path;
        private final Map<String, String> vars;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Headers headers;
        private final JSONObject json;
        private final String text;
        private final byte[] raw;

        Req(HttpExchange ex, String method, String path, Map<String, String> vars, byte[] body) {
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.headers = ex.getRequestHeaders();
            this.raw = body;
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(headers.getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject parsed = null;
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(text, params);
            } else if (text.startsWith("{")) {
                try {
                    parsed = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    throw new ApiError(400, "请求体不是有效的 JSON");
                }
            }
            this.json = parsed;
            this.text = text;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.put(key, value);
            }
        }

        /** A {name} segment of the matched pattern. */
        public String var(String name) {
            return vars.get(name);
        }

        public int intVar(String name) {
            return toInt(name, var(name));
        }

        /** Query or form parameter, else a top-level member of a JSON body; null if absent. */
        public String param(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.containsKey(name) && json.get(name) != null) {
                v = String.valueOf(json.get(name));
            }
            return v;
        }

        public String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : toInt(name, v);
        }

        public Map<String, String> params() {
            return params;
        }

        /** The JSON body as an object, or an empty object when there was none. */
        public JSONObject body() {
            return json == null ? new JSONObject() : json;
        }

        /** The body as sent, for bodies that are no JSON object. */
        public String text() {
            return text;
        }

        /** The request body as it came (e.g. a multipart upload). */
        public byte[] raw() {
            return raw;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The user named by the uid and token headers, or null when either is missing. */
        public String uid() {
            String uid = header("uid");
            String token = header("token");
            if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
                return null;
            }
            return uid;
        }

        /** Like uid(), but answers code 401 (the apps' "log in again") when nobody is identified. */
        public String requireUser() {
            String uid = uid();
            if (uid == null) {
                throw new ApiError(401, "请先登录");
            }
            return uid;
        }

        private static int toInt(String name, String value) {
            try {
                return Integer.parseInt(value.trim());
            } catch (RuntimeException e) {
                throw new ApiError(400, "参数 " + name + " 不是整数: " + value);
            }
        }
    }
}
