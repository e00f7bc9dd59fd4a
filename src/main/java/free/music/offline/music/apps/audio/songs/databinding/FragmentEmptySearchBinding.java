/*
 * Wraps a layout whose root is a RecyclerView and tracks no other view. bind() checks the root's
 * layout tag, and the constructor takes the root from the only slot. invalidateAll sets the
 * lock-guarded dirty flag, executeBindings clears it and hasPendingBindings reads it.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentEmptySearchBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Null because only the root is tracked, and it needs no id entry.
    */
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags = -1L;
   public final RecyclerView recyclerView;

   public FragmentEmptySearchBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // One slot holding the root, which must be a RecyclerView or the cast throws.
      Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
      this.recyclerView = (RecyclerView)bindings[0];
      // Clears the root's layout tag; a second bind on this same view would then throw.
      this.recyclerView.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   public static FragmentEmptySearchBinding bind(View view, DataBindingComponent bindingComponent) {
      // This tag differs from EmptySearchViewBinding's, so each class accepts only views from its
      // own layout.
      if("layout/fragment_empty_search_0".equals(view.getTag())) {
         return new FragmentEmptySearchBinding(bindingComponent, view);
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
    * True from construction until the first executeBindings resets the flag.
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
