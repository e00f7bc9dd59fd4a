/*
 * Binds a list screen with a title bar (count, download and manager icons), a RecyclerView, an
 * empty-state LinearLayout and two included layouts, all inside an outer FrameLayout. The
 * constructor fills twelve slots in one pass and registers both includes as child bindings. The
 * pending, invalidate and execute methods each handle this binding's own flag and then pass along
 * to the ad layout and the loading layout, in that order. No variables or observed fields exist.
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
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LikingBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   public final EditorAdLayoutBinding editorAdLayout;
   public final LinearLayout emptyView;
   public final TextView importYoutubePlaylist;
   public final ImageView ivDownload;
   public final ImageView ivManager;
   public final CommonLoadingLayoutBinding commonLoadingLayout;
   public final View divider;
   public final RecyclerView songsRecycler;
   public final LinearLayout titleLayout;
   public final TextView tvCount;
   public final RelativeLayout rootLayout;
   private final FrameLayout adContainer;
   private long dirtyFlags;

   static {
      // Twelve slots: editor_ad_layout sits inside slot 1 and takes slot 2, and
      // common_loading_layout inside the root at slot 0 takes slot 3; the views found by id follow
      // at 4 to 11.
      includes = new ViewDataBinding.IncludedLayouts(12);
      includes.setIncludes(1, new String[]{"editor_ad_layout"}, new int[]{2}, new int[]{R.layout.editor_ad_layout});
      includes.setIncludes(0, new String[]{"common_loading_layout"}, new int[]{3}, new int[]{R.layout.common_loading_layout});
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.d_title, 4);
      viewsWithIds.put(R.id.tv_count, 5);
      viewsWithIds.put(R.id.iv_download, 6);
      viewsWithIds.put(R.id.iv_manager, 7);
      viewsWithIds.put(R.id.d_line, 8);
      viewsWithIds.put(R.id.recycler_view, 9);
      viewsWithIds.put(R.id.empty_view, 10);
      viewsWithIds.put(R.id.import_youtube_playlist, 11);
   }

   public LikingBinding(DataBindingComponent component, android.view.View view) {
      // Two local fields take indices 0 and 1, so the invalidate flag set below is 4, which is bit
      // 2.
      super(component, view, 2);
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 12, includes, viewsWithIds);
      this.rootLayout = (RelativeLayout)os[1];
      this.rootLayout.setTag((Object)null);
      this.divider = (View)os[8];
      // titleLayout comes from R.id.d_title (slot 4), divider from R.id.d_line (slot 8) and
      // songsRecycler from R.id.recycler_view (slot 9); the field names differ from the ids.
      this.titleLayout = (LinearLayout)os[4];
      this.editorAdLayout = (EditorAdLayoutBinding)os[2];
      this.setContainedBinding(this.editorAdLayout);
      this.emptyView = (LinearLayout)os[10];
      this.importYoutubePlaylist = (TextView)os[11];
      this.ivDownload = (ImageView)os[6];
      this.ivManager = (ImageView)os[7];
      this.commonLoadingLayout = (CommonLoadingLayoutBinding)os[3];
      this.setContainedBinding(this.commonLoadingLayout);
      this.adContainer = (FrameLayout)os[0];
      // As with rootLayout, the outer root's mapping tag is cleared once its slot is filled.
      this.adContainer.setTag((Object)null);
      this.songsRecycler = (RecyclerView)os[9];
      this.tvCount = (TextView)os[5];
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

      // Short-circuits: once the ad layout reports pending work, the loading layout is not asked.
      return this.editorAdLayout.hasPendingBindings() || this.commonLoadingLayout.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

      this.editorAdLayout.invalidateAll();
      this.commonLoadingLayout.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         // Clears the own flags before running the children; with no variables, this binding has
         // nothing of its own to set.
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      this.executeBindingsOn(this.editorAdLayout);
      this.executeBindingsOn(this.commonLoadingLayout);
   }

   public static LikingBinding bind(View view, DataBindingComponent component) {
      if("layout/fragment_liking_0".equals(view.getTag())) {
         return new LikingBinding(component, view);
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
