/*
 * Binds a row for a user play list: cover, display name with an optional YouTube logo, song count,
 * favorites flag, menu icon and playing animation. The song count is read from the play list's
 * PlayMusicTable entries on the io scheduler and written to the view on the main thread, so the
 * count can appear after the rest of the row. Menu clickability, icon level and the animation
 * follow the adapter's mode, as in the online row.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.databinding.ItemPlayListBinding;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

public class PlayListHolder extends BasePlayingHolder<PlayList, ItemPlayListBinding> {

    public PlayListHolder(ItemPlayListBinding itemPlayListBinding, BaseMusicStoreAdapter adapterHelper) {
        super(itemPlayListBinding, adapterHelper);
    }

    @Override
    public void setData(final PlayList data) {
        super.setData(data);
        boolean isPlaying = TextUtils.equals(PreferenceUtils.getPlayingListId(),
            data.getPlayingListId());
        // While loading and on failure, the cover falls back to the play list's own default
        // picture.
        com.bumptech.glide.Glide.with(context)
            .load(data.getPicPath())
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .apply(new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .error(data.getDefaultPic())
                .placeholder(data.getDefaultPic()))
            .into(binding.ivCover);
        binding.tvName.setText(data.getDisPlayName(itemView.getContext()));
        binding.tvCount.setVisibility(View.VISIBLE);
        // The raw OnSubscribe receives the subscriber as an Object, hence the cast; it emits one
        // count and then completes.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                Subscriber<? super Integer> subscriber = (Subscriber<? super Integer>) o;
                List<PlayMusicTable> playMusicTables = data.getPlayMusicTables();
                // A play list whose PlayMusicTable list is null counts 0 songs.
                subscriber.onNext(playMusicTables == null ? 0 : playMusicTables.size());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    super.onNext(integer);
                    binding.tvCount.setText(context.getString(R.string.play_list_count,
                        integer));
                }
            });

        // Only the YOUTUBE type shows the 14 by 10 dp logo. Other rows clear it, since holders are
        // reused.
        if (data.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
            Drawable drawable = binding.tvName.getContext().getResources().getDrawable(R.drawable.youtube_logo_samll);
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(10));
            binding.tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            binding.tvName.setCompoundDrawables(null, null, null, null);
        }

        binding.ivPlayListMenu.setVisibility(View.VISIBLE);
        if (adapterHelper.getMode() == PlayListAdapter.Mode.SELECT) {
            binding.ivPlayListMenu.setOnClickListener(null);
            binding.ivPlayListMenu.setClickable(false);
            binding.ivPlayListMenu.setBackgroundColor(Color.TRANSPARENT);
        } else {
            addOnClickListener(binding.ivPlayListMenu.getId());
        }
        // For other types the favorites flag is GONE rather than INVISIBLE, so it takes no space.
        binding.ivFavoritesFlag.setVisibility(data.getPlayListType() == PlayList.PlayListType.FAVORITE
            ? View.VISIBLE
            : View.GONE);

        binding.ivAnim.setImageResource(R.drawable.playing_anim);
        binding.ivAnim.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivAnim.getDrawable();
        // The frames run in select mode and stop otherwise, independent of whether the image is
        // visible.
        if (adapterHelper.isSelectMode()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
        // The image level equals the mode ordinal, as in the online row.
        binding.ivPlayListMenu.setImageLevel(adapterHelper.getMode().ordinal());
    }
}
