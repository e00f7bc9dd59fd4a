/*
 * Lists the songs of the download playlist and lets the user select some to add to a playlist or
 * delete. The "extra_download_manager" intent extra picks between songs whose files are downloaded
 * and songs that are not. onCreate sets up the toolbar and the adapter, then loads the songs on an
 * io thread into the musics field and hands that list to the adapter when loading ends. Selection
 * is kept in each Music's isSelected flag; item clicks and the select-all row recompute the count,
 * and the total size of the files, and enable the two action buttons. Deleting asks for
 * confirmation, removes each selected song from the downloads and deletes its file, then sets a
 * result and closes the activity.
 */
package free.music.offline.music.apps.audio.songs.like.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.LikeManagerBinding;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlainPlayListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.DividerItemDecoration2;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LikeManagerActivity extends BaseActivity<LikeManagerBinding> implements View.OnClickListener,
        BaseItemAdapter.ItemClickListener {
    /**
     * Holds the rows on screen. It must exist before loading completes, because onCompleted writes
     * into it.
     */
    private PlainPlayListAdapter adapter;
    /**
     * Collects the filtered songs chunk by chunk while loading runs. The adapter is given this
     * same list object.
     */
    protected List<Music> musics;
    /**
     * True only when the intent asked for finished downloads. The loading filter and the selection
     * label both branch on it.
     */
    private boolean downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews, because getSupportActionBar returns null until
        // setSupportActionBar has run, and initViews sets the title.
        setupToolbar();
        initViews();
        // Runs last, because the subscriber's onCompleted uses the adapter created in initViews.
        loadDownloadedMusics();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like_manager;
    }

    protected void loadDownloadedMusics() {
        // TextUtils.equals accepts null, so a missing extra gives false and the screen shows the
        // songs that are not yet downloaded.
        downloaded = TextUtils.equals("downloaded", getIntent().getStringExtra("extra_download_manager"));
        // Starts each load with an empty list, so songs from an earlier call are not kept.
        musics = new ArrayList<>();
        // Songs of the download playlist, either the finished or the unfinished ones
        DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .rx()
                .unique()
                .map(new Func1<PlayList, List<Music>>() {
                    @Override
                    public List<Music> call(PlayList playlist) {
                        // unique() emits the single playlist whose type is DOWNLOAD; its song list
                        // is passed on whole.
                        return playlist.getMusics();
                    }
                })
                .flatMap(new Func1<List<Music>, Observable<Music>>() {
                    @Override
                    public Observable<Music> call(List<Music> musics) {
                        // Emits the songs one at a time, so the filter below can judge each song
                        // on its own.
                        return Observable.from(musics);
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // Null entries are dropped rather than checked for download state.
                        if (music == null) {
                            return false;
                        } else {
                            // Because of observeOn above, this check runs on the main thread. Each
                            // song is kept only when its download state matches the requested
                            // mode.
                            if (downloaded) {
                                return music.isDownloaded(getApplicationContext());
                            } else {
                                return !music.isDownloaded(getApplicationContext());
                            }
                        }
                    }
                })
                .buffer(100).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                // Songs arrive in chunks of at most 100. For example, 250 matching songs come as
                // 100, 100 and 50, and each chunk is appended.
                super.onNext(musics);
                if (musics != null && musics.size() > 0) {
                    LikeManagerActivity.this.musics.addAll(musics);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error is treated like completion, so whatever songs were gathered before the
                // failure are still shown.
                onCompleted();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                // When nothing matched, the adapter is left untouched and the list stays empty.
                if (musics.size() > 0) {
                    adapter.setItems(musics);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    public void initViews() {
        adapter = new PlainPlayListAdapter();
        adapter.setOnItemClickListener(this);

        // A vertical list with a divider of 1 between rows.
        binding.addMusicList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        binding.addMusicList.addItemDecoration(new DividerItemDecoration2(this, 1));
        binding.addMusicList.setAdapter(adapter);

        binding.selectAll.setOnClickListener(this);
        setActionBarTitle(getString(R.string.download_manager_title));

        binding.addPlaylistBtn.setOnClickListener(this);
        binding.deleteSelected.setOnClickListener(this);
        // Both actions stay disabled until at least one row is selected.
        binding.addPlaylistBtn.setEnabled(false);
        binding.deleteSelected.setEnabled(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Flips the tapped song's flag. The count and size below are then recomputed over the
        // whole list instead of being adjusted by one.
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);

        int selectCount = 0;
        long totalSize = 0;
        for (Music music : adapter.getItems()) {
            if (music.isSelected) {
                // File.length returns 0 for a path with no file, so songs that are not downloaded
                // add nothing to the total. For example, selected files of 3 MB and 5 MB give a
                // total of about 8 MB.
                totalSize += new File(music.getDownloadPath(getApplicationContext())).length();
                selectCount++;
            }
        }
        if (selectCount == 0) {
            binding.tvSelected.setText("");
            binding.tvSelected.setVisibility(View.GONE);
        } else {
            if (downloaded) {
                // In downloaded mode the label shows the count and the formatted total size. In
                // the other mode it shows only the count.
                binding.tvSelected.setText(getString(R.string.download_downloaded_selected, selectCount, Formatter.formatFileSize(getApplicationContext(), totalSize)));
            } else {
                binding.tvSelected.setText(getString(R.string.download_downloading_selected, selectCount));
            }

            binding.tvSelected.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        // The select-all radio is checked only when every row is selected, for example 3 selected
        // out of 3.
        binding.selectAllRadioB.setChecked(selectCount == adapter.getItemCount());

        binding.addPlaylistBtn.setEnabled(selectCount > 0);
        binding.deleteSelected.setEnabled(selectCount > 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_playlist_btn:
                addToPlaylist();
                break;
            case R.id.delete_selected:
                deleteSelected();
                break;
            case R.id.select_all:
                // The radio's current state decides the action: when it is checked, every row is
                // cleared; otherwise every row is selected.
                boolean checked = binding.selectAllRadioB.isChecked();
                long totalSize = 0;
                List<Music> musics = adapter.getItems();
                int count = 0;
                if (musics != null && musics.size() > 0) {
                    for (Music music : musics) {
                        music.isSelected = !checked;
                        // The size is summed over all rows, but it is only shown when the new
                        // count is non-zero.
                        totalSize += (new File(music.getDownloadPath(getApplicationContext()))).length();
                    }

                    adapter.notifyDataSetChanged();

                    binding.selectAllRadioB.setChecked(!checked);
                    // After a clear the count is 0; after a select-all it is the number of rows.
                    count = checked ? 0 : musics.size();
                }

                // A zero count hides the label, and so does an empty list, since count then stays
                // 0.
                if (count == 0) {
                    binding.tvSelected.setText("");
                    binding.tvSelected.setVisibility(View.GONE);
                } else {
                    if (downloaded) {
                        binding.tvSelected.setText(getString(R.string.download_downloaded_selected, count, Formatter.formatFileSize(getApplicationContext(), totalSize)));
                    } else {
                        binding.tvSelected.setText(getString(R.string.download_downloading_selected, count));
                    }
                    binding.tvSelected.setVisibility(View.VISIBLE);
                }

                // The action buttons follow the new select-all state.
                binding.addPlaylistBtn.setEnabled(!checked);
                binding.deleteSelected.setEnabled(!checked);
                break;
            default:
                break;
        }
    }

    /**
     * Gathers the selected songs in chunks of 100 and opens PlayListSelectFragment with them once
     * the stream completes.
     */
    private void addToPlaylist() {
        List<Music> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            Observable.from(items)
                    .filter(new Func1<Music, Boolean>() {
                        @Override
                        public Boolean call(Music music) {
                            return music.isSelected;
                        }
                    })
                    .onBackpressureBuffer().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .buffer(100)
                    .subscribe(new SimpleSubscriber<List<Music>>() {
                        // Lives in the subscriber, so each call to addToPlaylist starts with a
                        // fresh list.
                        ArrayList<Music> selectedMusics = new ArrayList<>();

                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            if (musics != null && musics.size() > 0) {
                                selectedMusics.addAll(musics);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (selectedMusics != null && selectedMusics.size() > 0) {
                                // When no row is selected, nothing is opened.
                                PlayListSelectFragment.startWithList(LikeManagerActivity.this, selectedMusics);
                            }
                        }
                    });
        }
    }

    /**
     * Counts the selected rows and shows a confirmation dialog only when there is at least one.
     */
    private void deleteSelected() {
        if (adapter == null) {
            return;
        }
        List<Music> items = adapter.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        int count = 0;
        for (Music music : adapter.getItems()) {
            if (music.isSelected) {
                count += 1;
            }
        }
        // isFinishing is checked so that no dialog is built for an activity that is already
        // closing.
        if (count > 0 && !isFinishing()) {
            // The title and message depend on the mode: one pair for downloaded songs, another for
            // unfinished ones.
            new AlertDialog.Builder(this)
                    .setTitle(downloaded ?
                            R.string.play_music_delete_title : R.string.downloading_music_delete_title)
                    .setMessage(downloaded ?
                            R.string.play_music_delete_content : R.string.downloading_music_delete_des)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The actual deletion starts only on this button. The negative button
                            // just closes the dialog.
                            deleteMusics();
                        }
                    })
                    .show();
        }
    }

    /**
     * On an io thread, each selected song is first removed from the downloads and then has its
     * file deleted. The Boolean that each step returns is not checked by the subscriber.
     */
    private void deleteMusics() {
        Observable.from(adapter.getItems())
                .onBackpressureBuffer()
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return music.isSelected;
                    }
                })
                .map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        MusicUtils.removeFromDownloads(music);
                        return MusicUtils.deleteMusicFile(getApplicationContext(), music);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure also falls through to completion, so the activity still closes
                        // and the event is still posted.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Result code 1001 is set before finish, so the caller receives it. Then
                        // an EmptyHolder event is posted on the bus.
                        setResult(1001);
                        finish();
                        EventBusManager.getInstance().post(new EmptyHolder());
                    }
                });
    }

    /**
     * Does nothing when the activity has no action bar.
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
