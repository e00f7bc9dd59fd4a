/*
 * Binds a row for an online play list: cover, name with an optional logo, song count, menu icon
 * and playing animation. The count comes from the play list's cached value when that value is
 * fresh. Otherwise it is fetched through an OnlinePlayListUpdater kept per holder, and the reply
 * is applied only if the holder still shows the same play list. The menu icon's look and
 * clickability follow the adapter's mode.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlinePlayListBinding;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;
import free.music.offline.music.apps.audio.songs.search.interactor.OnlinePlayListUpdater;
import free.music.offline.music.apps.audio.songs.search.interactor.OnlinePlayListUpdaterImpl;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class OnlinePlayListHolder extends BasePlayingHolder<OnlinePlayList, ItemOnlinePlayListBinding> {

    public OnlinePlayListHolder(ItemOnlinePlayListBinding itemOnlinePlayListBinding, BaseMusicStoreAdapter adapterHelper) {
        super(itemOnlinePlayListBinding, adapterHelper);
    }

    @Override
    public void setData(OnlinePlayList data) {
        super.setData(data);
        // The animation shows when the stored playing list id matches this play list's id.
        boolean isPlaying = TextUtils.equals(PreferenceUtils.getPlayingListId(),
            data.getPlayingListId());
        // The cover loads with a cross-fade and center crop, and shows unloaded_img while loading
        // and on failure.
        com.bumptech.glide.Glide.with(context)
            .load(data.getDisPlayCover())
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .apply(new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .error(R.mipmap.unloaded_img)
                .placeholder(R.mipmap.unloaded_img))
            .into(binding.ivCover);
        binding.tvName.setText(data.getDisPlayName());
        binding.tvCount.setVisibility(View.VISIBLE);
        refreshMusicCount(data);
        // Both YouTube types get a 14 by 10 dp logo after the name. Other rows clear the logo,
        // because a reused holder may still carry it.
        if (data.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE
            || data.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT) {
            Drawable drawable = binding.tvName.getContext().getResources().getDrawable(R.drawable.youtube_logo_samll);
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(10));
            binding.tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            binding.tvName.setCompoundDrawables(null, null, null, null);
        }
        binding.ivPlayListMenu.setVisibility(View.VISIBLE);
        // In SELECT mode the menu icon takes no clicks and has a transparent background; otherwise
        // its clicks are registered through addOnClickListener.
        if (adapterHelper.getMode() == PlayListAdapter.Mode.SELECT) {
            binding.ivPlayListMenu.setOnClickListener(null);
            binding.ivPlayListMenu.setClickable(false);
            binding.ivPlayListMenu.setBackgroundColor(Color.TRANSPARENT);
        } else {
            addOnClickListener(binding.ivPlayListMenu.getId());
        }
        binding.ivAnim.setImageResource(R.drawable.playing_anim);
        binding.ivAnim.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivAnim.getDrawable();
        if (adapterHelper.isSelectMode()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
        // The menu icon is chosen by image level equal to the mode ordinal, so reordering
        // Mode changes which icon appears.
        binding.ivPlayListMenu.setImageLevel(adapterHelper.getMode().ordinal());
    }

    /**
     * Created the first time it is needed and reused for later refreshes in this holder.
     */
    private OnlinePlayListUpdater countLoader;

    private void refreshMusicCount(final OnlinePlayList data) {
        // A cached count of -1 is never shown.
        int musicCount = data.getMusicCount();
        long updateTime = data.getUpdateTime();
        // A cached count is used only if it is younger than one day
        if (musicCount != -1 && Math.abs(System.currentTimeMillis() - updateTime) < 1000 * 60 * 60 * 24) {
            binding.tvCount.setText(context.getString(R.string.play_list_count,
                musicCount));
        } else {
            // The count stays blank until the refresh replies.
            binding.tvCount.setText("");
            if (countLoader == null) {
                countLoader = new OnlinePlayListUpdaterImpl();
            }
            countLoader.refresh(data).subscribe(new SimpleSubscriber<OnlinePlayList>() {
                @Override
                public void onNext(OnlinePlayList remoteData) {
                    super.onNext(remoteData);
                    // The holder may have been rebound to another play list meanwhile
                    if (OnlinePlayListHolder.this.data.equals(remoteData)) {
                        // Only the count is written back to the bound data; its update time is
                        // left as it was.
                        OnlinePlayListHolder.this.data.setMusicCount(remoteData.getMusicCount());
                        binding.tvCount.setText(context.getString(R.string.play_list_count,
                            remoteData.getMusicCount()));
                    }
                }
            });
        }
    }
}
