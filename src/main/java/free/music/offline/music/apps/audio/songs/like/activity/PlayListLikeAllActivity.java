/*
 * Lets the user choose which of a passed-in list of songs to download. start() packs the list into
 * the intent, and onCreate opens the DAOs, sets up the toolbar and list, and keeps only songs that
 * are not local and not yet downloaded. Selection is stored on each MusicEntity; item clicks and
 * select-all update the title count and the OK button. OK shows an interstitial and calls
 * downloadSelected, which may first ask to allow downloading off Wi-Fi. It then stores each
 * selected entity as a Music, skips those already in the download playlist, links the rest to it
 * and hands them to MusicDownloader in batches.
 */
package free.music.offline.music.apps.audio.songs.like.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.ActivityYoutubeLikeAllBinding;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlbumDao;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.like.adapter.LikeListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.DividerItemDecoration2;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicEntityStore;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicStore;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ToastUtils;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.util.ArrayList;
import java.util.List;

public class PlayListLikeAllActivity extends BaseActivity<ActivityYoutubeLikeAllBinding> implements View.OnClickListener,
        BaseItemAdapter.ItemClickListener {
    private LikeListAdapter adapter;
    protected List<MusicEntity> musicEntities = new ArrayList<>();
    private MusicDao musicDao;
    private AlbumDao albumDao;
    private PlayListDao playListDao;
    /**
     * Cached DOWNLOAD playlist. It is looked up on the first selected song and refreshed with
     * resetMusics for every later song in the same run.
     */
    private PlayList playList;
    private PlayMusicTableDao playMusicTableDao;
    private ArtistDao artistDao;
    /**
     * Converts entities that are not Music into stored Music rows inside downloadSelected.
     */
    private MusicStore searchInteractor;

    public static void start(Activity activity, ArrayList<? extends MusicEntity> entities) {
        // A null or empty list launches nothing.
        if (entities != null && entities.size() > 0) {
            Intent intent = new Intent(activity, PlayListLikeAllActivity.class);
            intent.putParcelableArrayListExtra("extra_download_all", entities);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_like_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAOs and searchInteractor must be ready before anything loads or downloads.
        initDaos();
        setupToolbar();
        initViews();
        loadMusics();
    }

    private void initDaos() {
        DaoSession session = DualDbManager.getInstance().getSession();
        musicDao = session.getMusicDao();
        albumDao = session.getAlbumDao();
        artistDao = session.getArtistDao();
        playListDao = session.getPlayListDao();
        playMusicTableDao = session.getPlayMusicTableDao();
        searchInteractor = MusicEntityStore.create();
    }

    protected void loadMusics() {
        Intent intent = getIntent();
        // With no intent the method returns, leaving the list empty.
        if (intent == null) {
            return;
        }
        ArrayList<MusicEntity> entities = intent.getParcelableArrayListExtra("extra_download_all");
        // A missing extra closes the activity right away.
        if (entities == null) {
            finish();
        } else {
            // Only online songs that are not downloaded yet can be offered
            Observable.from(entities)
                    .onBackpressureBuffer()
                    .filter(new Func1<MusicEntity, Boolean>() {
                        @Override
                        public Boolean call(MusicEntity entity) {
                            // Keeps only non-local songs that are not downloaded. In RxJava 1,
                            // subscribeOn applies wherever it is placed, so this filter runs on
                            // the io thread.
                            return entity.getMusicType() != Music.MusicType.LOCAL
                                    && !entity.isDownloaded(getApplicationContext());
                        }
                    }).buffer(100)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<List<MusicEntity>>() {
                        @Override
                        public void onNext(List<MusicEntity> list) {
                            // Filtered songs arrive in chunks of up to 100 and are appended to
                            // musicEntities.
                            super.onNext(list);
                            if (list != null && list.size() > 0) {
                                musicEntities.addAll(list);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Unlike the download manager, the adapter is given the list even when
                            // it is empty.
                            adapter.setItems(musicEntities);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    public void initViews() {
        adapter = new LikeListAdapter();
        adapter.setOnItemClickListener(this);

        binding.musicList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        binding.musicList.addItemDecoration(new DividerItemDecoration2(this, 1));
        binding.musicList.setAdapter(adapter);

        binding.selectAllLayout.setOnClickListener(this);
        // The title shows the selected count and starts at 0.
        setActionBarTitle(getString(R.string.play_list_song_selected, 0));

        binding.okButton.setOnClickListener(this);
        // OK stays disabled until something is selected.
        binding.okButton.setEnabled(false);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Flips the tapped song's selection, then recounts the whole list to update the title, the
        // select-all box and the OK button.
        adapter.getItem(position).setSelect(!adapter.getItem(position).isSelected());
        adapter.notifyItemChanged(position);

        int count = 0;
        for (MusicEntity music : adapter.getItems()) {
            if (music.isSelected()) {
                count += 1;
            }
        }
        adapter.notifyDataSetChanged();
        setActionBarTitle(getString(R.string.play_list_song_selected, count));
        // The box is checked only when every row is selected.
        binding.selectAllCheckBox.setChecked(count == adapter.getItemCount());

        binding.okButton.setEnabled(count > 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // The interstitial is requested before downloading starts.
                AdsManager.showExitInterstitial(getApplicationContext(), "reward_mutiple_rate");
                downloadSelected();
                break;
            case R.id.select_all:
                // The box's current state decides the action: checked clears every row, unchecked
                // selects every row. With an empty list nothing changes.
                boolean checked = binding.selectAllCheckBox.isChecked();
                List<MusicEntity> musics = adapter.getItems();
                if (musics != null && musics.size() > 0) {
                    for (MusicEntity music : musics) {
                        music.setSelect(!checked);
                    }
                    adapter.notifyDataSetChanged();
                    setActionBarTitle(getString(R.string.play_list_song_selected, checked ?
                            0 : musics.size()));
                    binding.selectAllCheckBox.setChecked(!checked);
                    binding.okButton.setEnabled(!checked);
                }
                break;
            default:
                break;
        }
    }

    private void downloadSelected() {
        int networkType = NetworkUtils.getNetworkType(getApplicationContext());
        // When Wi-Fi-only is on and the reported network type is 4, a confirmation dialog is shown
        // and no download starts yet. Because of the return below, the activity also stays open in
        // that case.
        if (AppConfig.isWifiDownloadOnly() && networkType == 4) {
            MusicDownloader.showWifiConfirmDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming stores false under WIFI_DOWNLOAD_ONLY and runs this method again.
                    PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    downloadSelected();
                }
            });
            return;
        }
        Observable.from(adapter.getItems())
                .onBackpressureBuffer()
                .filter(new Func1<MusicEntity, Boolean>() {
                    @Override
                    public Boolean call(MusicEntity entity) {
                        return entity.isSelected();
                    }
                })
                .map(new Func1<MusicEntity, Music>() {
                    @Override
                    public Music call(MusicEntity entity) {
                        // Entities that are already Music pass through. Others are saved through
                        // searchInteractor and replaced by the returned Music.
                        if (entity instanceof Music) {
                            return ((Music) entity);
                        } else {
                            return searchInteractor.saveMusic(entity, true);
                        }
                    }
                })
                // Skip songs that are already in the download playlist
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // The first song queries the DOWNLOAD playlist. Later songs reset its
                        // cached song list, so getMusics reads it again and includes links
                        // inserted for songs earlier in this run.
                        if (playList == null) {
                            playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                                    .unique();
                        } else {
                            playList.resetMusics();
                        }
                        List<Music> musics = playList.getMusics();
                        // A song is dropped when the playlist already contains it, or when the
                        // playlist's song list is null.
                        return (musics != null && !musics.contains(music));
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Links the song to the download playlist with the current time. The null
                        // first argument leaves the row id to the database.
                        PlayMusicTable playMusicTable = new PlayMusicTable(
                                null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId(), 0, 0);
                        playMusicTableDao.insert(playMusicTable);
                        return music;
                    }
                })
                .buffer(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        // Each batch holds up to 100 newly linked songs, and each one is handed to
                        // the downloader.
                        super.onNext(musics);
                        for (Music music : musics) {
                            MusicDownloader.getInstance().download(music);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The toast appears once, after every batch has been handed over.
                        ToastUtils.showToast(R.string.download_add_to_download);
                    }
                });
        // Runs right after subscribing, so the activity closes while the io chain keeps working.
        finish();
    }

    /**
     * Does nothing when there is no action bar.
     */
    protected void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        // The navigation icon behaves like the system back button.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
