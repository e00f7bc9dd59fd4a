package free.music.offline.music.apps.audio.songs.musicstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.base.ServiceBoundFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.FragmentArtistBinding;
import free.music.offline.music.apps.audio.songs.musicstore.activity.ArtistEditActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.LocalDetailActivity;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.ArtistAdapter;
import free.music.offline.music.apps.audio.songs.settings.LocalScanActivity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The artists page of Local music: the artists in the database with a song on the device or
 * downloaded. A row opens the artist's songs (LocalDetailActivity); its menu plays them or edits
 * the artist (ArtistEditActivity). The list reloads on a MusicEvent (a scan, a delete, an edit).
 */
public class LocalArtistsFragment extends ServiceBoundFragment<FragmentArtistBinding>
    implements BaseItemAdapter.ItemClickListener, BaseItemAdapter.ItemSelectListener {
    private ArtistAdapter adapter;

    /**
     * Any MusicEvent reloads the whole list.
     */
    @Subscribe
    public void onEvent(MusicEvent event) {
        loadArtists();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArtistAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.emptyView.scanAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), LocalScanActivity.class));
            }
        });
        loadArtists();
    }

    private void loadArtists() {
        // An event can arrive before the view is created. In that case nothing loads, and
        // onViewCreated loads the list later.
        if (binding == null) {
            return;
        }
        binding.loadingBar.setVisibility(View.VISIBLE);
        // The DAO is taken on the calling thread. The query and the per-song checks run on the io
        // scheduler, and the result is applied on the main thread.
        Observable.just(DualDbManager.getInstance().getSession().getArtistDao())
            .map(new Func1<ArtistDao, List<Artist>>() {
                @Override
                public List<Artist> call(ArtistDao artistDao) {
                    List<Artist> artists = new ArrayList<>();
                    // Artists come in ascending order of name. Each is added at most once, at its
                    // first song that is LOCAL or downloaded. An artist with no such song is left
                    // out.
                    for (Artist artist : artistDao.queryBuilder().orderAsc(ArtistDao.Properties.Artist).list()) {
                        for (Music music : artist.getMusicList()) {
                            if (music.getMusicType() == Music.MusicType.LOCAL || music.isDownloaded(getContext())) {
                                artists.add(artist);
                                break;
                            }
                        }
                    }
                    return artists;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<List<Artist>>() {
                @Override
                public void onNext(List<Artist> artists) {
                    super.onNext(artists);
                    binding.loadingBar.setVisibility(View.GONE);
                    // The scan prompt shows only when no artist qualifies.
                    binding.emptyView.rootLayout.setVisibility(artists.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.setItems(artists);
                    adapter.notifyDataSetChanged();
                }
            });
    }

    @Override
    protected void onPlayServiceReady() {
        // Once the service is bound, the artist of the current song is marked.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        // A music change can arrive before onViewCreated has made the adapter. It is dropped then,
        // and a later change marks the row.
        if (music != null && adapter != null) {
            adapter.setPlayingId(music.getArtistId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), LocalDetailActivity.class);
        intent.putExtra("PLAY_LIST_DATA", adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onItemSelect(View view, int position) {
        final Artist artist = adapter.getItem(position);
        List<BottomSheetItem> items = new ArrayList<>();
        items.add(new BottomSheetItem(R.string.common_play, R.mipmap.ic_dialog_play) {
            @Override
            public void run() {
                artist.getMusicLoader(getContext()).loadMusicList().subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // Plays nothing when the service is not bound or the artist has no songs.
                        if (playService != null && !musics.isEmpty()) {
                            playService.playList(musics);
                        }
                    }
                });
            }
        });
        items.add(new BottomSheetItem(R.string.play_list_edit_info, R.mipmap.ic_dialog_edit) {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), ArtistEditActivity.class);
                intent.putExtra("PLAY_LIST_DATA", artist);
                startActivity(intent);
            }
        });
        new BottomMenuDialog().show(artist.getDisPlayName(), items, getFragmentManager());
    }
}
