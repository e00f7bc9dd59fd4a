/*
 * Builds a vertical menu of feature entries and shows it in a RecyclerView. It also keeps the
 * sleep-timer row's countdown label up to date. onCreate fills the entry list and registers with
 * the SleepTimer singleton, and onViewCreated hands that list to a MainPageAdapter. A click is
 * routed through onItemClick to the entry's run(), which opens a screen and records a tracking
 * event. Two entries clear the shared "Equalizer_NOTICE" preference and refresh the adapter, so
 * the row holder re-reads it and hides its marker. Timer callbacks find the row at position 4 and
 * write into its extra text view.
 */
package free.music.offline.music.apps.audio.songs.mainpage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.activity.SettingActivity;
import free.music.offline.music.apps.audio.songs.alarm.AlarmAddActivity;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.MeBinding;
import free.music.offline.music.apps.audio.songs.equalizer.EqualizerActivity;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.mainpage.PositionMarginDecoration;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.MainPageAdapter;
import free.music.offline.music.apps.audio.songs.settings.AboutActivity;
import free.music.offline.music.apps.audio.songs.theme.ThemeActivity;
import free.music.offline.music.apps.audio.songs.timer.SleepTimer;
import free.music.offline.music.apps.audio.songs.timer.TimerActivity;
import free.music.offline.music.apps.audio.songs.util.EmailUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;

import java.util.ArrayList;

