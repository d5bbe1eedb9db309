// Stand-in for the app's backends (the HTTP APIs on the hosts that unnamed.ApiConfig and the URL constants name):
// one local server on 127.0.0.1 that keeps what is posted per path, lists it back and searches it.
package net.torrilor.localserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import fi.iki.elonen.NanoHTTPD;

/**
 * A PUT sets what its path holds (its JSON body, in the shape the path's callers parse: a record, a list, a page
 * object, a number); reads of the path answer it, a held list joined to what was posted there. A POST stores its input (the JSON body's fields, the form fields and the query parameters) as one item
 * of its path and answers with it; any other method lists the items of its path, or, when its input has id
 * parameters (names ending in "id", as the app's record requests videoId, liveId, blinkId ... have), answers
 * the last item of its path whose fields of those names hold those values. A path whose last part
 * names a search finds, in every path, the items whose values hold one of its non-numeric parameter values
 * (all items when it has none). Answers are the envelope the callers parse (code, status, msg, message,
 * data); success is code 200, or 2000 under /ms/, where Constants.MS_HOST puts the older service whose
 * callers take 2000 as success, or 0 under /csdnApiClient/, whose callers (the login state sync) take "0".
 * Start: {@code java net.torrilor.localserver.LocalServer [port]} (8080 by
 * default, the port of ApiConfig's default host; the system property app.api.host points the app at it).
 */
public class LocalServer extends NanoHTTPD {
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, JsonElement> held = new HashMap<>();

    public LocalServer(int port) {
        super("127.0.0.1", port);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("local server on http://127.0.0.1:" + server.getListeningPort());
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().replaceAll("/+$", "");
        JsonObject input = new JsonObject();
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String body = files.get("postData");
            if (session.getMethod() == Method.PUT && files.get("content") != null) {
                body = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(files.get("content"))), java.nio.charset.StandardCharsets.UTF_8);
            }
            if (body != null) {
                JsonElement json = parse(body);
                if (json.isJsonObject()) {
                    input = json.getAsJsonObject();
                } else {
                    input.add("body", json);
                }
            }
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
        }
        for (Map.Entry<String, List<String>> parameter : session.getParameters().entrySet()) {
            input.addProperty(parameter.getKey(), parameter.getValue().get(0));
        }

        JsonElement data;
        String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        if (session.getMethod() == Method.PUT) {
            synchronized (store) {
                held.put(path, input.has("body") && input.size() == 1 ? input.get("body") : input);
            }
            data = held.get(path);
        } else if (last.contains("search")) {
            data = search(input);
        } else if (session.getMethod() == Method.POST) {
            synchronized (store) {
                store.computeIfAbsent(path, key -> new ArrayList<>()).add(input);
            }
            data = input;
        } else {
            data = find(path, input);
        }

        JsonObject answer = new JsonObject();
        answer.addProperty("code", path.startsWith("/ms/") ? 2000 : path.startsWith("/csdnApiClient/") ? 0 : 200);
        answer.addProperty("status", true);
        answer.addProperty("msg", "ok");
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", answer.toString());
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return new JsonPrimitive(text);
        }
    }

    private JsonArray list(String path) {
        JsonArray items = new JsonArray();
        synchronized (store) {
            for (JsonObject item : store.getOrDefault(path, new ArrayList<>())) {
                items.add(item);
            }
        }
        return items;
    }

    private JsonElement find(String path, JsonObject input) {
        synchronized (store) {
            if (held.containsKey(path) && !held.get(path).isJsonArray()) {
                return held.get(path);
            }
        }
        JsonArray items = list(path);
        synchronized (store) {
            if (held.containsKey(path)) {
                items.addAll(held.get(path).getAsJsonArray());
            }
        }
        JsonElement found = items;
        for (JsonElement item : items) {
            boolean match = false;
            for (Map.Entry<String, JsonElement> parameter : input.entrySet()) {
                if (parameter.getKey().toLowerCase(Locale.ROOT).endsWith("id")) {
                    JsonElement value = item.getAsJsonObject().get(parameter.getKey());
                    match = value != null && value.isJsonPrimitive() && value.getAsString().equals(parameter.getValue().getAsString());
                    if (!match) {
                        break;
                    }
                }
            }
            if (match) {
                found = item;
            }
        }
        return found;
    }

    private JsonArray search(JsonObject input) {
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, JsonElement> field : input.entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                String value = field.getValue().getAsString().trim().toLowerCase(Locale.ROOT);
                if (!value.isEmpty() && !value.matches("-?[0-9.]+")) {
                    words.add(value);
                }
            }
        }
        JsonArray found = new JsonArray();
        synchronized (store) {
            for (List<JsonObject> items : store.values()) {
                for (JsonObject item : items) {
                    StringBuilder text = new StringBuilder();
                    for (JsonElement value : item.asMap().values()) {
                        text.append(value.isJsonPrimitive() ? value.getAsString() : value.toString()).append('\n');
                    }
                    String values = text.toString().toLowerCase(Locale.ROOT);
                    boolean match = words.isEmpty();
                    for (String word : words) {
                        if (values.contains(word)) {
                            match = true;
                        }
                    }
                    if (match) {
                        found.add(item);
                    }
                }
            }
        }
        return found;
    }
}
