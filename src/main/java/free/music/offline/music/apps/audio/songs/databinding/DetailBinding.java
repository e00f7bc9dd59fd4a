package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Binding for activity_playlist, the play-list and local detail screens: collapsing header, song list and empty view.
 */
public class DetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final ImageView backdrop;
    public final EmptyViewBinding emptyLayout;
    public final ImageButton floatingBar;
    public final ImageView floatingDownload;
    public final ImageView headerCover;
    public final PlayListTitleContentBinding headerInfo;
    public final TextView playAll;
    public final PlayListTitleContentBinding playListTitle;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    private final CoordinatorLayout rootView;
    private long mDirtyFlags = -1L;

    static {
        // Twelve slots: the header include at 1, its container at 2, empty_view at 3, and the
        // eight ids at 4 to 11. Slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // One header block, inside the collapsing bar (tag binding_2), serves as both headerInfo
        // and playListTitle, so its ids stand once on the screen.
        sIncludes.setIncludes(0, new String[]{"empty_view"}, new int[]{3}, new int[]{R.layout.empty_view});
        sIncludes.setIncludes(2, new String[]{"play_list_title_content"}, new int[]{1}, new int[]{R.layout.play_list_title_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.header_cover, 5);
        sViewsWithIds.put(R.id.backdrop, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.play_all, 8);
        sViewsWithIds.put(R.id.floating_bar, 9);
        sViewsWithIds.put(R.id.floating_download, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
    }

    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves three field slots. onFieldChange answers false for all of them, so none
        // triggers a rebind.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.headerInfo = (PlayListTitleContentBinding) bindings[1];
        setContainedBinding(this.headerInfo);
        // This is the same object as headerInfo, so each call below on playListTitle repeats the
        // one on headerInfo.
        this.playListTitle = this.headerInfo;
        this.emptyLayout = (EmptyViewBinding) bindings[3];
        setContainedBinding(this.emptyLayout);
        this.appBar = (AppBarLayout) bindings[4];
        this.headerCover = (ImageView) bindings[5];
        this.backdrop = (ImageView) bindings[6];
        this.toolbar = (Toolbar) bindings[7];
        this.playAll = (TextView) bindings[8];
        this.floatingBar = (ImageButton) bindings[9];
        this.floatingDownload = (ImageView) bindings[10];
        this.recyclerView = (RecyclerView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L is 1 << 3, the bit just above the three field slots. Any non-zero value means
            // this binding's own rebind is pending.
            mDirtyFlags = 8L;
        }
        // Included bindings keep their own flags, so each is invalidated separately.
        headerInfo.invalidateAll();
        playListTitle.invalidateAll();
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any included one still has dirty flags.
        return headerInfo.hasPendingBindings() || playListTitle.hasPendingBindings() || emptyLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the children run. An invalidation during their rebind therefore
        // stays pending.
        executeBindingsOn(headerInfo);
        executeBindingsOn(playListTitle);
        executeBindingsOn(emptyLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static DetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws, because the constant is on the left of equals.
        if (!"layout/activity_playlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailBinding(bindingComponent, view);
    }
}
