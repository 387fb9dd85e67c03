// Part of the backend stand-in server: reads the catalogue seed files and offers small list helpers.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Seed files are JSON arrays in the data dir: system property stub.data, default
 * stubs/server/data relative to the working dir (the project root in Maven runs). Each file is
 * read once; callers get copies, so nothing they do changes the catalogue. A link to
 * http://127.0.0.1/... names this server: the Router answers it with the host and port the app asked.
 */
public final class Seed {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Map<String, JSONArray> CACHE = new ConcurrentHashMap<>();

    private Seed() {
    }

    public static Path dataDir() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data")).toAbsolutePath().normalize();
    }

    /** Copies of every object in data/NAME.json. */
    public static List<JSONObject> list(String name) {
        JSONArray array = CACHE.computeIfAbsent(name, Seed::read);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            out.add(copy(array.getJSONObject(i)));
        }
        return out;
    }

    private static JSONArray read(String name) {
        Path file = dataDir().resolve(name + ".json");
        try {
            return JSON.parseArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed file missing or unreadable: " + file, e);
        }
    }

    public static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    /** Keeps only the named members, in that order; absent members are left out. */
    public static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            if (o.containsKey(k)) {
                out.put(k, o.get(k));
            }
        }
        return out;
    }

    /** One-based page of a list; an out-of-range page is empty, a page size below 1 counts as 10. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int size = pageSize < 1 ? 10 : pageSize;
        int from = (Math.max(pageNo, 1) - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** True when now lies within [startTime, endTime]; a missing bound is open. */
    public static boolean inWindow(JSONObject o, LocalDateTime now) {
        String start = o.getString("startTime");
        String end = o.getString("endTime");
        if (start != null && !start.isEmpty() && now.isBefore(LocalDateTime.parse(start, TIME))) {
            return false;
        }
        return end == null || end.isEmpty() || !now.isAfter(LocalDateTime.parse(end, TIME));
    }

    /** Money as the apps show it: two decimals, e.g. 399 -> "399.00". */
    public static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Compares dotted versions numerically: "3.10.0" > "3.9.2"; a missing part counts as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOrZero(x[i]) : 0;
            int q = i < y.length ? parseOrZero(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
