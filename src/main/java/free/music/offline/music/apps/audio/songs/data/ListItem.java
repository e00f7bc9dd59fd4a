package free.music.offline.music.apps.audio.songs.data;

/**
 * A row of the search history list; its type picks the row's holder.
 */
public interface ListItem {

    /**
     * The values in use are 0, 1 and 2; a new kind of row needs a value of its own.
     */
    int getType();
}
