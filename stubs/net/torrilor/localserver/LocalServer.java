// Stand-in for the app's backends (the HTTP APIs on the hosts that unnamed.ApiConfig and the URL constants name):
// one local server on 127.0.0.1 that keeps what a run puts and what the app sends, and answers from it.
package net.torrilor.localserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import fi.iki.elonen.NanoHTTPD;

/**
 * Holds, answers and stores, from its input (query parameters, form fields, the JSON body, file parts):
 * <ul>
 * <li>A PUT sets what its path holds (its JSON body, in the shape the path's callers parse: a record, a list, a page
 * object, a number); with query parameters, only for requests whose input holds those values (at any depth, e.g.
 * {@code ?type=ask} matches a body's ext.type; {@code *} matches any value). Any other request of a held path is
 * answered with it, the most specific entry (a write still stores its record). {@code held.json} beside this file is
 * what the server holds from its start: the app's config, for the requests that name its keys (anchorId); the files in
 * {@code tabbar/} beside it are the art the app's default tab bar names, served at /tabbar/ as they are.</li>
 * <li>A POST that carries a body sends new data: the server stores it as a new record of its path (a new number as
 * its id, also under the ids its path's noun names: postBlink gives blinkId, createLiveRoom liveRoomId and liveId;
 * ok; the signed-in user's name from the request's username header; a word sent as its type says what the request
 * sends, not a record kind, so it stays out) and answers that record, unless a run put the path's answer. A file
 * part is kept and served at /files/; its URL is the answer of a request that sends only the file, unless
 * {@code uploads.json} beside this file names the path (an upload whose callers parse a record: the record, with the URL
 * also under the names given there), else the record's url (imageUrl, width and height for a picture). A multipart
 * form's text fields are read as UTF-8 where its type names no charset. Any other request (a GET, a POST with query parameters only, a
 * search) reads: the records stored for its path.</li>
 * <li>A read list answers the item whose fields hold the request's id parameters (names ending in "id"), when one
 * does; from page 2 on (page, pageNum, pageNo, pageIndex), the slice its size parameter gives, unless what is held
 * was put for that page ({@code ?page=2}). A path whose last part names a search keeps the items (of a list, or of a
 * held object's lists) holding the keyword where the app puts it (keyword, keywords, key_word, query, q, ... also
 * inside ext).</li>
 * <li>Sign-in (/loginApiClient/login...): the account row, of those held at /loginApiClient/users, whose values hold
 * the request's identification (account name or phone) and its password or SMS code; the answer is a session token
 * (header.payload.signature, payload {"sub": user name, "exp": in 30 days}); no such row: HTTP 401. The user info
 * (/csdnApiClient/requestUserInfo) is the row of the user the request's token names, with that token as token and
 * userToken; none: HTTP 401.</li>
 * <li>Live rooms: a link-token request, an event sent to a room and a praise go on to {@link LinkServer}, the rooms'
 * socket, beside this server on its port plus 10.</li>
 * <li>Chat: a link request and a chat message sent go on to {@link ImLinkServer}, the chat socket, on its port plus
 * 20.</li>
 * </ul>
 * Answers are the envelope the callers parse (code, status, data, ext: the extra list information of feed answers,
 * none here; a failure's msg and message); the success code is the one {@code success-codes.json} beside this file
 * gives the path's service ("0" for the passport and IM account services, whose envelope carries it as text; 2000 for
 * /ms/), else 200.
 * Start: {@code java net.torrilor.localserver.LocalServer [port]} from the project's root (8080 by default, the port
 * of ApiConfig's default host; the system property app.api.host points the app at it).
 */
public class LocalServer extends NanoHTTPD {
    private static final String HERE = "stubs/net/torrilor/localserver/";
    private static final List<String> PAGES = List.of("page", "pageNum", "pageNo", "pageIndex");
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, Map<JsonObject, JsonElement>> held = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject successCodes;
    private final LinkServer links;
    private final LinkServer chats;
    private final JsonObject uploads;
    private long lastId;

