/*
 * Turns video results into Music records, picks a sample of custom playlist videos, and routes ad
 * listeners. The core is findOrCreateMusic. It finds a Music by the video id kept in its path and
 * removes duplicate rows. If none exists it builds one with an artist and an album, and either
 * inserts all three into the database or builds unsaved objects with negative or -1 ids. The
 * getMusicsFromVideos overload that takes persist2DB and getMusicFromVideo wrap it in Observables
 * that drop ad items and null results. loadCustomVideos fetches server playlists, and sampleVideos
 * caps each playlist's share of a shared result of about fifty videos. setCallback and clear
 * attach and detach one listener on the static ad objects in AdsManager.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.google.gson.GsonBuilder;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.base.AdEvents;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.AlbumDao;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.net.ApiProvider;
import free.music.offline.music.apps.audio.songs.net.model.DataResponse;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.VideosContract;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomVideoData;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicEntityStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class VideoMusicRepository implements VideosContract.VideosModel {
    private MusicDao musicDao;
    private ArtistDao artistDao;
    private AlbumDao albumDao;
    private DaoSession daoSession;
    private Context context;

    /**
     * All three DAOs come from the one session taken here, so every later query and insert in this
     * repository goes through that session.
     */
    public VideoMusicRepository(Context context) {
        this.context = context;
        daoSession = free.music.offline.music.apps.audio.songs.dao.DualDbManager.getInstance().getSession();
        musicDao = daoSession.getMusicDao();
        artistDao = daoSession.getArtistDao();
        albumDao = daoSession.getAlbumDao();
    }

    /**
     * To filter out AdVideo objects
     */
    @Override
    public Observable<Music> getMusicsFromVideos(List<YouTubeVideo> videoList, final boolean persist2DB)
    {
        // Ads are dropped before any database lookup. Each remaining video runs through
        // findOrCreateMusic when it is emitted, on the subscribing thread. The null that
        // findOrCreateMusic emits when the disk is full is dropped at the end, so a full database
        // yields fewer items rather than an error.
        return Observable.from(videoList)
                .filter(new Func1<YouTubeVideo, Boolean>() {
                            public Boolean isNotAd(YouTubeVideo youTubeVideo) {
                                return !(youTubeVideo instanceof YoutTubeVideoAd);
                            }

                            @Override
                            public Boolean call(final YouTubeVideo youTubeVideo) {
                                return isNotAd(youTubeVideo);
                            }
                        }
                ).flatMap(new Func1<YouTubeVideo, Observable<Music>>() {
                    public Observable<Music> toMusic(YouTubeVideo youTubeVideo) {
                        return findOrCreateMusic(youTubeVideo,persist2DB);
                    }

                    @Override
                    public Observable<Music> call(final YouTubeVideo youTubeVideo) {
                        return toMusic(youTubeVideo);
                    }
                }).filter(new Func1<Music, Boolean>() {
                            public Boolean isNotNull(Music music) {
                                return music != null;
                            }

                            @Override
                            public Boolean call(final Music music) {
                                return isNotNull(music);
                            }
                        }
                );
    }

    @Override
    public Observable<List<Music>> getMusicsFromVideos(List<YouTubeVideo> videoList)
    {
        // The whole list is converted in one map step through MusicEntityStore rather than
        // findOrCreateMusic. Copying it into a new ArrayList typed as MusicEntity lets the
        // YouTubeVideo list be passed to saveMusics with false as its second argument.
        return Observable.<List<YouTubeVideo>>just(videoList).map(new Func1<List<YouTubeVideo>, List<Music>>() {
            public List<Music> toMusicList(List<YouTubeVideo> youTubeVideos) {
                MusicEntityStore musicEntityStore = MusicEntityStore.create();
                List<Music> musicList=musicEntityStore.saveMusics(new ArrayList<MusicEntity>(youTubeVideos),false);
                return musicList;
            }

            @Override
            public List<Music> call(final List<YouTubeVideo> youTubeVideos) {
                return toMusicList(youTubeVideos);
            }
        });
    }

    

    @Override
    synchronized public Observable<Music> getMusicFromVideo(YouTubeVideo video)
    {
        // Always persists. findOrCreateMusic does its queries and inserts as soon as it is called,
        // so that work runs while this synchronized method holds the lock. The filter only removes
        // the null emitted on a full database.
        return findOrCreateMusic(video,true).filter(new Func1<Music, Boolean>() {
            public Boolean isNotNull(Music music) {
                return music != null;
            }

            @Override
            public Boolean call(final Music music) {
                return isNotNull(music);
            }
        });
    }

    /**
     * The Observable returned already holds its single value, because every query and insert
     * happens during this call rather than on subscription. Being synchronized, two calls on the
     * same repository cannot both miss the lookup and then both insert the same video.
     */
    synchronized public Observable<Music> findOrCreateMusic(YouTubeVideo video, boolean persist2Db) {
        Music music = null;
        Observable<Music> musicObservable = null;
        try {
            // The video id is stored as Music.path, so path equality identifies one video's row.
            List<Music> videoMusics = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(video.getVideoId())).list();
            if (videoMusics != null) {
                int size = videoMusics.size();
                if (size > 0) {
                    music = videoMusics.get(0);

                    // The first row is kept and the others are deleted in one transaction, so
                    // later lookups see a single row. For example, three matches keep index 0 and
                    // delete the other two.
                    if (size > 1) {
                        videoMusics.remove(0);
                        musicDao.deleteInTx(videoMusics);
                    }

                }
            }

            if (music != null) {
                musicObservable = Observable.just(music);
            } else {
                music = new Music();
                music.setMusicType(Music.MusicType.VIDEO);
                music.setTitle(video.getTitle());
                music.setDuration(video.getDuration());
                music.setPath(video.getVideoId());

                String artistName = video.getArtistName();
                if (TextUtils.isEmpty(artistName)) {
                    // Null or empty artist names become "<unknown>", so when persisting, all such
                    // videos share one artist row.
                    artistName = "<unknown>";
                }
                if(persist2Db) {
                    // The same dedupe applies to artists matched by name: the first match is kept
                    // and any extra rows are deleted.
                    List<Artist> artistList = artistDao.queryBuilder().where(ArtistDao.Properties.Artist.eq(artistName)).list();
                    Artist artist = null;
                    if (artistList != null && artistList.size() > 0) {
                        artist = artistList.get(0);
                        artistList.remove(0);
                        if (artistList.size() > 0) {
                            artistDao.deleteInTx(artistList);
                        }
                    }

                    if (artist == null) {//create artist in db
                        artist = new Artist();
                        artist.setAvatarPath(video.getAvatarPath());
                        artist.setArtist(artistName);
                        // insert returns the new row id. It is copied onto the artist and then
                        // onto the music, so the music row points at the new artist.
                        long artistId = artistDao.insert(artist);
                        artist.setArtistId(artistId);
                        music.setArtistId(artist.getArtistId());
                    } else {
                        music.setArtistId(artist.getArtistId());
                    }
                }else{
                    // Without persistence nothing is written: a detached artist with id -1 is
                    // attached as an object instead of by id.
                    Artist artist = new Artist();
                    artist.setAvatarPath(video.getAvatarPath());
                    artist.setArtist(artistName);
                    artist.setArtistId(-1L);
                    music.setArtist(artist);
                }

                String coverPath = video.getCoverPath();
                if (TextUtils.isEmpty(coverPath)) {
                    // Albums are keyed by cover path alone. Every persisted video with no cover
                    // therefore shares the album whose cover path is empty and whose name is
                    // "unknown".
                    coverPath = "";
                }
                if(persist2Db) {
                    List<Album> albumList = albumDao.queryBuilder().where(AlbumDao.Properties.CoverPath.eq(coverPath)).list();
                    Album album = null;
                    if (albumList != null && albumList.size() > 0) {
                        album = albumList.get(0);
                        albumList.remove(0);
                        if (albumList.size() > 0) {
                            albumDao.deleteInTx(albumList);
                        }
                    }
                    if (album == null) {//create album in db
                        album = new Album();
                        album.setCoverPath(coverPath);
                        album.setAlbum("unknown");
                        long albumId = albumDao.insert(album);
                        album.setAlbumId(albumId);
                        music.setAlbumId(album.getAlbumId());
                    } else {
                        music.setAlbumId(album.getAlbumId());
                    }
                }else{
                    Album album = new Album();
                    album.setCoverPath(coverPath);
                    album.setAlbum("unknown");
                    album.setAlbumId(-1L);
                    music.setAlbum(album);
                }

                if(persist2Db) {
                    // The music row is inserted last, after its artist and album ids have been
                    // filled in.
                    long musicId = musicDao.insert(music);
                    music.setMusicId(musicId);
                    musicObservable = Observable.just(music);
                }else{
                    // An unsaved music gets a negative id computed from the hash of the path's
                    // md5, so the same video gets the same id on every call. For example, a hash
                    // code of 12345 gives id -12345.
                    long musicId=-Math.abs(FileDownloadUtils.md5(music.getPath()).hashCode());
                    music.setMusicId(musicId);
                    // Attaches the current DAO session to the entity even though no row exists for
                    // it.
                    music.__setDaoSession(free.music.offline.music.apps.audio.songs.dao.DualDbManager.getInstance().getSession());
                    musicObservable = Observable.just(music);
                }
            }
        }catch (SQLiteFullException e){
                // A full disk yields a single null item instead of an error, and the callers above
                // filter it out. Other exceptions propagate out of this call.
                musicObservable=Observable.just((Music)null);
        }
        return musicObservable;
    }

    @Override
    public void setCallback(AdEvents.AdListener2 listener) {
        if(AdsManager.splashNativeAd!=null) {
            AdsManager.splashNativeAd.setListener(listener);
        }
        if(AdsManager.bannerAd!=null) {
            AdsManager.bannerAd.setListener(listener);
        }
        if(AdsManager.homeNativeAd!=null) {
            AdsManager.homeNativeAd.setListener(listener);
        }
        if(AdsManager.listNativeAd!=null) {
            AdsManager.listNativeAd.setListener(listener);
        }
    }


    @Override
    public void clear() {
        if(AdsManager.splashNativeAd!=null) {
            AdsManager.splashNativeAd.setListener(null);
        }
        if(AdsManager.bannerAd!=null) {
            AdsManager.bannerAd.setListener(null);
        }
        if(AdsManager.homeNativeAd!=null) {
            AdsManager.homeNativeAd.setListener(null);
        }
        if(AdsManager.listNativeAd!=null) {
            AdsManager.listNativeAd.setListener(null);
        }
    }

    @Override
    public Observable<List<CustomVideoData>> loadCustomVideos(Context context, long[] displayedCustomPlayLists) {
        // The ids are serialized as a JSON array, so {3, 7} becomes "[3,7]". The request and
        // everything downstream run on new threads.
        String data64NewList=new GsonBuilder().create().toJson(displayedCustomPlayLists);
        return ApiProvider.getSmCachedApi(context).getCustomMusic(data64NewList,42).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).flatMap(new Func1<DataResponse<ArrayList<CustomizedMusicList>>, Observable<List<CustomVideoData>>>() {
            public Observable<List<CustomVideoData>> toCustomVideos(DataResponse<ArrayList<CustomizedMusicList>> arrayListDataResponse) {
                if(arrayListDataResponse!=null) {
                    List<CustomizedMusicList> customizedMusicLists = arrayListDataResponse.getData();
                    if(customizedMusicLists!=null){
                        return sampleVideos(customizedMusicLists);                        
                    }
                }
                return null;
            }

            @Override
            public Observable<List<CustomVideoData>> call(DataResponse<ArrayList<CustomizedMusicList>> arrayListDataResponse) {
                return toCustomVideos(arrayListDataResponse);
            }
        }).filter(new Func1<List<CustomVideoData>, Boolean>(){

            // Null lists are dropped. takeLast(1) then passes only the last list, which from
            // sampleVideos is the shared list after every playlist has added its samples.
            public Boolean isNotNull(List<CustomVideoData> customVideoDatas) {
                return customVideoDatas!=null;
            }

            @Override
            public Boolean call(List<CustomVideoData> customVideoDatas) {
                return isNotNull(customVideoDatas);
            }
        }).takeLast(1);
    }

    /**
     * Every map step appends to the same samples list and emits it, so all emissions are one list
     * that keeps growing. Each playlist's budget is 50 divided by the number of playlists: 3
     * playlists give 16 each, at most 48 in total. With more than 50 playlists the budget is 0, so
     * no playlist with videos adds anything. An empty input emits the empty list once.
     */
    public Observable<List<CustomVideoData>> sampleVideos(List<CustomizedMusicList> customizedMusicLists){
        final List<CustomVideoData> samples=new ArrayList<>();
        int count=customizedMusicLists.size();
        if(count>0) {
            final int limit = 50/(count);
            return Observable.from(customizedMusicLists).map(new Func1<CustomizedMusicList, List<CustomVideoData>>() {
                public List<CustomVideoData> sample(CustomizedMusicList customizedMusicList) {
                    ArrayList<CustomVideoData> customVideos = customizedMusicList.getCustomVideoData();
                    if (customVideos != null) {
                        int size = customVideos.size();

                        // A playlist at or under the budget contributes all of its non-null
                        // entries, in order.
                        if (size <= limit) {
                            for (int i = 0; i < size; i++) {
                                CustomVideoData videoData = customVideos.get(i);
                                if (videoData != null) {
                                    samples.add(videoData);
                                }
                            }
                        } else {
                            // Distinct random indices are drawn until the budget is reached, since
                            // size exceeds limit here. Samples follow the HashSet's iteration
                            // order, not the draw order, and a null entry at a chosen index is
                            // skipped, so a playlist can add fewer than limit.
                            Set<Integer> indices = new HashSet<Integer>();
                            while (indices.size() < limit && indices.size() < size) {
                                indices.add(new Random().nextInt(size));
                            }
                            for (Integer index : indices) {
                                CustomVideoData videoData = customVideos.get(index);
                                if (videoData != null) {
                                    samples.add(videoData);
                                }
                            }
                        }

                    }
                    return samples;
                }

                @Override
                public List<CustomVideoData> call(CustomizedMusicList customizedMusicList) {
                    return sample(customizedMusicList);
                }
            });
        }
        return Observable.<List<CustomVideoData>>just(samples);
    }
}
