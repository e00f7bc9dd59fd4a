package free.music.offline.music.apps.audio.songs.base.recyclerview;

import android.content.Context;
import android.databinding.ViewDataBinding;

import java.util.List;

/**
 * Row holding a data-binding layout. bind(T) is the hook the adapters call; it hands the item to
 * setData(T), so a holder may draw its row in either. The same goes for a partial rebind:
 * bindData(T, payloads) hands on to bindWithPayloads(T, payloads).
 */
public class BindingViewHolder<T, B extends ViewDataBinding> extends BaseItemHolder<T> {
    protected final B binding;
    protected final Context context;
    /**
     * Set by BaseItemAdapter before bind(T) runs; null until the first bind.
     */
    protected BaseItemAdapter adapter;
    protected T data;

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    @Override
    public void bind(T item) {
        // A subclass that overrides bind or setData without calling super leaves data on the old
        // item.
        setData(item);
    }

    public void setData(T item) {
        this.data = item;
    }

    /**
     * Partial rebind from notifyItemChanged(position, payload).
     */
    public void bindData(T item, List<Object> payloads) {
        bindWithPayloads(item, payloads);
    }

    public void bindWithPayloads(T item, List<Object> payloads) {
        this.data = item;
    }

    public void setAdapter(BaseItemAdapter adapter) {
        this.adapter = adapter;
    }

    public B getBinding() {
        return binding;
    }
}
