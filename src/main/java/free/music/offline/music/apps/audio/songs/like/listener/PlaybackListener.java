package free.music.offline.music.apps.audio.songs.like.listener;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;

/**
 * State of MusicDownloader's queue as the download screen follows it: a song added to the
 * queue, a change to redraw, all paused, all started.
 */
public interface PlaybackListener {
    void onSongUpdated(Music music);

    void onPlay();

    void onAllPaused();

    void onAllStarted();
}
