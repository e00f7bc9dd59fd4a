/*
 * Binds an IPlayList to a selectable row with a cover, a name, a sort button and a radio for its
 * selected state. It tints the row when item-touch callbacks mark it selected and clears the tint
 * when they end. Every bind hides the author line and shows the sort button, and getActionView
 * hands that button to callers.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.Color;
import android.view.View;


import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemTouchStateListener;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.databinding.ItemSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class PlayListHolder2 extends BindingViewHolder<IPlayList, ItemSelectedMusicBinding>
    implements ItemTouchStateListener {

    public PlayListHolder2(ItemSelectedMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(IPlayList data) {
        super.bind(data);
        // The cover is loaded only when one exists. With no cover, any earlier request is cleared
        // and the placeholder image is shown.
        Object cover = this.data.getDisPlayCover();
        if (cover != null) {
            com.bumptech.glide.Glide.with(itemView)
                .load(cover)
                .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.dpToPx(4.0F))).error(R.mipmap.unloaded_img)
                    .placeholder(R.mipmap.unloaded_img))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(binding.musicImage);
        } else {
            com.bumptech.glide.Glide.with(itemView).clear(binding.musicImage);
            binding.musicImage.setImageResource(R.mipmap.unloaded_img);
        }
        binding.musicName.setText(data.getDisPlayName());
        binding.authorText.setVisibility(View.GONE);
        binding.sortButton.setVisibility(View.VISIBLE);
        // The click reports the sort button itself, not the row, with the position current at
        // click time. Clicks are ignored when no adapter or select listener is set.
        binding.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getOnItemSelectListener() != null) {
                    adapter.getOnItemSelectListener().onItemSelect(v, getLayoutPosition());
                }
            }
        });

        // The radio mirrors isSelected on each bind, so a recycled row gets the state of its new
        // playlist.
        binding.selectedRadio.setChecked(data.isSelected());
    }

    @Override
    public void onItemSelected() {
        // Called when the row becomes the target of a touch action; the highlight is a
        // semi-transparent white.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void onItemClear() {
        // Color 0 is fully transparent, which removes the highlight set in onItemSelected.
        itemView.setBackgroundColor(0);
    }

    public View getActionView() {
        return binding.sortButton;
    }
}
