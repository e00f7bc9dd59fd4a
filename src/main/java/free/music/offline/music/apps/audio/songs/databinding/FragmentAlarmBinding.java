/*
 * Binds the views of the alarm screen: top and bottom areas, three images, time and snooze texts,
 * a shimmer container with its slide text, and an image frame with a cover image and a
 * TextureView. The constructor fills twelve fields from one tree walk, casting each slot to the
 * type it expects. bind() checks the root's layout tag before it constructs an instance. A
 * lock-guarded dirty flag is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import free.music.offline.music.apps.audio.songs.R;

public class FragmentAlarmBinding extends ViewDataBinding {
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final ImageView alarmBottom;
   public final ImageView alarmCover;
   public final FrameLayout alarmImgLayout;
   public final ImageView alarmOne;
   public final ShimmerFrameLayout alarmSlideShimmer;
   public final TextView alarmSlideTxt;
   public final TextView alarmSnoozeTxt;
   public final TextureView alarmTexture;
   public final ImageView alarmThree;
   public final TextView alarmTime;
   public final FrameLayout alarmTop;
   public final ImageView alarmTwo;
   private long mDirtyFlags = -1L;
   private final RelativeLayout rootLayout;

   static {
      // Slots 1 to 12 follow this order; for example, R.id.alarm_time maps to 6, which the
      // constructor casts to TextView as alarmTime.
      sViewsWithIds.put(R.id.alarm_top, 1);
      sViewsWithIds.put(R.id.alarm_bottom, 2);
      sViewsWithIds.put(R.id.alarm_one, 3);
      sViewsWithIds.put(R.id.alarm_two, 4);
      sViewsWithIds.put(R.id.alarm_three, 5);
      sViewsWithIds.put(R.id.alarm_time, 6);
      sViewsWithIds.put(R.id.alarm_snooze_txt, 7);
      sViewsWithIds.put(R.id.alarm_slide_shimmer, 8);
      sViewsWithIds.put(R.id.alarm_slide_txt, 9);
      sViewsWithIds.put(R.id.alarm_img_layout, 10);
      sViewsWithIds.put(R.id.alarm_cover, 11);
      sViewsWithIds.put(R.id.alarm_texture, 12);
   }

   public FragmentAlarmBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Thirteen slots: the root plus the twelve ids above. Any id absent from the inflated tree
      // leaves its field null.
      Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
      this.alarmBottom = (ImageView)bindings[2];
      this.alarmCover = (ImageView)bindings[11];
      this.alarmImgLayout = (FrameLayout)bindings[10];
      this.alarmOne = (ImageView)bindings[3];
      // Slot 8 must hold a ShimmerFrameLayout from the Facebook shimmer library, or this cast
      // throws ClassCastException.
      this.alarmSlideShimmer = (ShimmerFrameLayout)bindings[8];
      this.alarmSlideTxt = (TextView)bindings[9];
      this.alarmSnoozeTxt = (TextView)bindings[7];
      // Slot 12 holds a TextureView; this class only keeps the reference and does not use it.
      this.alarmTexture = (TextureView)bindings[12];
      this.alarmThree = (ImageView)bindings[5];
      this.alarmTime = (TextView)bindings[6];
      this.alarmTop = (FrameLayout)bindings[1];
      this.alarmTwo = (ImageView)bindings[4];
      this.rootLayout = (RelativeLayout)bindings[0];
      // The root RelativeLayout stays private. Clearing its layout tag makes a second bind on it
      // fail.
      this.rootLayout.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   public static FragmentAlarmBinding bind(View view, DataBindingComponent bindingComponent) {
      // Compares the exact tag string; anything else, including null, throws.
      if("layout/fragment_alarm_0".equals(view.getTag())) {
         return new FragmentAlarmBinding(bindingComponent, view);
      } else {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      }
   }

   @Override
   protected void executeBindings() {
      // Clears the flags while holding the lock; no view is written because there are no
      // expressions.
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
    * Sets the flag to 1 before requestRebind, so the pending state is visible as soon as this
    * returns.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

    /**
     * The layout defines no variables, so the result is always false.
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
