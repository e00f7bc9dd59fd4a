/*
 * Binds one menu entry into a row: icon and title from the entry's resources, then per-entry
 * visibility of the "new" markers and the extra text. Entries are told apart by their title string
 * resource. For the liked-music and equalizer rows, the shared preferences "Equalizer_NOTICE" and
 * "customized_saved" decide which row shows its marker icon.
 */
package free.music.offline.music.apps.audio.songs.mainpage.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.MenuItemBinding;
import free.music.offline.music.apps.audio.songs.timer.SleepTimer;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class DrawerItemViewHolder extends BindingViewHolder<BottomSheetItem, MenuItemBinding> {

    public DrawerItemViewHolder(MenuItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(BottomSheetItem item) {
        super.bind(item);

        binding.iconView.setBackgroundResource(item.iconRes);
        binding.titleView.setText(item.titleRes);
        // Each case sets the marker views explicitly because holders are reused. A view left
        // untouched would keep the state from the previous entry.
        switch (item.titleRes) {
            case R.string.theme:

                binding.newIconView.setVisibility(View.GONE);

                binding.newLabelText.setVisibility(View.GONE);

                break;
            case R.string.drawer_liked_music:
                // Visible only when the notice flag is still set (default true) and
                // "customized_saved" is false; the equalizer case below needs it true. So at most
                // one of these two rows shows the icon at a time.
                binding.newIconView.setVisibility(PreferenceUtils.getBoolean("Equalizer_NOTICE",
                        true) && !PreferenceUtils.getBoolean("customized_saved", false) ?
                        View.VISIBLE : View.GONE);
                binding.newLabelText.setVisibility(View.GONE);

                break;
            case R.string.balance_area:
                binding.newIconView.setVisibility(PreferenceUtils.getBoolean("Equalizer_NOTICE",
                        true) && PreferenceUtils.getBoolean("customized_saved", false) ?
                        View.VISIBLE : View.GONE);
                binding.newLabelText.setVisibility(View.GONE);

                break;
            case R.string.timer_title:
                binding.newIconView.setVisibility(View.GONE);
                binding.newLabelText.setVisibility(View.GONE);
                // Cleared first so a reused holder does not keep the tip text from an earlier bind
                // when no timer is running.
                binding.extraText.setText("");
                if (item.showTimer && SleepTimer.getInstance().isRunning()) {
                    binding.extraText.setText(R.string.timer_end_close_tips);
                    binding.extraText.setTextColor(ContextCompat.getColor(FreeMusicPlusApplication
                            .getInstance(), R.color.draw_color_timer));
                }
                break;
            case R.string.music_alarm:
                binding.newIconView.setVisibility(View.GONE);
                binding.newLabelText.setVisibility(View.GONE);

                break;
            default:
                binding.newLabelText.setVisibility(View.GONE);
                binding.newIconView.setVisibility(View.GONE);
                break;
        }
        // Applied after the switch to every row. Only entries built with showTimer true show the
        // extra text; all others hide it.
        binding.extraText.setVisibility(item.showTimer ? View.VISIBLE : View.GONE);
    }

}
