package free.music.offline.music.apps.audio.songs.dao.entity;

/**
 * Entity mapped to table "STATISTIC".
 */
public class Statistic {

    private Long id;
    /**
     * May be null. Stored as Date.getTime(), epoch milliseconds, so the instant is kept but no
     * time zone is.
     */
    private java.util.Date date;
    /**
     * Primitive counts: never null, 0 when never set, as their NOT NULL columns require.
     */
    private long totalPlayCount;
    private long completePlayCount;

    public Statistic() {
    }

    public Statistic(Long id, java.util.Date date, long totalPlayCount, long completePlayCount) {
        this.id = id;
        this.date = date;
        this.totalPlayCount = totalPlayCount;
        this.completePlayCount = completePlayCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public long getTotalPlayCount() {
        return totalPlayCount;
    }

    public void setTotalPlayCount(long totalPlayCount) {
        this.totalPlayCount = totalPlayCount;
    }

    public long getCompletePlayCount() {
        return completePlayCount;
    }

    public void setCompletePlayCount(long completePlayCount) {
        this.completePlayCount = completePlayCount;
    }

}
