package free.music.offline.music.apps.audio.songs.dao.entity;

/**
 * Entity mapped to table "ALARM_CLOCK".
 */
public class AlarmClock {

    /**
     * Null until the row is inserted. AlarmClockDao.updateKeyAfterInsert then sets it to the new
     * row id.
     */
    private Long id;
    private int hour;
    private int minute;
    private String weeks;
    private boolean onOff;
    private String label;
    private boolean nap;
    private int napInterval;
    private String ringUrl;
    private String ringName;
    private int ringPager;
    private boolean vibrate;
    private boolean isLocal;
    private boolean isRing;
    private boolean isVideo;
    /**
     * A primitive field, so the column is NOT NULL and an unset value is stored as 0.
     */
    private long albumId;
    private String coverPath;

    /**
     * Leaves id null, all flags false and all numbers 0.
     */
    public AlarmClock() {
    }

    /**
     * The argument order must match the column offsets that AlarmClockDao.readEntity passes in.
     */
    public AlarmClock(Long id, int hour, int minute, String weeks, boolean onOff, String label, boolean nap, int napInterval, String ringUrl, String ringName, int ringPager, boolean vibrate, boolean isLocal, boolean isRing, boolean isVideo, long albumId, String coverPath) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.weeks = weeks;
        this.onOff = onOff;
        this.label = label;
        this.nap = nap;
        this.napInterval = napInterval;
        this.ringUrl = ringUrl;
        this.ringName = ringName;
        this.ringPager = ringPager;
        this.vibrate = vibrate;
        this.isLocal = isLocal;
        this.isRing = isRing;
        this.isVideo = isVideo;
        this.albumId = albumId;
        this.coverPath = coverPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Getter names are mixed (getNap, getIsLocal, isRing, isVideo). AlarmClockDao calls each one
     * by its exact name, so a rename must be made there too.
     */
    public boolean getNap() {
        return nap;
    }

    public void setNap(boolean nap) {
        this.nap = nap;
    }

    public int getNapInterval() {
        return napInterval;
    }

    public void setNapInterval(int napInterval) {
        this.napInterval = napInterval;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public int getRingPager() {
        return ringPager;
    }

    public void setRingPager(int ringPager) {
        this.ringPager = ringPager;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * The setter for this field is setIsRing, not setRing.
     */
    public boolean isRing() {
        return isRing;
    }

    public void setIsRing(boolean isRing) {
        this.isRing = isRing;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

}
