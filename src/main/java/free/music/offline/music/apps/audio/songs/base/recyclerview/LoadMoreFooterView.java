package free.music.offline.music.apps.audio.songs.base.recyclerview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import free.music.offline.music.apps.audio.songs.R;

/**
 * The footer a BaseQuickAdapter shows while it loads the next page, when loading failed (a tap
 * retries) and when nothing more comes.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids below must exist in this layout; the base class shows one of them at a
        // time.
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
