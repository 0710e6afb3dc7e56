// Stand-in for the app's backend server: one call's parameters, read from the JSON body or the query.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The keys of one call. A Map body arrives with string values ({"doctor_id":"12"}), an object
 * body keeps numbers and arrays, and a GET carries its keys in the query; all read the same here.
 */
final class Req {

    final String path;
    final JsonObject body;
    final Map<String, String> query;

    Req(String path, JsonObject body, Map<String, String> query) {
        this.path = path;
        this.body = body != null ? body : new JsonObject();
        this.query = query != null ? query : Collections.<String, String>emptyMap();
    }

    boolean has(String key) {
        return str(key) != null;
    }

    /** The value as text, or null when absent. */
    String str(String key) {
        JsonElement e = body.get(key);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return query.get(key);
    }

    /** The value as trimmed text, "" when absent. */
    String text(String key) {
        String s = str(key);
        return s == null ? "" : s.trim();
    }

    /** The value as trimmed text; refuses with msg when blank. */
    String need(String key, String msg) {
        String s = text(key);
        if (s.isEmpty()) {
            throw new Refused(msg);
        }
        return s;
    }

    int num(String key) {
        return num(key, 0);
    }

    int num(String key, int def) {
        String s = str(key);
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String key, double def) {
        String s = str(key);
        if (s == null) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    List<Integer> ints(String key) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : array(key)) {
            if (e.isJsonPrimitive()) {
                try {
                    out.add((int) Double.parseDouble(e.getAsString()));
                } catch (NumberFormatException ignored) {
                    // not a number: skipped
                }
            }
        }
        return out;
    }

    List<String> strs(String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array(key)) {
            if (e.isJsonPrimitive()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** The objects of an array value. */
    List<Req> objects(String key) {
        List<Req> out = new ArrayList<>();
        for (JsonElement e : array(key)) {
            if (e.isJsonObject()) {
                out.add(new Req(path, e.getAsJsonObject(), null));
            }
        }
        return out;
    }

    private JsonArray array(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * The asked page of a list: page counts from firstPage (1 for most lists, 0 for the notice
     * lists), page_size 0 or absent gives the whole list.
     */
    <T> List<T> page(List<T> all, int firstPage) {
        int size = num("page_size", 0);
        if (size <= 0) {
            return all;
        }
        int index = Math.max(num("page", firstPage) - firstPage, 0);
        long from = (long) index * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(from + size, all.size())));
    }

    <T> List<T> page(List<T> all) {
        return page(all, 1);
    }

    /** A JSON object in the reply: map("k1", v1, "k2", v2 ...), keys in order. */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
