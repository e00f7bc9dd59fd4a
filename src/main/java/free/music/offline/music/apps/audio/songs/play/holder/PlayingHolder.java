/*
 * Shows one queue row with its title and remove button, plus a frame animation that appears only
 * on the highlighted row and runs only while playing.
 */
package free.music.offline.music.apps.audio.songs.play.holder;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.BaseQuickHolder;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;

public class PlayingHolder extends BaseQuickHolder<Music, HolderPlayingBinding> {

    public PlayingHolder(HolderPlayingBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music data) {
        super.setData(data);
        binding.titleText.setText(data.getTitle());
        // Registers the remove icon for child clicks, so its taps reach the adapter's item-child
        // listener rather than the row click.
        addOnClickListener(binding.removeImage.getId());
    }

    public void setPlayingState(boolean isHighlight, boolean isPlaying) {
        // Selection is set on every bind, true or false, so a recycled holder does not keep the
        // highlight of a previous row.
        binding.titleText.setSelected(isHighlight);
        if (isHighlight) {
            // A new drawable is fetched on each call. When paused it is shown but not started, so
            // the current row still shows the icon without motion.
            AnimationDrawable anim = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.playing_anim);
            binding.animImage.setImageDrawable(anim);
            if (isPlaying)
                anim.start();
        } else {
            // Clearing the image stops a recycled holder from keeping the animation of a row that
            // used to be current.
            binding.animImage.setImageDrawable(null);
        }
    }
}
