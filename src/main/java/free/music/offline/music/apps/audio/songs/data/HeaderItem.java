package free.music.offline.music.apps.audio.songs.data;

/**
 * The hot keyword row of the search history list (type 1).
 */
public class HeaderItem implements ListItem {

    /**
     * Carries no fields; only its type tells the list which row to build.
     */
    @Override
    public int getType() {
        return 1;
    }
}
