package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.d.a.c.d.a.t;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemTouchStateListener;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.databinding.ItemSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

/**
 * Playlist row with a radio and a sort button.
 */
public class PlayListHolder2 extends BindingViewHolder<IPlayList, ItemSelectedMusicBinding>
    implements ItemTouchStateListener {

    public PlayListHolder2(ItemSelectedMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(IPlayList data) {
        super.bind(data);
        // The cover is loaded only when one exists. With no cover, the image request is skipped.
        Object cover = this.data.getDisPlayCover();
        if (cover != null) {
            com.d.a.c_2.a(itemView)
                .a(cover)
                .a(new com.d.a.g.g().a(new t(ScreenUtils.dpToPx(4.0F))).b(R.mipmap.unloaded_img)
                    .a(R.mipmap.unloaded_img))
                .a(new com.d.a.c.d.c.c_2().c())
                .a(binding.musicImage);
        }
        binding.musicName.setText(data.getDisPlayName());
        // The author line is always hidden here and the sort button always shown.
        binding.authorText.setVisibility(View.GONE);
        binding.sortButton.setVisibility(View.VISIBLE);
        binding.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are reported with the sort button as the view, only when an adapter and
                // listener exist.
                if (adapter != null && adapter.getOnItemSelectListener() != null) {
                    adapter.getOnItemSelectListener().onItemSelect(v, getLayoutPosition());
                }
            }
        });

        binding.selectedRadio.setChecked(data.isSelected());
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundColor(0);
    }

    /**
     * Same view as the sort button bound above.
     */
    public View getActionView() {
        return binding.sortButton;
    }
}
