/*
 * Binds a Music entry into a banner row: a cover loaded through Glide with rounded corners, a
 * title, and an artist name that arrives asynchronously. The artist-name subscription is held in a
 * field so the next bind can end it. clear() blanks all three views.
 */
package free.music.offline.music.apps.audio.songs.mainpage.holder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import rx.Subscription;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.LayoutPlayBannerBinding;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class MusicViewHolder extends BindingViewHolder<Music, LayoutPlayBannerBinding> {
    /**
     * Holds the artist-name subscription from the latest bind; it is null before the first bind.
     */
    private Subscription artistNameSubscription;
    public MusicViewHolder(LayoutPlayBannerBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music item) {
        super.bind(item);
        // Holders are reused. The earlier artist-name subscription is ended while still
        // subscribed, so a late result for the previous item does not overwrite this row.
        if (artistNameSubscription != null && !artistNameSubscription.isUnsubscribed()) {
            artistNameSubscription.unsubscribe();
        }

            // Corners are rounded by 4 dp converted to pixels. The same default drawable serves as
            // both placeholder and error image.
            Glide.with(context).load(CoverUtils.getCoverModel(item))
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                            .placeholder(R.drawable.ic_default_video_small)
                            .error(R.drawable.ic_default_video_small))
                    .into(binding.avatarImage);

        if (item == null) {
            binding.artistText.setText("");
            binding.titleText.setText("");
        } else {
            // The artist name comes from an Rx stream and is written on each onNext, so the text
            // may update after bind returns.
            artistNameSubscription = item.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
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
     * Resets the cover and both text fields to empty.
     */
    public void clear() {
        binding.avatarImage.setImageDrawable(null);
        binding.artistText.setText("");
        binding.titleText.setText("");
    }
}
