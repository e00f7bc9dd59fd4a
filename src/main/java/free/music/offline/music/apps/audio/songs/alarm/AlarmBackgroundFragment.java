/*
 * Hosts the alarm background screen; it adds nothing to its base fragment except the layout it
 * inflates, which it gets from getLayoutId.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.databinding.FragmentAlarmBgBinding;

public class AlarmBackgroundFragment extends BindingFragment<FragmentAlarmBgBinding> {

    public static AlarmBackgroundFragment newInstance() {
        return new AlarmBackgroundFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm_bg;
    }
}
