/*
 * Lets callers ask an adapter whether select mode is on and which PlayListAdapter mode it uses.
 */
package free.music.offline.music.apps.audio.songs.musicstore.repository;

import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListAdapter;

public interface BaseMusicStoreAdapter {
    boolean isSelectMode();

    PlayListAdapter.Mode getMode();
}
