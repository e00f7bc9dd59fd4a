/*
 * Binds a search results screen: a FrameLayout root holding a RecyclerView and two included
 * layouts, a loading view and an empty view without margin. Both includes are registered as
 * children. The pending, invalidate and execute methods handle this binding's own flag first, then
 * the loading view, then the empty view. No variables or observed fields exist.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.offline.music.apps.audio.songs.R;

public class MusicSearchBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   public final FrameLayout rootLayout;
   public final EmptyViewNoMarginBinding emptyViewNoMargin;
   public final CommonLoadingLayoutBinding commonLoadingLayout;
   public final RecyclerView recyclerView;
   private long dirtyFlags;

   static {
      includes = new ViewDataBinding.IncludedLayouts(4);
      // Both includes hang directly off the root at slot 0 and take slots 1 and 2 in the listed
      // order; the RecyclerView follows at slot 3.
      includes.setIncludes(0, new String[]{"common_loading_layout", "empty_view_no_margin"}, new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_view_no_margin});
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.recyclerView, 3);
   }

   public MusicSearchBinding(DataBindingComponent component, android.view.View view) {
      // With local field indices 0 and 1, the whole-binding flag is bit 2, which has the value 4.
      super(component, view, 2);
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 4, includes, viewsWithIds);
      this.rootLayout = (FrameLayout)os[0];
      this.rootLayout.setTag((Object)null);
      // Slot 2 is the empty view and slot 1 the loading view, as fixed by their order in
      // setIncludes.
      this.emptyViewNoMargin = (EmptyViewNoMarginBinding)os[2];
      this.setContainedBinding(this.emptyViewNoMargin);
      this.commonLoadingLayout = (CommonLoadingLayoutBinding)os[1];
      this.setContainedBinding(this.commonLoadingLayout);
      this.recyclerView = (RecyclerView)os[3];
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

      // Returns true as soon as one child has pending work; the empty view is skipped when the
      // loading view already reports some.
      return this.commonLoadingLayout.hasPendingBindings() || this.emptyViewNoMargin.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

      this.commonLoadingLayout.invalidateAll();
      this.emptyViewNoMargin.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Runs the child bindings after this binding's own flags are reset.
      this.executeBindingsOn(this.commonLoadingLayout);
      this.executeBindingsOn(this.emptyViewNoMargin);
   }

   public static MusicSearchBinding bind(View view, DataBindingComponent component) {
      if("layout/fragment_music_search_0".equals(view.getTag())) {
         return new MusicSearchBinding(component, view);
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
