/*
 * Lets the user tick songs and add them to a target play list. loadData reads the target list id
 * and a source list id from the intent; it loads the target list into the playList field and fills
 * items with either all local music or the source list's songs. Selection lives in each Music's
 * isSelected flag, which the select-all button, onItemClick and addSelectedMusic all read or
 * write. addSelectedMusic drops songs already in the target, may set the list cover, inserts new
 * link rows in batches and syncs them to the cloud when logged in, then closes the screen.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.login.CloudDataMapper;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.login.LoginManager;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlainPlayListAdapter;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class AddSelectedMusicActivity extends BaseSelectedMusicActivity<Music> implements View.OnClickListener,
    BaseItemAdapter.ItemClickListener {

    /**
     * Target play list, set by loadData; every step of addSelectedMusic reads it, so the load must
     * have finished before a song can be added.
     */
    private PlayList playList;
    private PlainPlayListAdapter adapter;

    @Override
    protected void loadData() {
        // Without extras the target id is 0 and the source id is -1, and -1 means "all local
        // music".
        final long playListId = getIntent().getLongExtra("playListId", 0);
        final long selectPlayListId = getIntent().getLongExtra("selectPlayListId", -1);
        final boolean isAllMusic = selectPlayListId == -1;
        // Clears first so a repeated load does not append to earlier results.
        items.clear();
        final PlayListDao playListDao = DualDbManager.getInstance().getSession().getPlayListDao();
        playListDao.queryBuilder()
            .where(PlayListDao.Properties.PlayListId.eq(selectPlayListId))
            .rx()
            .unique()
            .map(new Func1<PlayList, PlayList>() {
                @Override
                public PlayList call(PlayList playList) {
                    // the target play list is loaded alongside the source one
                    AddSelectedMusicActivity.this.playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListId.eq(playListId)).unique();
                    return playList;
                }
            })
            .flatMap(new Func1<PlayList, Observable<List<Music>>>() {
                @Override
                public Observable<List<Music>> call(PlayList playList) {
                    // isAllMusic is tested first, so in that case the source list object is never
                    // touched; a RECENT_ADD source also shows all local music instead of its own
                    // songs.
                    if (isAllMusic || playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                        return MusicUtils.observeLocalMusic(getApplicationContext());
                    }
                    return Observable.just(playList.getMusics());
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musicList) {
                    super.onNext(musicList);
                    // Collects every emitted list; the adapter is only updated once the stream
                    // ends.
                    items.addAll(musicList);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // An empty result leaves the adapter as it was, with no items set.
                    if (items.size() > 0) {
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // After a failure whatever was collected before the error is still shown.
                    onCompleted();
                }
            });
    }

    @Override
    public void setupViews() {
        adapter = new PlainPlayListAdapter();
        adapter.setOnItemClickListener(this);

        binding.addMusicList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        binding.addMusicList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        binding.addMusicList.setAdapter(adapter);
        binding.selectAll.setOnClickListener(this);
        // Starts with a count of 0 selected songs.
        setTitle(getString(R.string.play_list_song_selected, 0));
        binding.deleteSelected.setOnClickListener(this);
        // The delete button from the shared layout is reused as the "add" button, with an add icon
        // and label.
        binding.deleteSelected.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_add_to_play_list, 0, 0);
        binding.deleteSelected.setText(R.string.common_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // The radio button's current state decides the new one: checked means deselect
                // all, unchecked means select all. For 5 songs with the radio unchecked, all 5
                // become selected, the title shows 5 and the radio turns checked.
                boolean selectAll = binding.selectAllRadioB.isChecked();
                List<Music> musicList = adapter.getItems();
                if (musicList != null && musicList.size() > 0) {
                    for (Music music : musicList) {
                        music.isSelected = !selectAll;
                    }
                    adapter.notifyDataSetChanged();
                    setTitle(getString(R.string.play_list_song_selected, selectAll ? 0 : musicList.size()));
                    binding.selectAllRadioB.setChecked(!selectAll);
                }
                break;

            case R.id.delete_selected:
                addSelectedMusic();
                break;
        }
    }

    /**
     * Nothing in the chain sets a scheduler apart from the cloud call, so filtering, cover update
     * and inserts all run on the calling thread before setResult and finish.
     */
    private void addSelectedMusic() {

        final List<Music> musicList = new ArrayList<>();

        List<Music> musics = adapter.getItems();
        if (musics != null && musics.size() > 0) {
            for (Music music : musics) {
                if (music.isSelected) {
                    musicList.add(music);
                }
            }
        }

        final PlayMusicTableDao playMusicTableDao = DualDbManager.getInstance().getSession().getPlayMusicTableDao();
        Observable.from(musicList)
                .onBackpressureBuffer()
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // Keeps a song only when no link row already ties it to the target list;
                        // with 3 selected songs of which 1 is already in the list, 2 rows are
                        // inserted.
                        List<PlayMusicTable> list = playMusicTableDao.queryBuilder().where(
                                PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())
                        ).list();
                        return list == null || list.size() <= 0;
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // 自定义歌单，需要更新歌单封面
                        if (playList.getPlayListType() == PlayList.PlayListType.CUSTOM
                                || playList.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
                            // Only while the list has no cover: once one song supplies a path,
                            // later songs skip this block, so the first selected song with a cover
                            // wins.
                            if (TextUtils.isEmpty(playList.getPicPath())) {
                                String picPath = MusicUtils.getMusicCoverPath(getApplicationContext(), music);
                                if (!TextUtils.isEmpty(picPath)) {
                                    // Reloads the list from the database before changing the cover
                                    // so the update writes current values for its other fields.
                                    playList.refresh();
                                    playList.setPicPath(picPath);
                                    playList.update();
                                    MusicUtils.syncPlayListCover(playList);
                                }
                            }
                        }
                        return music;
                    }
                })
                .flatMap(new Func1<Music, Observable<PlayMusicTable>>() {
                    @Override
                    public Observable<PlayMusicTable> call(Music music) {
                        // Id is null and the list id, current time and song id are set; the zero
                        // fields are left as they stand.
                        PlayMusicTable table = new PlayMusicTable(
                                null,
                                playList.getPlayListId(),
                                0,
                                System.currentTimeMillis(),
                                music.getMusicId(),
                                0,
                                0
                        );
                        return Observable.just(table);
                    }
                })
                .buffer(100)
                .map(new Func1<List<PlayMusicTable>, Void>() {
                    @Override
                    public Void call(List<PlayMusicTable> playMusicTables) {
                        if (playMusicTables != null && playMusicTables.size() > 0) {
                            DualDbManager.getInstance().getSession().getPlayMusicTableDao().insertInTx(playMusicTables);
                            //同步到本地
                            if (LoginManager.getInstance().isLoggedIn()){
                                //非游客模式下更新同步到网络
                                PlayMusicTable[] array = new PlayMusicTable[playMusicTables.size()];
                                CloudPlayListSync
                                        .syncPlayListMusic(CloudDataMapper.getInstance().buildCloudRequest(playList.getCloudPlayListId(), playMusicTables.toArray(array)))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ResultSubscriber());
                            }

                        }
                        // The Void result only signals that a batch was processed.
                        return null;
                    }
                })
                .subscribe(new MusicEvent<Void>("ADD_MUSIC_EVENT") {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Counts the selected songs, not the inserted ones, so the toast also
                        // shows when every selected song was already in the list.
                        if (musicList.size() > 0) {
                            Toast.makeText(getApplicationContext(), R.string.add_songs_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);
        // Recounts all items after each toggle so the title and the select-all radio stay in step;
        // the radio is checked only when every item is selected.
        int playListIdsSize = 0;
        for (Music music : adapter.getItems()) {
            if (music.isSelected) {
                playListIdsSize++;
            }
        }
        adapter.notifyDataSetChanged();
        setTitle(getString(R.string.play_list_song_selected, playListIdsSize));
        binding.selectAllRadioB.setChecked(playListIdsSize == adapter.getItemCount());
    }
}
