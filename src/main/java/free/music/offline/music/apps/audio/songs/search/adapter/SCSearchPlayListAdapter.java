/*
 * Binds rows of playlist search results: a cover loaded by Glide, a track count fetched off the
 * main thread, a title, and a menu icon whose selected state means the playlist is saved. Local
 * playlists hide the like count and always start unselected. Online playlists look up their saved
 * state in DualDbManager and show a formatted like count. A tap on the menu icon goes to the
 * item-child-click listener with the position shifted for the header, and the icon's selected
 * state is flipped here.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.util.NoNetworkTipCache;

import java.util.List;

public class SCSearchPlayListAdapter extends BaseQuickAdapter {

    public SCSearchPlayListAdapter(int layoutResId, List data) {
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

        // If the cover fails to load, or while it loads, the unloaded_img placeholder shows. DATA
        // caching keeps the source bytes on disk, not the resized result.
        Glide.with(ivCover)
              .load(playList.getDisPlayCover())
              .apply(new RequestOptions().error(R.mipmap.unloaded_img).placeholder(R.mipmap.unloaded_img).diskCacheStrategy(DiskCacheStrategy.DATA))
              .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
              .into(ivCover);

        // getMusicCount is called on the io scheduler, and the count text is set back on the main
        // thread through observeOn.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(playList.getMusicCount());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleSubscriber<Integer>() {
                  @Override
                  public void onNext(Integer count) {
                      super.onNext(count);
                      // A null count is shown as 0 in the play_list_count string.
                      holder.setText(R.id.tv_count, mContext.getString(R.string.play_list_count, count == null ? 0 : count));
                  }
              });

        if (playList.isLocalPlayList()) {
            //是本地PlayList
            menu.setSelected(false);
            holder.setVisible(R.id.tv_like_count, false);
        } else {
            // The cast assumes every playlist that is not local implements IOnlinePlayList.
            menu.setSelected(DualDbManager.getInstance().isOnlinePlayListSaved((IOnlinePlayList) playList));
            holder.setVisible(R.id.tv_like_count, true);
            // formatCount turns the raw like count into the text shown in tv_like_count.
            holder.setText(R.id.tv_like_count, NoNetworkTipCache.getInstance().formatCount(mContext, playList.getLikesCount()));
        }

        holder.setText(R.id.tv_title, playList.getDisPlayName());

        // The listener is set on every bind, so it always uses this holder and this playlist's
        // menu view.
        holder.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    // the list carries a header view, so the data position is one less
                    listener.onItemChildClick(SCSearchPlayListAdapter.this, v, holder.getAdapterPosition() - 1);
                    // The icon flips only when a listener exists. This keeps its look in step with
                    // the favorite toggle the listener performs.
                    menu.setSelected(!menu.isSelected());
                }
            }
        });
    }
}
