/*
 * Holds the RecyclerView of a menu screen and its LinearLayout root, both public, found in a
 * two-slot pass over the view tree. With no variables or observed fields, rebinding only clears
 * the dirty flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

public class MeBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   public final LinearLayout rootLayout;
   public final RecyclerView rvMenu;
   private long dirtyFlags;

   static {
      viewsWithIds = new SparseIntArray();
      // The menu list is slot 1 and slot 0 is the root, hence the count of 2 passed to
      // mapBindings.
      viewsWithIds.put(R.id.rvMenu, 1);
   }

   public MeBinding(DataBindingComponent component, android.view.View view) {
      super(component, view, 0);
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 2, includes, viewsWithIds);
      this.rootLayout = (LinearLayout)os[0];
      // Clears the mapping tag from the root, which is also exposed as rootLayout.
      this.rootLayout.setTag((Object)null);
      this.rvMenu = (RecyclerView)os[1];
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 0 alone marks a full rebind; requestRebind asks the library to run executeBindings.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
   }

   public static MeBinding bind(View view, DataBindingComponent component) {
      // Any other tag, including null, throws a RuntimeException.
      if("layout/fragment_me_0".equals(view.getTag())) {
         return new MeBinding(component, view);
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
