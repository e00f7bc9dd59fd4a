/*
 * Wraps a layout whose root is itself a RecyclerView and holds no other tracked views. bind()
 * checks the root's layout tag, and the constructor takes the root from slot 0 of the tree walk.
 * The lock-guarded dirty flag is the only state, and it is set on invalidateAll and cleared on
 * executeBindings.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class EmptySearchViewBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Null because no view beyond the root is tracked by id.
    */
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags = -1L;
   public final RecyclerView recyclerView;

   public EmptySearchViewBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // A single slot is needed, and it holds the root, which the next line casts to RecyclerView.
      Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
      this.recyclerView = (RecyclerView)bindings[0];
      // Clearing the root's layout tag makes any later bind on this view fail the tag check.
      this.recyclerView.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   public static EmptySearchViewBinding bind(View view, DataBindingComponent bindingComponent) {
      // A view whose tag is null or belongs to another layout throws RuntimeException here.
      if("layout/empty_search_view_0".equals(view.getTag())) {
         return new EmptySearchViewBinding(bindingComponent, view);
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
   }

   /**
    * Reports true until executeBindings resets the flag set by invalidateAll.
    */
   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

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
