package free.music.offline.music.apps.audio.songs.like.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.base.ServiceBoundFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.FragmentArtistBinding;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.MusicListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The download centre's "Downloaded" page: the songs of the DOWNLOAD list whose file is done
 * (MusicUtils.observeDownloadedMusic), on the plain list layout with its empty view and loading
 * bar. A tap plays the page from that song; it reloads when a download completes (MusicEvent).
 */
public class DownloadedFragment extends ServiceBoundFragment<FragmentArtistBinding>
    implements BaseItemAdapter.ItemClickListener, BaseItemAdapter.ItemSelectListener {
    /**
     * Created in onViewCreated, so it exists whenever loadSongs passes its binding check.
     */
    private MusicListAdapter adapter;

    @Subscribe
    public void onEvent(MusicEvent event) {
        loadSongs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MusicListAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.emptyView.title.setText(R.string.like_downloaded_empty);
        binding.emptyView.content.setVisibility(View.GONE);
        binding.emptyView.scanAudioBtn.setVisibility(View.GONE);
        // The first load; later loads come from MusicEvent.
        loadSongs();
    }

    private void loadSongs() {
        // Events can arrive while no view exists; then nothing is loaded.
        if (binding == null) {
            return;
        }
        // A new list for each load, filled across every onNext and shown only on completion, so a
        // reload never duplicates rows.
        final List<Music> songs = new ArrayList<>();
        binding.loadingBar.setVisibility(View.VISIBLE);
        MusicUtils.observeDownloadedMusic(getContext()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                songs.addAll(musics);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                binding.loadingBar.setVisibility(View.GONE);
                // The empty view shows only when the finished load found no songs.
                binding.emptyView.rootLayout.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setItems(songs);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    public void onItemClick(View view, int position) {
        if (playService != null) {
            // Hands over the whole page so playback can continue to the next downloaded songs.
            playService.playListAt(adapter.getItems(), position);
        }
    }

    @Override
    public void onItemSelect(View view, int position) {
        // Captured when the menu opens, so every action works on the song that was long-pressed.
        final Music music = adapter.getItem(position);
        List<BottomSheetItem> items = new ArrayList<>();
        items.add(new BottomSheetItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
            @Override
            public void run() {
                if (playService != null) {
                    playService.insertAfterCurrent(music);
                }
            }
        });
        items.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                PlayListSelectFragment.start(getActivity(), music);
            }
        });
        items.add(new BottomSheetItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                // As the download manager deletes: the DOWNLOAD link goes, then the file; the
                // MusicEvent reloads this page.
                Observable.just(music).map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        MusicUtils.removeFromDownloads(music);
                        return MusicUtils.deleteMusicFile(getContext(), music);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent<Boolean>());
            }
        });
        new BottomMenuDialog().show(getString(R.string.bottom_sheet_song_title, music.getTitle()), items, getFragmentManager());
    }
}
