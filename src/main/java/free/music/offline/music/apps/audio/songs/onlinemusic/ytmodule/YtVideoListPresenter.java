/*
 * Loads lists of YouTube videos for a view, either from an online playlist through an interactor
 * or from the user's customized categories. The view receives a copy with ad placeholders mixed
 * in. Every load clears and refills the shared videos field with the plain, ad-free results, and
 * loadMore, checkPlayListExists and addToPlayList later read that field, so a load must finish
 * before they have anything to work on. Other methods turn videos into Music items for playback,
 * or save a loaded online playlist as a local custom playlist and upload it. Results reach the
 * view through callbacks on VideosContract.VideosView.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.content.Context;
import android.widget.Toast;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.log.Logger;
import free.music.offline.business.base.AdEvents;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.CustomizedSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.VideosContract;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomVideoData;
import free.music.offline.music.apps.audio.songs.search.interactor.BasePlayListSource;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListDataVideoInteractor;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YtVideoListPresenter implements VideosContract.VideosPresenter {

    private Context context;
    private VideosContract.VideosModel model;
    private VideosContract.VideosView view;
    /**
     * Holds the plain videos of the last load, without ads; each load clears and refills this same
     * list rather than replacing it.
     */
    private List<YouTubeVideo> videos;
    private PlayListDataVideoInteractor interactor;
    /**
     * When false, insertAdsIntoList returns its input unchanged.
     */
    private boolean showAds = true;

    public PlayListDataVideoInteractor getInteractor() {
        return interactor;
    }

    public YtVideoListPresenter(Context context, VideosContract.VideosView view, VideosContract.VideosModel model, boolean showAds) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.showAds = showAds;
        this.videos = new ArrayList<>();
    }


    @Override
    public BasePlayListSource getSearchInteractor() {
        return getInteractor();
    }

    @Override
    public void playPlayList(PlayListData playListData) {
        // The interactor is created on the first call and reused afterwards, so getInteractor and
        // getSearchInteractor return null until this has run once.
        if (this.interactor == null) {
            this.interactor = new PlayListDataVideoInteractor(playListData);
        } else {
            this.interactor.setData(playListData);
        }
        this.interactor.loadMusicList().map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
            @Override
            public List<YouTubeVideo> call(List<YouTubeVideo> youTubeVideos) {
                // The field keeps only the ad-free results, while the returned list adds ad slots.
                // A null result clears the field and yields that empty list, which onNext treats
                // as the empty state.
                if (videos == null) {
                    videos = new ArrayList<>();
                } else {
                    videos.clear();
                }
                if (youTubeVideos == null) {
                    return videos;
                }
                videos.addAll(youTubeVideos);

                return insertAdsIntoList(youTubeVideos);
            }
        }).subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {
            @Override
            public void onNext(List<YouTubeVideo> youTubeVideos) {
                super.onNext(youTubeVideos);
                if (!youTubeVideos.isEmpty()) {
                    view.showVideos(youTubeVideos);
                    // The count comes from the ad-free list, so inserted ads are never counted.
                    view.showMessage(videos == null ? 0 : videos.size());
                } else {
                    view.showEmptyState();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showEmptyState();
            }
        });

    }

    @Override
    public void init(final Context context) {
        // Reads every customized category row on a new thread and turns the rows into an array of
        // class IDs. A null result is filtered out, so nothing after it runs and the view is not
        // updated.
        DualDbManager.getInstance().getSession().getCustomizedMusicListDao().queryBuilder().rx().list().
                subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .filter(new Func1<List<CustomizedMusicList>, Boolean>() {
                    @Override
                    public Boolean call(List<CustomizedMusicList> customizedMusicList) {
                        return customizedMusicList != null;
                    }
                }).map(new Func1<List<CustomizedMusicList>, long[]>() {
            @Override
            public long[] call(List<CustomizedMusicList> customizedMusicLists) {
                long[] classIds = new long[customizedMusicLists.size()];
                for (int i = 0; i < customizedMusicLists.size(); i++) {
                    classIds[i] = customizedMusicLists.get(i).getClassId();
                }
                return classIds;
            }
        }).subscribe(new SimpleSubscriber<long[]>() {
            @Override
            public void onNext(final long[] classIds) {
                super.onNext(classIds);
                if (model != null) {
                    loadCustomVideos(context, classIds).flatMap(new Func1<List<CustomVideoData>, Observable<List<YouTubeVideo>>>() {
                        @Override
                        public Observable<List<YouTubeVideo>> call(List<CustomVideoData> customVideoData) {
                            // At most the first 50 music IDs are joined with commas, with no
                            // trailing comma. For example, three entries with IDs a, b and c give
                            // "a,b,c", and 80 entries still send only 50.
                            int count = 50;
                            StringBuilder builder = new StringBuilder();
                            int size = customVideoData.size();
                            if (size <= 50) {
                                count = size;
                            }
                            for (int i = 0; i < count; i++) {
                                if (i == count - 1) {
                                    builder.append(customVideoData.get(i).getMusicId());
                                } else {
                                    builder.append(customVideoData.get(i).getMusicId()).append(",");
                                }
                            }
                            String str = builder.toString();
                            return new YoutubeConnector().fetchVideos(str, 50L);
                        }
                    }).map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
                        @Override
                        public List<YouTubeVideo> call(List<YouTubeVideo> youTubeVideos) {
                            // Same bookkeeping as in playPlayList: the field gets the ad-free
                            // videos and the view gets a copy with ad slots.
                            if (videos == null) {
                                videos = new ArrayList<>();
                            } else {
                                videos.clear();
                            }
                            if (youTubeVideos == null) {
                                return videos;
                            }
                            videos.addAll(youTubeVideos);

                            return insertAdsIntoList(youTubeVideos);
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {
                        @Override
                        public void onNext(List<YouTubeVideo> youTubeVideos) {
                            super.onNext(youTubeVideos);
                            if (view != null) {
                                // Unlike playPlayList, an empty but non-null list is shown rather
                                // than reported as the empty state.
                                if (youTubeVideos != null) {
                                    view.showMessage(videos == null ? 0 : videos.size());
                                    view.showVideos(youTubeVideos);
                                } else {
                                    view.showEmptyState();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (view != null) {
                                view.showEmptyState();
                            }
                        }
                    });
                }
            }
        });
    }

    private Observable<List<CustomVideoData>> loadCustomVideos(Context context, long[] classIds) {
        Observable observable;
        // A missing timestamp reads as 0, so the first call always takes the refresh path.
        long lastDate = PreferenceUtils.getLong("CUSTOMIZED_MUSIC_REFRESH_LAST_DATE", 0L);
        // the cached custom videos are reloaded after three days
        if (System.currentTimeMillis() - lastDate > 259200000L) {
            observable = model.loadCustomVideos(context, classIds).flatMap(new Func1<List<CustomVideoData>, Observable<List<CustomVideoData>>>() {
                @Override
                public Observable<List<CustomVideoData>> call(List<CustomVideoData> customVideoData) {
                    // When the filtered request comes back empty and the device is online, it is
                    // repeated once with an empty class-ID array; offline, the empty list passes
                    // through.
                    return customVideoData.size() == 0 && NetworkUtils.isNetworkAvailable(YtVideoListPresenter.this.context) ?
                            model.loadCustomVideos(context, new long[0]) : Observable.<List<CustomVideoData>>just(customVideoData);

                }
            }).map(new Func1<List<CustomVideoData>, List<CustomVideoData>>() {
                @Override
                public List<CustomVideoData> call(List<CustomVideoData> customVideoData) {
                    // Each refreshed list, even an empty one, is cached along with the current
                    // time, which starts the next window.
                    PreferenceUtils.saveCustomVideos(customVideoData);
                    PreferenceUtils.putLong("CUSTOMIZED_MUSIC_REFRESH_LAST_DATE", System.currentTimeMillis());
                    Logger.info("keyehahaha", "CUSTOMIZED_MUSIC_CACHE: false");

                    return customVideoData;
                }
            });
        } else {
            Logger.info("keyehahaha", "CUSTOMIZED_MUSIC_CACHE: true");
            // Within the window the cached list is emitted directly and the model is not queried;
            // the raw Observable carries it as an unchecked List<CustomVideoData>.
            observable = Observable.just((Object) PreferenceUtils.getCustomVideos());
        }
        return observable;
    }

    @Override
    public void loadMore() {
        if (model != null) {
            // Only registers a callback; nothing is appended until the model calls onStart. That
            // call appends the videos field as it stands at that moment, with ad slots inserted,
            // or shows the empty state if the field is empty.
            model.setCallback(new AdEvents.AdListener2() {
                @Override
                public void onStart() {
                    super.onStart();
                    List<YouTubeVideo> list = insertAdsIntoList(videos);
                    if (!list.isEmpty()) {
                        view.appendVideos(list);
                    } else {
                        view.showEmptyState();
                    }
                }

            });
        }
    }

    @Override
    public void release() {
        if (model != null) {
            model.clear();
        }
    }

    /**
     * With ads on, builds a new list and checks every sixth video starting at index 3 (3, 9, 15,
     * ...), cycling through four ad kinds: splash native, banner, home native, list native. An ad
     * kind that is not loaded is skipped but still uses its turn in the cycle. A null input gives
     * an empty list; with ads off, the input is returned as is, including null.
     */
    private List<YouTubeVideo> insertAdsIntoList(List<YouTubeVideo> youTubeVideoList) {
        if (showAds) {
            List<YouTubeVideo> videoList = new ArrayList<>();
            if (youTubeVideoList == null) {
                return videoList;
            }
            int adsIndex = 0;
            for (int i = 0; i < youTubeVideoList.size(); i++) {
                videoList.add(youTubeVideoList.get(i));
                if (i % 6 == 3) {//插入广告
                    switch (adsIndex) {
                        case 0:
                            adsIndex++;
                            if (AdsManager.splashNativeAd != null && AdsManager.splashNativeAd.isNativeLoaded()) {
                                // The ad goes in at index i of the growing list, which also holds
                                // earlier ads. At i = 3 the list holds v0 to v3 and the ad lands
                                // just before v3; at i = 9, with one earlier ad, it lands just
                                // before v8.
                                videoList.add(i, new YoutTubeVideoAd(0));
                            }
                            break;
                        case 1:
                            adsIndex++;
                            if (AdsManager.bannerAd != null && AdsManager.bannerAd.isNativeLoaded()) {
                                videoList.add(i, new YoutTubeVideoAd(1));
                            }
                            break;
                        case 2:
                            adsIndex++;
                            if (AdsManager.homeNativeAd != null && AdsManager.homeNativeAd.isNativeLoaded()) {
                                videoList.add(i, new YoutTubeVideoAd(2));
                            }
                            break;
                        case 3:
                            if (AdsManager.listNativeAd != null && AdsManager.listNativeAd.isNativeLoaded()) {
                                videoList.add(i, new YoutTubeVideoAd(3));
                            }
                            // After the list native ad the cycle restarts with the splash ad.
                            adsIndex = 0;
                            break;
                    }
                }
            }

            return videoList;
        }

        return youTubeVideoList;
    }

    @Override
    public void playVideos(PlayService playService, final int position, List<YouTubeVideo> videos) {
        if (model != null) {
            // Conversion runs on a new thread and the result comes back on the main thread; the
            // view also gets the position that was tapped.
            model.getMusicsFromVideos(videos).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musics) {
                    super.onNext(musics);
                    if (view != null) {
                        view.showMusics(position, musics);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // An error ends the same way as a normal completion.
                    onCompleted();
                }
            });
        }
    }

    @Override
    public void playVideo(YouTubeVideo video, final int position) {
        if (model != null) {
            // No schedulers are set here, so the conversion and view.showMusicItem run on whatever
            // thread the model's Observable uses.
            model.getMusicFromVideo(video).subscribe(new MusicEvent<Music>() {
                @Override
                public void onNext(Music music) {
                    super.onNext(music);
                    view.showMusicItem(music, position);
                }
            });
        }
    }

    public static boolean isCustomizedType(String type) {
        // True only when the type string equals the simple class name of CustomizedSecondType.
        return CustomizedSecondType.class.getSimpleName().equals(type);
    }

    public static boolean isCustomizedPlayList(PlayListData playListData, String type) {
        if (playListData == null || type == null) {
            return false;
        }
        // A null argument on either side gives false, even when the other argument would match.
        return isPlaylistCategory(playListData) || isCustomizedType(type);
    }

    public static boolean isPlaylistCategory(PlayListData playListData) {
        // Matches only the three fixed service IDs listed; any other ID, or a null playlist, gives
        // false.
        return (playListData != null && ("31".equals(playListData.getServiceId()) || "32".equals(playListData.getServiceId()) || "341".equals(playListData.getServiceId())));
    }

    public void checkPlayListExists(final OnlineSecondType onlineSecondType, final PlayListData video) {
        // Needs a finished load: with no videos held, it only hides the empty state and adds
        // nothing.
        if (videos != null && videos.size() > 0) {
            // Looks for a custom or favorite playlist already named like this one; unique()
            // expects at most one such row.
            DualDbManager.getInstance().getSession().getPlayListDao()
                    .queryBuilder()
                    .whereOr(
                            PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                            PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                    .where(PlayListDao.Properties.PlayListName.eq(video.getTitle())).rx().unique()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<PlayList>() {
                        @Override
                        public void onNext(PlayList list) {
                            super.onNext(list);
                            // An existing playlist only triggers a toast, so this path never adds
                            // the same title twice.
                            if (list != null) {

                                Toast.makeText(context, context.getString(R.string.play_list_already_existed, video.getTitle()), Toast.LENGTH_SHORT).show();
                                if (view != null) {
                                    view.hideEmptyState();
                                }
                            } else {
                                addToPlayList(onlineSecondType, video);
                            }
                        }
                    });
        } else {
            if (view != null) {
                view.hideEmptyState();
            }
        }
    }

    @Override
    public void deletePlayList(PlayListData video) {
        if (video == null) {
            if (view != null) {
                view.setLoading(false);
            }
            return;
        }
        // Runs the same name lookup as checkPlayListExists and passes whether a matching playlist
        // exists to view.setLoading; a null argument turns loading off at once.
        DualDbManager.getInstance().getSession().getPlayListDao()
                .queryBuilder()
                .whereOr(
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .where(PlayListDao.Properties.PlayListName.eq(video.getTitle())).rx().unique()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PlayList>() {
                    @Override
                    public void onNext(PlayList list) {
                        super.onNext(list);
                        if (view != null) {
                            view.setLoading(list != null);
                        }
                    }
                });
    }

    private void addToPlayList(OnlineSecondType onlineSecondType, final PlayListData video) {
        if (model == null || onlineSecondType == null) {
            return;
        }
        // The cover and name depend on the category. A single playlist uses the category image and
        // title; several playlists use the first loaded video's cover with the playlist title; no
        // playlist list uses the category image with the playlist title. With several playlists
        // and no videos held, the name stays null and no cover is set.
        String cover = null;
        final String name;
        ArrayList<PlayListData> playListData = onlineSecondType.getPlayListData();
        if (playListData != null && playListData.size() > 0) {
            if (playListData.size() == 1) {
                cover = onlineSecondType.getImg();
                name = onlineSecondType.getTitle();
            } else {
                if (videos != null && videos.size() > 0) {
                    cover = videos.get(0).getCoverPath();
                    name = video.getTitle();
                } else {
                    name = null;
                }
            }
        } else {
            cover = onlineSecondType.getImg();
            name = video.getTitle();
        }
        // A null ID lets the DAO assign one on insert; the row is saved as a custom playlist.
        final PlayList playList = new PlayList(null, name, System.currentTimeMillis(), cover, PlayList.PlayListType.CUSTOM, 0L, 0L);
        DualDbManager.getInstance().getSession().getPlayListDao().rx().insert(playList).flatMap(new Func1<PlayList,
                Observable<Music>>() {
            @Override
            public Observable<Music> call(PlayList list) {
                // Copies the field before reversing so the shared list keeps its order; songs are
                // added in the reverse of the loaded order.
                ArrayList<YouTubeVideo> youTubeVideos = new ArrayList<>(videos);
                Collections.reverse(youTubeVideos);
                return model.getMusicsFromVideos(youTubeVideos, true);
            }
        }).onBackpressureBuffer().flatMap(new Func1<Music, Observable<PlayMusicTable>>() {
            @Override
            public Observable<PlayMusicTable> call(Music music) {
                // Each song is marked for caching and saved before its link row is built; the row
                // points at the inserted playlist's ID.
                music.setNeedCache(true);
                music.update();
                return Observable.just(new PlayMusicTable(null, playList.getPlayListId(), 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L));
            }
        }).buffer(100).map(new Func1<List<PlayMusicTable>, Void>() {
            @Override
            public Void call(List<PlayMusicTable> playMusicTables) {
                DualDbManager.getInstance().getSession().getPlayMusicTableDao().insertInTx(playMusicTables);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<Void>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideEmptyState();
                        }
                        // The new playlist is uploaded for cloud sync only once the stream of
                        // link-row batches has finished.
                        CloudPlayListSync.upload(playList).subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber());
                        Toast.makeText(context, context.getString(R.string.hasadd_favorite_songs, name), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors take the completion path too, so the empty state is hidden, the
                        // upload starts and the toast appears after a failure as well.
                        onCompleted();
                    }
                });
    }


}
