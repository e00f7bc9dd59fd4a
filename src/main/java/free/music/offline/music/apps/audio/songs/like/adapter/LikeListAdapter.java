package free.music.offline.music.apps.audio.songs.like.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.databinding.ItemSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;

/**
 * "Download all": the online songs of a list that are not downloaded yet, each with its check.
 */
public class LikeListAdapter extends BaseItemAdapter<MusicEntity> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same image serves as placeholder and error image, so a recycled row never shows the
        // previous song's cover.
        return new BindingViewHolder<MusicEntity, ItemSelectedMusicBinding>(ItemSelectedMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)) {
            @Override
            public void bind(MusicEntity music) {
                super.bind(music);
                // Glide is tied to the row view, and into() replaces any earlier request on that
                // ImageView.
                com.bumptech.glide.Glide.with(itemView)
                        .load(CoverUtils.getCoverModel(music))
                        .apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.unloaded_img).placeholder(R.mipmap.unloaded_img))
                        .into(binding.musicImage);
                binding.musicName.setText(music.getTitle());
                binding.authorText.setText(music.getArtistName());
                // The check reflects the entity's own flag, so it survives recycling.
                binding.selectedRadio.setChecked(music.isSelected());
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Shared holder setup runs first; then the holder binds the row's item.
        setupViewHolder((BindingViewHolder) holder, position);
        ((BindingViewHolder<MusicEntity, ItemSelectedMusicBinding>) holder).bind(items.get(position));
    }
}
