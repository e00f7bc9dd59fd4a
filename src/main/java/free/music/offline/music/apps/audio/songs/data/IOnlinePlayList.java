/*
 * Extends the playlist contract with the remote address and the online source type that identify a
 * playlist.
 */
package free.music.offline.music.apps.audio.songs.data;

import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;

public interface IOnlinePlayList extends IPlayList {

    String getOnlineAddress();

    OnlinePlayList.OnlinePlayListType getPlayListType();
}
