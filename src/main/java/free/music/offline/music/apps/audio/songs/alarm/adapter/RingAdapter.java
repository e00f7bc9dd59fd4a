package free.music.offline.music.apps.audio.songs.alarm.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.RingActivity;
import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;

import java.util.List;

/**
 * Lists rings (name, artist, a check mark on the selected one) and reports a tap on a row; a tap
 * on the selected row while its preview plays stops the preview. It
 * works on the list it is given, so the fragments read the same objects it shows.
 */
public class RingAdapter extends BaseQuickAdapter<RingModel, BaseViewHolder> {

    /**
     * May stay null; a tap then does nothing, except stopping a playing preview on the selected
     * row.
     */
    private RingItemClickListener listener;

    public RingAdapter(int layoutResId, List<RingModel> data) {
        super(layoutResId, data);
    }

    public void setListener(RingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RingModel item) {
        helper.setText(R.id.ring_item_name, item.getName());
        // A null artist hides the line. An empty string still shows it, empty.
        helper.setText(R.id.ring_item_artist, item.getArtistName() == null ? "" : item.getArtistName());
        helper.setVisible(R.id.ring_item_artist, item.getArtistName() != null);
        helper.setVisible(R.id.ring_item_selected, item.isSelected());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected row while the preview plays only stops it. The listener is
                // not called, so the selection stays. The row's context must be a RingActivity or
                // the cast throws.
                if (item.isSelected() && RingActivity.isPlaying) {
                    ((RingActivity) v.getContext()).stopMedia();
                } else if (listener != null) {
                    // The position is read at tap time, so it follows inserts and removals. A row
                    // that is being removed reports RecyclerView.NO_POSITION (-1).
                    listener.onClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface RingItemClickListener {
        void onClick(RingModel item, int position);
    }
}
