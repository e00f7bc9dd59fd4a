/*
 * Binds the views of the import dialog: a count text, a list, and OK and Cancel texts inside a
 * FrameLayout root. It can be created in two ways. inflate() has DataBindingUtil inflate the
 * layout and build this class, and bind() wraps a view that is already inflated once its layout
 * tag matches. In both cases the constructor fills the view fields from one tree walk and then
 * calls invalidateAll. The dirty flag is then the only state that changes, and it is guarded by
 * the instance lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class DialogYoutubeImportBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Gives the index of each dialog view in the bindings array; R.id.dialog_youtube_import_ok_txt
    * maps to 3, which the constructor casts to okTxt.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final TextView cancelTxt;
   public final TextView countTxt;
   private long mDirtyFlags = -1L;
   public final TextView okTxt;
   public final RecyclerView recycler;
   private final FrameLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.dialog_youtube_import_count_txt, 1);
      sViewsWithIds.put(R.id.dialog_youtube_import_recycler, 2);
      sViewsWithIds.put(R.id.dialog_youtube_import_ok_txt, 3);
      sViewsWithIds.put(R.id.dialog_youtube_import_cancel_txt, 4);
   }

   public DialogYoutubeImportBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Five slots: the root in slot 0 plus four ids. An id missing from the inflated tree leaves
      // its slot null, and the matching field stays null.
      Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
      this.cancelTxt = (TextView)bindings[4];
      this.countTxt = (TextView)bindings[1];
      this.okTxt = (TextView)bindings[3];
      this.recycler = (RecyclerView)bindings[2];
      this.rootLayout = (FrameLayout)bindings[0];
      // Removes the layout tag the bind check relies on, so the same view cannot be bound a second
      // time through bind.
      this.rootLayout.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   public static DialogYoutubeImportBinding bind(View view, DataBindingComponent bindingComponent) {
      // Only the tag ending in _0 is accepted; a view from any other layout fails here instead of
      // failing a cast later.
      if("layout/dialog_youtube_import_layout_0".equals(view.getTag())) {
         return new DialogYoutubeImportBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   /**
    * Uses the library's default DataBindingComponent. The LayoutInflater inflates the layout under
    * the ViewGroup, and the boolean tells whether the result is attached to it.
    */
   public static DialogYoutubeImportBinding inflate(LayoutInflater view, ViewGroup inflater, boolean bindingComponent) {
      return inflate(view, inflater, bindingComponent, DataBindingUtil.getDefaultComponent());
   }

   /**
    * DataBindingUtil inflates R.layout.dialog_youtube_import_layout and returns the binding for
    * it, which is cast to this class.
    */
   public static DialogYoutubeImportBinding inflate(LayoutInflater view, ViewGroup inflater, boolean bindingComponent, DataBindingComponent root) {
      return (DialogYoutubeImportBinding)DataBindingUtil.inflate(view, R.layout.dialog_youtube_import_layout, inflater, bindingComponent, root);
   }

   @Override
   protected void executeBindings() {
      // Resets the flags to 0 while holding the lock, so a concurrent invalidateAll either happens
      // before this reset or leaves the flag set afterwards.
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
    * Marks the binding dirty before requestRebind schedules executeBindings, so hasPendingBindings
    * already reports true while the rebind waits.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

    /**
     * No variables exist in this layout, so any id returns false.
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
