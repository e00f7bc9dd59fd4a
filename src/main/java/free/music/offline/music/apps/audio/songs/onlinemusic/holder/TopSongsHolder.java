/*
 * Binds a playlist preview row. It loads the playlist's videos off the main thread and shows the
 * first cover and up to three numbered titles. The loaded list also feeds the play/pause button.
 * The interactor and subscription are kept per holder, so a rebind cancels the previous load
 * before starting a new one. Payload binds only refresh the button from the last loaded list.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.databinding.ItemSecondMusicBinding;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListDataVideoInteractor;

import java.util.List;

public class TopSongsHolder extends OnlineBaseHolder<PlayListData, ItemSecondMusicBinding> {

    public TopSongsHolder(ItemSecondMusicBinding binding) {
        super(binding);
    }

    /**
     * The last non-empty list loaded for this holder; it stays null until a load returns items and
     * is reused for payload refreshes.
     */
    List<YouTubeVideo> videos;

    @Override
    public void bindData(PlayListData item, List<Object> payloads) {
        super.bindData(item, payloads);
        if (payloads.isEmpty()) {
            setData(item);
        } else {
            // A payload refresh happens only once a loader exists and data is set. If no list has
            // loaded yet, videos is null and bindVideoButton hides the button.
            if (dataLoader != null && dataLoader != null && data != null) {
                bindVideoButton(dataLoader, videos,data.getPlayingListId(), binding.playPauseButton);
            }
        }
    }

    /**
     * Created on the first bind and re-pointed with setData on later binds, so one interactor
     * serves every item this holder shows.
     */
    private PlayListDataVideoInteractor dataLoader;

    private Subscription loadSubscription;

    @Override
    public void setData(final PlayListData item) {
        super.setData(item);
        binding.titleText.setText(item.getTitle());
        if (dataLoader == null) {
            dataLoader = new PlayListDataVideoInteractor(item);
        } else {
            dataLoader.setData(item);
        }
        if (loadSubscription != null) {
            // Cancels the previous load so a recycled holder does not apply results from its old
            // item.
            loadSubscription.unsubscribe();
        }
        // The load runs on a new thread and results arrive on the main thread, where the views can
        // be touched.
        loadSubscription = dataLoader.loadMusicList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new ResultSubscriber<List<YouTubeVideo>>() {
                    @Override
                    public void onNext(List<YouTubeVideo> list) {
                        super.onNext(list);
                        // A null or empty result changes nothing, so the button, cover and
                        // previews keep their previous state.
                        if (list != null && list.size() > 0) {
                            videos = list;
                            // Passes the playing list id as the title argument, which
                            // bindVideoButton compares with the current playlist id to set the
                            // selected state.
                            bindVideoButton(dataLoader, videos,item.getPlayingListId(), binding.playPauseButton);
                            // Only the first three entries are shown, and the first also supplies
                            // the cover image.
                            for (int i = 0; i < list.size(); i++) {
                                if (i == 0) {
                                    YouTubeVideo data = list.get(i);
                                    com.bumptech.glide.Glide.with(binding.getRoot()).load(data.getCoverPath())
                                            .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.unloaded_img).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1200)).into(binding.coverImage);

                                    // The label is the 1-based index, a dot and the title; for
                                    // example i = 0 with the title "Song" gives "1.Song".
                                    binding.previewFirst.setText((i + 1) + "." + data.getTitle());

                                } else if (i == 1) {
                                    YouTubeVideo data = list.get(i);
                                    binding.previewSecond.setText((i + 1) + "." + data.getTitle());

                                } else if (i == 2) {
                                    YouTubeVideo data = list.get(i);
                                    binding.previewThird.setText((i + 1) + "." + data.getTitle());

                                }
                            }
                        }

                    }
                });

    }

}
