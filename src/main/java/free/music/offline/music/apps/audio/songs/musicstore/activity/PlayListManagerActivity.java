package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemDragListener;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListDragAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListEditAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.repository.LocalPlayListRepository;
import free.music.offline.music.apps.audio.songs.musicstore.repository.OnlinePlayListRepository;
import free.music.offline.music.apps.audio.songs.musicstore.repository.PlayListRepository2;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * "Edit order" of a play list's songs (extra PLAY_LIST_DATA): rows are dragged by their cover in
 * PlayListDragAdapter, and the new order is written back on leaving, with RESULT_OK. Opened by
 * ActivityNavigator.openPlayListSort (extra KEY_CUSTOM_SORT) it orders the custom lists (true) or
 * the saved online lists (false) through PlayListEditAdapter and the list repositories instead.
 */
public class PlayListManagerActivity extends BaseSelectedMusicActivity<PlayMusicTable> implements ItemDragListener {

    private PlayList playList;
    private PlayListDragAdapter adapter;
    private ItemTouchHelper touchHelper;
    private PlayListEditAdapter sortAdapter;
    private PlayListRepository2 repository;
    private final List<IPlayList> playLists = new ArrayList<>();

    /**
     * Picks the mode. Song order is used when PLAY_LIST_DATA is present. Play-list order is used
     * only when it is absent and EXTRA_CUSTOM_SORT is given.
     */
    @Override
    protected void setupViews() {
        playList = getIntent().getParcelableExtra("PLAY_LIST_DATA");
        // Selecting and deleting are hidden on this screen; rows can only be reordered.
        binding.selectAll.setVisibility(View.GONE);
        binding.deleteSelected.setVisibility(View.GONE);
        adapter = new PlayListDragAdapter(this);
        // The drag adapter is built in both modes so that finish() can always ask it isModified().
        adapter.setItems(items);
        binding.addMusicList.setLayoutManager(new LinearLayoutManager(this));
        if (playList == null && getIntent().hasExtra(ActivityNavigator.EXTRA_CUSTOM_SORT)) {
            // An EXTRA_CUSTOM_SORT that is missing its value counts as true and gives the custom
            // lists.
            repository = getIntent().getBooleanExtra(ActivityNavigator.EXTRA_CUSTOM_SORT, true)
                    ? new LocalPlayListRepository() : new OnlinePlayListRepository();
            sortAdapter = new PlayListEditAdapter(this);
            sortAdapter.setItems(playLists);
            binding.addMusicList.setAdapter(sortAdapter);
        } else {
            binding.addMusicList.setAdapter(adapter);
        }
        // Rows drag up or down only. A swipe direction of 0 means rows cannot be swiped away, so
        // onSwiped never runs.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Whichever adapter is shown does the move. sortAdapter is non-null only in the
                // play-list mode.
                return sortAdapter != null ? sortAdapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition())
                        : adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        touchHelper.attachToRecyclerView(binding.addMusicList);
    }

    @Override
    protected void loadData() {
        // The play-list mode loads through the repository and returns. The song list stays empty
        // in this mode.
        if (repository != null) {
            setTitle(getString(R.string.library_sort_play_lists));
            repository.loadPlayLists().subscribe(new Action1<List<IPlayList>>() {
                @Override
                public void call(List<IPlayList> lists) {
                    playLists.clear();
                    playLists.addAll(lists);
                    sortAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        // Without a play list or a sort extra, nothing loads and the list stays empty.
        if (playList == null) {
            return;
        }
        setTitle(playList.getDisPlayName(this));
        List<PlayMusicTable> tables = DualDbManager.getInstance().getSession().getPlayListDao().load(playList.getPlayListId()).getPlayMusicTables();
        // Null means the list has no songs yet; the empty list is still shown.
        if (tables != null) {
            items.addAll(tables);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        if (sortAdapter != null && sortAdapter.isOrderChanged()) {
            repository.savePlayListOrder(playLists);
            setResult(Activity.RESULT_OK);
        }
        if (adapter != null && adapter.isModified()) {
            DualDbManager.getInstance().getSession().getPlayMusicTableDao().updateInTx(items);
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
