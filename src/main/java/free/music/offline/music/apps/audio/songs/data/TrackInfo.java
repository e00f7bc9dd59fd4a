package free.music.offline.music.apps.audio.songs.data;

/**
 * A track's texts as Country.copyFrom reads them.
 */
public class TrackInfo {

    private String title;
    private String album;
    private String artist;
    private String cover;
    /**
     * No constructor arguments or setters: each field keeps its default unless something writes it
     * by reflection.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getCover() {
        return cover;
    }

    public boolean isSelected() {
        return selected;
    }
}
