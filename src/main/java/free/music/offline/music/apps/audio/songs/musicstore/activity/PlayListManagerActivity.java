package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemDragListener;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListDragAdapter;

import java.util.List;

/**
 * "Edit order" of a play list's songs (extra PLAY_LIST_DATA): rows are dragged by their cover in
 * PlayListDragAdapter, and the new order is written back on leaving, with RESULT_OK.
 */
public class PlayListManagerActivity extends BaseSelectedMusicActivity<PlayMusicTable> implements ItemDragListener {

    private PlayList playList;
    private PlayListDragAdapter adapter;
    private ItemTouchHelper touchHelper;

    @Override
    protected void setupViews() {
        playList = getIntent().getParcelableExtra("PLAY_LIST_DATA");
        binding.selectAll.setVisibility(View.GONE);
        binding.deleteSelected.setVisibility(View.GONE);
        adapter = new PlayListDragAdapter(this);
        adapter.setItems(items);
        binding.addMusicList.setLayoutManager(new LinearLayoutManager(this));
        binding.addMusicList.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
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
        if (playList == null) {
            return;
        }
        setTitle(playList.getDisPlayName(this));
        List<PlayMusicTable> tables = DualDbManager.getInstance().getSession().getPlayListDao().load(playList.getPlayListId()).getPlayMusicTables();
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
        if (adapter != null && adapter.isModified()) {
            DualDbManager.getInstance().getSession().getPlayMusicTableDao().updateInTx(items);
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
