package free.music.offline.music.apps.audio.songs.data;

/**
 * One keyword tag.
 */
public class StringHolder {

    /**
     * Public and not final, so a tag's text can be changed in place.
     */
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
