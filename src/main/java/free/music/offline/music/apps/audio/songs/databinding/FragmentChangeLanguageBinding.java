/*
 * Binds the views of the language screen: a Toolbar and a RecyclerView under a LinearLayout root.
 * The constructor fills both fields from one tree walk and then marks the binding dirty. bind()
 * checks the layout tag before constructing, and the three flag methods share one dirty flag
 * guarded by the instance lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

public class FragmentChangeLanguageBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;
   private final LinearLayout rootLayout;
   public final RecyclerView recyclerView;
   public final Toolbar toolbar;

   static {
      // The toolbar goes to slot 1 and the list to slot 2; slot 0 is kept for the root.
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.recyclerView, 2);
   }

   public FragmentChangeLanguageBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Three slots in total. A missing id leaves its slot null, so the matching field stays null.
      Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
      this.rootLayout = (LinearLayout)bindings[0];
      // Removes the root's layout tag, so a repeated bind on this view fails the check.
      this.rootLayout.setTag((Object)null);
      this.recyclerView = (RecyclerView)bindings[2];
      this.toolbar = (Toolbar)bindings[1];
      setRootTag(root);
      this.invalidateAll();
   }

   public static FragmentChangeLanguageBinding bind(View view, DataBindingComponent bindingComponent) {
      // Accepts only this layout's tag ending in _0; null or any other tag throws.
      if("layout/fragment_change_language_0".equals(view.getTag())) {
         return new FragmentChangeLanguageBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   /**
    * Clears the flags to 0 under the lock, which turns hasPendingBindings false; no view is
    * changed.
    */
   @Override
   protected void executeBindings() {
      synchronized(this) {
         long ex = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   /**
    * Sets the flag to 1 and then has the library schedule executeBindings.
    */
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