    public LocalServer(int port) {
        super("127.0.0.1", port);
        links = new LinkServer(getHostname(), port + 10);
        chats = new ImLinkServer(getHostname(), port + 20);
        successCodes = read(HERE + "success-codes.json").getAsJsonObject();
        uploads = read(HERE + "uploads.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : read(HERE + "held.json").getAsJsonObject().entrySet()) {
            String[] path = entry.getKey().split("\\?", 2);
            JsonObject query = new JsonObject();
            for (Map.Entry<String, List<String>> parameter : decodeParameters(path.length > 1 ? path[1] : "").entrySet()) {
                query.addProperty(parameter.getKey(), parameter.getValue().get(0));
            }
            hold(path[0], query, entry.getValue());
        }
        // the app's art files its default tab bar names (tabbar/, one animation a tab), served as they are
        File art = new File(HERE + "tabbar");
        try {
            for (File file : art.listFiles()) {
                files.put("/tabbar/" + file.getName(), Files.readAllBytes(file.toPath()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("the local server's data folder " + art.getAbsolutePath(), e);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("local server on http://127.0.0.1:" + server.getListeningPort());
    }

    @Override
    public void start(int timeout, boolean daemon) throws IOException {
        super.start(timeout, daemon);
        links.start();
        chats.start();
    }

    @Override
    public void stop() {
        super.stop();
        // NanoHTTPD closes the open connections before its accept loop has ended: one accepted meanwhile would stay
        // open (kept alive in the app's pool) and answer a later server's requests from this one's store
        asyncRunner.closeAll();
        links.close();
        chats.close();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().replaceAll("/+$", "");
        synchronized (store) {
            if (files.containsKey(path)) {
                byte[] bytes = files.get(path);
                return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(bytes), bytes.length);
            }
        }
        JsonObject query = new JsonObject();
        // the URI's parameters: NanoHTTPD keeps a kept-alive connection's last query string for a request without one
        for (Map.Entry<String, List<String>> parameter : session.getParameters().entrySet()) {
            query.addProperty(parameter.getKey(), parameter.getValue().get(0));
        }
        JsonObject input = new JsonObject();
        JsonElement json = JsonNull.INSTANCE;
        List<String> sent = new ArrayList<>();
        Map<String, String> parts = new HashMap<>();
        try {
            // a multipart form's type names no charset: its text fields are UTF-8, as the app's client writes them
            session.getHeaders().computeIfPresent("content-type", (name, type) -> type.startsWith("multipart/") && !type.toLowerCase(Locale.ROOT).contains("charset=") ? type + "; charset=UTF-8" : type);
            session.parseBody(parts);
            String body = parts.remove("postData");
            if (session.getMethod() == Method.PUT) {
                body = new String(Files.readAllBytes(Paths.get(parts.remove("content"))), StandardCharsets.UTF_8);
            }
            if (body != null) {
                json = parse(body);
                if (json.isJsonObject()) {
                    input = json.getAsJsonObject().deepCopy();
                } else {
                    input.add("body", json);
                }
            }
            for (Map.Entry<String, String> part : parts.entrySet()) {
                List<String> name = session.getParameters().get(part.getKey());
                sent.add(keep(name == null ? "" : name.get(0), Files.readAllBytes(Paths.get(part.getValue()))));
            }
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
        }
        for (Map.Entry<String, List<String>> parameter : session.getParameters().entrySet()) {
            if (!parts.containsKey(parameter.getKey())) {
                input.addProperty(parameter.getKey(), parameter.getValue().get(0));
            }
        }

        String last = path.substring(path.lastIndexOf('/') + 1);
        String user = session.getHeaders().get("username");
        boolean hasBody = !"0".equals(session.getHeaders().getOrDefault("content-length", "0")) || session.getHeaders().containsKey("transfer-encoding");
        JsonElement data;
        if (session.getMethod() == Method.PUT) {
            data = json;
            hold(path, query, data);
        } else if (path.startsWith("/loginApiClient/login")) {
            return signIn(input);
        } else if (path.equals("/csdnApiClient/requestUserInfo")) {
            return userInfo(session.getHeaders().get("token"));
        } else if (session.getMethod() == Method.POST && hasBody && !last.toLowerCase(Locale.ROOT).contains("search")) {
            data = create(path, last, input, user, sent);
            data = chats.posted(path, links.posted(path, data));
            Map.Entry<JsonObject, JsonElement> found = heldFor(path, input);
            data = found != null ? found.getValue() : data;
        } else {
            Map.Entry<JsonObject, JsonElement> found = heldFor(path, input);
            boolean page = found != null && PAGES.stream().anyMatch(found.getKey()::has);
            data = narrow(found != null ? found.getValue() : list(path), input, last.toLowerCase(Locale.ROOT).contains("search"), !page);
        }
        return answer(Response.Status.OK, code(path), true, null, data);
    }

    private Response answer(Response.Status status, JsonElement code, boolean success, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("code", code);
        answer.addProperty("status", success);
        if (message != null) {
            answer.addProperty("msg", message);
            answer.addProperty("message", message);
        }
        answer.add("data", data);
        answer.add("ext", new JsonObject());
        return newFixedLengthResponse(status, "application/json; charset=UTF-8", answer.toString());
    }

    /** The success code of the path's service. */
    private JsonElement code(String path) {
        for (Map.Entry<String, JsonElement> code : successCodes.entrySet()) {
            for (JsonElement service : code.getValue().getAsJsonArray()) {
                String prefix = service.getAsString();
                if (prefix.endsWith("/") ? path.startsWith(prefix) : path.equals(prefix)) {
                    return new JsonPrimitive(Integer.parseInt(code.getKey()));
                }
            }
        }
        return new JsonPrimitive(200);
    }

    private static JsonElement read(String file) {
        try {
            return parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("the local server's data file " + new File(file).getAbsolutePath(), e);
        }
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return new JsonPrimitive(text);
        }
    }

    private void hold(String path, JsonObject query, JsonElement data) {
        synchronized (store) {
            held.computeIfAbsent(path, key -> new HashMap<>()).put(query, data);
        }
    }

    /** What the path holds for this input: the entry with the most query values that the input holds; null if none. */
    private Map.Entry<JsonObject, JsonElement> heldFor(String path, JsonObject input) {
        Map.Entry<JsonObject, JsonElement> best = null;
        synchronized (store) {
            for (Map.Entry<JsonObject, JsonElement> entry : held.getOrDefault(path, new HashMap<>()).entrySet()) {
                boolean match = true;
                for (Map.Entry<String, JsonElement> value : entry.getKey().entrySet()) {
                    String sent = find(input, value.getKey());
                    match &= "*".equals(value.getValue().getAsString()) ? sent != null : value.getValue().getAsString().equals(sent);
                }
                if (match && (best == null || entry.getKey().size() > best.getKey().size())) {
                    best = entry;
                }
            }
            return best == null ? null : Map.entry(best.getKey(), best.getValue().deepCopy());
        }
    }

    /** The text of the first field of that name in the JSON, at any depth; null if none. */
    private static String find(JsonElement json, String name) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                String found = field.getKey().equals(name) && field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : find(field.getValue(), name);
                if (found != null) {
                    return found;
                }
            }
        }
        for (JsonElement item : json.isJsonArray() ? json.getAsJsonArray() : new JsonArray()) {
            String found = find(item, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonArray list(String path) {
        JsonArray items = new JsonArray();
        synchronized (store) {
            for (JsonObject item : store.getOrDefault(path, new ArrayList<>())) {
                items.add(item.deepCopy());
            }
        }
        return items;
    }

    private String keep(String name, byte[] bytes) {
        synchronized (store) {
            String file = "/files/" + (++lastId) + (name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "");
            files.put(file, bytes);
            return file;
        }
    }

    /** A new record of the path from what the request sends; the answer of the request. */
    private JsonElement create(String path, String last, JsonObject input, String user, List<String> sent) {
        String host = "http://" + getHostname() + ":" + getListeningPort();
        if (sent.size() == 1 && input.size() == 0 && !uploads.has(path)) {
            return new JsonPrimitive(host + sent.get(0));
        }
        JsonObject record = input.deepCopy();
        if (record.has("type") && record.get("type").isJsonPrimitive() && !record.get("type").getAsString().matches("-?[0-9.]+")) {
            record.remove("type");
        }
        for (String file : sent) {
            record.addProperty("url", host + file);
            try {
                BufferedImage picture = ImageIO.read(new ByteArrayInputStream(files.get(file)));
                if (picture != null) {
                    record.addProperty("imageUrl", host + file);
                    record.addProperty("width", picture.getWidth());
                    record.addProperty("height", picture.getHeight());
                }
            } catch (IOException e) {
                // not a picture
            }
            for (JsonElement name : uploads.has(path) ? uploads.getAsJsonArray(path) : new JsonArray()) {
                record.addProperty(name.getAsString(), host + file);
            }
        }
        synchronized (store) {
            long id = ++lastId;
            List<String> names = new ArrayList<>();
            names.add("id");
            String noun = last.replaceFirst("^[a-z]+(?=[A-Z])", "");
            if (!noun.equals(last)) {
                names.add(noun.substring(0, 1).toLowerCase(Locale.ROOT) + noun.substring(1) + "Id");
                names.add(noun.split("(?=[A-Z])")[0].toLowerCase(Locale.ROOT) + "Id");
            }
            for (String name : names) {
                if (!record.has(name)) {
                    record.addProperty(name, id);
                }
            }
            if (!record.has("ok")) {
                record.addProperty("ok", true);
            }
            if (user != null && !record.has("username")) {
                record.addProperty("username", user);
            }
            store.computeIfAbsent(path, key -> new ArrayList<>()).add(record);
        }
        return record.deepCopy();
    }

    /** A read list narrowed to the record the request's ids name, its page, and for a search the keyword's items. */
    private static JsonElement narrow(JsonElement data, JsonObject input, boolean search, boolean slice) {
        String keyword = null;
        for (String name : new String[] {"keyword", "keywords", "keyWord", "key_word", "query", "queryWord", "queryString", "q", "key", "word", "search_word", "searchKey"}) {
            keyword = keyword == null ? find(input, name) : keyword;
        }
        if (search && keyword != null && !keyword.trim().isEmpty() && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : data.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonArray()) {
                    field.setValue(matching(field.getValue().getAsJsonArray(), keyword));
                }
            }
        }
        if (!data.isJsonArray()) {
            return data;
        }
        JsonArray items = search && keyword != null && !keyword.trim().isEmpty() ? matching(data.getAsJsonArray(), keyword) : data.getAsJsonArray();
        for (JsonElement item : items) {
            boolean match = false;
            for (Map.Entry<String, JsonElement> parameter : input.entrySet()) {
                if (parameter.getKey().toLowerCase(Locale.ROOT).endsWith("id") && parameter.getValue().isJsonPrimitive()) {
                    JsonElement value = item.isJsonObject() ? item.getAsJsonObject().get(parameter.getKey()) : null;
                    match = value != null && value.isJsonPrimitive() && value.getAsString().equals(parameter.getValue().getAsString());
                    if (!match) {
                        break;
                    }
                }
            }
            if (match) {
                return item;
            }
        }
        int page = 1;
        int size = 0;
        for (String name : PAGES) {
            String value = find(input, name);
            page = value != null && value.matches("[0-9]+") ? Integer.parseInt(value) : page;
        }
        for (String name : new String[] {"pageSize", "size", "limit", "rows"}) {
            String value = find(input, name);
            size = value != null && value.matches("[0-9]+") ? Integer.parseInt(value) : size;
        }
        if (page < 2 || !slice) {
            return items;
        }
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            part.add(items.get(i));
        }
        return part;
    }

    private static JsonArray matching(JsonArray items, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (values(item).toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) {
                found.add(item);
            }
        }
        return found;
    }

    /** The values in the JSON (not its field names), one a line. */
    private static String values(JsonElement json) {
        StringBuilder text = new StringBuilder();
        if (json.isJsonPrimitive()) {
            text.append(json.getAsString()).append('\n');
        } else if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                text.append(values(item));
            }
        } else if (json.isJsonObject()) {
            for (JsonElement value : json.getAsJsonObject().asMap().values()) {
                text.append(values(value));
            }
        }
        return text.toString();
    }

    /** A sign-in: the session token of the account whose row holds the request's identification and secret. */
    private Response signIn(JsonObject input) {
        String name = first(input, "userIdentification", "identification", "mobile", "username");
        String secret = first(input, "pwdOrVerifyCode", "password", "verifyCode");
        JsonElement accounts = heldFor("/loginApiClient/users", new JsonObject()) == null ? null : heldFor("/loginApiClient/users", new JsonObject()).getValue();
        if (name != null && secret != null && accounts != null && accounts.isJsonArray()) {
            for (JsonElement row : accounts.getAsJsonArray()) {
                String values = "\n" + values(row);
                if (row.isJsonObject() && row.getAsJsonObject().has("username") && values.contains("\n" + name + "\n") && values.contains("\n" + secret + "\n")) {
                    JsonObject account = row.getAsJsonObject();
                    String payload = "{\"sub\":\"" + account.get("username").getAsString() + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 30 * 24 * 3600) + "}";
                    JsonObject login = new JsonObject();
                    login.addProperty("token", base64("{\"alg\":\"none\"}") + "." + base64(payload) + ".local");
                    login.add("userid", account.has("userid") ? account.get("userid") : new JsonPrimitive(accounts.getAsJsonArray().asList().indexOf(row) + 1));
                    login.add("mobile", account.has("mobile") ? account.get("mobile") : JsonNull.INSTANCE);
                    return answer(Response.Status.OK, new JsonPrimitive(0), true, null, login);
                }
            }
        }
        return answer(Response.Status.UNAUTHORIZED, new JsonPrimitive(401), false, "账号或密码错误", JsonNull.INSTANCE);
    }

    /**
     * The signed-in user's info: the fields of the account row named by the session token that a sign-in here handed
     * out (its payload's "sub"), with that token (as token and userToken); none such: HTTP 401.
     */
    private Response userInfo(String token) {
        String[] chunks = token == null ? new String[0] : token.split("\\.");
        JsonElement accounts = heldFor("/loginApiClient/users", new JsonObject()) == null ? null : heldFor("/loginApiClient/users", new JsonObject()).getValue();
        if (chunks.length == 3 && accounts != null && accounts.isJsonArray()) {
            String name;
            try {
                name = find(parse(new String(Base64.getDecoder().decode(chunks[1]), StandardCharsets.UTF_8)), "sub");
            } catch (IllegalArgumentException e) {
                name = null; // not a token of this server
            }
            for (JsonElement row : accounts.getAsJsonArray()) {
                if (name != null && row.isJsonObject() && row.getAsJsonObject().has("username") && name.equals(row.getAsJsonObject().get("username").getAsString())) {
                    JsonObject info = row.getAsJsonObject().deepCopy();
                    info.addProperty("token", token);
                    info.addProperty("userToken", token);
                    return answer(Response.Status.OK, new JsonPrimitive(0), true, null, info);
                }
            }
        }
        return answer(Response.Status.UNAUTHORIZED, new JsonPrimitive(401), false, null, JsonNull.INSTANCE);
    }

    private static String first(JsonObject input, String... names) {
        for (String name : names) {
            if (input.has(name) && input.get(name).isJsonPrimitive() && !input.get(name).getAsString().isEmpty()) {
                return input.get(name).getAsString();
            }
        }
        return null;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
