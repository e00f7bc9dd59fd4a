/*
 * Binds the nine views of the item_second_music layout to public final fields: a cover image, a
 * play/pause control, a title, three preview text lines, a goto button, a divider and the
 * ConstraintLayout root. Callers get an instance either through inflate, which inflates the layout
 * through DataBindingUtil and gets this binding back, or through bind on an already inflated root
 * whose tag is "layout/item_second_music_0". The constructor resolves every view once, using
 * mapBindings and the static id-to-slot table. After that, the dirty-flag methods only track
 * whether a rebind is pending, because the layout declares no variables.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemSecondMusicBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets all 64 bits, so hasPendingBindings reports true even before invalidateAll runs at
     * the end of the constructor.
     */
    private long dirtyFlags = -1;
    /**
     * Filled from the view with id title, which is slot 3 in the table below.
     */
    public final TextView titleText;

    /**
     * The three preview lines use slots 4, 5 and 6 in that order.
     */
    public final TextView previewFirst;

    public final TextView previewSecond;

    public final TextView previewThird;

    public final ConstraintLayout rootLayout;

    public final ImageView gotoButton;



    public final ImageView coverImage;


    public final View line;


    public final android.support.v7.widget.AppCompatImageView playPauseButton;

    static {
        // Each slot index set here is read back by the same number in the constructor. Adding a
        // view means giving it slot 9 and raising the array size passed to mapBindings from 9 to
        // 10.
        sViewsWithIds.put(R.id.cover_img, 1);
        sViewsWithIds.put(R.id.playlist_play_pause, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.preview_first, 4);
        sViewsWithIds.put(R.id.preview_second, 5);
        sViewsWithIds.put(R.id.preview_third, 6);
        sViewsWithIds.put(R.id.goto_btn, 7);
        sViewsWithIds.put(R.id.line, 8);
    }

    public ItemSecondMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 9 covers slots 0 through 8; slot 0 is the root, which is why no id in the
        // table uses it.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.gotoButton = (ImageView) bindings[7];
        this.line = (View) bindings[8];
        this.playPauseButton = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.previewFirst = (TextView) bindings[4];
        this.previewSecond = (TextView) bindings[5];
        this.previewThird = (TextView) bindings[6];
        this.titleText = (TextView) bindings[3];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the root's layout tag once the slots are filled, leaving setRootTag to attach this
        // binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, which marks the whole binding for rebinding; requestRebind then
                // queues the pass.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock keeps a flag set by another thread from
            // being lost between the read and the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemSecondMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; callers that need another one use the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSecondMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates R.layout.item_second_music and builds its binding,
        // which is returned as a ViewDataBinding and cast to this class.
        return (ItemSecondMusicBinding)DataBindingUtil.inflate(inflater, free.music.offline.music.apps.audio.songs.R.layout.item_second_music, root, attachToRoot, bindingComponent);
    }
    public static ItemSecondMusicBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated without this layout's tag, or one already bound (the constructor clears
        // the tag), fails here.
        if (!"layout/item_second_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSecondMusicBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout defines no variable ids, so every call reports that it was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
