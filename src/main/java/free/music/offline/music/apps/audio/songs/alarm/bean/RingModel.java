package free.music.offline.music.apps.audio.songs.alarm.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One sound an alarm can ring with: a system ringtone (pager 1, ring flag, a content URI) or a
 * local or downloaded track (pager 0, a file path). Rings sort by name and are the same ring when
 * their URLs are equal.
 */
public class RingModel implements Serializable, Comparable<RingModel> {

    private String name;
    private String artistName;
    private String url;
    private int pager;
    private String coverPath;
    private long albumId;
    private boolean video;
    private boolean local;
    private boolean ring;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isRing() {
        return ring;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(RingModel other) {
        // String.valueOf turns a null name into "null", so a nameless ring sorts as that word
        // instead of throwing. Case is ignored: "abc" and "ABC" compare as 0. This order does not
        // match equals: two rings with the same name and different URLs compare as 0 but are not
        // equal.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RingModel)) {
            return false;
        }
        // Only the URL counts. Name, pager and selection do not, so two entries with one URL are
        // the same ring in sets and list lookups. Two null URLs are equal.
        return TextUtils.equals(url, ((RingModel) o).url);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: every ring with a null URL hashes to 0.
        return url == null ? 0 : url.hashCode();
    }
}
