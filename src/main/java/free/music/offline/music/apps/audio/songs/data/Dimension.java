package free.music.offline.music.apps.audio.songs.data;

/**
 * A pair of counts; the download summary reads width as the finished and height as the failed
 * downloads.
 */
public class Dimension {

    /**
     * Public and mutable; nothing keeps either count non-negative.
     */
    public int width;
    public int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
