/*
 * Renders one section as a nested RecyclerView of OnlineSecondType entries through
 * OnlineMusicAdapter2, with a header title and an optional see-all arrow. A full bind picks the
 * layout from the section's style and line count, copies the entries into a list of its own, and
 * can insert one ad entry into that copy. The inner adapter and the spacing decoration are made
 * once and reused across binds. A bind with payloads only passes on the outer adapter's selectable
 * flag and redraws. When the native ad is not ready yet, its listener later rebuilds the copy and
 * refreshes the inner adapter.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import free.music.offline.business.base.AdEvents;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicLayoutBinding;
import free.music.offline.music.apps.audio.songs.mainpage.SpacingItemDecoration;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.AdSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.onlinemusic.OnlineMusicAdapter2;
import free.music.offline.music.apps.audio.songs.onlinemusic.OnlineMusicContentActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeGridHolder extends BindingViewHolder<OnlineMusicBean.OnlineTypeData, ItemOnlineMusicLayoutBinding> {
    /**
     * Created on the first full bind and kept, so later binds and payload updates reuse it.
     */
    private OnlineMusicAdapter2 secondTypeAdapter;
    private int gridSpan;
    /**
     * Built once; each later bind removes it before adding it back, so the spacing is never
     * applied twice.
     */
    private SpacingItemDecoration itemDecoration;

    private boolean compact = false;
    private boolean adEnabled = false;
    /**
     * A private copy of the section's entries. The ad entry is inserted here, so
     * data.getContents() itself never gains it.
     */
    private List<OnlineSecondType> secondTypes;

    public OnlineTypeGridHolder(ItemOnlineMusicLayoutBinding binding, boolean compact, boolean adEnabled) {
        super(binding);
        this.compact = compact;
        this.adEnabled = adEnabled;
    }

    @Override
    public void bindWithPayloads(OnlineMusicBean.OnlineTypeData data, List<Object> payloads) {
        super.bindWithPayloads(data, payloads);
        // Empty payloads mean a full rebind. Any payload only refreshes play status, read from the
        // section list's adapter, and reuses the inner adapter from an earlier full bind.
        if (payloads.isEmpty()) {
            bind(data);
        } else {
            secondTypeAdapter.setSelectable(adapter.isSelectable());
            secondTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData data) {
        super.bind(data);
        gridSpan = 6;
        if (null == secondTypeAdapter) {
            secondTypeAdapter = new OnlineMusicAdapter2(gridSpan);
        }

        // The selection listener and the selectable flag come from the outer adapter, when the
        // holder has one.
        if (adapter != null) {
            secondTypeAdapter.setOnItemSelectListener(adapter.getOnItemSelectListener());
            secondTypeAdapter.setSelectable(adapter.isSelectable());
        }
        secondTypeAdapter.setUseCompactHolder(compact);
        binding.musicItemRecyclerView.setFocusableInTouchMode(false);
        binding.musicItemRecyclerView.requestFocus();
        if (null != itemDecoration) {
            binding.musicItemRecyclerView.removeItemDecoration(itemDecoration);
        } else {
            int pixelOffset = (int) context.getResources().getDimension(R.dimen.text_miduml_margin);
            itemDecoration = new SpacingItemDecoration(0, pixelOffset);
        }

        // Reset first because the reused adapter may still be flat from a section bound earlier
        // with style 2.
        secondTypeAdapter.setFlatList(false);
        // Style 2 takes precedence over the line count and gives a vertical three-column grid.
        // Otherwise lineNum sets the rows of a sideways list: 1 gives a plain horizontal list, 3
        // gives a horizontal grid of three rows with decoration span 3, and 0 or less gives one
        // row.
        if (data.getStyle() == 2) {
            secondTypeAdapter.setFlatList(true);
            binding.musicItemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            itemDecoration.setSpanCount(1);
        } else if (data.getLineNum() == 1) {
            binding.musicItemRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemDecoration.setSpanCount(1);
        } else if (data.getLineNum() > 1) {
            binding.musicItemRecyclerView.setLayoutManager(new GridLayoutManager(context, data.getLineNum(), LinearLayoutManager.HORIZONTAL, false));
            itemDecoration.setSpanCount(data.getLineNum());
        } else {
            binding.musicItemRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false));
            itemDecoration.setSpanCount(1);
        }

        binding.musicItemRecyclerView.addItemDecoration(itemDecoration);
        binding.musicItemRecyclerView.setAdapter(secondTypeAdapter);
        // Copy first, then the optional ad insert, then hand the list over, so the adapter
        // receives the ad already in place.
        copySecondTypes(data);
        if (adEnabled) {
            gridSpan--;
            loadAd();
        }
        secondTypeAdapter.setItems(secondTypes);
        secondTypeAdapter.notifyDataSetChanged();
        if (data.getTitle() != null) {
            binding.musicTypeTv.setText(data.getTitle());
        }
        // The arrow appears only with more than three entries: four entries show it, and three
        // hide it.
        if (data != null && data.getContents() != null && data.getContents().size() > 3) {
            binding.musicTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.itemRightImg.getVisibility() == View.VISIBLE) {
                        binding.itemRightImg.performClick();
                    }
                }
            });
            binding.itemRightImg.setVisibility(View.VISIBLE);
            binding.itemRightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OnlineMusicContentActivity.class);
                    intent.putExtra("KEY_TITLE_CONTENT_ACTIVITY", OnlineTypeGridHolder.this.data.getTitle());
                    intent.putExtra("KEY_LIST_CONTENT_ACTIVITY", (Parcelable) OnlineTypeGridHolder.this.data);
                    intent.putExtra("KEY_SHEILD_COUNT_ACTIVITY", 0);
                    context.startActivity(intent);
                }
            });
        } else {
            // A title listener from an earlier bind may remain, but it checks the arrow's
            // visibility and so does nothing here.
            binding.itemRightImg.setVisibility(View.GONE);
        }
    }

    private void copySecondTypes(OnlineMusicBean.OnlineTypeData data) {
        // Reuses and clears the same list, so calling it again drops any ad inserted before.
        if (secondTypes == null) {
            secondTypes = new ArrayList<OnlineSecondType>();
        } else {
            secondTypes.clear();
        }
        if (data.getContents() != null) {
            secondTypes.addAll(data.getContents());
        }
    }

    // Adds the ad item now if the native ad is ready, otherwise once it reports back.
    private void loadAd() {
        // A null settingsNativeAd means no ad entry is added on this bind.
        if (null != AdsManager.settingsNativeAd) {
            if (AdsManager.settingsNativeAd.isNativeLoaded()) {
                insertAdItem(secondTypes);
            } else {
                AdsManager.settingsNativeAd.setListener(new AdEvents.AdListener2() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Reads data when the callback fires, so it uses whatever section the
                        // holder shows at that moment. Starting from a fresh copy leaves exactly
                        // one ad entry.
                        copySecondTypes(data);
                        insertAdItem(secondTypes);
                        secondTypeAdapter.setItems(secondTypes);
                        secondTypeAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void insertAdItem(List<OnlineSecondType> secondTypes) {
        // With more than four entries the ad becomes the fifth item: with six entries it goes to
        // index 4, ahead of the fifth entry. With four or fewer entries it is appended, for
        // example at index 2 for two entries.
        if (secondTypes.size() > 4) {
            secondTypes.add(4, new AdSecondType(true));
        } else {
            secondTypes.add(new AdSecondType(true));
        }
    }
}
