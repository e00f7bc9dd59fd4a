/*
 * Binds the layout R.layout.dialog_youtube_import_item: a LinearLayout root with a CheckBox and a
 * TextView. The inflate() overloads build the tree and binding through DataBindingUtil. bind()
 * wraps an existing view only when its tag is "layout/dialog_youtube_import_item_0". The static
 * table gives the CheckBox slot 1 and the TextView slot 2, which the constructor casts from the
 * array mapBindings fills. With no variables, the flag methods only show and clear a pending
 * rebind.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class DialogYoutubeImportItemBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final CheckBox dialogYoutubeImportCheckbox;
    public final TextView dialogYoutubeImportTxt;
    private long dirtyFlags;
    /**
     * Private root, available only through getRoot().
     */
    private final LinearLayout rootLayout;

    public DialogYoutubeImportItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Three slots: the root at 0, then the CheckBox and TextView at 1 and 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        // These indices must match the static table; swapping them would cast a TextView to
        // CheckBox and throw.
        this.dialogYoutubeImportCheckbox = (CheckBox) bindings[1];
        this.dialogYoutubeImportTxt = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag bind() matched, so binding this view again throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0x0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Resets the flag; no variables means no view updates.
            this.dirtyFlags = 0;
        }
    }

    public static DialogYoutubeImportItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogYoutubeImportItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if DataBindingUtil returns another binding type for
        // this layout id.
        return (DialogYoutubeImportItemBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_youtube_import_item, root, attachToRoot, bindingComponent);
    }

    public static DialogYoutubeImportItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails this check and throws with the tag in the message.
        if ("layout/dialog_youtube_import_item_0".equals(view.getTag())) {
            return new DialogYoutubeImportItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slot numbers used by the constructor casts.
        sparseIntArray.put(R.id.dialog_youtube_import_checkbox, 1);
        sparseIntArray.put(R.id.dialog_youtube_import_txt, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id; none are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
