package free.music.offline.music.apps.audio.songs.data;

/**
 * A pair of numbers; the download progress reads row as the downloads done and column as all
 * queued.
 */
public class Point2 {

    /**
     * done / all is the progress: row 3 and column 12 give 25%.
     */
    public int row;
    public int column;

    public Point2(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
