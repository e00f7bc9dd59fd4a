package free.music.offline.business.stream;

/**
 * Video resolutions from the lowest to the highest; the code of each is its height in pixels.
 */
public enum VideoResolution {
    /**
     * Declaration order runs from lowest to highest, and lower() walks it, so RES_UNKNOWN must
     * stay first.
     */
    RES_UNKNOWN("", -1),
    RES_144P("144p", 144),
    RES_240P("240p", 240),
    RES_360P("360p", 360),
    RES_480P("480p", 480),
    RES_720P("720p", 720),
    RES_1080P("1080p", 1080);

    /** The resolution asked for first (360p). */
    public static final int DEFAULT_CODE = 360;

    private final String text;
    private final int code;

    VideoResolution(String text, int code) {
        this.text = text;
        this.code = code;
    }

    /** "720p" (or "720p60") gives RES_720P; anything else RES_UNKNOWN. */
    public static VideoResolution fromString(String resolution) {
        if (resolution != null) {
            for (VideoResolution vr : values()) {
                // startsWith is why "720p60" matches RES_720P.
                if (vr != RES_UNKNOWN && resolution.startsWith(vr.text)) {
                    return vr;
                }
            }
        }
        return RES_UNKNOWN;
    }

    /** "720" gives RES_720P; anything else RES_UNKNOWN. */
    public static VideoResolution fromCode(String code) {
        for (VideoResolution vr : values()) {
            // The match is on text, so null, " 720" and "0720" all give RES_UNKNOWN.
            if (Integer.toString(vr.code).equals(code)) {
                return vr;
            }
        }
        return RES_UNKNOWN;
    }

    /** The next lower resolution; the lowest gives RES_UNKNOWN. */
    public VideoResolution lower() {
        // RES_144P and RES_UNKNOWN both give RES_UNKNOWN; RES_720P gives RES_480P.
        return ordinal() <= 1 ? RES_UNKNOWN : values()[ordinal() - 1];
    }

    @Override
    public String toString() {
        return this == RES_UNKNOWN ? "unknown" : text;
    }
}