public class MeFragment extends BindingFragment<MeBinding> implements BaseItemAdapter.ItemClickListener,
        SleepTimer.TimerListener {
    /**
     * Built once in onCreate. Insertion order fixes each row's position, so the sleep-timer entry
     * lands at index 4, which getTimerTextView depends on.
     */
    private ArrayList<BottomSheetItem> menuItems;
    /**
     * Created in onViewCreated; entry run() bodies call notifyDataSetChanged on it so rows re-read
     * the marker preferences.
     */
    private MainPageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so timer callbacks can arrive at any point
        // between these two lifecycle calls, not only while the view exists.
        SleepTimer.getInstance().addListener(this);

        // Runs before onViewCreated, so the list is already filled when it is given to the
        // adapter.
        initMenuItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SleepTimer.getInstance().removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        PositionMarginDecoration decoration = new PositionMarginDecoration(getActivity(), 4);
        binding.rvMenu.addItemDecoration(decoration);

        adapter = new MainPageAdapter();
        binding.rvMenu.setAdapter(adapter);
        adapter.setItems(menuItems);
        adapter.notifyDataSetChanged();
        // Clicks reach onItemClick, which runs the entry at the clicked position.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    private void initMenuItems() {
        menuItems = new ArrayList<>();

        menuItems.add(new BottomSheetItem(R.string.drawer_liked_music, R.mipmap.drawer_custom) {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // Only a MainActivity host can show the custom music page; under any other host
                // this entry still tracks the click and updates the marker flag.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showCustomMusicPage(false, 2);
                }

                EventTracker.trackKeyValue(getActivity(), "侧边栏", "点击入口", "听歌喜好");

                // DrawerItemViewHolder shows this row's marker only while "customized_saved" is
                // false. Clearing "Equalizer_NOTICE" and refreshing hides it after the first
                // visit.
                if (!PreferenceUtils.getBoolean("customized_saved", false)) {
                    PreferenceUtils.putBoolean("Equalizer_NOTICE", false);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        menuItems.add(new BottomSheetItem(R.string.balance_area, R.mipmap.ic_equalizer) {
            @Override
            public void run() {
                startActivity(new Intent(getActivity(), EqualizerActivity.class));

                EventTracker.trackKeyValue(getContext(), "侧边栏", "点击入口", "均衡器");

                // This is the mirror case: the equalizer row carries the marker only when
                // "customized_saved" is true, so this entry clears it under that condition.
                if (PreferenceUtils.getBoolean("customized_saved", false)) {
                    PreferenceUtils.putBoolean("Equalizer_NOTICE", false);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        menuItems.add(new BottomSheetItem(R.string.theme, R.mipmap.ic_theme) {
            @Override
            public void run() {
                startActivity(new Intent(getActivity(), ThemeActivity.class));

                EventTracker.trackKeyValue(getContext(), "侧边栏", "点击入口", "主题");
            }
        });

        menuItems.add(new BottomSheetItem(R.string.music_alarm, R.mipmap.drawer_alarm) {
            @Override
            public void run() {
                EventTracker.trackKeyValue(getContext(), "侧边栏", "点击入口", "音乐闹钟");
                AlarmAddActivity.start(getActivity());
            }
        });

        // The third argument sets showTimer, which makes the holder show the extra text view that
        // the timer callbacks write into.
        menuItems.add(new BottomSheetItem(R.string.timer_title, R.mipmap.drawer_timer, true) {
            @Override
            public void run() {
                TimerActivity.launch(getActivity(), TimerActivity.class);

                EventTracker.trackKeyValue(getContext(), "侧边栏", "点击入口", "定时器");
            }
        });

        menuItems.add(new BottomSheetItem(R.string.settings, R.mipmap.ic_settings) {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);

                EventTracker.trackKeyValue(getContext(), "侧边栏", "点击入口", "设置");
            }
        });

        menuItems.add(new BottomSheetItem(R.string.about_us, R.mipmap.icon_about) {
            @Override
            public void run() {
                startActivity(new Intent(getActivity(), AboutActivity.class));

                EventTracker.trackKeyValue(getContext(), "侧边栏", "点击入口", "关于");
            }
        });

        menuItems.add(new BottomSheetItem(R.string.feedback, R.mipmap.feedback) {
            @Override
            public void run() {
                EmailUtils.sendEmail(getActivity(), "contact@mail.example");

                EventTracker.trackKeyValue(getContext(), "侧边栏", "点击入口", "反馈");
            }
        });
    }

    @Override
    public void onTimerTick(long tick, int mode) {
        // A null result means the timer row is off screen or not laid out, and the tick is
        // dropped.
        TextView textView = getTimerTextView();
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            // The tick is in milliseconds; the label is built from whole seconds.
            long tempTick = tick / 1000;
            StringBuilder timerText = new StringBuilder();
            // Hours are folded into the minutes field, so the label has only minutes and seconds.
            // For example, if getHours gives 1 and getMinutes gives 5, the first part is
            // padTwoDigits(65).
            timerText.append(TimeUtils.padTwoDigits(
                    TimeUtils.getHours(tempTick) * 60 + TimeUtils.getMinutes(tempTick)))
                    .append(":")
                    .append(TimeUtils.padTwoDigits(TimeUtils.getSeconds(tempTick)));
            textView.setText(timerText.toString());
        }
    }

    @Override
    public void onTimerReset() {
        // A reset leaves the label empty but keeps its visibility as it was.
        TextView textView = getTimerTextView();
        if (textView != null) {
            textView.setText("");
        }
    }

    @Override
    public void onTimerEnd(int mode) {
        // When the timer ends, the countdown is replaced by the same tip string the holder shows
        // while a timer is running.
        TextView textView = getTimerTextView();
        if (textView != null) {
            textView.setText(R.string.timer_end_close_tips);
        }
    }

    // Extra text view of the sleep-timer row (position 4), or null when that row is not laid out
    public TextView getTimerTextView() {
        TextView textView = null;
        // The cast assumes the LinearLayoutManager set in onViewCreated.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) binding.rvMenu.getLayoutManager());
        // When position 4 is scrolled above the first visible row there is nothing to update, so
        // null is returned.
        if (4 < layoutManager.findFirstVisibleItemPosition()) {
            return textView;
        }
        // findViewByPosition returns null when row 4 is not attached, for example below the
        // visible area, so the view lookup is guarded.
        View timerItem = layoutManager.findViewByPosition(4);
        if (timerItem != null) {
            textView = timerItem.findViewById(R.id.tv_extra);
        }
        return textView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each entry carries its own action, so the click handler needs no switch on position.
        BottomSheetItem item = adapter.getItem(position);
        item.run();
    }

    @Override
    public void onEvent(String message) {
        // Other screens post this message when the custom-music state changes; a full refresh lets
        // the holder re-evaluate the marker rows.
        if (TextUtils.equals(message, "CUSTOM_MUSIC_CHANGED")) {
            adapter.notifyDataSetChanged();
        }
    }

}
