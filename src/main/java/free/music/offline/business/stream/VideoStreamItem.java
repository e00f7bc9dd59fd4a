/*
 * Converts a NewPipe extractor VideoStream into app-side values once, at construction: the URL
 * string becomes an android Uri, the integer format id a MediaFormat and the resolution string a
 * VideoResolution. Afterwards the values are only read, through the getters and the three-line
 * toString.
 */
package free.music.offline.business.stream;

import android.net.Uri;

import org.schabi.newpipe.extractor.stream.VideoStream;

public class VideoStreamItem {
    private static final String TAG = VideoStreamItem.class.getSimpleName();

    private Uri url;
    private MediaFormat format;
    private VideoResolution resolution;

    /************************************************************
     * Public methods
     ***********************************************************/
    public VideoStreamItem(VideoStream vs) {
        // Uri.parse does not validate its input, so a malformed URL string still yields a Uri and
        // fails only when that Uri is used.
        setUrl(vs.url);
        setFormat(vs.format);
        resolution = VideoResolution.fromString(vs.resolution);
    }

    private void setUrl(String url) {
        this.url = Uri.parse(url);
    }

    private void setFormat(int idFormat) {
        format = MediaFormat.fromId(idFormat);
    }

    public Uri getUrl() {
        return url;
    }

    public VideoResolution getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        return    "URI:  " + url + '\n' +
                  "FORMAT:  " + format + '\n' +
                  "RESOLUTION:  " + resolution;
    }
}
