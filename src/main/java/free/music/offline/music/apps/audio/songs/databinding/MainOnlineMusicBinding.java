/*
 * Binds a screen with a gift image and a content FrameLayout that holds a nested RecyclerView and
 * two included layouts, an empty view and a loading view. The constructor maps six slots and
 * registers both includes as children. Pending checks, invalidation and execution cover this
 * binding's own flag first, then the empty view, then the loading view. No variables or observed
 * fields exist.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.NestedRecyclerView;

public class MainOnlineMusicBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   public final EmptyViewBinding emptyView;
   public final ImageView ivGift;
   public final CommonLoadingLayoutBinding commonLoadingLayout;
   public final NestedRecyclerView onlineRecyclerView;
   private final LinearLayout rootLayout;
   private final FrameLayout contentContainer;
   private long dirtyFlags;

   static {
      includes = new ViewDataBinding.IncludedLayouts(6);
      // Both includes sit in slot 1, the content container, and take slots 2 and 3 in the order
      // listed, so emptyView is os[2] and commonLoadingLayout is os[3].
      includes.setIncludes(1, new String[]{"empty_view", "common_loading_layout"}, new int[]{2, 3}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.iv_gift, 4);
      viewsWithIds.put(R.id.online_recyclerView, 5);
   }

   public MainOnlineMusicBinding(DataBindingComponent component, android.view.View view) {
      // Two local field indices, 0 and 1, leave the invalidate flag at bit 2, which is the 4 set
      // in invalidateAll.
      super(component, view, 2);
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 6, includes, viewsWithIds);
      this.emptyView = (EmptyViewBinding)os[2];
      this.setContainedBinding(this.emptyView);
      this.ivGift = (ImageView)os[4];
      this.commonLoadingLayout = (CommonLoadingLayoutBinding)os[3];
      this.setContainedBinding(this.commonLoadingLayout);
      this.rootLayout = (LinearLayout)os[0];
      this.rootLayout.setTag((Object)null);
      this.contentContainer = (FrameLayout)os[1];
      // The content container held a mapping tag because it hosts the includes; that tag is
      // cleared here, like the root's.
      this.contentContainer.setTag((Object)null);
      this.onlineRecyclerView = (NestedRecyclerView)os[5];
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

      // The children are asked only when this binding's own flag is clear.
      return this.emptyView.hasPendingBindings() || this.commonLoadingLayout.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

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

      // executeBindingsOn runs each child's pending bindings as part of this pass.
      this.executeBindingsOn(this.emptyView);
      this.executeBindingsOn(this.commonLoadingLayout);
   }

   public static MainOnlineMusicBinding bind(View view, DataBindingComponent component) {
      // A wrong or missing root tag throws instead of building a binding.
      if("layout/fragment_main_online_music_0".equals(view.getTag())) {
         return new MainOnlineMusicBinding(component, view);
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
