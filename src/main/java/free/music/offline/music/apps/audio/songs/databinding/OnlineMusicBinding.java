/*
 * Binds a list screen whose FrameLayout root directly holds a nested RecyclerView and two included
 * layouts, an empty view and a loading view. The constructor maps four slots and registers both
 * includes as children. Pending checks, invalidation and execution deal with this binding's own
 * flag first, then the empty view, then the loading view. No variables or observed fields exist.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.NestedRecyclerView;

public class OnlineMusicBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   public final EmptyViewBinding emptyView;
   public final CommonLoadingLayoutBinding commonLoadingLayout;
   public final NestedRecyclerView onlineRecyclerView;
   private final FrameLayout rootLayout;
   private long dirtyFlags;

   static {
      includes = new ViewDataBinding.IncludedLayouts(4);
      // The includes sit in the root itself (slot 0) and take slots 1 and 2; the RecyclerView is
      // slot 3.
      includes.setIncludes(0, new String[]{"empty_view", "common_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.online_recyclerView, 3);
   }

   public OnlineMusicBinding(DataBindingComponent component, android.view.View view) {
      super(component, view, 2);
      // Starts with all bits set; invalidateAll at the end narrows this to 4, which is bit 2, past
      // the two local field indices.
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 4, includes, viewsWithIds);
      this.emptyView = (EmptyViewBinding)os[1];
      this.setContainedBinding(this.emptyView);
      this.commonLoadingLayout = (CommonLoadingLayoutBinding)os[2];
      this.setContainedBinding(this.commonLoadingLayout);
      this.rootLayout = (FrameLayout)os[0];
      // Clears the root's tag, the marker that bind() checks, once mapping is done.
      this.rootLayout.setTag((Object)null);
      this.onlineRecyclerView = (NestedRecyclerView)os[3];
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

      return this.emptyView.hasPendingBindings() || this.commonLoadingLayout.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

      // The children are invalidated too, so the pass started by requestRebind also re-runs them.
      this.emptyView.invalidateAll();
      this.commonLoadingLayout.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      this.executeBindingsOn(this.emptyView);
      this.executeBindingsOn(this.commonLoadingLayout);
   }

   public static OnlineMusicBinding bind(View view, DataBindingComponent component) {
      // A root tagged for another layout, or left untagged, throws.
      if("layout/fragment_online_music_0".equals(view.getTag())) {
         return new OnlineMusicBinding(component, view);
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
