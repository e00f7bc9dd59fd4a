/*
 * Binds the views of the customized music list screen, which has two areas. One area is a progress
 * layout with a bar and a text. The other is a custom layout with a back image, a plain View, a
 * title, a skip button, heading and content texts, a GridRecyclerView and an action button. The
 * constructor casts thirteen slots from one tree walk into these fields. bind() checks the layout
 * tag before constructing, and a lock-guarded dirty flag records whether a rebind is pending.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

import online.melviza.music.player.uikit.widget.pickerview.view.GridRecyclerView;

public class FragmentCustomizedmusicListBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final ImageView backImgv;
   public final View backMock;
   public final ConstraintLayout customLayout;
   public final ProgressBar customProgress;
   public final TextView customProgressText;
   public final AppCompatButton customizedBtn;
   public final TextView customizedContent;
   public final TextView customizedTitle;
   private long mDirtyFlags = -1L;
   private final FrameLayout rootLayout;
   public final ConstraintLayout progressLayout;
   public final GridRecyclerView recyclerview;
   public final AppCompatButton skipBtn;
   public final TextView titleTv;

   static {
      // Slots 1 to 3 belong to the progress area and slots 4 to 12 to the custom area; for
      // example, R.id.customized_btn maps to 12 and becomes customizedBtn.
      sViewsWithIds.put(R.id.progress_layout, 1);
      sViewsWithIds.put(R.id.custom_progress, 2);
      sViewsWithIds.put(R.id.custom_progress_text, 3);
      sViewsWithIds.put(R.id.custom_layou, 4);
      sViewsWithIds.put(R.id.back_mock, 5);
      sViewsWithIds.put(R.id.back_imgv, 6);
      sViewsWithIds.put(R.id.title_tv, 7);
      sViewsWithIds.put(R.id.skip_btn, 8);
      sViewsWithIds.put(R.id.customized_title, 9);
      sViewsWithIds.put(R.id.customized_content, 10);
      sViewsWithIds.put(R.id.recyclerview, 11);
      sViewsWithIds.put(R.id.customized_btn, 12);
   }

   public FragmentCustomizedmusicListBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Thirteen slots: the root plus the twelve ids. A view of the wrong type in any slot throws
      // ClassCastException in the casts below.
      Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
      this.backImgv = (ImageView)bindings[6];
      // Slot 5 is cast only to View, so any view type is accepted there.
      this.backMock = (View)bindings[5];
      this.customLayout = (ConstraintLayout)bindings[4];
      this.customProgress = (ProgressBar)bindings[2];
      this.customProgressText = (TextView)bindings[3];
      this.customizedBtn = (AppCompatButton)bindings[12];
      this.customizedContent = (TextView)bindings[10];
      this.customizedTitle = (TextView)bindings[9];
      this.rootLayout = (FrameLayout)bindings[0];
      // The root FrameLayout stays private; clearing its layout tag makes a second bind on it
      // throw.
      this.rootLayout.setTag((Object)null);
      this.progressLayout = (ConstraintLayout)bindings[1];
      // Slot 11 must hold the GridRecyclerView from the uikit pickerview package, not a plain
      // RecyclerView.
      this.recyclerview = (GridRecyclerView)bindings[11];
      this.skipBtn = (AppCompatButton)bindings[8];
      this.titleTv = (TextView)bindings[7];
      setRootTag(root);
      this.invalidateAll();
   }

   public static FragmentCustomizedmusicListBinding bind(View view, DataBindingComponent bindingComponent) {
      // Only the exact tag ending in _0 passes; a null tag throws with "null" in the message.
      if("layout/fragment_customizedmusic_list_0".equals(view.getTag())) {
         return new FragmentCustomizedmusicListBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   /**
    * Resets the dirty flags under the lock; no view property is written.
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
    * Sets the single pending bit and then requests the rebind that clears it.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

    /**
     * The layout has no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so no change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
