/*
 * Base for song-selection screens that share one layout. onCreate creates the items list, then
 * sets up the toolbar, the subclass views and loadData, so subclasses can use both items and their
 * adapter when loading. Its title shows in the action bar.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAddSelectedMusicBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectedMusicActivity<T> extends BaseActivity<ActivityAddSelectedMusicBinding> implements View.OnClickListener {

    /**
     * Created before setupViews and loadData, so subclasses may fill it in either.
     */
    protected List<T> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        setupToolbar();
        setupViews();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_selected_music;
    }

    protected abstract void loadData();

    protected void setTitle(String title) {
        // The action bar exists only after setupToolbar, so earlier calls change nothing.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected abstract void setupViews();
}
