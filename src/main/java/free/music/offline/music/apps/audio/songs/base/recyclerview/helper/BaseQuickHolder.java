package free.music.offline.music.apps.audio.songs.base.recyclerview.helper;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * BaseQuickAdapter row that holds a data-binding layout. As in BindingViewHolder, bind(D) is the
 * hook the adapters call; it hands the item to setData(D), so a holder may draw its row in either.
 */
public class BaseQuickHolder<D, V extends ViewDataBinding> extends BaseViewHolder {
    protected final V binding;
    protected final Context context;
    protected D data;

    public BaseQuickHolder(V binding) {
        // The binding root becomes itemView, and context is taken from that root.
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void bind(D data) {
        setData(data);
    }

    /**
     * A subclass that overrides setData without calling super leaves data on the old item.
     */
    public void setData(D data) {
        this.data = data;
    }

    public V getBinding() {
        return binding;
    }
}
