/*
 * Wraps a layout that is only a root View, kept in a private field. bind() accepts a view only if
 * its layout tag matches, and the constructor takes that view from the one slot of the tree walk.
 * The dirty flag is set by invalidateAll and cleared by executeBindings under the instance lock,
 * and nothing is bound.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentAlarmBgBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   /**
    * No ids are tracked, so mapBindings records only the root.
    */
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags = -1L;
   private final View rootView;

   public FragmentAlarmBgBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // One slot holding the root; the cast to View cannot fail for any view.
      Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
      this.rootView = (View)bindings[0];
      // Clears the root's layout tag, so this view can pass bind only once.
      this.rootView.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   public static FragmentAlarmBgBinding bind(View view, DataBindingComponent bindingComponent) {
      // A null tag or a tag from any other layout throws RuntimeException.
      if("layout/fragment_alarm_bg_0".equals(view.getTag())) {
         return new FragmentAlarmBgBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   /**
    * Only resets the dirty flag, so hasPendingBindings turns false.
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
