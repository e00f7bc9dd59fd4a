/*
 * Binds the artist list screen: a RecyclerView, a loading bar and an included empty-state layout,
 * all inside a FrameLayout. Unlike the simpler bindings, this one owns a child EmptyViewBinding.
 * The constructor registers the child as contained, and invalidateAll, executeBindings and
 * hasPendingBindings each pass through to it. Its own dirty flag is guarded by the instance lock,
 * while the child's flag is guarded by the child's own lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import free.music.offline.music.apps.audio.songs.R;

public class FragmentArtistBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   public final EmptyViewBinding emptyView;
   public final ProgressBar loadingBar;
   private long mDirtyFlags;
   private final FrameLayout rootLayout;
   public final RecyclerView recyclerView;

   static {
      // Four slots: the root, the included layout, the RecyclerView and the loading bar.
      IncludedLayouts includes = new IncludedLayouts(4);
      sIncludes = includes;
      // the empty_view layout is included into the root at binding index 1
      includes.setIncludes(0, new String[]{"empty_view"}, new int[]{1}, new int[]{R.layout.empty_view});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.recyclerView, 2);
      sViewsWithIds.put(R.id.loading_bar, 3);
   }

   public FragmentArtistBinding(DataBindingComponent bindingComponent, View root) {
      // One local field slot is reserved, unlike the 0 passed by the bindings without an included
      // layout.
      super(bindingComponent, root, 1);
      // All bits set until the invalidateAll at the end of the constructor sets the flag to 2.
      this.mDirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.emptyView = (EmptyViewBinding)bindings[1];
      // Makes the child belong to this binding, so the child's rebind requests go through this
      // binding.
      this.setContainedBinding(this.emptyView);
      this.loadingBar = (ProgressBar)bindings[3];
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.recyclerView = (RecyclerView)bindings[2];
      setRootTag(root);
      this.invalidateAll();
   }

   public static FragmentArtistBinding bind(View view, DataBindingComponent bindingComponent) {
      if("layout/fragment_artist_0".equals(view.getTag())) {
         return new FragmentArtistBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         long ex = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Runs the child's pending bindings after clearing this binding's flag, so one
      // executeBindings call refreshes both.
      executeBindingsOn(this.emptyView);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Reached only when this binding's own flag is 0. For example, just after invalidateAll the
      // flag is 2 and true is returned without asking the child, while after executeBindings the
      // flag is 0 and the child's state decides.
      return this.emptyView.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Any nonzero value counts as pending; this class uses 2 where the single-layout bindings
         // use 1.
         this.mDirtyFlags = 2L;
      }

      // The child is marked dirty before the rebind is requested, so the scheduled executeBindings
      // also refreshes it.
      this.emptyView.invalidateAll();
      this.requestRebind();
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
