/*
 * Binds a songs-list screen whose outer FrameLayout wraps a RelativeLayout with a title bar, a
 * RecyclerView, an empty-state ScrollView and a footer, plus three included layouts that get their
 * own bindings. The constructor maps all fourteen slots in one pass and registers the three child
 * bindings. hasPendingBindings, invalidateAll and executeBindings each handle this binding's own
 * flag and then forward to those children. No variables or observed fields exist, so the only work
 * on a rebind is running the children.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LikedSongBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   public final EditorAdLayoutBinding editorAdLayout;
   public final ScrollView emptyView;
   public final TextView importYoutubePlaylist;
   public final ImageView ivManager;
   public final ImageView ivPlayAll;
   public final CommonLoadingLayoutBinding commonLoadingLayout;
   public final LikeRecommSongBinding likeRecommSong;
   public final View divider;
   public final RecyclerView songsRecycler;
   public final LinearLayout titleLayout;
   public final TextView tvCount;
   public final RelativeLayout rootLayout;
   private final FrameLayout adContainer;
   private final LinearLayout footerLayout;
   private long dirtyFlags;

   static {
      // 14 is the slot count; setIncludes(parent, ...) names the tagged view holding the include
      // and the slot its binding takes, so editor_ad_layout inside slot 1 gets slot 3,
      // like_recomm_song inside the footer at slot 2 gets 4, and common_loading_layout in the root
      // gets 5.
      includes = new ViewDataBinding.IncludedLayouts(14);
      includes.setIncludes(2, new String[]{"like_recomm_song"}, new int[]{4}, new int[]{R.layout.like_recomm_song});
      includes.setIncludes(0, new String[]{"common_loading_layout"}, new int[]{5}, new int[]{R.layout.common_loading_layout});
      includes.setIncludes(1, new String[]{"editor_ad_layout"}, new int[]{3}, new int[]{R.layout.editor_ad_layout});
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.d_title, 6);
      viewsWithIds.put(R.id.iv_play_all, 7);
      viewsWithIds.put(R.id.tv_count, 8);
      viewsWithIds.put(R.id.iv_manager, 9);
      viewsWithIds.put(R.id.d_line, 10);
      viewsWithIds.put(R.id.rv_songs, 11);
      viewsWithIds.put(R.id.empty_view, 12);
      viewsWithIds.put(R.id.import_youtube_playlist, 13);
   }

   public LikedSongBinding(DataBindingComponent component, android.view.View view) {
      // The 3 reserves local field indices 0 to 2; the invalidate flag 8 set below is bit 3, just
      // past them.
      super(component, view, 3);
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 14, includes, viewsWithIds);
      // The outer root is adContainer at os[0]; rootLayout is the inner layout at slot 1.
      this.rootLayout = (RelativeLayout)os[1];
      this.rootLayout.setTag((Object)null);
      this.divider = (View)os[10];
      this.titleLayout = (LinearLayout)os[6];
      this.editorAdLayout = (EditorAdLayoutBinding)os[3];
      // Registers the include as a child of this binding, so the child's rebind requests go
      // through this one.
      this.setContainedBinding(this.editorAdLayout);
      this.emptyView = (ScrollView)os[12];
      this.importYoutubePlaylist = (TextView)os[13];
      this.ivManager = (ImageView)os[9];
      this.ivPlayAll = (ImageView)os[7];
      this.commonLoadingLayout = (CommonLoadingLayoutBinding)os[5];
      this.setContainedBinding(this.commonLoadingLayout);
      this.adContainer = (FrameLayout)os[0];
      this.adContainer.setTag((Object)null);
      this.footerLayout = (LinearLayout)os[2];
      this.footerLayout.setTag((Object)null);
      this.likeRecommSong = (LikeRecommSongBinding)os[4];
      this.setContainedBinding(this.likeRecommSong);
      this.songsRecycler = (RecyclerView)os[11];
      this.tvCount = (TextView)os[8];
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Checks the own flag first under the lock, then each child, stopping at the first child
      // with pending work.
      return this.editorAdLayout.hasPendingBindings() || this.likeRecommSong.hasPendingBindings() || this.commonLoadingLayout.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 8L;
      }

      this.editorAdLayout.invalidateAll();
      this.likeRecommSong.invalidateAll();
      this.commonLoadingLayout.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Children run in the same order as they are invalidated: ad layout, recommended songs, then
      // loading layout.
      this.executeBindingsOn(this.editorAdLayout);
      this.executeBindingsOn(this.likeRecommSong);
      this.executeBindingsOn(this.commonLoadingLayout);
   }

   public static LikedSongBinding bind(View view, DataBindingComponent component) {
      if("layout/fragment_liked_song_0".equals(view.getTag())) {
         return new LikedSongBinding(component, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
