/*
 * Shows a list of online music categories, choosing for each entry between an ad row, a large
 * card, and a regular or compact item. getItemViewType turns each entry into 0, 1 or 2, and
 * createItemHolder builds the matching holder and links it back to this adapter.
 * bindViewHolderWithPayloads does a full bind when there are no payloads and a partial update
 * otherwise. The ad holder writes the static AdsManager.adsEnabled flag as its container joins or
 * leaves the window. It fills itself from AdsManager.settingsNativeAd only once that ad has
 * loaded.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicCircleItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicRecommendationBinding;
import free.music.offline.music.apps.audio.songs.databinding.RecomAdsLayoutBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.AdSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.CustomizedSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.OnlinePlaylistHolder;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.OnlineSecondTypeHolder;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.PlaylistCardHolder;

import java.util.List;

public class OnlineMusicAdapter2 extends BaseItemAdapter {
    private int sourceType;

    /**
     * When true, type-1 entries get the circle-item layout through OnlineSecondTypeHolder instead
     * of OnlinePlaylistHolder; it is read only when a holder is created, so holders already made
     * keep their layout.
     */
    private boolean useCompactHolder;

    /**
     * When true, every non-ad entry gets type 0 and so the card holder.
     */
    private boolean flatList = false;

    public OnlineMusicAdapter2(int sourceType) {
        useCompactHolder = false;
        this.sourceType = sourceType;
    }

    public void setUseCompactHolder(boolean useCompactHolder) {
        this.useCompactHolder = useCompactHolder;
    }

    /**
     * This changes what getItemViewType returns for the same entries, and rows already bound keep
     * their views until the adapter is told they changed.
     */
    public void setFlatList(boolean flatList) {
        this.flatList = flatList;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad entries map to 2 whatever flatList says. The customized entry is always a card (0),
        // the holder that gives it its title, picture and list; other entries map to 0 when
        // flatList is set and to 1 otherwise. These values must match the cases in createItemHolder.
        return items.get(position) instanceof AdSecondType ? 2
                : (flatList || items.get(position) instanceof CustomizedSecondType ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // Every holder made by createItemHolder is a BindingViewHolder, so the cast holds for
        // views this adapter created.
        bindViewHolderWithPayloads((BindingViewHolder) viewHolder, i, list);
    }


    public BindingViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BindingViewHolder result = null;
        switch (viewType) {
            // The default label comes first in the switch but only takes types that match no case,
            // which from getItemViewType means 1.
            default:
                if (useCompactHolder) {
                    result = new OnlineSecondTypeHolder(ItemOnlineMusicCircleItemBinding.inflate(LayoutInflater.from(parent.getContext())));
                } else {
                    result = new OnlinePlaylistHolder(ItemOnlineMusicItemBinding.inflate(LayoutInflater.from(parent.getContext())));
                }
                break;
            case 0:
                result = new PlaylistCardHolder(ItemOnlineMusicRecommendationBinding.inflate(LayoutInflater.from(parent.getContext())));
                break;
            case 2:
                result = new AdViewHolder(RecomAdsLayoutBinding.inflate(LayoutInflater.from(parent.getContext())));
                break;
        }
        // Each branch assigns result, so the holder always gets a reference back to this adapter
        // here.
        result.setAdapter(this);
        return result;
    }

    @Override
    public void bindViewHolderWithPayloads(BindingViewHolder holder, int position, List payloads) {
        super.bindViewHolderWithPayloads(holder, position, payloads);
        // An empty payload list means a full rebind through bind; otherwise bindData gets the
        // payloads to apply only what changed.
        if (payloads.isEmpty()) {
            holder.bind(items.get(position));
        } else {
            holder.bindData(items.get(position), payloads);
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Inner holder for ad entries; it reads the shared AdsManager state instead of anything from
     * the entry it is bound to.
     */
    public class AdViewHolder extends BindingViewHolder<OnlineSecondType, RecomAdsLayoutBinding> {

        public AdViewHolder(RecomAdsLayoutBinding binding) {
            super(binding);
            // The listener is created and registered once per holder, on its root layout, in the
            // constructor.
            if (attachListener == null) {
                // Tracks whether the ad container is currently on screen
                attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        Logger.info("auto_ads", "mRecommenNeedReLoad: Attached");
                        // adsEnabled is static, so with more than one ad row on screen the latest
                        // attach or detach event decides its value.
                        AdsManager.adsEnabled = true;
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        Logger.info("auto_ads", "mRecommenNeedReLoad: Detached");
                        AdsManager.adsEnabled = false;
                    }
                };
                this.binding.rootLayout.addOnAttachStateChangeListener(attachListener);

            }
        }

        @Override
        public void bindData(OnlineSecondType adSecondType, List<Object> payloads) {
            super.bindData(adSecondType, payloads);
            // Only a full bind reloads the ad, so a payload update leaves the current ad views in
            // place.
            if (payloads.isEmpty()) {
                setData(adSecondType);
            }
        }


        private View.OnAttachStateChangeListener attachListener;

        @Override
        public void setData(OnlineSecondType data) {
            super.setData(data);
            // Without a loaded native ad the container keeps whatever it already shows.
            if (AdsManager.settingsNativeAd != null && AdsManager.settingsNativeAd.isNativeLoaded()) {
                // Clearing first keeps a reused holder from stacking a second ad view on the old
                // one.
                binding.rootLayout.removeAllViews();
                AdsManager.settingsNativeAd.bindViewAt(R.layout.recom_ads_content, binding.rootLayout);
                // A display event is recorded each time an ad is placed into the row.
                EventTracker.trackKeyValue(context.getApplicationContext(), "原生广告分类cover", "点击入口", "展示");
            }
        }
    }

}
