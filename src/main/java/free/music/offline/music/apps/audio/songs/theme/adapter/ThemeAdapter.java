/*
 * Lists themes in a RecyclerView behind one fixed header row. Position 0 is always the header
 * (view type 0), and every later position p shows items.get(p - 1) (view type 1). So getItemCount
 * adds one to the item count and returns 1 when items is null. Each theme row loads its preview
 * through ThemeHelper and shows its selection flag when its url matches the stored current theme
 * url. It also records its adapter position in selectedPosition when the Theme itself is marked
 * selected.
 */
package free.music.offline.music.apps.audio.songs.theme.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.ThemeHeadHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.ThemeHolderBinding;
import free.music.offline.music.apps.audio.songs.theme.impl.Theme;
import free.music.offline.music.apps.audio.songs.theme.impl.ThemeHelper;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class ThemeAdapter extends BaseItemAdapter {
    /**
     * Set by ThemeHolder.bind to the adapter position of a selected Theme, which already includes
     * the header offset; it keeps its last value when a bound item is not selected, and stays 0
     * until set.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setupViewHolder((BindingViewHolder) holder, position);
    }

    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder = null;
        // The switch covers only the two types getItemViewType returns; any other viewType leaves
        // holder null.
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(ThemeHeadHolderBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case 1:
                holder = new ThemeHolder(ThemeHolderBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void setupViewHolder(BindingViewHolder holder, int position) {
        super.setupViewHolder(holder, position);
        if (holder instanceof ThemeHolder) {
            // the header occupies position 0, so items are shifted by one
            holder.bind(items.get(position - 1));
        } else if (holder instanceof HeaderHolder) {
            holder.bind(null);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public class ThemeHolder extends BindingViewHolder<Theme, ThemeHolderBinding> {
        public ThemeHolder(ThemeHolderBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Theme item) {
            super.bind(item);
            ThemeHelper.getInstance().showImage(binding.previewImgv, item.getUrl());
            if (item.isSelected()) {
                selectedPosition = getAdapterPosition();
            }
            // The stored url goes through resolveSource, which turns an empty value into the
            // default wallpaper resource id; a String theme url never equals that Integer, so no
            // row shows the flag until a current url is stored.
            String url = PreferenceUtils.getString("CURRENT_THEME_URL", "");
            Object currentSource = ThemeHelper.getInstance().resolveSource(url);
            binding.selectFlag.setVisibility(item.getUrl().equals(currentSource) ? View.VISIBLE : View.GONE);
        }
    }

    public class HeaderHolder extends BindingViewHolder<Theme, ThemeHeadHolderBinding> {

        public HeaderHolder(ThemeHeadHolderBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Theme item) {
            super.bind(item);
            itemView.setBackgroundResource(R.color.background_color);
        }
    }

}
