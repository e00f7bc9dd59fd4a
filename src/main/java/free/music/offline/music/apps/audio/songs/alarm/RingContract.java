/*
 * Declares the contract for the ring picker. A data source loads ring models as an Observable. A
 * view shows a playlist, a ring list, or rings together with music. A presenter, which is also a
 * PlayListener, loads the ring list, saves the alarm and plays a preview.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.base.PlayListener;
import free.music.offline.music.apps.audio.songs.base.ValueCallback;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;

import rx.Observable;

import java.util.List;

public interface RingContract {

    /**
     * Returns an Observable, so implementations can defer loading until subscription and let
     * callers choose threads.
     */
    interface RingDataSource {
        Observable<List<RingModel>> loadRings();
    }

    interface RingView extends ValueCallback<RingPresenter> {
        void showPlayList(PlayList playList);

        void showRingList(List<RingModel> rings);

        void showRingAndMusic(List<RingModel> rings, List<Music> musics);
    }

    interface RingPresenter extends PlayListener {
        void loadRingList();

        void saveAlarm();

        void playPreview();
    }
}
