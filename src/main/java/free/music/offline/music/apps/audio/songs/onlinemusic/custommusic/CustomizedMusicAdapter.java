/*
 * Shows a list of CustomClassInfo categories as square cells, each with a Glide-loaded cover, a
 * title and a check box that mirrors the item's selected flag. Toggling the box, directly or by
 * tapping the cell, writes the flag back into the shared item, reports the whole list to the
 * listener, and animates the cell between two ConstraintSets. Holders created before any item view
 * has been detached start a shake animation. setItems copies entries into the adapter's own list,
 * and getItems hands that same list back, so callers read the current selection from it.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.custommusic;

import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.locker.util.AnimatorUtils;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomClassInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomizedMusicAdapter extends RecyclerView.Adapter<CustomizedMusicAdapter.CustomizedMusicViewHolder> {
    /**
     * Owned list whose contents setItems replaces; the element objects are shared with the caller,
     * so selection flags set here are visible to whoever holds them.
     */
    private List<CustomClassInfo> items = new ArrayList<CustomClassInfo>();
    private OnItemsChangedListener listener;
    // Once any item view has been detached, newly created items no longer shake
    private boolean detached = false;
    /**
     * 0 sizes cells by widget_album_cover_width; any other value uses common_size_76dp.
     */
    private int mode = 0;

    public CustomizedMusicAdapter(int mode) {
        this.mode = mode;
    }

    public List<CustomClassInfo> getItems() {
        return items;
    }

    public void setListener(OnItemsChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is ignored and the current items stay; otherwise the contents are replaced
     * wholesale and every cell is rebound.
     */
    public void setItems(List<CustomClassInfo> items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public CustomizedMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_customizedmusic_item, parent, false);
        return new CustomizedMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomizedMusicViewHolder holder, int position) {
        holder.item = items.get(position);
        // A null entry returns before any view or listener is touched, so the cell keeps whatever
        // the recycled holder last showed.
        if (holder.item == null) {
            return;
        }

        int size;
        switch (mode) {
            case 0:
                size = (int) holder.itemView.getResources().getDimension(R.dimen.widget_album_cover_width);
                break;
            default:
                size = (int) holder.itemView.getResources().getDimension(R.dimen.common_size_76dp);
                break;
        }
        // Fresh params replace the inflated ones, making the root a size×size square.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        holder.rootLayout.setLayoutParams(params);
        Glide.with(holder.coverView)
                .load(holder.item.getImage()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(holder.coverView);
        holder.titleView.setText(holder.item.getTitle() == null ? "" : holder.item.getTitle());
        // Installed before setChecked below so that, when the recycled box's state differs from
        // the item, this listener runs and switches the layout to the matching ConstraintSet; when
        // the state is equal nothing fires and the set applied earlier already matches.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.item.setSelected(isChecked);
                if (listener != null) {
                    listener.onItemsChanged(items);
                }

                // Makes the following applyTo animate the constraint change instead of jumping.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(holder.rootLayout);
                }
                if (isChecked) {
                    holder.selectedSet.applyTo(holder.rootLayout);
                } else {
                    holder.normalSet.applyTo(holder.rootLayout);
                }
            }
        });
        // For a new holder with a selected item, the box goes from unchecked to checked here,
        // which also applies selectedSet and notifies the listener.
        holder.checkBox.setChecked(holder.item.isSelected());
        // The check box takes no taps itself: a tap on the cell toggles it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.toggle();
            }
        });

    }

    @Override
    public void onViewDetachedFromWindow(CustomizedMusicViewHolder holder) {
        detached = true;
        holder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CustomizedMusicViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public CustomClassInfo item;
        public CheckBox checkBox;
        private TextView titleView;
        private ImageView coverView;
        private ConstraintSet normalSet;
        private ConstraintSet selectedSet;

        public CustomizedMusicViewHolder(View view) {
            super(view);
            // The item layout's root must be a ConstraintLayout or this cast throws.
            rootLayout = (ConstraintLayout) view;
            checkBox = (CheckBox) view.findViewById(R.id.content_checked_tv);
            titleView = (TextView) view.findViewById(R.id.customized_title);
            coverView = (ImageView) view.findViewById(R.id.circle_iv);
            // normalSet captures the constraints as inflated, and selectedSet is read from the
            // selected-item layout, which needs the same view ids for applyTo to move them.
            normalSet = new ConstraintSet();
            normalSet.clone(rootLayout);
            selectedSet = new ConstraintSet();
            selectedSet.clone(rootLayout.getContext(), R.layout.fragment_customizedmusic_selected_item);

            // Runs once per holder creation, not per bind, so recycled holders do not restart the
            // shake.
            if (!detached) {
                AnimatorUtils.shakeAnimator(itemView, 3000, 4, -1).start();
            }
        }

        @Override
        public String toString() {
            // Uses the check box text, not the item title, in debug output.
            return super.toString() + " '" + checkBox.getText() + "'";
        }
    }

    public interface OnItemsChangedListener {
        void onItemsChanged(List<CustomClassInfo> items);
    }
}
