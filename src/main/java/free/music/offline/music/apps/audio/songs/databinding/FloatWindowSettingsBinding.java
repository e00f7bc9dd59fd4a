/*
 * Holds direct references to a toolbar and a switch inside a LinearLayout root, found once by
 * walking the view tree in the constructor. It declares no variables and watches no fields, so a
 * rebind only clears the dirty flag, and callers work with the views through the public fields.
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

public class FloatWindowSettingsBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   public final SwitchCompat scFloatWindow;
   public final Toolbar toolbar;
   private final LinearLayout layoutRoot;
   private long dirtyFlags;

   static {
      viewsWithIds = new SparseIntArray();
      // The numbers are slots in the array mapBindings returns; slot 0 is the root, so the toolbar
      // lands at os[1] and the switch at os[2].
      viewsWithIds.put(R.id.toolbar, 1);
      viewsWithIds.put(R.id.sc_float_window, 2);
   }

   public FloatWindowSettingsBinding(DataBindingComponent component, android.view.View view) {
      super(component, view, 0);
      this.dirtyFlags = -1L;
      Object[] os = mapBindings(component, view, 3, includes, viewsWithIds);
      this.layoutRoot = (LinearLayout)os[0];
      // Clears the root's plain tag, which held the layout marker that bind() checks.
      this.layoutRoot.setTag((Object)null);
      this.scFloatWindow = (SwitchCompat)os[2];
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

      // Bit 0 is the only flag; requestRebind has the library run executeBindings on a later pass.
      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
   }

   public static FloatWindowSettingsBinding bind(View view, DataBindingComponent component) {
      // A view with any other tag, including a null tag, makes equals return false and the call
      // throws.
      if("layout/fragment_float_window_settings_0".equals(view.getTag())) {
         return new FloatWindowSettingsBinding(component, view);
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
