/*
 * Supplies a ViewPager strip built around the playing song. Page 1 shows the current track, page 0
 * the one before it and page 2 the one after it, with the neighbours worked out from the
 * PlayService's play list, current index and play mode. Page views are wrapped in MusicViewHolder
 * objects, which are queued when their page is removed and reused by the next instantiateItem. The
 * page count changes only through refresh. Because getItemPosition reports POSITION_NONE, refresh
 * also rebuilds every page. A tap on any page goes to a single listener as position 1.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.LayoutPlayBannerBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.mainpage.holder.MusicViewHolder;
import free.music.offline.music.apps.audio.songs.service.PlayService;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class PlayerBannerAdapter extends PagerAdapter implements View.OnClickListener {

    private PlayService playService;
    /**
     * Holders whose views were removed in destroyItem; they are used before any new layout is
     * inflated.
     */
    private Queue<MusicViewHolder> recycledPages;
    /**
     * Either 3 or 1 and set only by refresh, so it stays 0 until refresh is first called.
     */
    private int count;
    private BaseItemAdapter.ItemClickListener clickListener;

    public PlayerBannerAdapter(PlayService playService) {
        this.playService = playService;
        this.recycledPages = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MusicViewHolder holder = recycledPages.poll();
        if (holder == null) {
            LayoutPlayBannerBinding binding = LayoutPlayBannerBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            holder = new MusicViewHolder(binding);
        }
        // The tag lets destroyItem get the holder back from the view it receives as the page
        // object.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);

        /**
         * The current playing music is placed in the center, switch to the previous song on the left, and switch to the next song on the right.
         */
        Music currentMusic;
        // Any position above 1 takes the next song and 0 takes the previous one. With a count of 3
        // these are exactly pages 2 and 0.
        if (position == 1) {
            currentMusic = playService.getCurrentMusic();
        } else if (position > 1) {
            currentMusic = getNextMusic();
        } else {
            currentMusic = getPreviousMusic();
        }
        holder.bind(currentMusic);
        container.addView(holder.itemView);
        // The view itself is the page key, which is what isViewFromObject compares against.
        return holder.itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            // The cast holds because instantiateItem tags every page view it returns with its
            // holder.
            MusicViewHolder holder = (MusicViewHolder) view.getTag();
            holder.clear();
            recycledPages.add(holder);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all pages,
        // so they are bound again to the songs around the new current track.
        return POSITION_NONE;
    }

    /**
     * In SINGLE mode the next song is the current one. Otherwise it is the index after the current
     * one, wrapping to 0 when the current index is the last one or out of range. With 4 songs,
     * index 1 gives 2, index 3 gives 0 and index -1 gives 0. Returns null when there is no service
     * or the list is null or empty.
     */
    private Music getNextMusic() {
        Music nextMusic = null;
        if (playService != null) {
            if (playService.getPlayMode() == PlayMode.SINGLE) {
                nextMusic = playService.getCurrentMusic();
            } else {
                List<Music> playList = playService.getPlayList();
                if (playList != null && playList.size() > 0) {
                    int nextIndex = playService.getCurrentIndex();
                    if (nextIndex >= 0 && nextIndex < playList.size() - 1) {
                        ++nextIndex;
                    } else {
                        nextIndex = 0;
                    }
                    nextMusic = playList.get(nextIndex);
                }
            }
        }
        return nextMusic;
    }

    /**
     * Mirrors getNextMusic: it takes the index before the current one and wraps to the last entry
     * when the current index is 0 or out of range. With 4 songs, index 2 gives 1, index 0 gives 3
     * and index 7 gives 3.
     */
    private Music getPreviousMusic() {
        Music previousMusic = null;
        if (playService != null) {
            if (playService.getPlayMode() == PlayMode.SINGLE) {
                previousMusic = playService.getCurrentMusic();
            } else {
                List<Music> playList = playService.getPlayList();
                if (playList != null && playList.size() > 0) {
                    int nextIndex = playService.getCurrentIndex();
                    if (nextIndex >= 1 && nextIndex < playList.size()) {
                        --nextIndex;
                    } else {
                        nextIndex = playList.size() - 1;
                    }
                    previousMusic = playList.get(nextIndex);
                }
            }
        }
        return previousMusic;
    }

    public void setItemClickListener(BaseItemAdapter.ItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Position 1, the centre page, is reported whichever page was tapped.
            clickListener.onItemClick(view, 1);
        }
    }

    public void refresh() {
        // Three pages only when a current song exists and the play list is non-empty; otherwise a
        // single page.
        count = (playService != null && playService.getCurrentMusic() != null && !playService.getPlayList().isEmpty()) ? 3 : 1;
        notifyDataSetChanged();
    }
}
