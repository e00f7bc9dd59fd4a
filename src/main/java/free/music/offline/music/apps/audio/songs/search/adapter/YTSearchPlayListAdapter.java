/*
 * Binds rows of playlist search results with a cover, a title and a menu icon. The icon's selected
 * state shows whether an online playlist is saved in DualDbManager, and local playlists are always
 * unselected. A menu tap goes to the item-child-click listener with the unshifted adapter
 * position, and the icon then flips locally. Unlike the SC adapter, this one shows no track count
 * or like count.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;

import java.util.List;

public class YTSearchPlayListAdapter extends BaseQuickAdapter {

    public YTSearchPlayListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must implement IPlayList, or the cast throws ClassCastException.
        IPlayList playList = (IPlayList) item;
        bindPlayList(helper, playList);
    }

    protected void bindPlayList(final BaseViewHolder holder, final IPlayList playList) {
        final ImageView ivCover = holder.getView(R.id.iv_cover);
        final ImageView menu = holder.getView(R.id.iv_menu);

        // While the cover loads, or if it fails, the unloaded_img placeholder shows.
        Glide.with(ivCover)
              .load(playList.getDisPlayCover())
              .apply(new RequestOptions().error(R.mipmap.unloaded_img).placeholder(R.mipmap.unloaded_img).diskCacheStrategy(DiskCacheStrategy.DATA))
              .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
              .into(ivCover);

        if (!playList.isLocalPlayList()) {
            // The cast assumes every playlist that is not local implements IOnlinePlayList.
            menu.setSelected(DualDbManager.getInstance().isOnlinePlayListSaved((IOnlinePlayList) playList));
        } else {
            menu.setSelected(false);
        }

        holder.setText(R.id.tv_title, playList.getDisPlayName());

        holder.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(YTSearchPlayListAdapter.this, v, holder.getAdapterPosition());
                    // The icon flips only when a listener handled the tap, matching the favorite
                    // toggle done there.
                    menu.setSelected(!menu.isSelected());
                }
            }
        });
    }
}
