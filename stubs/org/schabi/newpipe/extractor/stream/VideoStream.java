package org.schabi.newpipe.extractor.stream;

/**
 * Stand-in for the NewPipe extractor (not served by the registries): one video stream of a
 * video page, its URL, format id (business.stream.MediaFormat) and resolution ("720p").
 */
public class VideoStream {
    public String url;
    public int format;
    public String resolution;

    public VideoStream(String url, int format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }
}
