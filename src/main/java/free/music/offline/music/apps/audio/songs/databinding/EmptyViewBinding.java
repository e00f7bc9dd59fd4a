/*
 * Binds the views of an empty-state panel (an image, title, content text, a tip text and a scan
 * button) inside a LinearLayout. FragmentArtistBinding keeps one of these as its included
 * emptyView and calls its invalidateAll, executeBindings and hasPendingBindings through the base
 * class. On its own, it walks the tree once, casts the slots to fields and keeps one lock-guarded
 * dirty flag.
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

public class EmptyViewBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final TextView content;
   public final TextView noNetworkDownloadTips;
   private long mDirtyFlags = -1L;
   public final LinearLayout rootLayout;
   public final ImageView notNetworkImg;
   public final Button scanAudioBtn;
   public final TextView title;

   static {
      // Slot numbers for the five tracked views; slot 0 is left for the root.
      sViewsWithIds.put(R.id.not_network_img, 1);
      sViewsWithIds.put(R.id.title, 2);
      sViewsWithIds.put(R.id.content, 3);
      sViewsWithIds.put(R.id.no_network_download_tips, 4);
      sViewsWithIds.put(R.id.scan_audio_btn, 5);
   }

   public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Six slots in total; for example, R.id.scan_audio_btn maps to slot 5 and is cast to Button
      // as scanAudioBtn.
      Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.content = (TextView)bindings[3];
      this.noNetworkDownloadTips = (TextView)bindings[4];
      this.rootLayout = (LinearLayout)bindings[0];
      // Clears the root's layout tag; after that, the tag check in bind fails for this same view.
      this.rootLayout.setTag((Object)null);
      this.notNetworkImg = (ImageView)bindings[1];
      this.scanAudioBtn = (Button)bindings[5];
      this.title = (TextView)bindings[2];
      setRootTag(root);
      this.invalidateAll();
   }

   public static EmptyViewBinding bind(View view, DataBindingComponent bindingComponent) {
      // When the view comes from the very similar no-margin layout, its tag differs and this check
      // throws.
      if("layout/empty_view_0".equals(view.getTag())) {
         return new EmptyViewBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   /**
    * Clears the flags; when this binding is included in another layout, that outer binding runs
    * this step after its own.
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
    * Called by an including binding during its own invalidateAll, as well as directly.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

    /**
     * Declares no variables, so every call returns false.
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
