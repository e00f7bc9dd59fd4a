package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.d.a.c.b.o;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicCircleItemBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

import java.util.List;

public class OnlineSecondTypeHolder extends OnlineBaseHolder<OnlineSecondType, ItemOnlineMusicCircleItemBinding> {
    public OnlineSecondTypeHolder(ItemOnlineMusicCircleItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindData(final OnlineSecondType type, List<Object> payloads) {
        super.bindData(type, payloads);
        // Empty payloads mean a full bind. A payload bind only refreshes the play button and keeps
        // the title, image and click handler from the last full bind.
        if (payloads.isEmpty()) {
            setData(type);
        } else {
            bindPlaylistButton(data, binding.playlistPlayPause);
        }
    }

    @Override
    public void setData(final OnlineSecondType type) {
        super.setData(type);
        bindPlaylistButton(data, binding.playlistPlayPause);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One playlist opens that list directly at index 0, and anything else opens the
                // second-level list. Both paths record the same event with the type's title.
                if (type.getPlayListData().size() == 1) {
                    ActivityNavigator.openYouTubeList(binding.getRoot().getContext(), type, 0);
                    EventTracker.trackKeyValue(context,"在线音乐(YouTube)","点击入口",type.getTitle());
                } else {
                    ActivityNavigator.openOnlineSecondList(binding.getRoot().getContext(), type);
                    EventTracker.trackKeyValue(context,"在线音乐(YouTube)","点击入口",type.getTitle());
                }
            }
        });
        // Shown on every bind and hidden only in the success callback below. After a failed load
        // it stays visible.
        binding.imageBack.setVisibility(View.VISIBLE);
        com.d.a.c_2.b(binding.getRoot().getContext()).a(type.getImg())
                .a(com.d.a.g.g.a(com.d.a.c.b.h.c)
                        .b(com.d.a.c.b_2.PREFER_RGB_565)
                        .f()
                        .a(new com.d.a.c.d.a.i()))
                .a(new com.d.a.c.d.c.c_2().c())
                .a(new com.d.a.g.Observable<Drawable>() {
                    @Override
                    public boolean a(o e, Object model, com.d.a.g.a.h<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, com.d.a.g.a.h<Drawable> target, com.d.a.c.a_2 dataSource, boolean isFirstResource) {
                        binding.imageBack.setVisibility(View.GONE);
                        return false;
                    }
                })
                .a(binding.musicImg);

        binding.musicNameTv.setText(type.getTitle());

    }

}
