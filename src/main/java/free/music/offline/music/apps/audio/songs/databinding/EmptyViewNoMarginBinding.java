/*
 * Binds the same five views as EmptyViewBinding, with the same slot numbers and types, for a
 * layout whose tag ends in empty_view_no_margin_0. The constructor casts the slots from one tree
 * walk and then marks the binding dirty. The only state that changes is the lock-guarded dirty
 * flag, which invalidateAll sets and executeBindings clears.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class EmptyViewNoMarginBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Filled once in the static block. It maps R.id.not_network_img to 1 through
    * R.id.scan_audio_btn to 5.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final TextView content;
   public final TextView noNetworkDownloadTips;
   private long mDirtyFlags = -1L;
   public final LinearLayout rootLayout;
   public final ImageView notNetworkImg;
   public final Button scanAudioBtn;
   public final TextView title;

   static {
      sViewsWithIds.put(R.id.not_network_img, 1);
      sViewsWithIds.put(R.id.title, 2);
      sViewsWithIds.put(R.id.content, 3);
      sViewsWithIds.put(R.id.no_network_download_tips, 4);
      sViewsWithIds.put(R.id.scan_audio_btn, 5);
   }

   public EmptyViewNoMarginBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Six slots: the root and five ids. Slot 4 is the tip text and slot 2 is the title.
      Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.content = (TextView)bindings[3];
      this.noNetworkDownloadTips = (TextView)bindings[4];
      this.rootLayout = (LinearLayout)bindings[0];
      // Clears the root's layout tag string, so calling bind on it again throws.
      this.rootLayout.setTag((Object)null);
      this.notNetworkImg = (ImageView)bindings[1];
      this.scanAudioBtn = (Button)bindings[5];
      this.title = (TextView)bindings[2];
      setRootTag(root);
      this.invalidateAll();
   }

   public static EmptyViewNoMarginBinding bind(View view, DataBindingComponent bindingComponent) {
      // Only this layout's tag passes; a view inflated from empty_view is rejected even though its
      // views are the same.
      if("layout/empty_view_no_margin_0".equals(view.getTag())) {
         return new EmptyViewNoMarginBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   /**
    * Resets the flags to 0 under the lock; no view is touched.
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
    * Sets the flag, then asks the library to schedule executeBindings.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

    /**
     * Returns false for every id because the layout has no variables.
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
