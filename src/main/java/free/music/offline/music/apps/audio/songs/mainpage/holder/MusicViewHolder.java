package free.music.offline.music.apps.audio.songs.mainpage.holder;

import com.d.a.c.d.a.t;
import com.d.a.c_2;
import com.d.a.g.g;

import f.m;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.LayoutPlayBannerBinding;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class MusicViewHolder extends BindingViewHolder<Music, LayoutPlayBannerBinding> {
    private m artistNameSubscription;
    public MusicViewHolder(LayoutPlayBannerBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music item) {
        super.setData(item);
        // Holders are reused. The earlier artist-name subscription is ended with h_() while b() is
        // false, so a late result for the previous item does not overwrite this row.
        if (artistNameSubscription != null && !artistNameSubscription.b()) {
            artistNameSubscription.h_();
        }

            // The cover request is issued before the null check, so it also runs when item is
            // null.
            c_2.b(context).a(CoverUtils.getCoverModel(item))
                    .a(new g()
                            .a(new t(ScreenUtils.dpToPx(4.0F)))
                            .b(R.drawable.ic_default_video_small)
                            .a(R.drawable.ic_default_video_small))
                    .a(binding.avatarImage);

        // A null item leaves the row with empty artist and title text.
        if (item == null) {
            binding.artistText.setText("");
            binding.titleText.setText("");
        } else {
            artistNameSubscription = item.getArtistNameRx().a(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    binding.artistText.setText(s);
                }
            });
            binding.titleText.setText(item.getTitle());
        }
    }

    /**
     * Empties the image and texts but leaves artistNameSubscription as it is.
     */
    public void clear() {
        binding.avatarImage.setImageDrawable(null);
        binding.artistText.setText("");
        binding.titleText.setText("");
    }
}
