/*
 * Player operations the audio-focus helper needs: pause, resume, state queries and a Context.
 */
package free.music.offline.music.apps.audio.songs.service;

import android.content.Context;

public interface PlaybackController {

    void resumePlayback();

    boolean isPlaying();

    boolean isPreparing();

    void pausePlayback();

    Context getContext();
}
