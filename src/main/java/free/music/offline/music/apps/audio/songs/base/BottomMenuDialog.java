/*
 * Bottom sheet that shows a four-column grid of BottomSheetItem actions with an optional title;
 * tapping an item runs it and then closes the sheet. It binds to PlayService from onCreate until
 * onDestroy. While connected, and with autoPlay on, it switches the floating player to
 * FLOAT_NO_CONTROLLER, saves the previous mode and restores it in onPause. Callers use show(title,
 * songs, manager) so that both values are stored before setupViews reads them.
 */
package free.music.offline.music.apps.audio.songs.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.BottomMenuDialogBinding;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.ControllerAdapter;
import free.music.offline.music.apps.audio.songs.play.FloatPlayerManager;
import free.music.offline.music.apps.audio.songs.service.PlayService;

import java.util.List;

/**
 * Bottom menu dialog to perform actions on items list.
 */
public class BottomMenuDialog extends BaseBottomSheetFragment<BottomMenuDialogBinding>
        implements ServiceConnection, BaseItemAdapter.ItemSelectListener {

    private ControllerAdapter adapter;
    private String title;
    private List<BottomSheetItem> songs;
    private PlayService playService;
    /**
     * The floating-player mode captured just before it was overridden; null until the first
     * override.
     */
    private AdStyle savedPlayState;
    /**
     * Defaults to true; set it to false before showing to leave the floating player's mode
     * untouched.
     */
    private boolean autoPlay = true;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPlayService();
    }

    @Override
    protected void setupViews() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ControllerAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            binding.tvName.setText(title);
        }

        adapter.setOnItemSelectListener(this);
        // With no items set, the grid stays empty.
        if (songs != null) {
            adapter.setItems(songs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playService != null && autoPlay) {
            // Handles resumes that happen after the service is connected; the first connection is
            // handled in onServiceConnected.
            savedPlayState = FloatPlayerManager.getInstance().getDisplayMode();
            FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT_NO_CONTROLLER);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playService != null && autoPlay) {
            // Skipped when the service never connected, so the mode is restored only if it was
            // overridden.
            FloatPlayerManager.getInstance().setDisplayMode(savedPlayState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        getContext().unbindService(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_menu_dialog;
    }

    public void show(String title, List<BottomSheetItem> songs, FragmentManager manager) {
        this.title = title;
        this.songs = songs;
        show(manager);
    }

    @Override
    public void onItemSelect(View v, int position) {
        // The position indexes into the adapter's current items, and the action runs before the
        // sheet closes.
        BottomSheetItem item = adapter.getItems().get(position);
        item.run();
        // Allows state loss so an action that leaves the screen does not make dismissal throw
        // after state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder type is ignored, and playService stays null.
        if (service instanceof PlayService.PlayServiceBinder) {
            playService = ((PlayService.PlayServiceBinder) service).getService();
            if (playService != null && autoPlay) {
                savedPlayState = FloatPlayerManager.getInstance().getDisplayMode();
                FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT_NO_CONTROLLER);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void show(FragmentManager manager) {
        try {
            // Flushing pending transactions first makes isAdded reflect an earlier show that is
            // still queued, so the sheet is not added twice.
            manager.executePendingTransactions();
            if (!isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, getClass().getName());
                // When the manager is already mid-transaction, the IllegalStateException is
                // swallowed and show does nothing.
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    private void bindPlayService() {
        Intent intent = new Intent(getContext(), PlayService.class);
        // BIND_AUTO_CREATE starts PlayService if it is not already running; the connection arrives
        // later on onServiceConnected.
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }
}
