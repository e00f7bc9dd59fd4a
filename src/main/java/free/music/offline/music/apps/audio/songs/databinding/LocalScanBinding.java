/*
 * Gives typed access to the views of a scan screen: a toolbar, three images, a progress text, a
 * cancel text and four ConstraintLayout guidelines, all under a LinearLayout root. The constructor
 * finds all eleven views in one pass over the tree. Since no variables or observed fields exist, a
 * rebind only clears the single dirty flag, and the caller drives the views through the public
 * fields.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LocalScanBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   public final Guideline guideline1;
   public final Guideline guideline2;
   public final Guideline guideline3;
   public final Guideline guideline4;
   public final ImageView ivPhone;
   public final ImageView ivProgressLine;
   public final ImageView ivScanSearch;
   public final Toolbar toolbar;
   public final TextView tvCancel;
   public final TextView tvProgress;
   private final LinearLayout rootLayout;
   private long dirtyFlags;

   static {
      viewsWithIds = new SparseIntArray();
      // Slots 1 to 10 are assigned in listed order; the guidelines come last, at 7 to 10, and slot
      // 0 stays the root.
      viewsWithIds.put(R.id.toolbar, 1);
      viewsWithIds.put(R.id.iv_phone, 2);
      viewsWithIds.put(R.id.iv_scan_search, 3);
      viewsWithIds.put(R.id.iv_progress_line, 4);
      viewsWithIds.put(R.id.tv_progress, 5);
      viewsWithIds.put(R.id.tv_cancel, 6);
      viewsWithIds.put(R.id.guideline1, 7);
      viewsWithIds.put(R.id.guideline2, 8);
      viewsWithIds.put(R.id.guideline3, 9);
      viewsWithIds.put(R.id.guideline4, 10);
   }

   public LocalScanBinding(DataBindingComponent component, android.view.View view) {
      super(component, view, 0);
      this.dirtyFlags = -1L;
      // 11 is the ten listed views plus the root.
      Object[] os = mapBindings(component, view, 11, includes, viewsWithIds);
      this.guideline1 = (Guideline)os[7];
      this.guideline2 = (Guideline)os[8];
      this.guideline3 = (Guideline)os[9];
      this.guideline4 = (Guideline)os[10];
      this.ivPhone = (ImageView)os[2];
      this.ivProgressLine = (ImageView)os[4];
      this.ivScanSearch = (ImageView)os[3];
      this.rootLayout = (LinearLayout)os[0];
      // Only the root carried a mapping tag to clear; the listed views are found by their ids.
      this.rootLayout.setTag((Object)null);
      this.toolbar = (Toolbar)os[1];
      this.tvCancel = (TextView)os[6];
      this.tvProgress = (TextView)os[5];
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // True from construction until the first executeBindings, since the constructor ends with
         // invalidateAll.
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
         // Reads and clears the flag under the lock; no view is set because setVariable accepts no
         // variables.
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
   }

   public static LocalScanBinding bind(View view, DataBindingComponent component) {
      // A tag from any other layout fails this check and throws, with the tag that was found in
      // the message.
      if("layout/fragment_local_scan_0".equals(view.getTag())) {
         return new LocalScanBinding(component, view);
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
