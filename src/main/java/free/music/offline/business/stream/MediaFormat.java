package free.music.offline.business.stream;

/**
 * The container format of a video stream, by the extractor's format id.
 */
public enum MediaFormat {
    MPEG_4(0x0, "MPEG-4", "mp4"),
    v3GPP(0x10, "3GPP", "3gp"),
    WEBM(0x20, "WebM", "webm"),
    UNKNOWN(-1, "Unknown", "");

    private final int id;
    /**
     * This field does not change name(), which still returns the constant's identifier, such as
     * MPEG_4.
     */
    private final String name;
    private final String suffix;

    MediaFormat(int id, String name, String suffix) {
        this.id = id;
        this.name = name;
        this.suffix = suffix;
    }

    /**
     * An id that no constant has gives UNKNOWN, never null.
     */
    public static MediaFormat fromId(int id) {
        for (MediaFormat format : values()) {
            if (format.id == id) {
                return format;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return name + " (." + suffix + ")";
    }
}
