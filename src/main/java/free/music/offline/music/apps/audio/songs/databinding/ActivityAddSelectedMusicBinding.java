/*
 * Holds typed references to the views of the add-selected-music screen and tracks whether a rebind
 * is pending. The constructor has the data binding library walk the inflated tree once, puts each
 * view into a slot chosen by its id, and casts each slot to its field. bind() checks the root's
 * layout tag before it calls that constructor. One dirty-flag word, guarded by the instance lock,
 * is set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityAddSelectedMusicBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Maps view ids to slots in the array that mapBindings fills; slot 0 is kept for the root, so
    * the ids start at 1.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final RecyclerView addMusicList;
   public final TextView deleteSelected;
   /**
    * Starts with every bit set, so the binding counts as pending until the first executeBindings;
    * the constructor's invalidateAll then sets it to 1.
    */
   private long mDirtyFlags = -1L;
   private final LinearLayout rootLayout;
   public final RelativeLayout selectAll;
   public final CheckBox selectAllRadioB;
   public final Toolbar toolbar;

   static {
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.select_all, 2);
      sViewsWithIds.put(R.id.select_all_RadioB, 3);
      sViewsWithIds.put(R.id.add_music_list, 4);
      sViewsWithIds.put(R.id.delete_selected, 5);
   }

   public ActivityAddSelectedMusicBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Size 6 is the root plus the five ids above; for example, the view with
      // R.id.delete_selected lands in slot 5 and becomes deleteSelected. A view of another type in
      // a slot fails its cast with ClassCastException.
      Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.addMusicList = (RecyclerView)bindings[4];
      this.deleteSelected = (TextView)bindings[5];
      this.rootLayout = (LinearLayout)bindings[0];
      // Clears the layout tag string on the root, so a later bind on this same view no longer
      // matches and throws.
      this.rootLayout.setTag((Object)null);
      this.selectAll = (RelativeLayout)bindings[2];
      this.selectAllRadioB = (CheckBox)bindings[3];
      this.toolbar = (Toolbar)bindings[1];
      setRootTag(root);
      this.invalidateAll();
   }

   public static ActivityAddSelectedMusicBinding bind(View view, DataBindingComponent bindingComponent) {
      // A null tag also fails this equals check and reaches the exception, with "null" in the
      // message.
      if("layout/activity_add_selected_music_0".equals(view.getTag())) {
         return new ActivityAddSelectedMusicBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   @Override
   protected void executeBindings() {
      // Clears the flags under the lock so that hasPendingBindings turns false; no view is changed
      // because this class binds no expressions.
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

    /**
     * The layout declares no variables, so every id is rejected and the caller sees false.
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
