/*
 * Holds the views of an ad card: an icon, an install button of the app's GradientButton type, and
 * a close image in a RelativeLayout. The constructor walks the tree once and casts each slot to
 * its field, then marks the binding dirty. bind() checks the layout tag before it creates an
 * instance. The dirty-flag methods only set, clear and read one lock-guarded word, because nothing
 * is bound.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.GradientButton;

public class EditorAdLayoutBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final ImageView adClose;
   public final ImageView adIcon;
   public final GradientButton adInstall;
   private long mDirtyFlags = -1L;
   public final RelativeLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.editor_ad_icon, 1);
      sViewsWithIds.put(R.id.editor_ad_install, 2);
      sViewsWithIds.put(R.id.editor_ad_close, 3);
   }

   public EditorAdLayoutBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Four slots: the root and three ids. Slot 2 must hold a GradientButton, or the cast to
      // adInstall throws.
      Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.adClose = (ImageView)bindings[3];
      this.adIcon = (ImageView)bindings[1];
      this.adInstall = (GradientButton)bindings[2];
      this.rootLayout = (RelativeLayout)bindings[0];
      // The root is exposed here as a public field. Its layout tag is cleared, so a second bind on
      // it would throw.
      this.rootLayout.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   public static EditorAdLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
      // Compares against the exact tag string; a null tag compares unequal and throws.
      if("layout/editor_ad_layout_0".equals(view.getTag())) {
         return new EditorAdLayoutBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   /**
    * Only resets the dirty flags; no view property is written.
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
    * Value 1 marks the single pending state. requestRebind then schedules executeBindings, which
    * clears the flag again.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

    /**
     * There are no variables to set, so the result is always false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
