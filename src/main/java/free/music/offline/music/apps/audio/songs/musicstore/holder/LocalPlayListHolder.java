/*
 * Binds the fixed local-music row of the play-list screen: icon, title, song count and a playing
 * animation. The count comes from an asynchronous query of the Music table that keeps songs that
 * are LOCAL or downloaded. Each bind cancels a query still running from the previous bind before
 * it starts a new one. The animation image shows only when the stored playing list id equals the
 * local list's id.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.ItemSystemPlayListBinding;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalPlayListHolder extends BasePlayingHolder<MultiItemEntity, ItemSystemPlayListBinding> {

    public LocalPlayListHolder(ItemSystemPlayListBinding itemSystemPlayListBinding, BaseMusicStoreAdapter adapterHelper) {
        super(itemSystemPlayListBinding, adapterHelper);
    }

    @Override
    public void setData(MultiItemEntity entity) {
        super.setData(entity);

        boolean isPlaying = TextUtils.equals(PreferenceUtils.getPlayingListId(), "LOCAL_PLAY_LIST_ID");
        binding.flagImage.setImageResource(R.drawable.ic_local);
        binding.titleText.setText(R.string.play_list_local_music);

        loadLocalCount();
        binding.animImage.setImageResource(R.drawable.playing_anim);
        binding.animImage.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        // The cast relies on playing_anim, set just above, being an animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.animImage.getDrawable();
        // The frames start in select mode and stop otherwise, whether or not the image is visible.
        if (adapterHelper.isSelectMode()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * Songs gathered by the current query; only its size is used.
     */
    private ArrayList<Music> localSongs;
    private Subscription subscription;

    private void loadLocalCount() {
        // Cancelling first keeps two queries from appending to localSongs when the row is rebound
        // quickly.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // A song counts when it is LOCAL or downloaded. localSongs is emptied in the doOnSubscribe action
        // before results arrive. countText is set only in onCompleted(), from everything onNext() has added.
        subscription = DualDbManager.getInstance().getSession().getMusicDao().queryBuilder()
            .rx()
            .oneByOne()
            .onBackpressureBuffer()
            .filter(new Func1<Music, Boolean>() {
                @Override
                public Boolean call(Music music) {
                    // Because of the short-circuit ||, isDownloaded is checked only for songs that
                    // are not LOCAL.
                    return music.getMusicType() == Music.MusicType.LOCAL
                        || music.isDownloaded(context);
                }
            })
            .buffer(100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    if (localSongs == null) {
                        localSongs = new ArrayList<>();
                    } else {
                        localSongs.clear();
                    }
                }
            })
            .subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musicList) {
                    super.onNext(musicList);
                    if (musicList != null && musicList.size() > 0) {
                        localSongs.addAll(musicList);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Example: 250 matching songs arrive as batches of 100, 100 and 50, and the
                    // row shows 250.
                    binding.countText.setText(context.getString(R.string.integer,
                        localSongs.size()));
                }
            });
    }
}
