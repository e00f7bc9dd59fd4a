package stubservers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the app's own server (www.musicserver.example): the remote configuration
 * (update, control, quicksurvey, search, download, sheild, isInIplib, codeInfo), the catalogue
 * (sm/plist and sm/customClass by language, sm/customMusic for the asked classes or, when none
 * is asked, for all, sm/hot_words, contents/hotwords, sm/theme), answered from the files in
 * stubs/data/musicserver, whose pictures (paths there) it serves at its own address (themes/,
 * img/: small placeholder images); and the
 * account and cloud playlists: user/auth opens a session (a cookie), user/logout closes it, and
 * sm/cloud_category(_batch), sm/cloud_play, sm/online_music, sm/class_custom and sm/file_upload
 * keep what a signed-in client sends, per user, in memory, and give it back.
 */
public class MusicServer extends StubServer {

    private static final String COOKIE = "MUSICSESSION";

    /** What one user has sent. */
    private static class Account {
        final long userId;
        final Map<Long, JsonObject> categories = new LinkedHashMap<>();
        final Map<Long, JsonObject> musics = new LinkedHashMap<>();
        final Map<Long, JsonObject> onlineMusics = new LinkedHashMap<>();
        final List<Long> customClasses = new ArrayList<>();

        Account(long userId) {
            this.userId = userId;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100);

    public MusicServer(int port) {
        super("musicserver", port);
    }

    @Override
    protected synchronized Response handle(Request request) throws IOException {
        String path = request.path.replaceAll("^/+|/+$", "");
        if (path.startsWith("files/")) {
            byte[] bytes = files.get(Long.parseLong(path.substring("files/".length())));
            if (bytes == null) {
                return null;
            }
            Response response = new Response();
            response.contentType = "application/octet-stream";
            response.body = bytes;
            return response;
        }
        if (path.startsWith("themes/") || path.startsWith("img/")) {
            return picture(path);
        }
        if (path.equals("user/auth")) {
            return auth(request);
        }
        if (path.equals("user/logout")) {
            sessions.remove(sessionId(request));
            return ok(null);
        }
        String name = path;
        for (String prefix : new String[]{"api/playerplus/", "sm/"}) {
            if (name.startsWith(prefix)) {
                name = name.substring(prefix.length());
            }
        }
        switch (name) {
            case "plist":
                return byLanguage("plist", request.query.get("l"), "img");
            case "customClass":
                return byLanguage("customClass", request.query.get("l"), "image");
            case "customMusic":
                return customMusic(request.query.get("classes"));
            case "theme":
                return withPictures(readData("theme.json"), "img");
            case "contents/hotwords":
                return withPictures(readData("contents_hotwords.json"), "cover_image_url");
            case "update":
            case "control":
            case "quicksurvey":
            case "search":
            case "download":
            case "sheild":
            case "isInIplib":
            case "codeInfo":
            case "hot_words":
                return file(name.replace('/', '_') + ".json");
            default:
                break;
        }
        Account account = account(request);
        if (account == null) {
            return Response.json(200, "{\"code\":401,\"message\":\"not signed in\"}");
        }
        switch (name) {
            case "cloud_category":
                return cloudCategory(request, account);
            case "cloud_category_batch":
                return cloudCategoryBatch(request, account);
            case "cloud_play":
                return cloudPlay(request, account);
            case "online_music":
                return onlineMusic(request, account);
            case "class_custom":
                return classCustom(request, account);
            case "file_upload":
                return fileUpload(request);
            default:
                return null;
        }
    }

    private Response auth(Request request) {
        String openid = request.query.get("openid");
        String token = request.query.get("token");
        String platform = request.query.get("platform");
        if (isEmpty(openid) || isEmpty(token) || isEmpty(platform)) {
            return Response.json(200, "{\"code\":403,\"message\":\"sign-in refused\"}");
        }
        String key = platform + ":" + openid;
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account(ids.incrementAndGet());
            accounts.put(key, account);
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, key);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", account.userId);
        user.addProperty("openid", openid);
        user.addProperty("platform", Integer.parseInt(platform));
        Response response = ok(user);
        response.headers.put("Set-Cookie", COOKIE + "=" + session + "; Path=/; HttpOnly");
        return response;
    }

