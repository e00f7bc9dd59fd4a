package stubservers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the YouTube Data API v3 (www.googleapis.com/youtube/v3/): videos.list by id,
 * search.list (type video or playlist, words of q matched against titles, channels and
 * descriptions), playlists.list (by id, or mine=true: the lists whose owner is the bearer token's
 * account) and playlistItems.list, all paged with maxResults and pageToken, over the catalogue in
 * stubs/data/youtube (videos.json, playlists.json). A request without a key or an OAuth bearer is
 * refused with 403, as Google does. POST /token (form fields account and scope) issues an account's
 * access token, as Google's sign-in service does for Play services' token fetch.
 * It also stands in for the video pages a stream extractor reads: GET /watch?v=ID lists the
 * stream URLs of a catalogue video, and GET /media/ID.mp4 serves its bytes. Each thumbnail is a path
 * in the catalogue, given at this server's own address, which serves the pictures under images/
 * (small placeholder images).
 */
public class YouTubeServer extends StubServer {

    private static final String PREFIX = "/youtube/v3/";

    /** The access tokens issued, with the account each stands for. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public YouTubeServer(int port) {
        super("youtube", port);
    }

    @Override
    protected Response handle(Request request) throws IOException {
        if (request.path.startsWith("/images/")) {
            return picture(request.path.substring(1));
        }
        if (request.path.equals("/watch")) {
            return streams(request);
        }
        if (request.path.startsWith("/media/")) {
            return media(request);
        }
        if (request.path.equals("/token") && "POST".equals(request.method)) {
            return token(request);
        }
        if (!request.path.startsWith(PREFIX)) {
            return null;
        }
        String auth = request.header("Authorization");
        // Any non-empty key passes this check, and so does any Bearer header, even one with a
        // token this server never issued. Google refuses keys and tokens it does not know.
        if (isEmpty(request.query.get("key")) && (auth == null || !auth.startsWith("Bearer "))) {
            return googleError(403, "forbidden", "The request is missing a valid API key.");
        }
        String resource = request.path.substring(PREFIX.length());
        switch (resource) {
            case "videos":
                // The part parameter is ignored, and every resource carries both snippet and
                // contentDetails. Google requires part and returns only the parts it names.
                return videos(request);
            case "search":
                return search(request);
            case "playlists":
                return playlists(request);
            case "playlistItems":
                return playlistItems(request);
            default:
                return googleError(404, "notFound", "Not Found");
        }
    }

    private JsonArray videoCatalogue() throws IOException {
        return JsonParser.parseString(readData("videos.json")).getAsJsonArray();
    }

    private JsonArray playlistCatalogue() throws IOException {
        return JsonParser.parseString(readData("playlists.json")).getAsJsonArray();
    }

    private JsonObject findVideo(String id) throws IOException {
        for (JsonElement element : videoCatalogue()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Response videos(Request request) throws IOException {
        String ids = request.query.get("id");
        if (isEmpty(ids)) {
            return googleError(400, "missingRequiredParameter", "No filter selected.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject video = findVideo(id.trim());
            if (video != null) {
                found.add(videoResource(video));
            }
        }
        return page(request, "youtube#videoListResponse", found);
    }

    private Response search(Request request) throws IOException {
        String q = request.query.get("q");
        // Without type, only videos are searched here. Google's default also takes in channels and
        // playlists.
        String type = request.query.containsKey("type") ? request.query.get("type") : "video";
        List<JsonObject> found = new ArrayList<>();
        if (type.contains("video")) {
            for (JsonElement element : videoCatalogue()) {
                JsonObject video = element.getAsJsonObject();
                // Hits come in catalogue order, and each must have every word of q as a word
                // prefix. Google ranks hits by relevance.
                if (matches(q, text(video, "title") + " " + text(video, "channelTitle") + " " + text(video, "description"))) {
                    JsonObject id = new JsonObject();
                    id.addProperty("kind", "youtube#video");
                    id.addProperty("videoId", video.get("id").getAsString());
                    found.add(searchResult(id, video));
                }
            }
        }
        if (type.contains("playlist")) {
            for (JsonElement element : playlistCatalogue()) {
                JsonObject playlist = element.getAsJsonObject();
                if (matches(q, text(playlist, "title") + " " + text(playlist, "channelTitle"))) {
                    JsonObject id = new JsonObject();
                    id.addProperty("kind", "youtube#playlist");
                    id.addProperty("playlistId", playlist.get("id").getAsString());
                    found.add(searchResult(id, playlist));
                }
            }
        }
        return page(request, "youtube#searchListResponse", found);
    }

    private Response token(Request request) {
        String account = request.form().get("account");
        if (isEmpty(account) || isEmpty(request.form().get("scope"))) {
            return Response.json(400, "{\"error\":\"invalid_request\"}");
        }
        String token = "ya29." + UUID.randomUUID();
        tokens.put(token, account);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "Bearer");
        // The token never expires here, despite expires_in.
        reply.addProperty("expires_in", 3600);
        return Response.json(200, GSON.toJson(reply));
    }

    private Response playlists(Request request) throws IOException {
        String ids = request.query.get("id");
        boolean mine = "true".equals(request.query.get("mine"));
        String auth = request.header("Authorization");
        String owner = auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring("Bearer ".length()));
        if (mine && owner == null) {
            return googleError(401, "authError", "Login Required.");
        }
        List<String> wanted = isEmpty(ids) ? null : Arrays.asList(ids.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : playlistCatalogue()) {
            JsonObject playlist = element.getAsJsonObject();
            // With neither id nor mine=true the list is empty here, whereas Google answers 400
            // when no filter is given.
            boolean take = wanted != null ? wanted.contains(playlist.get("id").getAsString())
                    : mine && owner.equals(text(playlist, "owner"));
            if (take) {
                JsonObject resource = new JsonObject();
                resource.addProperty("kind", "youtube#playlist");
                resource.addProperty("id", playlist.get("id").getAsString());
                resource.add("snippet", snippet(playlist));
                JsonObject details = new JsonObject();
                details.addProperty("itemCount", playlist.getAsJsonArray("videoIds").size());
                resource.add("contentDetails", details);
                found.add(resource);
            }
        }
        return page(request, "youtube#playlistListResponse", found);
    }

    private Response playlistItems(Request request) throws IOException {
        String playlistId = request.query.get("playlistId");
        if (isEmpty(playlistId)) {
            return googleError(400, "missingRequiredParameter", "No filter selected.");
        }
        for (JsonElement element : playlistCatalogue()) {
            JsonObject playlist = element.getAsJsonObject();
            if (playlist.get("id").getAsString().equals(playlistId)) {
                List<JsonObject> items = new ArrayList<>();
                int position = 0;
                for (JsonElement videoId : playlist.getAsJsonArray("videoIds")) {
                    JsonObject video = findVideo(videoId.getAsString());
                    if (video == null) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("kind", "youtube#playlistItem");
                    item.addProperty("id", playlistId + "." + position);
                    JsonObject snippet = snippet(video);
                    snippet.addProperty("playlistId", playlistId);
                    snippet.addProperty("position", position++);
                    JsonObject resourceId = new JsonObject();
                    resourceId.addProperty("kind", "youtube#video");
                    resourceId.addProperty("videoId", video.get("id").getAsString());
                    snippet.add("resourceId", resourceId);
                    item.add("snippet", snippet);
                    items.add(item);
                }
                return page(request, "youtube#playlistItemListResponse", items);
            }
        }
        return googleError(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
    }

    /** The stream list of one catalogue video, for the stream extractor's replacement. */
    private Response streams(Request request) throws IOException {
        String id = request.query.get("v");
        JsonObject video = id == null ? null : findVideo(id);
        if (video == null) {
            return Response.json(404, "{\"error\":\"This video is unavailable\"}");
        }
        JsonArray streams = new JsonArray();
        for (JsonElement element : video.getAsJsonArray("streams")) {
            JsonObject stream = element.getAsJsonObject().deepCopy();
            stream.addProperty("url", baseUrl() + "media/" + id + "-" + stream.get("resolution").getAsString() + ".mp4");
            streams.add(stream);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("title", text(video, "title"));
        reply.addProperty("uploader", text(video, "channelTitle"));
        reply.add("videoStreams", streams);
        return Response.json(200, GSON.toJson(reply));
    }

    private Response media(Request request) throws IOException {
        String name = request.path.substring("/media/".length());
        String id = name.contains("-") ? name.substring(0, name.lastIndexOf('-')) : name;
        if (findVideo(id) == null) {
            return null;
        }
        Response response = new Response();
        response.contentType = "video/mp4";
        // A few bytes that stand for the media: the replacement serves no real video.
        response.body = ("stub media " + name).getBytes("UTF-8");
        return response;
    }

    private JsonObject videoResource(JsonObject video) {
        JsonObject resource = new JsonObject();
        resource.addProperty("kind", "youtube#video");
        resource.addProperty("id", video.get("id").getAsString());
        resource.add("snippet", snippet(video));
        JsonObject details = new JsonObject();
        details.addProperty("duration", text(video, "duration"));
        resource.add("contentDetails", details);
        return resource;
    }

    private JsonObject searchResult(JsonObject id, JsonObject entry) {
        JsonObject result = new JsonObject();
        result.addProperty("kind", "youtube#searchResult");
        result.add("id", id);
        result.add("snippet", snippet(entry));
        return result;
    }

    private JsonObject snippet(JsonObject entry) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", text(entry, "title"));
        snippet.addProperty("description", text(entry, "description"));
        snippet.addProperty("channelTitle", text(entry, "channelTitle"));
        JsonObject thumbnails = new JsonObject();
        String thumb = text(entry, "thumbnail");
        for (String size : new String[]{"default", "high"}) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", baseUrl() + thumb.replace("{size}", size));
            thumbnails.add(size, thumbnail);
        }
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    /** One page of results, with maxResults (5 when absent, as Google's default) and pageToken. */
    private Response page(Request request, String kind, List<JsonObject> all) {
        int max = 5;
        if (!isEmpty(request.query.get("maxResults"))) {
            // A maxResults or pageToken that is not a number ends in StubServer's plain 400,
            // without Google's errors array.
            max = Math.max(0, Math.min(50, Integer.parseInt(request.query.get("maxResults"))));
        }
        int start = 0;
        String token = request.query.get("pageToken");
        if (!isEmpty(token)) {
            // Page tokens here are "P" plus the offset of the first item: with maxResults=5, P10
            // starts at item 10 and links back to P5. Google's tokens are opaque.
            if (!token.startsWith("P")) {
                return googleError(400, "invalidPageToken", "The request specifies an invalid page token.");
            }
            start = Integer.parseInt(token.substring(1));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", kind);
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + max); i++) {
            items.add(all.get(i));
        }
        if (start + max < all.size()) {
            reply.addProperty("nextPageToken", "P" + (start + max));
        }
        if (start > 0) {
            reply.addProperty("prevPageToken", "P" + Math.max(0, start - max));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", all.size());
        pageInfo.addProperty("resultsPerPage", max);
        reply.add("pageInfo", pageInfo);
        reply.add("items", items);
        return Response.json(200, GSON.toJson(reply));
    }

    private static Response googleError(int status, String reason, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "youtube");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        errors.add(detail);
        error.add("errors", errors);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return Response.json(status, GSON.toJson(reply));
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
