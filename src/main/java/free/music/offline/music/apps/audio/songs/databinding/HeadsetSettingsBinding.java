/*
 * Gives typed access to the toolbar and the switch of a settings screen whose root is a
 * LinearLayout; the constructor looks both up once in a single pass over the view tree. No
 * variables or observed fields exist, so rebinding just resets the dirty flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

public class HeadsetSettingsBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   public final SwitchCompat scHeadset;
   public final Toolbar toolbar;
   private final LinearLayout layoutRoot;
   private long dirtyFlags;

   static {
      viewsWithIds = new SparseIntArray();
      // Slot numbers in the array from mapBindings: 0 is kept for the root, 1 for the toolbar, 2
      // for the switch, matching the casts in the constructor.
      viewsWithIds.put(R.id.toolbar, 1);
      viewsWithIds.put(R.id.sc_headset, 2);
   }

   public HeadsetSettingsBinding(DataBindingComponent component, android.view.View view) {
      super(component, view, 0);
      // All bits are set here; invalidateAll below narrows this to the single flag 1 before the
      // constructor returns.
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 3, includes, viewsWithIds);
      this.layoutRoot = (LinearLayout)os[0];
      this.layoutRoot.setTag((Object)null);
      this.scHeadset = (SwitchCompat)os[2];
      this.toolbar = (Toolbar)os[1];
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
         // Reset under the same lock that hasPendingBindings takes, so after a pass it reports
         // false until invalidateAll sets the flag again.
         this.dirtyFlags = 0L;
      }
   }

   public static HeadsetSettingsBinding bind(View view, DataBindingComponent component) {
      if("layout/fragment_headset_settings_0".equals(view.getTag())) {
         return new HeadsetSettingsBinding(component, view);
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
