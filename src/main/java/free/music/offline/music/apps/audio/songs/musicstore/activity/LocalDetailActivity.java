/*
 * Shows the songs of one artist read from the intent and offers actions for each song. setupHeader
 * reads the artist and its music loader, setupTitle draws a blurred and a plain cover image along
 * with the name, and loadData fills the adapter and the header count from the loader. The delete
 * action removes the song from the list, the database, storage and then the play queue, in that
 * order, and finally posts an EmptyHolder event on the event bus.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.content.Intent;


import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.transform.BlurTransformation;
import free.music.offline.music.apps.audio.songs.util.ShareUtils;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;

import java.util.ArrayList;
import java.util.List;

public class LocalDetailActivity extends BaseDetailActivity {
    private Artist artist;
    private PlayListSource<Music> musicLoader;

    @Override
    protected void setupHeader() {
        Intent intent = getIntent();
        if (intent != null) {
            artist = intent.getParcelableExtra("PLAY_LIST_DATA");
        }
        // Without an artist, the screen is left through onBackPressed and the exception is
        // reported. musicLoader then stays null, so loadData does nothing.
        if (artist == null) {
            onBackPressed();
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(new IllegalStateException("playlist can't null"));
            return;
        }
        musicLoader = artist.getMusicLoader(getApplicationContext());
    }

    @Override
    protected void setupTitle() {
        if (artist != null) {
            // A null cover loads the color resource instead, which is also the placeholder and
            // error image in both loads below.
            Object coverPath = artist.getDisPlayCover();
            // The backdrop gets the cover passed through BlurTransformation, while the title cover
            // below gets the same source unblurred.
            com.bumptech.glide.Glide.with(this)
                    .load(coverPath == null ? R.color.black_10p_color : coverPath)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .transform(new BlurTransformation(getApplicationContext(), 50, 4))
                            .error(R.color.black_10p_color)
                            .placeholder(R.color.black_10p_color))
                    .into(binding.backdrop);
            com.bumptech.glide.Glide.with(this)
                    .load(coverPath == null ? R.color.black_10p_color : coverPath)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .error(R.color.black_10p_color)
                            .placeholder(R.color.black_10p_color))
                    .into(binding.playListTitle.coverImg);
            String dispalyName = artist.getDisPlayName();
            binding.playListTitle.title.setText(dispalyName);
            setTitle(dispalyName);
        }
    }

    @Override
    protected void loadData() {
        if (musicLoader != null) {
            musicLoader.loadMusicList()
                    .subscribe(new SimpleSubscriber<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musicList) {
                            super.onNext(musicList);
                            // A null list counts as empty. Size 0 shows the empty view and
                            // disables both floating buttons, while a list of 3 sets the count
                            // text to 3 and enables them. The adapter receives the list in every
                            // case, null included.
                            int size = musicList == null ? 0 : musicList.size();
                            setEmptyVisible(size <= 0);
                            binding.playListTitle.songsCount.setText(getString(R.string.play_list_count, size));
                            binding.floatingBar.setEnabled(size > 0);
                            binding.floatingDownload.setEnabled(size > 0);
                            adapter.setItems(musicList);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    protected void showMusicMenu(Music song) {
        List<BottomSheetItem> items = new ArrayList<>();
        items.add(new BottomSheetItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
            @Override
            public void run() {
                // Play-next is skipped while playService is null.
                if (playService != null) {
                    playService.insertAfterCurrent(song);
                }
            }
        });
        items.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                PlayListSelectFragment.start(LocalDetailActivity.this, song);
            }
        });
        items.add(new BottomSheetItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                // Shares the share_content text, filled with a store listing link built from this
                // app's package name.
                ShareUtils.share(LocalDetailActivity.this, getString(R.string.share_content, "https://play.google.com/store/apps/details?id=" + getPackageName()));
            }
        });
        items.add(new BottomSheetItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                // The row leaves the adapter at once, before the background delete has finished.
                adapter.removeMusic(song);
                // On the io scheduler, the database entry is deleted first and then the file. The
                // file step's boolean becomes the onNext value.
                Observable.just(song).map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        MusicUtils.deleteMusic(music);
                        return music;
                    }
                }).map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return MusicUtils.deleteMusicFile(getApplicationContext(), music);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MusicEvent<Boolean>() {
                            @Override
                            public void onNext(Boolean obj) {
                                super.onNext(obj);
                                if (playService != null) {
                                    playService.removeMusic(song);
                                }
                                EventBusManager.getInstance().post(new EmptyHolder());
                            }
                        });
            }
        });
        showBottomMenu(getString(R.string.bottom_sheet_song_title, song.getTitle()), items);
    }

    @Override
    protected long getPlayListId() {
        // This screen reports the fixed id -2 rather than a stored playlist id.
        return -2L;
    }

    @Override
    protected String getPlayListKey() {
        // The key of the playing list is taken from the artist.
        return artist.getPlayingListId();
    }
}
