// Stand-in for the app's backend (stubs/server): the real servers can't be had here.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The catalogue the server ships in its data directory (catalog.json beside the pictures): pictures,
 * albums, colour schemes, articles, banners, VIP plans, the version entry. Text values may name the
 * server as {base} (its root URL) or {data} (the data host), filled in per request.
 */
final class Catalog {
    final JsonObject root;
    final int pageSize;

    Catalog(Path dir) throws IOException {
        root = JsonParser.parseString(Files.readString(dir.resolve("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = root.get("pageSize").getAsInt();
    }

    List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    JsonObject find(String name, int id) {
        for (JsonObject o : list(name)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    String text(String name) {
        return root.get(name).getAsString();
    }

    /** A copy of o with {base} and {data} in its text values replaced by the server's URLs. */
    static JsonObject expand(JsonObject o, String base) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                v = new JsonPrimitive(v.getAsString().replace("{base}", base).replace("{data}", base + "data/"));
            }
            copy.add(e.getKey(), v);
        }
        return copy;
    }

    /** Page number (from 1) of items, shaped like the app's Page: pageSize, totalPage, lastPage, pageNumber, firstPage, list. */
    static JsonObject page(List<JsonObject> items, int number, int size) {
        number = Math.max(number, 1);
        int total = (items.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", size);
        page.addProperty("totalPage", total);
        page.addProperty("lastPage", number >= total);
        page.addProperty("pageNumber", number);
        page.addProperty("firstPage", number == 1);
        page.add("list", list);
        return page;
    }
}
