/*
 * Binds a Music to a selectable list row showing a rounded cover, the title, the artist name, a
 * downloaded flag beside the artist and a radio for the selection state.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;


import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.ItemSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

/**
 * @des: 可选择的音乐列表
 */
public class SelectableMusicHolder extends BindingViewHolder<Music, ItemSelectedMusicBinding> {

    public SelectableMusicHolder(ItemSelectedMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music music) {
        super.bind(music);

        com.bumptech.glide.Glide.with(itemView)
            .load(CoverUtils.getCoverModel(music))
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.dpToPx(4.0F))).error(R.mipmap.unloaded_img)
                .placeholder(R.mipmap.unloaded_img))
            .into(binding.musicImage);

        // Downloaded songs get the flag icon to the left of the artist text. The else branch
        // clears it so a recycled row keeps no flag from a previous song.
        if (music.isDownloaded(context)) {
            binding.authorText
                .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_downloaded_flag, 0, 0,
                    0);
        } else {
            binding.authorText.setCompoundDrawables(null, null, null, null);
        }

        binding.musicName.setText(music.getTitle());
        // The artist name is filled in when the observable emits, which may be after bind returns.
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                binding.authorText.setText(s);
            }
        });
        // The radio reads the public isSelected field; this holder never writes a change back to
        // it.
        binding.selectedRadio.setChecked(music.isSelected);
    }
}
