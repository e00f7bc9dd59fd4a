/*
 * Binds a system PlayList row with its icon, name, song count, playing marker and divider. The
 * count comes from one of two paths. For item type -4 or RECENT_ADD lists it is the number of
 * local or downloaded songs in the whole music table. For any other list it is the size of its
 * PlayMusicTable entries. Queries run on the io scheduler and results are written on the main
 * thread. The subscription and song list are kept in fields so a later bind can cancel the
 * previous query and reuse the list.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.databinding.ItemSystemPlayListBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 系统播放列表
 */
public class SystemPlayListHolder extends BasePlayingHolder<PlayList, ItemSystemPlayListBinding> {
    /**
     * Holds the running whole-table count query so loadSongCount can cancel it before starting
     * another.
     */
    private Subscription subscription;
    /**
     * Collects the filtered songs across buffered batches. It is created on first use and cleared
     * at the start of each query.
     */
    private ArrayList<Music> songs;

    public SystemPlayListHolder(ItemSystemPlayListBinding binding, BaseMusicStoreAdapter adapter) {
        super(binding, adapter);
    }

    @Override
    public void bind(final PlayList playList) {
        super.bind(playList);
        // True when the stored playing list id equals this list's id; under TextUtils.equals, two
        // null ids also count as equal.
        boolean isPlaying = TextUtils.equals(PreferenceUtils.getPlayingListId(), playList.getPlayingListId());
        binding.flagImage.setImageResource(playList.getDefaultIcon());

        //设置系统播放列表的名称
        if (adapterHelper.getMode() == PlayListAdapter.Mode.SELECT) {
            // In SELECT mode the RECENT_ADD list is titled as local music instead of using its
            // display name.
            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                binding.titleText.setText(R.string.play_list_local_music);
            } else {
                binding.titleText.setText(playList.getDisPlayName(context));
            }
        } else {
            binding.titleText.setText(playList.getDisPlayName(context));
        }

        //设置播放列表的歌曲数量
        if (playList.getItemType() == -4) {
            loadSongCount();
        } else {
            if (PlayList.PlayListType.RECENT_ADD.equals(playList.getPlayListType())) {
                loadSongCount();
            } else {
                Observable
                    .create(new Observable.OnSubscribe<Integer>() {
                        @Override
                        public void call(Subscriber<? super Integer> subscriber) {
                            // A null table list counts as 0. The call runs on the io scheduler.
                            List<PlayMusicTable> tables = playList.getPlayMusicTables();
                            subscriber.onNext(tables == null ? 0 : tables.size());
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer s) {
                            super.onNext(s);
                            binding.countText.setText(context.getString(R.string.integer, s));
                        }
                    });
            }
        }

        //设置动画
        binding.animImage.setImageResource(R.drawable.playing_anim);
        binding.animImage.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.animImage.
            getDrawable();
        // The frames run only in select mode, whatever the playing state.
        if (adapterHelper.isSelectMode()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }

        // Only RECENT_ADD rows change the divider, hiding it.
        if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
            binding.line.setVisibility(View.INVISIBLE);
        }

    }

    private void loadSongCount() {
        // Cancelling the earlier query keeps two streams from adding into the same songs list when
        // the holder is rebound.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // The query emits each Music one at a time, buffered against backpressure, and keeps only
        // local or downloaded songs. It groups them into lists of up to 100, so 250 matching songs
        // arrive as 100, 100 and 50.
        subscription = DualDbManager.getInstance().getSession().getMusicDao().queryBuilder().rx()
            .oneByOne()
            .onBackpressureBuffer()
            .filter(new Func1<Music, Boolean>() {
                @Override
                public Boolean call(Music music) {
                    return music.getMusicType() == Music.MusicType.LOCAL ||
                        music.isDownloaded(context);
                }
            })
            .buffer(100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    // This reset runs when subscribe is called, on the binding thread and before
                    // any batch arrives, so each query starts with an empty list.
                    if (songs == null) {
                        songs = new ArrayList<>();
                    } else {
                        songs.clear();
                    }
                }
            })
            .subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> music) {
                    super.onNext(music);
                    if (music != null && music.size() > 0) {
                        songs.addAll(music);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // The count is written once, after the last batch, as the total across all
                    // batches.
                    binding.countText.setText(context
                        .getString(R.string.integer, songs.size()));
                }
            });
    }
}