    private String sessionId(Request request) {
        String cookie = request.header("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(COOKIE)) {
                return pair[1];
            }
        }
        return null;
    }

    private Account account(Request request) {
        String key = sessions.get(sessionId(request));
        return key == null ? null : accounts.get(key);
    }

    private Response byLanguage(String folder, String language, String picture) throws IOException {
        String text = language == null ? null : readData(folder + "/" + language.toLowerCase() + ".json");
        if (text == null) {
            text = readData(folder + "/default.json");
        }
        return withPictures(text, picture);
    }

    private Response file(String name) throws IOException {
        String text = readData(name);
        return text == null ? null : Response.json(200, text);
    }

    /** A data file's text, each picture (the named fields' paths) at this server's own address. */
    private Response withPictures(String text, String... fields) {
        return Response.json(200, GSON.toJson(ownPictures(JsonParser.parseString(text), fields)));
    }

    /** The music lists of the asked classes (a JSON array of class ids), in the asked order. */
    private Response customMusic(String classes) throws IOException {
        JsonArray asked = JsonParser.parseString(isEmpty(classes) ? "[]" : classes).getAsJsonArray();
        JsonArray all = JsonParser.parseString(readData("customMusic.json")).getAsJsonArray();
        // With no class asked, the mix for no kinds: the lists of every class.
        JsonArray data = asked.size() == 0 ? all : new JsonArray();
        for (JsonElement id : asked) {
            for (JsonElement element : all) {
                if (element.getAsJsonObject().get("class_id").getAsLong() == id.getAsLong()) {
                    data.add(element);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        return Response.json(200, GSON.toJson(reply));
    }

    private Response cloudCategory(Request request, Account account) {
        Map<String, String> form = request.form();
        switch (request.method) {
            case "GET": {
                JsonArray list = new JsonArray();
                for (JsonObject category : account.categories.values()) {
                    list.add(category);
                }
                return ok(list);
            }
            case "POST": {
                JsonObject category = newCategory(account, form.get("name"), parseLong(form.get("sort")), parseLong(form.get("cat_type")), form.get("cover"));
                JsonObject ref = new JsonObject();
                ref.add("mc_id", category.get("mc_id"));
                return ok(ref);
            }
            case "PUT": {
                JsonObject category = account.categories.get(parseLong(form.get("mc_id")));
                if (category == null) {
                    return fail(404, "no such playlist");
                }
                category.addProperty("sort", parseLong(form.get("sort")));
                category.addProperty("cover", form.get("cover"));
                category.addProperty("name", form.get("name"));
                return ok(null);
            }
            default:
                return null;
        }
    }

    private JsonObject newCategory(Account account, String name, long sort, long type, String cover) {
        JsonObject category = new JsonObject();
        long id = ids.incrementAndGet();
        category.addProperty("mc_id", id);
        category.addProperty("user_id", account.userId);
        category.addProperty("name", name);
        category.addProperty("sort", sort);
        category.addProperty("cat_type", type);
        category.addProperty("cover", cover);
        category.addProperty("status", 1);
        category.addProperty("create_time", System.currentTimeMillis() / 1000);
        account.categories.put(id, category);
        return category;
    }

    private Response cloudCategoryBatch(Request request, Account account) {
        switch (request.method) {
            case "POST": {
                JsonObject created = new JsonObject();
                for (JsonElement element : JsonParser.parseString(request.bodyText()).getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject category = newCategory(account, text(item, "name"), number(item, "sort"), number(item, "cat_type"), text(item, "cover"));
                    created.add(text(item, "name"), category.get("mc_id"));
                }
                return ok(created);
            }
            case "PUT": {
                JsonObject sorts = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : sorts.entrySet()) {
                    JsonObject category = account.categories.get(parseLong(entry.getKey()));
                    if (category != null) {
                        category.addProperty("sort", entry.getValue().getAsLong());
                    }
                }
                return ok(null);
            }
            case "DELETE": {
                for (long id : idList(request.query.get("mc_ids"))) {
                    account.categories.remove(id);
                    account.musics.values().removeIf(music -> music.get("mc_id").getAsLong() == id);
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    private Response cloudPlay(Request request, Account account) {
        switch (request.method) {
            case "GET": {
                long mcId = parseLong(request.query.get("mc_id"));
                JsonArray list = new JsonArray();
                for (JsonObject music : account.musics.values()) {
                    if (music.get("mc_id").getAsLong() == mcId) {
                        list.add(music);
                    }
                }
                return ok(list);
            }
            case "POST": {
                JsonObject created = new JsonObject();
                for (JsonObject item : musicItems(request.form().get("data"))) {
                    long mcId = number(item, "mc_id");
                    if (!account.categories.containsKey(mcId)) {
                        return fail(404, "no such playlist");
                    }
                    long id = ids.incrementAndGet();
                    JsonObject music = item.deepCopy();
                    music.addProperty("mp_id", id);
                    music.addProperty("user_id", account.userId);
                    music.addProperty("status", 1);
                    music.addProperty("create_time", System.currentTimeMillis() / 1000);
                    account.musics.put(id, music);
                    created.addProperty(item.has("music_id") ? text(item, "music_id") : String.valueOf(id), id);
                }
                return ok(created);
            }
            case "PUT": {
                for (JsonObject item : musicItems(request.query.get("data"))) {
                    JsonObject music = account.musics.get(number(item, "mp_id"));
                    if (music != null) {
                        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                            music.add(entry.getKey(), entry.getValue());
                        }
                    }
                }
                return ok(null);
            }
            case "DELETE": {
                long mcId = parseLong(request.query.get("mc_id"));
                for (long id : idList(request.query.get("mp_ids"))) {
                    JsonObject music = account.musics.get(id);
                    if (music != null && music.get("mc_id").getAsLong() == mcId) {
                        account.musics.remove(id);
                    }
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    /**
     * The songs of a cloud_play request: an array of songs each naming its mc_id, or an object
     * with an mc_id and an array of songs.
     */
    private static List<JsonObject> musicItems(String data) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement parsed = JsonParser.parseString(isEmpty(data) ? "[]" : data);
        if (parsed.isJsonArray()) {
            for (JsonElement element : parsed.getAsJsonArray()) {
                items.add(element.getAsJsonObject());
            }
            return items;
        }
        JsonObject object = parsed.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    if (!item.has("mc_id") && object.has("mc_id")) {
                        item.add("mc_id", object.get("mc_id"));
                    }
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            items.add(object);
        }
        return items;
    }

    private Response onlineMusic(Request request, Account account) {
        switch (request.method) {
            case "GET": {
                JsonArray list = new JsonArray();
                for (JsonObject online : account.onlineMusics.values()) {
                    list.add(online);
                }
                return ok(list);
            }
            case "POST": {
                JsonObject created = new JsonObject();
                for (JsonElement element : JsonParser.parseString(request.bodyText()).getAsJsonArray()) {
                    JsonObject online = element.getAsJsonObject().deepCopy();
                    long id = ids.incrementAndGet();
                    online.addProperty("mo_id", id);
                    account.onlineMusics.put(id, online);
                    created.addProperty(online.has("client_mo_id") ? text(online, "client_mo_id") : String.valueOf(id), id);
                }
                return ok(created);
            }
            case "PUT": {
                JsonObject sorts = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : sorts.entrySet()) {
                    JsonObject online = account.onlineMusics.get(parseLong(entry.getKey()));
                    if (online != null) {
                        online.addProperty("sort", entry.getValue().getAsLong());
                    }
                }
                return ok(null);
            }
            case "DELETE": {
                for (JsonElement id : JsonParser.parseString(request.bodyText()).getAsJsonArray()) {
                    account.onlineMusics.remove(id.getAsLong());
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    private Response classCustom(Request request, Account account) {
        if (request.method.equals("POST")) {
            Set<Long> unique = new HashSet<>();
            account.customClasses.clear();
            for (JsonElement id : JsonParser.parseString(request.bodyText()).getAsJsonArray()) {
                if (unique.add(id.getAsLong())) {
                    account.customClasses.add(id.getAsLong());
                }
            }
            return ok(null);
        }
        JsonArray list = new JsonArray();
        for (Long id : account.customClasses) {
            list.add(id);
        }
        return ok(list);
    }

    /** Keeps the uploaded file's bytes (the first part of the multipart body) and gives its URL. */
    private Response fileUpload(Request request) {
        byte[] body = request.body;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        byte[] content = start >= 0 && end > start ? text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1) : body;
        long id = ids.incrementAndGet();
        files.put(id, content);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("url", baseUrl() + "files/" + id);
        reply.addProperty("size", content.length);
        return Response.json(200, GSON.toJson(reply));
    }

    private static Response ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return Response.json(200, GSON.toJson(reply));
    }

    private static Response fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return Response.json(200, GSON.toJson(reply));
    }

    private static List<Long> idList(String text) {
        List<Long> list = new ArrayList<>();
        if (!isEmpty(text)) {
            for (String id : text.replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!id.isEmpty()) {
                    list.add(Long.parseLong(id));
                }
            }
        }
        return list;
    }

    private static long parseLong(String text) {
        return isEmpty(text) ? 0 : Long.parseLong(text.trim());
    }

    private static long number(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsLong() : 0;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
