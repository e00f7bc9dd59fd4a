/*
 * Chooses the source for a playlist. Local playlists get LocalPlayListSource, and online ones are
 * dispatched by type to a YouTube or a track interactor. Returns null for null input or for an
 * online type not listed.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.content.Context;

import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;

public class PlayListSourceFactory {
    public static PlayListSource create(Context context, IPlayList params) {
        PlayListSource playListSource = null;
        if (params != null) {
            if (params.isLocalPlayList()) {
                // Casts a local playlist to PlayList, so any other local implementation fails the
                // cast.
                playListSource = new LocalPlayListSource(context, (PlayList) params);
            } else {
                // A non-local playlist is cast to IOnlinePlayList so its type can choose the
                // interactor.
                IOnlinePlayList playList = (IOnlinePlayList) params;
                switch (playList.getPlayListType()) {
                    case YOUTUBE:
                    case YOUTUBE_IMPORT:
                        playListSource = new YouTubePlayListVideoInteractor(playList);
                        break;
                    case SOUND_CLOUD:
                        playListSource = new OnlinePlayListTrackInteractor(playList);
                        break;
                }
            }
        }

        return playListSource;
    }
}
