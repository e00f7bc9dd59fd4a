package stubservers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the SoundCloud API (api.soundcloud.com): track search (GET /tracks?q), playlist
 * search (GET /playlists?q), one playlist (GET /playlists/ID) and its tracks
 * (GET /playlists/ID/tracks), paged with limit and offset and a next_href when more follow, over
 * the catalogue in stubs/data/soundcloud (tracks.json, playlists.json); GET /tracks/ID/stream
 * serves a track's bytes. Every call needs a client_id, as SoundCloud's does (401 otherwise). Each
 * artwork and avatar is a path in the catalogue, given at this server's own address, which serves
 * the pictures under images/ (small placeholder images) without one.
 */
public class SoundCloudServer extends StubServer {

    public SoundCloudServer(int port) {
        super("soundcloud", port);
    }

    @Override
    protected Response handle(Request request) throws IOException {
        if (request.path.startsWith("/images/")) {
            return picture(request.path.substring(1));
        }
        if (isEmpty(request.query.get("client_id"))) {
            return Response.json(401, "{\"errors\":[{\"error_message\":\"401 - Unauthorized\"}]}");
        }
        String[] parts = request.path.replaceAll("^/+|/+$", "").split("/");
        if (parts.length == 1 && parts[0].equals("tracks")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : tracks()) {
                JsonObject track = element.getAsJsonObject();
                if (matches(request.query.get("q"), text(track, "title") + " " + text(track.getAsJsonObject("user"), "username") + " " + text(track, "genre"))) {
                    found.add(track(track));
                }
            }
            return page(request, found);
        }
        if (parts.length == 3 && parts[0].equals("tracks") && parts[2].equals("stream")) {
            if (findTrack(parts[1]) == null) {
                return null;
            }
            // SoundCloud answers a stream request with a redirect to the audio, while this stub
            // sends bytes itself.
            Response response = new Response();
            response.contentType = "audio/mpeg";
            // A few bytes that stand for the audio: the replacement serves no real music.
            response.body = ("stub audio " + parts[1]).getBytes("UTF-8");
            return response;
        }
        if (parts[0].equals("playlists")) {
            if (parts.length == 1) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement element : playlists()) {
                    JsonObject playlist = element.getAsJsonObject();
                    if (matches(request.query.get("q"), text(playlist, "title") + " " + text(playlist.getAsJsonObject("user"), "username"))) {
                        found.add(playlist(playlist, true));
                    }
                }
                return page(request, found);
            }
            JsonObject playlist = findPlaylist(parts[1]);
            if (playlist == null) {
                return Response.json(404, "{\"errors\":[{\"error_message\":\"404 - Not Found\"}]}");
            }
            if (parts.length == 2) {
                return Response.json(200, GSON.toJson(playlist(playlist, true)));
            }
            if (parts.length == 3 && parts[2].equals("tracks")) {
                return page(request, playlistTracks(playlist));
            }
        }
        return null;
    }

    private JsonArray tracks() throws IOException {
        return JsonParser.parseString(readData("tracks.json")).getAsJsonArray();
    }

    private JsonArray playlists() throws IOException {
        return JsonParser.parseString(readData("playlists.json")).getAsJsonArray();
    }

    private JsonObject findTrack(String id) throws IOException {
        for (JsonElement element : tracks()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findPlaylist(String id) throws IOException {
        for (JsonElement element : playlists()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> playlistTracks(JsonObject playlist) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : playlist.getAsJsonArray("track_ids")) {
            JsonObject track = findTrack(id.getAsString());
            if (track != null) {
                list.add(track(track));
            }
        }
        return list;
    }

    /** A track as the API shows it: the catalogue entry with its uri and stream_url. */
    private JsonObject track(JsonObject entry) {
        JsonObject track = ownPictures(entry.deepCopy(), "artwork_url", "avatar_url").getAsJsonObject();
        String id = track.get("id").getAsString();
        track.addProperty("kind", "track");
        track.addProperty("uri", baseUrl() + "tracks/" + id);
        track.addProperty("stream_url", baseUrl() + "tracks/" + id + "/stream");
        track.addProperty("streamable", true);
        return track;
    }

    private JsonObject playlist(JsonObject entry, boolean withTracks) throws IOException {
        JsonObject playlist = ownPictures(entry.deepCopy(), "artwork_url", "avatar_url").getAsJsonObject();
        playlist.remove("track_ids");
        List<JsonObject> tracks = playlistTracks(entry);
        playlist.addProperty("kind", "playlist");
        playlist.addProperty("uri", baseUrl() + "playlists/" + entry.get("id").getAsString());
        playlist.addProperty("track_count", tracks.size());
        if (withTracks) {
            JsonArray array = new JsonArray();
            for (JsonObject track : tracks) {
                array.add(track);
            }
            playlist.add("tracks", array);
        }
        return playlist;
    }

    /** One page: limit (50 when absent, at most 200) entries from offset, and next_href if more. */
    private Response page(Request request, List<JsonObject> all) {
        // SoundCloud wraps results in collection and next_href only when linked_partitioning is
        // asked, while this stub always does.
        int limit = isEmpty(request.query.get("limit")) ? 50 : Math.max(1, Math.min(200, Integer.parseInt(request.query.get("limit"))));
        int offset = isEmpty(request.query.get("offset")) ? 0 : Math.max(0, Integer.parseInt(request.query.get("offset")));
        JsonArray collection = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            collection.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("collection", collection);
        if (offset + limit < all.size()) {
            StringBuilder next = new StringBuilder(baseUrl()).append(request.path.substring(1)).append('?');
            for (java.util.Map.Entry<String, String> entry : request.query.entrySet()) {
                if (!entry.getKey().equals("offset")) {
                    next.append(entry.getKey()).append('=').append(encode(entry.getValue())).append('&');
                }
            }
            next.append("offset=").append(offset + limit);
            reply.addProperty("next_href", next.toString());
        } else {
            reply.add("next_href", null);
        }
        return Response.json(200, GSON.toJson(reply));
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
