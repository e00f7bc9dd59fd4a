/*
 * Callback for starting a search with a keyword and for reporting loading state.
 */
package free.music.offline.music.apps.audio.songs.search.presenter;

public interface SearchListener {
    void onSearch(String keyword, boolean autoSearch);
    void onSearchLoading(boolean loading);
}
