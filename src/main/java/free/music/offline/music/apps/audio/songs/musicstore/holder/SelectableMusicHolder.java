package free.music.offline.music.apps.audio.songs.musicstore.holder;

import com.d.a.c.d.a.t;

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

    /**
     * Cover image with 4 dp in pixels; unloaded_img covers both loading and error.
     */
    @Override
    public void bind(Music music) {
        super.bind(music);

        com.d.a.c_2.a(itemView)
            .a(CoverUtils.getCoverModel(music))
            .a(new com.d.a.c.d.c.c_2().c())
            .a(new com.d.a.g.g().a(new t(ScreenUtils.dpToPx(4.0F))).b(R.mipmap.unloaded_img)
                .a(R.mipmap.unloaded_img))
            .a(binding.musicImage);

        if (music.isDownloaded(context)) {
            binding.authorText
                .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_downloaded_flag, 0, 0,
                    0);
        } else {
            // Clearing the drawables keeps a recycled row from showing another song's download
            // flag.
            binding.authorText.setCompoundDrawables(null, null, null, null);
        }

        binding.musicName.setText(music.getTitle());
        // The artist name is filled in once the subscriber receives it.
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                binding.authorText.setText(s);
            }
        });
        // The radio mirrors the music.isSelected field on every bind.
        binding.selectedRadio.setChecked(music.isSelected);
    }
}
