/*
 * Part of the backend stand-in: its state in memory, as tables of JSON records, filled from the
 * seed files.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, Integer> ids = new HashMap<String, Integer>();

    /** Adds the records of each table in a seed file on the class path beside this class. */
    public void load(String resource) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream(resource), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) add(e.getKey(), row.getAsJsonObject());
        }
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<JsonObject>());
        return t;
    }

    /** Adds a record; one without an id gets the next free one. */
    public JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", String.valueOf(nextId(table)));
        else ids.put(table, Math.max(ids.containsKey(table) ? ids.get(table) : 0, row.get("id").getAsInt()));
        table(table).add(row);
        return row;
    }

    public int nextId(String table) {
        int id = (ids.containsKey(table) ? ids.get(table) : 0) + 1;
        ids.put(table, id);
        return id;
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    public static String value(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    public JsonObject doctorByToken(String token) {
        return token.isEmpty() ? null : find("doctors", "accessToken", token);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
