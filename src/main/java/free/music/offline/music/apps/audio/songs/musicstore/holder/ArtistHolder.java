/*
 * Binds an Artist to a list row showing the avatar, the name, the count of playable songs, a menu
 * button and a playing animation. When the artist has no stored avatar and is not named <unknown>,
 * the row shows the default cover at once. It then asks Last.fm for the artist's info and stores
 * the chosen image URL on the Artist through the DAO. It reloads the image only if the holder
 * still shows that artist. The song count is computed on the io scheduler and written to the row
 * on the main thread.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;


import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding;
import free.music.offline.music.apps.audio.songs.lastfm.LastFmClient;
import free.music.offline.music.apps.audio.songs.lastfm.model.ArtistResponse;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.ArtistAdapter;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

/**
 * Artist row showing the avatar, the name, the count of playable songs and the playing marker.
 * bind reads artistAdapter, so setAdapter must run before bind.
 */
public class ArtistHolder extends BindingViewHolder<Artist, HolderArtistBinding> {

    /**
     * The same object as the inherited adapter, cast once in setAdapter so bind can read
     * getPlayingId and isSelectable without casting each time.
     */
    private ArtistAdapter artistAdapter;


    public ArtistHolder(HolderArtistBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Artist artist) {
        super.bind(artist);

        String playingId = PreferenceUtils.getPlayingListId();
        String avatar = artist.getAvatarPath();
        // Only rows with an empty avatar path start a lookup. An artist named <unknown> is
        // excluded and goes to the else branch with its empty path.
        if (TextUtils.isEmpty(avatar) && !"<unknown>".equals(artist.getArtist())) {
            // The default cover fills the row while the network lookup runs.
            loadAvatar(R.mipmap.ic_default_cover);
            fetchArtistAvatar(artist);
        } else {
            loadAvatar(avatar);
        }

        binding.nameText.setText(artist.getArtist());
        loadLocalMusicCount();//加载音乐数量

        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the menu button and the layout position read at click time, so the
                // position stays right after items move.
                BaseItemAdapter.ItemSelectListener selectListener = adapter.getOnItemSelectListener();
                if (selectListener != null) {
                    selectListener.onItemSelect(binding.menuButton, getLayoutPosition());
                }
            }
        });

        // The marker is visible only when the playing list id is the local-list key and this
        // artist's id equals the adapter's playing id. For example, artist 7 with getPlayingId() 7
        // under LOCAL_PLAY_LIST_ID is shown, while the same artist under any other list id is
        // hidden.
        boolean selected = TextUtils.equals(playingId, "LOCAL_PLAY_LIST_ID")
            && artist.getArtistId().longValue() == artistAdapter.getPlayingId();
        // The resource is set again on each bind. The cast below needs playing_anim to inflate to
        // an AnimationDrawable.
        binding.animImage.setImageResource(R.drawable.playing_anim);
        binding.animImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) binding.animImage.getDrawable();
        // The frames run or stop by the adapter's isSelectable flag, independent of the visibility
        // set above.
        if (artistAdapter.isSelectable()) {
            drawable.start();
        } else {
            drawable.stop();
        }

    }

    /**
     * Counts the bound artist's songs that are either local tracks or reported downloaded by
     * isDownloaded for this context. The loop runs on the io scheduler and the text is set on the
     * main thread.
     */
    private void loadLocalMusicCount() {
        Observable
            .create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    int playableCount = 0;
                    for (Music music : data.getMusicList()) {
                        if (music.getMusicType() == Music.MusicType.LOCAL || music.isDownloaded(context)) {
                            playableCount++;
                        }
                    }

                    subscriber.onNext(playableCount);
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<Integer>() {
                @Override
                public void onNext(Integer playableCount) {
                    super.onNext(playableCount);
                    // A null count is shown as 0.
                    binding.countText.setText(context
                        .getString(R.string.local_scan_music_count, playableCount == null ? 0 : playableCount));
                }
            });
    }

    /**
     * Looks the artist up by name with the Last.fm artist.getinfo method in JSON form. A null
     * response, a null artist info, a null image list or an empty list ends the chain with nothing
     * saved.
     */
    private void fetchArtistAvatar(final Artist artist) {
        LastFmClient.getInstance(context).getArtistInfo("artist.getinfo",
            "YOUR_LASTFM_API_KEY", artist.getArtist(), "json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<ArtistResponse>() {
                @Override
                public void onNext(ArtistResponse s) {
                    super.onNext(s);
                    if (s != null) {
                        ArtistResponse.ArtistInfo info = s.getArtist();
                        if (info != null) {
                            List<ArtistResponse.ArtistInfo.ArtistImage> images = info.getImage();
                            if (images != null && images.size() > 0) {
                                // With more than three images the third is taken, otherwise the
                                // first. For example, 5 images give index 2 and 3 images give
                                // index 0.
                                ArtistResponse.ArtistInfo.ArtistImage image =
                                    images.size() > 3 ? images.get(2)
                                        : images.get(0);
                                // The path is set on the Artist object before the update below
                                // persists it.
                                artist.setAvatarPath(image.getText());
                                saveArtist(artist);
                            }
                        }
                    }
                }
            });
    }

    /**
     * Takes either a drawable resource id or a path string, hence the Object parameter. Both go
     * through the same request with 3dp rounded corners, a crossfade, and the default cover as
     * placeholder and error image.
     */
    private void loadAvatar(Object avatar) {
        com.bumptech.glide.Glide.with(itemView)
            .load(avatar)
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.dpToPx(3.0F))).placeholder(R.mipmap.ic_default_cover)
                .error(R.mipmap.ic_default_cover))
            .into(binding.coverImage);
    }

    /**
     * Persists the changed Artist with the DAO's rx update on the io scheduler and handles the
     * result on the main thread.
     */
    private void saveArtist(final Artist artist) {
        DualDbManager.getInstance().getSession().getArtistDao()
            .rx()
            .update(artist)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<Artist>() {
                @Override
                public void onNext(Artist artist) {
                    super.onNext(artist);
                    // The holder may have been rebound to another artist while the request and
                    // update ran, so the image is reloaded only if the saved id still matches the
                    // bound data.
                    if (artist.getArtistId().equals(data.getArtistId())) {
                        loadAvatar(artist.getAvatarPath());
                    }
                }
            });
    }

    @Override
    public void setAdapter(BaseItemAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not an ArtistAdapter.
        this.artistAdapter = (ArtistAdapter) adapter;
    }
}
