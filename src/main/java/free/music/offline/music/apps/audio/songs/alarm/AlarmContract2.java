package free.music.offline.music.apps.audio.songs.alarm;

import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.base.PlayListener;
import free.music.offline.music.apps.audio.songs.base.ValueCallback;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;

import f.f_2;

import java.util.List;

/**
 * Contract for choosing an alarm's ring: a loader for ring tones, the view that lists rings,
 * playlists and music, and its presenter.
 */
public interface AlarmContract2 {

    interface RingLoader {
        f_2<List<RingModel>> loadRings();
    }

    interface AlarmView extends ValueCallback<AlarmPresenter> {
        void showPlayList(PlayList playList);

        void showRingList(List<RingModel> rings);

        /**
         * Shows ring tones and music tracks together.
         */
        void showRingAndMusic(List<RingModel> rings, List<Music> musics);
    }

    interface AlarmPresenter extends PlayListener {
        void loadRingList();

        void saveAlarm();

        /**
         * Plays the currently chosen ring so the user can hear it before saving.
         */
        void playPreview();
    }
}
