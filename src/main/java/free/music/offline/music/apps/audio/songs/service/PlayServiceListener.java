package free.music.offline.music.apps.audio.songs.service;

import com.talvivia.player.Player;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;

/**
 * What PlayService tells the screens registered with addPlayerListener.
 */
public interface PlayServiceListener {

    /**
     * The queue saved from the last run has been read back.
     */
    void onPlayListLoaded();

    void onMusicChanged(Music music);

    /**
     * Player info, e.g. 701/702 when buffering starts and ends.
     */
    void onInfo(Player player, int what, int extra);

    void onPrepared();

    void onBufferingUpdate(int percent);

    void onStopped();

    void onPaused();

    void onPlaying();

    void onProgressChanged(int position);

    void onPlayModeChanged(PlayMode playMode);

    void onPlayListCleared();

    /**
     * A broken track was dropped from the queue.
     */
    void onMusicSkipped();

    /**
     * Registered with addStatusListener.
     */
    interface MusicServiceListener {
    }
}
