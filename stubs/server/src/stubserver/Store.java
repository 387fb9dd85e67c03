// Part of the backend stand-in server: keeps what the app posts, in memory, for the server's lifetime.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Two shapes of kept data, both grouped by a kind name chosen by the part that writes it:
 * append-only records (logs, uploads) and keyed values (per-user or per-item state). One Store
 * belongs to one server, so servers started side by side in tests do not share state.
 */
public final class Store {

    private final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> values = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    /** Appends a record, stamping it with id and createdAt; returns the stored record. */
    public synchronized JSONObject add(String kind, JSONObject record) {
        JSONObject kept = new JSONObject(true);
        kept.put("id", ids.getAndIncrement());
        kept.put("createdAt", LocalDateTime.now().format(Seed.TIME));
        kept.putAll(record);
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(kept);
        return kept;
    }

    /** Copy of every record of a kind, oldest first. */
    public synchronized List<JSONObject> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }

    public synchronized List<String> kinds() {
        List<String> out = new ArrayList<>(records.keySet());
        for (String k : values.keySet()) {
            if (!out.contains(k)) {
                out.add(k);
            }
        }
        return out;
    }

    public synchronized void put(String kind, String key, Object value) {
        values.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(key, value);
    }

    public synchronized Object get(String kind, String key) {
        return values.getOrDefault(kind, Map.of()).get(key);
    }

    public synchronized Map<String, Object> values(String kind) {
        return new LinkedHashMap<>(values.getOrDefault(kind, Map.of()));
    }

    /** Adds delta to a keyed counter (absent counts as 0) and returns the new value. */
    public synchronized long increment(String kind, String key, long delta) {
        Object old = get(kind, key);
        long now = (old instanceof Number ? ((Number) old).longValue() : 0L) + delta;
        put(kind, key, now);
        return now;
    }
}
