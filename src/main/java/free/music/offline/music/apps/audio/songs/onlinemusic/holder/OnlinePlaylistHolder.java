package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.d.a.c.b.o;
import com.d.a.c.d.a.t;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicItemBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

/**
 * Holder for one playlist tile, with a play/pause button, cover image and title.
 */
public class OnlinePlaylistHolder extends OnlineBaseHolder<OnlineSecondType, ItemOnlineMusicItemBinding>{

    public OnlinePlaylistHolder(ItemOnlineMusicItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineSecondType item, List<Object> payloads) {
        super.bindWithPayloads(item, payloads);
        // Empty payloads mean a full bind. Any payload only refreshes the play/pause button.
        if (payloads.isEmpty()) {
            bind(item);
        } else {
            bindPlaylistButton(data, binding.playlistPlayPause);
        }
    }

    @Override
    public void bind(OnlineSecondType type) {
        super.bind(type);
        bindPlaylistButton(data, binding.playlistPlayPause);

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one playlist opens its video list directly. Any other count, zero
                // included, opens the second-level list. Null playlist data makes the tap do
                // nothing.
                if (type.getPlayListData() != null) {
                    if (type.getPlayListData().size() == 1) {
                        ActivityNavigator.openYouTubeList(binding.getRoot().getContext(),type, 0);
                        EventTracker.trackKeyValue(context, "在线音乐(YouTube)","点击入口",type.getTitle());
                    } else {
                        ActivityNavigator.openOnlineSecondList(binding.getRoot().getContext(),type);
                        EventTracker.trackKeyValue(context, "在线音乐(YouTube)","点击入口",type.getTitle());
                    }
                }

            }
        });
        // The back image stays visible as a placeholder. Only a successful load hides it, so it
        // remains after a failed load.
        binding.imageBack.setVisibility(View.VISIBLE);
        com.d.a.c_2
                .b(binding.getRoot().getContext())
                .a(type.getImg())
                .a(com.d.a.g.g
                        .a(com.d.a.c.b.h.c)
                        .b(com.d.a.c.b_2.PREFER_RGB_565)
                        .a(new com.d.a.c.i<>(
                                new com.d.a.c.d.a.g(),
                                new t(ScreenUtils.dpToPx(3.0F)))))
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
