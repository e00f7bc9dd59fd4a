package free.music.offline.music.apps.audio.songs.data;

/**
 * A count with the time it was last changed, kept in the preferences.
 */
public class TimedCount {

    private int count;
    /**
     * Both fields start at 0, which is how a never-stored count reads.
     */
    private long time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
