/*
 * Binds an OnlinePlayList to an import dialog row, showing its name and a checkbox that mirrors
 * the item's checked field.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.DialogYoutubeImportItemBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;

public class OnlinePlayListHolder2 extends BindingViewHolder<OnlinePlayList, DialogYoutubeImportItemBinding> {

    public OnlinePlayListHolder2(DialogYoutubeImportItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(OnlinePlayList item) {
        super.bind(item);
        binding.dialogYoutubeImportTxt.setText(item.getPlayListName());
        // The checkbox is only set here; this holder never writes a change back to item.checked.
        binding.dialogYoutubeImportCheckbox.setChecked(item.checked);
    }
}
