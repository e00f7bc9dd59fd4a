/*
 * Base activity that gives every VideosView callback an empty body, so a subclass overrides only
 * the ones its screen uses. It keeps the binding type parameter of BasePlayerActivity. It returns
 * 0 as the layout id until a subclass supplies one.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.base;

import android.databinding.ViewDataBinding;

import free.music.offline.music.apps.audio.songs.base.BasePlayerActivity;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;

import java.util.List;

public abstract class BaseVideosViewActivity<T extends ViewDataBinding>
        extends BasePlayerActivity<T>
        implements VideosContract.VideosView {

    @Override
    public void showVideos(List<YouTubeVideo> videos) {

    }

    @Override
    public void appendVideos(List<YouTubeVideo> videos) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showMessage(int message) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showMusics(int position, List<Music> musics) {

    }

    @Override
    public void showMusicItem(Music music, int order) {

    }

    /**
     * Returns 0 unless a subclass overrides it with its own layout resource id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

}
