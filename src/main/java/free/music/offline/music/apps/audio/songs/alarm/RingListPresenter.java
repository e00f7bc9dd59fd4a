/*
 * Loads the choices for an alarm sound for the two ring fragments and hands them back through the
 * RingView interface. The constructor attaches the presenter to the view, so it must be built
 * before the view calls loadRingList, playPreview or saveAlarm. loadRingList reads rings from the
 * injected data source, playPreview builds rings from the song database, and saveAlarm finds the
 * favorite play list. Each query runs on an I/O thread, and its result reaches the view on the
 * Android main thread.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.MusicComparator;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RingListPresenter implements RingContract.RingPresenter{
    private RingContract.RingView view;
    /**
     * Source of rings for loadRingList, such as SystemRingDataSource.
     */
    private RingContract.RingDataSource model;
    // stays true until the music query has delivered a result
    private boolean waitingForMusic = true;
    public RingListPresenter(RingContract.RingView view,RingContract.RingDataSource model){
        this.view = view;
        this.model = model;
        // Registers with the view so the view can call back into this presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void loadRingList(){
        // Errors are swallowed and completion is ignored; only the emitted list reaches the view,
        // unfiltered, so it may be empty.
        model.loadRings().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RingModel>>() {
                    @Override
                    public void onCompleted(){
                    }

                    @Override
                    public void onError(Throwable ex){
                    }

                    @Override
                    public void onNext(List<RingModel> ringModelList){
                        if(view != null){
                            view.showRingList(ringModelList);
                        }
                    }
                });
    }

    @Override
    public void onUpdate(){

    }

    @Override
    public void playPreview(){
        // Streams the song rows one at a time, buffering if downstream is slow, and keeps only
        // local songs or songs downloaded to this device.
        DualDbManager.getInstance().getSession().getMusicDao().queryBuilder()
                .rx()
                .oneByOne()
                .onBackpressureBuffer()
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music){
                        return music.getMusicType() == Music.MusicType.LOCAL ||
                                music.isDownloaded(FreeMusicPlusApplication.getInstance());
                    }
                })
                .take(100).toList()
                .map(new Func1<List<Music>, List<RingModel>>() {
                    @Override
                    public List<RingModel> call(List<Music> musicList) {
                        Collections.sort(musicList, new MusicComparator());
                        List<RingModel> ringModelList = new ArrayList<>();
                        for(Music music:musicList){
                            RingModel ringModel = new RingModel();
                            ringModel.setName(music.getTitle());
                            ringModel.setArtistName(music.getArtistName());
                            // The URL is the song's play path, which selectRingByPath later
                            // compares against.
                            ringModel.setUrl(music.getMusicPlayPath(FreeMusicPlusApplication.getInstance()));
                            // Pager 0 marks rings built from songs; SystemRingDataSource uses 1.
                            ringModel.setPager(0);
                            ringModel.setVideo(music.getMusicType() == Music.MusicType.VIDEO);
                            ringModel.setCoverPath(music.getCoverPath());
                            ringModel.setAlbumId(music.getAlbumId());
                            ringModel.setLocal(music.getMusicType() == Music.MusicType.LOCAL);
                            ringModelList.add(ringModel);
                        }
                        return ringModelList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<RingModel>>() {
                    @Override
                    public void onNext(List<RingModel> ringModels) {
                        super.onNext(ringModels);
                        if(view !=null){
                            // Clears the flag so onCompleted does not repeat the empty-state call.
                            waitingForMusic = false;
                            if(ListUtils.isEmpty(ringModels)){
                                // No qualifying songs: passes null instead of the empty list. The
                                // music list argument is null in both branches.
                                view.showRingAndMusic(null,null);
                            }else {
                                view.showRingAndMusic(ringModels,null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs only when onNext did not clear the flag, and then shows the empty
                        // state.
                        if(waitingForMusic){
                            view.showRingAndMusic(null,null);
                        }
                    }
                });
    }

    @Override
    public void saveAlarm(){
        // Sorts play lists by PlayListOrder ascending, then newest CreateTime first, so among
        // favorites with the same order value the newest comes first.
        DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .rx().list()
                .map(new Func1<List<PlayList>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(List<PlayList> playLists){
                        List<PlayList> newPlayLists = new ArrayList<>();
                        for(PlayList playList:playLists){
                            // Keeps only favorite-type lists, in the sorted order.
                            if(playList.getPlayListType() == PlayList.PlayListType.FAVORITE){
                                newPlayLists.add(playList);
                            }
                        }
                        return newPlayLists;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> newPlayLists){
                        // When no favorite exists, the view is not called and its play list stays
                        // null.
                        if(view != null && !ListUtils.isEmpty(newPlayLists)){
                            view.showPlayList(newPlayLists.get(0));
                        }
                    }
                });
    }
}
