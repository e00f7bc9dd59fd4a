/*
 * Fills one playlist row with its track count, display name and a cover image loaded with Glide,
 * which cross-fades in when it arrives.
 */
package free.music.offline.music.apps.audio.songs.play.holder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlaylistBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;

public class PlayListHolder2 extends BindingViewHolder<PlayList, HolderPlaylistBinding> {

    public PlayListHolder2(HolderPlaylistBinding binding) {
        super(binding);
    }

    @Override
    public void bind(PlayList data) {
        super.bind(data);
        // The count comes from the size of getMusics(), formatted through the play_list_count
        // string.
        binding.countText.setText(context.getString(R.string.play_list_count, data.getMusics().size()));
        binding.titleText.setText(data.getDisPlayName(context));
        // getDefaultPic is the error and the placeholder image, and the result is loaded into
        // coverImage.
        Glide.with(context)
                .load(data.getPicPath())
                .apply(new RequestOptions()
                        .error(data.getDefaultPic())
                        .placeholder(data.getDefaultPic())
                )
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.coverImage);

    }


}
