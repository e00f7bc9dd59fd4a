/*
 * Searches YouTube videos by handing each query to a YouTubeVideoSearchInteractor, which keeps the
 * page token between calls. The result is subscribed on the io scheduler and delivered on the main
 * thread.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class YouTubeSearchInteractor extends BaseMusicSearchSource {

    private MusicQuerySource<YouTubeVideo> delegate;

    public YouTubeSearchInteractor() {
        delegate = new YouTubeVideoSearchInteractor("");
    }

    @Override
    public Observable<List<YouTubeVideo>> queryMusics(boolean isFromStart, String data) {
        return delegate.queryMusics(isFromStart, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
