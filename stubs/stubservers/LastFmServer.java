package stubservers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * Stands in for Last.fm's web service (ws.audioscrobbler.com): GET /2.0/?method=artist.getinfo
 * &api_key&artist&format=json, answered from the artists of stubs/data/lastfm/artists.json (name
 * matched without regard to case), with Last.fm's error replies for a missing key, an unknown
 * method and an unknown artist. Each image of an artist is a path in artists.json, given at this
 * server's own address, which serves the pictures under images/ (small placeholder images).
 */
public class LastFmServer extends StubServer {

    public LastFmServer(int port) {
        super("lastfm", port);
    }

    @Override
    protected Response handle(Request request) throws IOException {
        if (request.path.startsWith("/images/")) {
            return picture(request.path.substring(1));
        }
        if (!request.path.equals("/2.0") && !request.path.equals("/2.0/")) {
            return null;
        }
        String method = request.query.get("method");
        // Any non-empty key passes here, while Last.fm refuses keys it never issued.
        if (isEmpty(request.query.get("api_key"))) {
            return error(10, "Invalid API key - You must be granted a valid key by last.fm");
        }
        if (!"artist.getinfo".equalsIgnoreCase(method)) {
            return error(3, "Invalid Method - No method with that name in this package");
        }
        // The stub ignores mbid, which Last.fm accepts in place of artist.
        String name = request.query.get("artist");
        JsonArray artists = JsonParser.parseString(readData("artists.json")).getAsJsonArray();
        for (JsonElement element : artists) {
            JsonObject artist = element.getAsJsonObject();
            if (name != null && artist.get("name").getAsString().equalsIgnoreCase(name.trim())) {
                JsonObject reply = new JsonObject();
                reply.add("artist", ownPictures(artist, "#text"));
                return Response.json(200, GSON.toJson(reply));
            }
        }
        return error(6, "The artist you supplied could not be found");
    }

    private static Response error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        reply.addProperty("message", message);
        return Response.json(200, GSON.toJson(reply));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
