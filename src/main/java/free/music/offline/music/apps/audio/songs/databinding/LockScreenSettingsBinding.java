/*
 * Exposes the toolbar and switch of a settings screen rooted in a LinearLayout, both located once
 * when the binding is built. Nothing is bound from data: setVariable rejects every variable and
 * onFieldChange never asks for a rebind.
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

public class LockScreenSettingsBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   public final SwitchCompat scLockScreen;
   public final Toolbar toolbar;
   private final LinearLayout layoutRoot;
   private long dirtyFlags;

   static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.toolbar, 1);
      // Slot 0 is the root; the switch takes slot 2, which is read as os[2] below.
      viewsWithIds.put(R.id.sc_lock_screen, 2);
   }

   public LockScreenSettingsBinding(DataBindingComponent component, android.view.View view) {
      super(component, view, 0);
      // Every bit is set while the views are mapped; invalidateAll then leaves exactly bit 0.
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 3, includes, viewsWithIds);
      this.layoutRoot = (LinearLayout)os[0];
      this.layoutRoot.setTag((Object)null);
      this.scLockScreen = (SwitchCompat)os[2];
      this.toolbar = (Toolbar)os[1];
      this.setRootTag(view);
      // Ends with a pending rebind, so hasPendingBindings stays true until the first
      // executeBindings.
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

   public static LockScreenSettingsBinding bind(View view, DataBindingComponent component) {
      // Checks the root's tag against this layout's marker; a mismatched or null tag throws a
      // RuntimeException.
      if("layout/fragment_lock_screen_settings_0".equals(view.getTag())) {
         return new LockScreenSettingsBinding(component, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller the variable id was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
