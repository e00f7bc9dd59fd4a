package org.schabi.newpipe.extractor.stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NewPipe extractor (not served by the registries): reads a video page (a
 * watch?v=ID URL) and lists its video streams. It reads the page that the YouTube replacement
 * in stubs/stubservers serves at that URL (JSON with title, uploader and videoStreams), not a
 * real YouTube page.
 */
public class StreamInfo {

    private String url;
    private String name;
    private List<VideoStream> videoStreams = new ArrayList<>();

    public static StreamInfo getInfo(String url) throws IOException, ExtractionException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        int status = connection.getResponseCode();
        if (status == 404) {
            connection.disconnect();
            throw new ContentNotAvailableException("Content not available: " + url);
        }
        if (status != 200) {
            connection.disconnect();
            throw new ExtractionException("Could not read the video page " + url + " (HTTP " + status + ")");
        }
        String text;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
        StreamInfo info = new StreamInfo();
        info.url = url;
        try {
            JsonObject page = JsonParser.parseString(text).getAsJsonObject();
            info.name = page.has("title") ? page.get("title").getAsString() : null;
            for (JsonElement element : page.getAsJsonArray("videoStreams")) {
                JsonObject stream = element.getAsJsonObject();
                info.videoStreams.add(new VideoStream(stream.get("url").getAsString(),
                        stream.get("format").getAsInt(), stream.get("resolution").getAsString()));
            }
        } catch (RuntimeException e) {
            throw new ExtractionException("Could not parse the video page " + url, e);
        }
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
