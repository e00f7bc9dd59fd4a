package free.music.offline.music.apps.audio.songs.play.holder;

import com.d.a.c.d.c.c_2;
import com.d.a.g.g;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlaylistBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;

public class PlayListHolder2 extends BindingViewHolder<PlayList, HolderPlaylistBinding> {

    public PlayListHolder2(HolderPlaylistBinding binding) {
        super(binding);
    }

    @Override
    public void setData(PlayList data) {
        super.setData(data);
        // The count shown is the size of the playlist's music list.
        binding.countText.setText(context.getString(R.string.play_list_count, data.getMusics().size()));
        binding.titleText.setText(data.getDisPlayName(context));
        // getDefaultPic is passed to both calls on g, and the result is loaded into coverImage.
        com.d.a.c_2.b(context)
                .a(data.getPicPath())
                .a(new g()
                        .a(data.getDefaultPic())
                        .b(data.getDefaultPic())
                )
                .a(new c_2().c())
                .a(binding.coverImage);

    }


}
