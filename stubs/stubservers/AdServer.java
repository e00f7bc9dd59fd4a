package stubservers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stands in for the ad SDK's own ad server (com.dorlelor.adsdk, AdConstants' endpoints), an ad
 * service: api/config answers a placement's mediation list from stubs/data/adserver/placements.json
 * (an unknown placement has none); api/ad answers the posted request with one placeholder ad of the
 * asked type (3 native, as many as asked, 4 banner and 2 interstitial as a native of the asked
 * size, 0 a video with a small placeholder file, one per placement), or with no ads after setNoFill(true),
 * a test's own call; api/preload, api/referrer and api/report answer plainly. It serves the ads'
 * images (image?w=&h=, one solid colour), video (media/*.mp4), video page (template/*.html),
 * landing pages (click/*) and APKs (apk/*), all placeholders, and keeps every request, tracker
 * calls (track/*) included, in {@link #received}.
 */
public class AdServer extends StubServer {

    private final AtomicInteger ids = new AtomicInteger();
    private volatile boolean noFill;

    public AdServer(int port) {
        super("adserver", port);
    }

    /** With true, every later ad request is answered with no ads. */
    public void setNoFill(boolean noFill) {
        this.noFill = noFill;
    }

    @Override
    protected Response handle(Request request) throws IOException {
        String path = request.path.replaceAll("^/+", "");
        if (path.equals("api/config")) {
            JsonElement placements = JsonParser.parseString(readData("placements.json")).getAsJsonObject()
                    .get(String.valueOf(request.query.get("slot_id")));
            return Response.json(200, placements == null ? "[]" : placements.toString());
        }
        if (path.equals("api/ad")) {
            return ad(JsonParser.parseString(request.bodyText()).getAsJsonObject());
        }
        if (path.equals("api/preload")) {
            return Response.json(200, nativeAds(3, 20, 0, 0).toString());
        }
        if (path.equals("api/referrer")) {
            JsonObject referrer = new JsonObject();
            referrer.addProperty("package", request.query.get("package"));
            referrer.addProperty("referrer", "utm_source=adserver");
            return Response.json(200, referrer.toString());
        }
        if (path.equals("api/report") || path.startsWith("track/")) {
            return Response.json(200, "{\"status\":1}");
        }
        if (path.equals("image")) {
            return image(parse(request.query.get("w"), 64), parse(request.query.get("h"), 64));
        }
        if (path.startsWith("media/")) {
            return bytes("video/mp4", "placeholder video".getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("apk/")) {
            return bytes("application/vnd.android.package-archive", "placeholder apk".getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("template/")) {
            return html("<html><body><video src=\"" + request.query.get("video") + "\"></video>"
                    + "<a href=\"nbt://click\">Install</a> <a href=\"nbt://close\">Close</a></body></html>");
        }
        if (path.startsWith("click/")) {
            return html("<html><body><h1>Placeholder landing page</h1><p>" + path + "</p></body></html>");
        }
        return null;
    }

    private Response ad(JsonObject body) {
        JsonObject imp = body.getAsJsonObject("imp");
        int type = imp.get("ad_type").getAsInt();
        int amount = Math.max(1, imp.get("amount").getAsInt());
        JsonObject answer;
        if (noFill) {
            answer = new JsonObject();
            answer.add("ads", new JsonArray());
        } else if (type == 0) {
            answer = video(imp.get("slot_id").getAsString());
        } else {
            // Banners and interstitials are single natives; a list asks for amount of them.
            answer = nativeAds(type, type == 3 ? Math.min(amount, 10) : 1, imp.get("w").getAsInt(), imp.get("h").getAsInt());
        }
        JsonObject info = new JsonObject();
        info.addProperty("status", 1);
        info.addProperty("ad_count", answer.getAsJsonArray("ads").size());
        info.addProperty("refresh_interval", "30");
        answer.add("info", info);
        return Response.json(200, answer.toString());
    }

    private JsonObject nativeAds(int type, int count, int width, int height) {
        JsonArray ads = new JsonArray();
        for (int i = 0; i < count; i++) {
            int id = ids.incrementAndGet();
            String pkg = "com.example.placeholder.app" + id;
            JsonObject ad = new JsonObject();
            ad.addProperty("id", String.valueOf(id));
            ad.addProperty("ad_type", type);
            ad.addProperty("format", "native");
            ad.addProperty("package_name", pkg);
            JsonObject content = new JsonObject();
            content.addProperty("title", "Placeholder ad " + id);
            content.addProperty("description", "A placeholder ad of type " + type);
            content.addProperty("category", "Placeholder");
            content.addProperty("icon_url", baseUrl() + "image?w=64&h=64");
            content.addProperty("cover_url", baseUrl() + "image?w=" + (width > 0 ? width : 320) + "&h=" + (height > 0 ? height : 160));
            content.addProperty("call_to_action", "Open");
            content.addProperty("package_name", pkg);
            content.addProperty("download", 0);
            content.addProperty("apk_url", baseUrl() + "apk/" + pkg + ".apk");
            content.addProperty("click_url", baseUrl() + "click/" + id);
            content.add("click_trackers", urls("track/click/" + id));
            content.add("impression_trackers", urls("track/impression/" + id));
            ad.add("native", content);
            ads.add(ad);
        }
        JsonObject answer = new JsonObject();
        answer.add("ads", ads);
        return answer;
    }

    /** One video per placement: its file keeps its name, so a client that cached it finds it again. */
    private JsonObject video(String slotId) {
        int id = ids.incrementAndGet();
        String preview = baseUrl() + "media/video-" + slotId + ".mp4";
        JsonObject video = new JsonObject();
        video.addProperty("skippable", true);
        video.addProperty("template_url", baseUrl() + "template/" + id + ".html?video=" + preview);
        video.addProperty("preview_url", preview);
        video.addProperty("click_url", baseUrl() + "click/" + id);
        video.addProperty("thumbnail_url", baseUrl() + "image?w=320&h=180");
        video.addProperty("cover_url", baseUrl() + "image?w=320&h=180");
        video.addProperty("duration", 15);
        video.addProperty("title", "Placeholder video ad " + id);
        video.addProperty("description", "A placeholder rewarded video");
        video.addProperty("call_to_action", "Open");
        video.add("progress_trackers", urls("track/progress/" + id + "?t={PLAT_TIME}&d={PLAT_TOTAL_TIME}"));
        video.add("start_trackers", urls("track/start/" + id));
        video.add("click_trackers", urls("track/click/" + id));
        JsonObject tracking = new JsonObject();
        for (String event : new String[]{"start", "first_quartile", "midpoint", "third_quartile", "complete", "pause", "click"}) {
            tracking.add(event, urls("track/" + event + "/" + id));
        }
        JsonObject vast = new JsonObject();
        vast.addProperty("width", 320);
        vast.addProperty("height", 180);
        vast.add("tracking", tracking);
        video.add("vast", vast);
        JsonObject ad = new JsonObject();
        ad.addProperty("id", String.valueOf(id));
        ad.addProperty("ad_type", 0);
        ad.addProperty("package_name", "com.example.placeholder.video" + id);
        ad.addProperty("source", "adserver");
        ad.add("video", video);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        JsonObject config = new JsonObject();
        config.addProperty("skip", 5);
        config.addProperty("is_reward", true);
        config.addProperty("reward_amount", 1);
        config.addProperty("reward_currency", "coin");
        JsonObject answer = new JsonObject();
        answer.add("config", config);
        answer.add("ads", ads);
        return answer;
    }

    private JsonArray urls(String path) {
        JsonArray urls = new JsonArray();
        urls.add(baseUrl() + path);
        return urls;
    }

    private static Response image(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.min(width, 1024), Math.min(height, 1024), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, new Color(0x44, 0x66, 0x99).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return bytes("image/png", out.toByteArray());
    }

    private static Response bytes(String contentType, byte[] body) {
        Response response = new Response();
        response.contentType = contentType;
        response.body = body;
        return response;
    }

    private static Response html(String page) {
        return bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
