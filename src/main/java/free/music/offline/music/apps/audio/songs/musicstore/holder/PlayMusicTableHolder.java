/*
 * Binds a PlayMusicTable row of a playlist manager to the Music it refers to. It shows the cover
 * with 4dp rounded corners, the title and the artist name. As an ItemTouchStateListener it
 * highlights the row while it is the touch target and clears the highlight afterwards, and
 * getCoverView hands out the handleView.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.Color;
import android.view.View;


import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemTouchStateListener;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.databinding.PlaylistManagerHolderBinding;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class PlayMusicTableHolder extends BindingViewHolder<PlayMusicTable, PlaylistManagerHolderBinding>
    implements ItemTouchStateListener {

    public PlayMusicTableHolder(PlaylistManagerHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(PlayMusicTable data) {
        super.bind(data);
        Music music = data.getMusic();
        // When the table has no Music, nothing is set and the views keep what the previous bind
        // left.
        if (music != null) {
            com.bumptech.glide.Glide.with(itemView)
                .load(CoverUtils.getCoverModel(music))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.unloaded_img).error(R.mipmap.unloaded_img)
                    .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.dpToPx(4.0F))))
                .into(binding.coverView);
            binding.nameView.setText(music.getTitle());
            // The artist name is set whenever the observable emits, which may be after bind
            // returns.
            music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    binding.authorView.setText(s);
                }
            });
        }
    }

    @Override
    public void onItemSelected() {
        // Gives the row a semi-transparent white background while it is the item-touch target.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void onItemClear() {
        // Clears the background to transparent when the touch interaction ends.
        itemView.setBackgroundColor(0);
    }

    public View getCoverView() {
        return binding.handleView;
    }
}
