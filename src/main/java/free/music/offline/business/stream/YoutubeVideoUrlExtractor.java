package free.music.offline.business.stream;

import free.music.offline.music.apps.audio.songs.net.ServerHosts;

import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.io.IOException;

/**
 * Finds the stream URL of a YouTube video: the extractor reads the video's page, its streams
 * become a VideoStreamList, and the preferred one is kept.
 */
public class YoutubeVideoUrlExtractor {

    private final String pageUrl;
    /**
     * Null until a fetch succeeds.
     */
    private VideoStreamItem streamInfo;

    /**
     * @param video the video id (a YouTube music's path) or the URL of its page
     */
    public YoutubeVideoUrlExtractor(String video) {
        // Anything starting with "http" is taken as a page URL; the id abc becomes youTubePages +
        // "watch?v=abc", so youTubePages must end with a slash.
        pageUrl = video.startsWith("http") ? video : ServerHosts.youTubePages + "watch?v=" + video;
    }

    /**
     * Reads the page (blocking; call it off the main thread). Any failure to read it is reported as
     * ContentNotAvailableException, the one failure its callers handle.
     */
    public YoutubeVideoUrlExtractor fetch() throws ContentNotAvailableException {
        VideoStreamList streams = new VideoStreamList();
        try {
            for (VideoStream stream : StreamInfo.getInfo(pageUrl).getVideoStreams()) {
                streams.add(new VideoStreamItem(stream));
            }
        } catch (ContentNotAvailableException e) {
            // Passed on as it is, so its own message is not wrapped.
            throw e;
        } catch (IOException | ExtractionException e) {
            throw new ContentNotAvailableException("Could not read " + pageUrl, e);
        }
        // A page without video streams fails the same way as an unreadable page.
        if (streams.isEmpty()) {
            throw new ContentNotAvailableException("No video stream in " + pageUrl);
        }
        streamInfo = streams.getPreferredStream();
        // Returns itself, so callers can chain fetch().getStreamInfo().
        return this;
    }

    /** The preferred stream found by fetch. */
    public VideoStreamItem getStreamInfo() {
        return streamInfo;
    }
}
