package free.music.offline.music.apps.audio.songs.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet that inflates a data-binding layout and then lets the subclass set up its views.
 */
public abstract class BaseBottomSheetFragment<T extends ViewDataBinding> extends BottomSheetDialogFragment {
    protected T binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached here because the dialog adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // binding is already set when setupViews runs, but getView() is still null at this point.
        setupViews();
        return binding.getRoot();
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    public void show(FragmentManager manager) {
        // The tag is the class name, so findFragmentByTag(getClass().getName()) finds a shown
        // sheet.
        show(manager, getClass().getName());
    }
}
