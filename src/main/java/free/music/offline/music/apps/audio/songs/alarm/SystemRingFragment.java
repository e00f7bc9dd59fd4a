/*
 * Lists the device's system ringtones as choices for an alarm sound, fed by the presenter's
 * loadRingList, and repeats MusicRingFragment's selection behavior. Tapping an unselected row
 * selects it alone, asks the host RingActivity to play it, and posts an event that makes
 * MusicRingFragment clear its selection; that fragment's own event clears this list in turn.
 * saveAlarm supplies the favorite play list that the download button opens. There is no empty
 * state here: an empty result keeps whatever rows were already shown.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.adapter.RingAdapter;
import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.alarm.extra.MusicRingSelectedEvent;
import free.music.offline.music.apps.audio.songs.alarm.extra.SystemRingSelectedEvent;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.databinding.CommonRecyclerBinding;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class SystemRingFragment extends BindingFragment<CommonRecyclerBinding> implements View.OnClickListener,RingAdapter.RingItemClickListener,RingContract.RingView {
    private RingAdapter adapter;
    private List<RingModel> rings = new ArrayList<>();
    private RingContract.RingPresenter presenter;
    private SystemRingListener listener;
    /**
     * Null until saveAlarm delivers a favorite list; before that, the download button does
     * nothing.
     */
    private PlayList playList;

    public static SystemRingFragment newInstance(){
        return new SystemRingFragment();
    }

    @Override
    protected int getLayoutId(){
        return R.layout.common_recycler;
    }

    @Override
    protected boolean shouldPadStatusBar(){
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new RingAdapter(R.layout.ring_item,rings);
        adapter.setListener(this);
        binding.commonRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.commonRecycler.setAdapter(adapter);
        binding.dlBtn.setOnClickListener(this);
        // The presenter must already be set through setPresenter, as RingListPresenter's
        // constructor does.
        presenter.loadRingList();
        presenter.saveAlarm();
    }

    @Override
    public void setPresenter(RingContract.RingPresenter listener){
        presenter = listener;
    }

    @Override
    public void showRingList(List<RingModel> ringList){
        // A null or empty list keeps the current rows, but the button and listener updates below
        // still run.
        if(ringList != null && !ringList.isEmpty()){
            adapter.replaceData(ringList);
        }

        // Visibility depends only on the download setting, not on whether any rings loaded.
        binding.dlBtn.setVisibility(!AppConfig.isDownEnabled()?View.GONE:View.VISIBLE);
        if(listener != null){
            // Fired after the data replacement, on every call.
            listener.onRingsUpdated();
        }
    }

    @Override
    public void showRingAndMusic(List<RingModel> ringList,List<Music> musicList){

    }

    @Override
    public void onClick(RingModel item,int position) {
        // Tapping the selected row again does nothing; otherwise the host, which must be a
        // RingActivity, plays the item.
        if(!item.isSelected()){
            RingActivity.isPlaying = true;
            selectRing(item);
            adapter.notifyDataSetChanged();
            ((RingActivity)getActivity()).playMedia(item.isRing(),item.getUrl(),item.isVideo());
        }
    }

    private void selectRing(RingModel ring){
        for(RingModel ringModel: rings){
            // Matches by equals; every other row is cleared.
            ringModel.setSelected(ringModel.equals(ring));
        }

        // MusicRingFragment clears its rows on this event.
        EventBusManager.getInstance().post(new SystemRingSelectedEvent());
    }

    @Subscribe
    public void onSystemSelected(MusicRingSelectedEvent event){
        for(RingModel ringModel: rings){
            ringModel.setSelected(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first flagged row, or null.
     */
    public RingModel getSelectedRing(){
        for(RingModel ringModel:rings){
            if(ringModel.isSelected()){
                return ringModel;
            }
        }
        return null;
    }

    /**
     * Flags the first row whose URL equals path, without clearing the others; returns false for a
     * null or empty path or no match.
     */
    public boolean selectRingByPath(String path){
        if(!TextUtils.isEmpty(path)){
            for(RingModel ringModel:rings){
                if(!TextUtils.isEmpty(ringModel.getUrl()) && ringModel.getUrl().equals(path)){
                    ringModel.setSelected(true);
                    adapter.notifyDataSetChanged();
                    return  true;
                }
            }
        }

        return false;
    }

    /**
     * Flags the first row; returns false when there are no rows.
     */
    public boolean selectDefaultRing(){
        if(!rings.isEmpty()){
            rings.get(0).setSelected(true);
            adapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    public void setListener(SystemRingListener listener){
        this.listener = listener;
    }

    /**
     * Callback fired at the end of each showRingList.
     */
    public interface SystemRingListener{
        void onRingsUpdated();
    }

    @Override
    public void showPlayList(PlayList playList){
        this.playList = playList;
    }

    @Override
    public void onClick(View v){
        // Only the download button is handled here; it opens the favorite play list and logs a
        // tracking event once a list has arrived.
        if(v.getId() == R.id.dl_btn){
            if(playList != null){
                ActivityNavigator.openPlayList((Activity) getActivity(), (IPlayList) playList);
                EventTracker.trackKeyValue(getActivity(),"音乐闹钟","点击入口","进入喜欢引导的次数");
            }

        }
    }
}
