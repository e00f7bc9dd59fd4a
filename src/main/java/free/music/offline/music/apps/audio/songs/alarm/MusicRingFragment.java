/*
 * Shows the user's local and downloaded songs as choices for an alarm sound, with an empty state
 * that offers a rescan or a shortcut into the favorite play list. The presenter fills it:
 * playPreview delivers rings through showRingAndMusic, and saveAlarm delivers the favorite play
 * list through showPlayList. Tapping an unselected row makes it the only selected row here, asks
 * the host RingActivity to play it, and posts an event that makes SystemRingFragment clear its own
 * selection. The host can then read the choice with getSelectedRing, or preset one with
 * selectRingByPath or selectDefaultRing.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import android.app.Activity;
import android.content.Intent;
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
import free.music.offline.music.apps.audio.songs.settings.LocalScanActivity;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicRingFragment extends BindingFragment<CommonRecyclerBinding> implements View.OnClickListener,RingAdapter.RingItemClickListener,RingContract.RingView {
    private RingAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; the selection methods below read and flag
     * these same objects.
     */
    private List<RingModel> rings = new ArrayList<>();
    private RingContract.RingPresenter presenter;
    private MusicRingListener listener;
    private List<Music> musicList;

    /**
     * Favorite play list from the presenter; it stays null until one arrives, and while it is null
     * both download buttons do nothing.
     */
    private PlayList playList;

    public static MusicRingFragment newInstance(){
        return new MusicRingFragment();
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
        binding.commonRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.commonRecycler.setAdapter(adapter);
        binding.dlBtn.setOnClickListener(this);
        binding.ringEmptyDlBtn.setOnClickListener(this);
        binding.ringRescan.setOnClickListener(this);
        // Both requests need the presenter already set through setPresenter, which
        // RingListPresenter's constructor does; if it is not set, these calls fail.
        presenter.playPreview();
        presenter.saveAlarm();
    }

    @Override
    public void setPresenter(RingContract.RingPresenter listener){
        presenter = listener;
    }

    @Override
    public void showRingList(List<RingModel> ringList){

    }

    @Override
    public void showPlayList(PlayList playList){
        this.playList = playList;
    }

    @Override
    public void showRingAndMusic(List<RingModel> ringList,List<Music> musicList){
        // An empty list, or the null the presenter passes when no songs qualify, switches to the
        // empty state and leaves the current rows and musicList untouched.
        if(ListUtils.isEmpty(ringList)){
            updateViewState(true);
        }else {
            this.musicList = musicList;
            adapter.replaceData(ringList);
            updateViewState(false);
        }
    }

    /**
     * Notifies the listener first, then toggles four views. Example: empty=false with downloads
     * enabled shows the list and the top download button and hides the empty view and its button;
     * empty=true with downloads disabled leaves only the empty view visible.
     */
    private void updateViewState(boolean empty){
        if(listener != null){
            listener.onBeforeRingsUpdate();
        }
        binding.dlBtn.setVisibility(!empty && AppConfig.isDownEnabled() ? View.VISIBLE:View.GONE);
        binding.ringEmptyView.setVisibility(empty ? View.VISIBLE:View.GONE);
        binding.commonRecycler.setVisibility(empty ? View.GONE:View.VISIBLE);
        binding.ringEmptyDlBtn.setVisibility(empty && AppConfig.isDownEnabled() ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(RingModel item,int position) {
        // Tapping the already selected row does nothing, so the same sound is not restarted.
        if(!item.isSelected()){
            // Sets the shared playing flag on RingActivity, selects this row alone, redraws the
            // list, then has the host play the item by URL with its ring and video flags; the host
            // must be a RingActivity or the cast fails.
            RingActivity.isPlaying = true;
            selectRing(item);
            adapter.notifyDataSetChanged();
            ((RingActivity)getActivity()).playMedia(item.isRing(),item.getUrl(),item.isVideo());
        }
    }

    private void selectRing(RingModel ring){
        for(RingModel ringModel: rings){
            // Selection goes by equals, so every row equal to the tapped one is flagged and all
            // others are cleared.
            ringModel.setSelected(ringModel.equals(ring));
        }

        // SystemRingFragment handles this event by clearing its own rows, which keeps a single
        // choice across both lists.
        EventBusManager.getInstance().post(new MusicRingSelectedEvent());
    }

    @Subscribe
    public void onSystemSelected(SystemRingSelectedEvent event){
        for(RingModel ringModel: rings){
            ringModel.setSelected(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first flagged row, or null when nothing is selected.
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
     * Flags the first row whose URL equals path and returns true; rows that were already selected
     * stay selected. A null or empty path, or no match, returns false and changes nothing.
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
     * Flags the first row without clearing the others; returns false when the list is empty.
     */
    public boolean selectDefaultRing(){
        if(!rings.isEmpty()){
            rings.get(0).setSelected(true);
            adapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    public void setListener(MusicRingListener listener){
        this.listener = listener;
    }

    /**
     * Callback fired at the start of each view-state update.
     */
    public interface MusicRingListener{
        void onBeforeRingsUpdate();
    }

    @Override
    public void onClick(View v){
        // Both download buttons, the one over the list and the one in the empty view, open the
        // favorite play list and log a tracking event, but only once saveAlarm has supplied a
        // list.
        if(v.getId() == R.id.dl_btn||v.getId() == R.id.ring_empty_dl_btn){
            if(playList != null){
                ActivityNavigator.openPlayList((Activity) getActivity(), (IPlayList) playList);
                EventTracker.trackKeyValue(getActivity(),"音乐闹钟","点击入口","进入喜欢引导的次数");
            }
        }else if(v.getId() == R.id.ring_rescan){
            startActivity(new Intent(getContext(), LocalScanActivity.class));
        }
    }
}
