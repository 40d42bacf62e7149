/*
 * The server stand-in's in-memory store: the seed data (seed.json beside this class) as a JSON tree,
 * changed in place by the requests that write, plus the files uploaded while it runs.
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Base of the image and file URLs in the data; the stand-in answers them too. */
    public static final String HOST = "http://203.0.113.10:8089/xxgz/";

    public final JsonObject seed;
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store load() {
        InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseReader(in).getAsJsonObject());
    }

    /** A list of the seed, created empty when the seed has none (state that requests add to). */
    public JsonArray list(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    /** The entry of a list whose field equals the value (compared as text), or null. */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** All entries of a list whose field equals the value. */
    public List<JsonObject> filter(String list, String field, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The next free id of a list. */
    public int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Page pageNumber (from 1) of pageSize entries. */
    public static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** {"error_code":"0","msg":"success"}: what the app takes for a done request. */
    public static JsonObject ok() {
        return result("0", "success");
    }

    public static JsonObject result(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
