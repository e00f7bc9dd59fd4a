/*
 * Binds a tabbed screen: a RelativeLayout root holding a FrameLayout with a TabLayout, plus a
 * ViewPager, each found once by mapBindings and exposed as a field. With no variables or observed
 * fields, a rebind only clears the single dirty flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import free.music.offline.music.apps.audio.songs.R;

public class LikedBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   public final TabLayout tabLayout;
   public final FrameLayout tabRoot;
   public final ViewPager viewPager;
   private final RelativeLayout layoutRoot;
   private long dirtyFlags;

   static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.tab_root, 1);
      viewsWithIds.put(R.id.tabLayout, 2);
      // The array has four slots: the root at 0, then tab_root, tabLayout and viewPager at 1 to 3.
      viewsWithIds.put(R.id.viewPager, 3);
   }

   public LikedBinding(DataBindingComponent component, android.view.View view) {
      super(component, view, 0);
      this.dirtyFlags = -1L;
      // The count 4 is the highest slot plus one; a count of 3 would leave os[3] out of range.
      Object[] os = mapBindings(component, view, 4, includes, viewsWithIds);
      this.layoutRoot = (RelativeLayout)os[0];
      this.layoutRoot.setTag((Object)null);
      this.tabLayout = (TabLayout)os[2];
      // tabRoot is os[1] and tabLayout os[2], which is not the field order; the slots follow
      // viewsWithIds.
      this.tabRoot = (FrameLayout)os[1];
      this.viewPager = (ViewPager)os[3];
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

   public static LikedBinding bind(View view, DataBindingComponent component) {
      // Only a root tagged with this layout's marker is accepted; any other tag, or none, throws a
      // RuntimeException naming the tag found.
      if("layout/fragment_liked_0".equals(view.getTag())) {
         return new LikedBinding(component, view);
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
