package free.music.offline.music.apps.audio.songs.data;

/**
 * A section title of the search history list (type 0); index is the title's string resource.
 */
public class ContentItem implements ListItem {

    /**
     * Holds a string resource id, not a position in the list.
     */
    public int index;

    public ContentItem(int index) {
        this.index = index;
    }

    @Override
    public int getType() {
        return 0;
    }
}
